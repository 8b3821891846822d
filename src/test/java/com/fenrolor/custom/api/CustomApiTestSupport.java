/*
 * Starts the service on a random port against the database of its settings, clears api_engine_apis
 * before each test and calls the service over HTTP.
 */
package com.fenrolor.custom.api;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.RequestEntity;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = Application.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
abstract class CustomApiTestSupport {

    @Autowired
    TestRestTemplate rest;
    @Autowired
    JdbcTemplate jdbc;

    private long nextId;

    @BeforeEach
    void clearApis() {
        jdbc.update("DELETE FROM api_engine_apis");
    }

    void register(String apiUri, String requestMethod, Long ruleId) {
        register(apiUri, requestMethod, ruleId, 0);
    }

    void register(String apiUri, String requestMethod, Long ruleId, int delFlag) {
        jdbc.update("INSERT INTO api_engine_apis (id, api_uri, request_method, rule_id, del_flag) VALUES (?, ?, ?, ?, ?)",
                ++nextId, apiUri, requestMethod, ruleId, delFlag);
    }

    Map<?, ?> call(RequestEntity<?> request) {
        return rest.exchange(request, Map.class).getBody();
    }

    Map<?, ?> get(String uri) {
        return call(RequestEntity.get(URI.create(uri)).build());
    }

    /** What the rule engine stand-in replies: the rule id and the input that the rule received. */
    static Map<String, Object> rule(String ruleId, Object input) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ruleId", ruleId);
        reply.put("input", input);
        return reply;
    }
}
