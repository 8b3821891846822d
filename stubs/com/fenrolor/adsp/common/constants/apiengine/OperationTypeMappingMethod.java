/*
 * Stand-in for the maker's common library: the operation types of custom APIs and the HTTP method
 * that an API of each type is registered with.
 */
package com.fenrolor.adsp.common.constants.apiengine;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public enum OperationTypeMappingMethod {
    SELETE((byte) 1, "GET"),
    SELETE_BY_PAGE((byte) 2, "GET"),
    INSERT((byte) 3, "POST"),
    UPDATE((byte) 4, "PUT"),
    DELETE((byte) 5, "DELETE"),
    RULE_CHAIN_API((byte) 6, "POST");

    @Getter
    private final Byte operationType;
    private final String method;

    public static String getMethodByType(Byte operationType) {
        for (OperationTypeMappingMethod type : values()) {
            if (type.operationType.equals(operationType)) {
                return type.method;
            }
        }
        return null;
    }
}
