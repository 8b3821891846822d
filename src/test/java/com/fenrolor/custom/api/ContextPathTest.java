/*
 * With server.servlet.context-path set, the filter strips it before forwarding, for plain and for
 * already encoded lanes. The service looks the API up under the URI that the controller sees.
 */
package com.fenrolor.custom.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;

@TestPropertySource(properties = "server.servlet.context-path=/api")
class ContextPathTest extends CustomApiTestSupport {

    @Test
    void callsUnderTheContextPathReachTheController() {
        register("/api/customApi/orders/list", "GET", 31L);
        assertEquals(rule("31", Map.of()), get("/customApi/orders/list"));
        assertEquals(rule("31", Map.of()), get("/customApi/b3JkZXJzL2xpc3Q=%40%40%40%40O%40anything"));
    }
}
