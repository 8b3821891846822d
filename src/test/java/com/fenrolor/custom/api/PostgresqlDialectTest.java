/*
 * mybatis.dialect=postgresql picks the PostgreSQL mapper, and a registered API is found and
 * triggered on PostgreSQL.
 */
package com.fenrolor.custom.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fenrolor.adsp.common.common.error.ErrorCodeEnum;
import com.fenrolor.custom.api.service.ICustomApiCommonService;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Points the datasource at a PostgreSQL database and sets mybatis.dialect to postgresql, so this
 * class runs in its own context, apart from the MariaDB one of the other tests. The check reads
 * the service's private mapper field to show that the dialect chose the PostgreSQL mapper, then
 * repeats a found lookup and a missing lookup against that database.
 */
@TestPropertySource(properties = {"spring.datasource.url=jdbc:postgresql://localhost:5432/custom_api", "mybatis.dialect=postgresql"})
class PostgresqlDialectTest extends CustomApiTestSupport {

    @Autowired
    ApplicationContext context;
    @Autowired
    ICustomApiCommonService customApiCommonService;

    @Test
    void postgresqlMapperFindsTheApi() {
        // ReflectionTestUtils reads the field by its name, so renaming that field in the service
        // breaks this test.
        assertSame(context.getBean("postgresqlSdkApiEngineApisMapper"),
                ReflectionTestUtils.getField(customApiCommonService, "sdkApiEngineApisMapper"));
        register("/customApi/orders", "GET", 21L);
        assertEquals(rule("21", Map.of("a", "1")), get("/customApi/orders?a=1"));
        assertEquals(ErrorCodeEnum.NOT_FOUND.getCode(), get("/customApi/missing").get("code"));
    }
}
