/*
 * Declares a Feign client for the rule-engine service that triggers a rule by id, test-triggers
 * it, reads its input parameters, or imports a file into it. Both trigger calls return
 * ResponseEntity<Resource>, so the reply body is exposed as a raw resource, not parsed into an
 * object.
 */
package com.fenrolor.custom.api.feign.apiengine;

import com.fenrolor.adsp.common.common.Result;
import com.fenrolor.adsp.common.vo.abilityrule.RuleApiInputParameterVo;
import com.fenrolor.custom.api.config.FeignClientsConfigurationHeader;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.core.io.Resource;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * The path prefix is prepended to every mapping. For example, apiTrigger with ruleId "r1" posts to
 * /rule/engine/rule/trigger/exceute/r1.
 */
@FeignClient(name = "rule-engine",path = "/rule/engine",configuration = FeignClientsConfigurationHeader.class)
public interface RuleTriggerFeign {

    /**
     * API规则触发
     *
     * @param ruleId
     * @param executionData
     * @return
     */
    @PostMapping("/rule/trigger/exceute/{ruleId}")
    public ResponseEntity<Resource> apiTrigger(@PathVariable("ruleId") String ruleId, @RequestBody Object executionData);

    /**
     * Works like apiTrigger but posts to the test route. executionData is typed Object, so
     * whatever value the caller passes is serialized by the configured encoder.
     */
    @PostMapping("/rule/trigger/exceute/test/{ruleId}")
    public ResponseEntity<Resource> apiTriggerTest(@PathVariable("ruleId") String ruleId, @RequestBody Object executionData);

    /**
     * 获取入参信息
     * @param ruleApiInputParameterVo
     * @return
     */
    @GetMapping(value = "/ruleParameter/getByruleId")
    Result<List<RuleApiInputParameterVo>> ruleParameters(@SpringQueryMap RuleApiInputParameterVo ruleApiInputParameterVo);

    /**
     * 导入API动态规则引擎
     *
     * @param ruleId
     * @param uploadFile
     */
    @PostMapping(value = "/rule/trigger/exceute/import/{ruleId}")
    public void importTrigger(@PathVariable("ruleId") String ruleId,@RequestPart("file") MultipartFile uploadFile);

}
