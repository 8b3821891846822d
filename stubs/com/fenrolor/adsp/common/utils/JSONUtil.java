/*
 * Stand-in for the maker's common library: JSON through the ObjectMapper that Application hands in.
 */
package com.fenrolor.adsp.common.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import lombok.SneakyThrows;

public class JSONUtil {

    public static ObjectMapper objectMapper;

    @SneakyThrows
    public static String toJson(Object value) {
        return objectMapper.writeValueAsString(value);
    }

    @SneakyThrows
    public static <T> T jsonToObject(String json, Class<T> type) {
        return objectMapper.readValue(json, type);
    }
}
