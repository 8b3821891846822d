/*
 * The jobs of the custom API module on MariaDB (mybatis.dialect=mysql), each through the filter,
 * the controller and the service of the running program.
 */
package com.fenrolor.custom.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrolor.adsp.common.common.error.ErrorCodeEnum;
import com.fenrolor.adsp.common.utils.JSONUtil;
import com.fenrolor.custom.api.feign.project.ProjectClient;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.MediaType;
import org.springframework.http.RequestEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Registers rows in api_engine_apis through the inherited helpers, calls the running service over
 * HTTP and compares each JSON reply with what TriggerRuleServiceImpl writes: the rule id and the
 * input the rule received. The support class deletes every row before each test, so rows
 * registered by one test never reach another. Rule ids are registered as Long but expected back as
 * strings, because ITriggerRuleService takes the id as a String.
 */
class CustomApiJobsTest extends CustomApiTestSupport {

    @Autowired
    ApplicationContext context;

    @Test
    void startTunesJsonUtilNamesMapperBeansAndCreatesProjectClient() {
        ObjectMapper objectMapper = context.getBean(ObjectMapper.class);
        // The context's ObjectMapper must be the one JSONUtil writes replies with, so the setting
        // checked on the next line also applies to rule replies.
        assertSame(objectMapper, JSONUtil.objectMapper);
        assertFalse(objectMapper.isEnabled(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES));
        // Both dialect mappers exist as beans at once; PostgresqlDialectTest checks which one the
        // service is given.
        assertTrue(context.containsBean("mysqlSdkApiEngineApisMapper"));
        assertTrue(context.containsBean("postgresqlSdkApiEngineApisMapper"));
        // getBean throws if no ProjectClient bean exists, which is the whole check here.
        context.getBean(ProjectClient.class);
    }

    @Test
    void getTriggersTheRuleWithTheQueryParameters() {
        register("/customApi/orders/list", "GET", 7L);
        // A repeated query parameter reaches the rule as a list and a single one as a plain
        // string: b=2&b=3 becomes ["2","3"] while a=1 stays "1".
        assertEquals(rule("7", Map.of("a", "1", "b", List.of("2", "3"))), get("/customApi/orders/list?a=1&b=2&b=3"));
    }

    @Test
    void byPageAndRestfulGetsAreLookedUpUnderTheirOwnPrefix() {
        // The byPage and restfulurl prefixes stay part of the stored URI, so each API is
        // registered under its full path.
        register("/customApi/byPage/orders", "GET", 8L);
        register("/customApi/restfulurl/orders/1", "GET", 9L);
        assertEquals(rule("8", Map.of()), get("/customApi/byPage/orders"));
        assertEquals(rule("9", Map.of("x", "1")), get("/customApi/restfulurl/orders/1?x=1"));
    }

    @Test
    void postGivesTheRuleTheJsonBodyAndNothingForOtherBodies() {
        register("/customApi/orders", "POST", 10L);
        register("/customApi/restfulurl/orders/1", "POST", 11L);
        // A JSON body is parsed into a map, with numbers kept as numbers, and that map is the
        // rule's input.
        assertEquals(rule("10", Map.of("n", 1, "l", List.of(1, 2))), call(RequestEntity.post(URI.create("/customApi/orders"))
                .contentType(MediaType.APPLICATION_JSON).body("{\"n\":1,\"l\":[1,2]}")));
        assertEquals(rule("11", Map.of("n", 2)), call(RequestEntity.post(URI.create("/customApi/restfulurl/orders/1"))
                .contentType(MediaType.APPLICATION_JSON).body("{\"n\":2}")));
        // A body that is not JSON gives the rule a null input, not the raw text.
        assertEquals(rule("10", null), call(RequestEntity.post(URI.create("/customApi/orders"))
                .contentType(MediaType.TEXT_PLAIN).body("n=1")));
    }

    @Test
    void putTriggersThePutApiWithTheJsonBody() {
        register("/customApi/orders/1", "PUT", 12L);
        assertEquals(rule("12", Map.of("n", 3)), call(RequestEntity.put(URI.create("/customApi/orders/1"))
                .contentType(MediaType.APPLICATION_JSON).body("{\"n\":3}")));
    }

    @Test
    void deleteTriggersTheDeleteApi() {
        register("/customApi/orders/1", "DELETE", 13L);
        // DELETE sends no body, so the rule receives null.
        assertEquals(rule("13", null), call(RequestEntity.delete(URI.create("/customApi/orders/1")).build()));
    }

    @Test
    void uploadGivesTheRuleTheFilesAndFormFields() {
        register("/customApi/orders/import", "POST", 14L);
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // Giving the resource a filename makes the part go out as a file; ByteArrayResource alone
        // has no filename.
        form.add("file", new ByteArrayResource("hello".getBytes()) {
            @Override
            public String getFilename() {
                return "orders.csv";
            }
        });
        form.add("note", "first");
        // The file reaches the rule as a MultipartFile, reported by name and size: "hello" is 5
        // bytes.
        assertEquals(rule("14", Map.of("file", Map.of("name", "orders.csv", "size", 5), "note", "first")),
                call(RequestEntity.post(URI.create("/customApi/orders/import")).contentType(MediaType.MULTIPART_FORM_DATA).body(form)));
    }

    @Test
    void apiThatIsNotRegisteredForTheMethodOrDeletedIsNotFound() {
        register("/customApi/orders", "GET", 15L);
        // delFlag 1 marks the row deleted, so it must not be found even though its URI and method
        // match.
        register("/customApi/gone", "GET", 16L, 1);
        // Three misses: an unregistered URI, a deleted row, and a registered URI called with a
        // method it was not registered for.
        for (Map<?, ?> reply : List.of(get("/customApi/missing"), get("/customApi/gone"),
                call(RequestEntity.delete(URI.create("/customApi/orders")).build()))) {
            assertEquals(ErrorCodeEnum.NOT_FOUND.getCode(), reply.get("code"));
        }
    }

    @Test
    void apiWithoutRuleRepliesWithAnError() {
        // The row is found but has no rule to trigger, so the reply carries an error message
        // instead of rule output.
        register("/customApi/orders", "GET", null);
        assertEquals("逻辑API没有关联逻辑！", get("/customApi/orders").get("msg"));
    }

    @Test
    void laneThatTheCallerEncodedIsForwardedUnchanged() {
        register("/customApi/orders/list", "GET", 17L);
        // A path that already holds an encoded lane followed by the %40 markers is not encoded
        // again; the reply must still come from the API registered just above.
        assertEquals(rule("17", Map.of("a", "1")), get("/customApi/b3JkZXJzL2xpc3Q=%40%40%40%40O%40anything?a=1"));
    }

    @Test
    void apiEngineAbilityLaneIsLookedUpUnderAdspapi() {
        register("/adspapi/customApi/adsp/api-engine-ability/apis", "GET", 18L);
        // The lookup puts /adspapi in front of this path, so the caller leaves it out while the
        // row is stored with it.
        assertEquals(rule("18", Map.of()), get("/customApi/adsp/api-engine-ability/apis"));
    }
}
