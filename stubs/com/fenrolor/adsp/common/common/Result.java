/*
 * Stand-in for the maker's common library: the JSON reply of a call, a code, a message and data.
 */
package com.fenrolor.adsp.common.common;

import com.fenrolor.adsp.common.common.error.ErrorCodeEnum;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Result<T> {
    private Integer code;
    private String msg;
    private T data;

    public static <T> Result<T> success() {
        return new Result<>(200, "success", null);
    }

    public static <T> Result<T> error(String msg) {
        return new Result<>(500, msg, null);
    }

    public static <T> Result<T> error(ErrorCodeEnum errorCode) {
        return new Result<>(errorCode.getCode(), errorCode.getMsg(), null);
    }

    @JsonIgnore
    public boolean isEmpty() {
        return data == null || data instanceof Collection && ((Collection<?>) data).isEmpty();
    }
}
