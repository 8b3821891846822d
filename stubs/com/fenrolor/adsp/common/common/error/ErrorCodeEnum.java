/*
 * Stand-in for the maker's common library: the error codes that this module replies with.
 */
package com.fenrolor.adsp.common.common.error;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ErrorCodeEnum {
    NOT_FOUND(404, "接口不存在！");

    private final Integer code;
    private final String msg;
}
