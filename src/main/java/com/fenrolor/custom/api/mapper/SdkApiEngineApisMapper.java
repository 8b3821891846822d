/*
 * Declares a lookup of one API record by its URI and request method.
 */
package com.fenrolor.custom.api.mapper;

import com.fenrolor.adsp.common.vo.apiserver.ApiEngineApisVo;

import org.apache.ibatis.annotations.Param;

public interface SdkApiEngineApisMapper {

    /**
     * The result is a single ApiEngineApisVo, so the query must yield at most one row.
     */
    ApiEngineApisVo selectByUriAndMethod(@Param("apiUri") String apiUri, @Param("requestMethod") String requestMethod);

}
