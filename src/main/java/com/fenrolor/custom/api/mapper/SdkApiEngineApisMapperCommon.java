/*
 * Declares the API registration lookup by URI and HTTP method. The SQL comes from the
 * sub-interface.
 */
package com.fenrolor.custom.api.mapper;

import com.fenrolor.adsp.common.vo.apiserver.ApiEngineApisVo;

import org.apache.ibatis.annotations.Param;

public interface SdkApiEngineApisMapperCommon {

    /**
     * 查询该接口是否注册过
     */
    ApiEngineApisVo selectByUriAndMethod(@Param("apiUri") String apiUri, @Param("requestMethod") String method);
}
