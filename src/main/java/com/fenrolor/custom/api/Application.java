/*
 * Sets the module up as a Spring Boot application that scans its own package for beans and servlet
 * filters, enables only the project Feign client, and names mapper beans with
 * MapperBeanNameGenerator. Once injection is done, it tunes the injected ObjectMapper and hands it
 * to JSONUtil.
 */
package com.fenrolor.custom.api;

import com.fenrolor.adsp.common.utils.JSONUtil;
import com.fenrolor.custom.api.config.MapperBeanNameGenerator;
import com.fenrolor.custom.api.feign.project.ProjectClient;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

import tk.mybatis.spring.annotation.MapperScan;

@Configuration
@EnableAutoConfiguration
@EnableFeignClients(clients = ProjectClient.class)
@MapperScan(value = "com.fenrolor.custom.api.mapper",
        nameGenerator = MapperBeanNameGenerator.class)
@ComponentScan
@ServletComponentScan
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }

    @Autowired
    private ObjectMapper objectMapper;

    /**
     * Runs once after injection. Both features are turned off before the mapper is stored in the
     * static JSONUtil field, so JSONUtil callers turn empty beans into {} and skip unknown JSON
     * fields instead of throwing.
     */
    @PostConstruct
    public void initJSONUtil(){
        objectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        JSONUtil.objectMapper = objectMapper;
    }

}
