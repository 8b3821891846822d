/*
 * Declares a Feign client that Spring implements at runtime to call the api-engine-ability
 * service, with outgoing requests set up by FeignClientsConfigurationHeader.
 */
package com.fenrolor.custom.api.feign.apiengine;

import com.fenrolor.adsp.common.common.Result;
import com.fenrolor.adsp.common.vo.apiserver.ApiEngineApisVo;
import com.fenrolor.adsp.common.vo.apiserver.ApiGenerateSQLParamVo;
import com.fenrolor.custom.api.config.FeignClientsConfigurationHeader;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@FeignClient(value = "api-engine-ability", configuration = FeignClientsConfigurationHeader.class)
public interface ApiEngineClient {

    /**
     * Sends the VO as the request body of a GET to /uri/matchUri and returns the matched API
     * description wrapped in Result.
     */
    @RequestMapping(value = "/uri/matchUri", method = RequestMethod.GET)
    public Result<ApiEngineApisVo> matchUri(@RequestBody ApiEngineApisVo apisVo);

    /**
     * The path is spelled as genetateSQL and must match the server route exactly. The generated
     * SQL comes back as a plain string inside Result.
     */
    @RequestMapping(value = "/uri/genetateSQL", method = RequestMethod.GET)
    public Result<String> genetateSQL(@RequestBody ApiGenerateSQLParamVo apisParam);


}
