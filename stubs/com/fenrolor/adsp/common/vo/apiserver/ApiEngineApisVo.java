/*
 * Stand-in for the maker's common library: a registered custom API, as far as this module reads it.
 * MyBatis fills it from the aliases of the api_engine_apis SELECT.
 */
package com.fenrolor.adsp.common.vo.apiserver;

import lombok.Data;

@Data
public class ApiEngineApisVo {
    private String apiUri;
    private Byte operationType;
    private String frontSubAppCode;
    private String encryFlag;
    private Long ruleId;
}
