/*
 * Stand-in for the rule engine, which is another program: instead of running the rule it writes to
 * the current response, as JSON, the rule id and the input that the rule received, files by their
 * name and size.
 */
package com.fenrolor.adsp.logic.logic.service.impl;

import com.fenrolor.adsp.common.utils.JSONUtil;
import com.fenrolor.adsp.logic.logic.service.ITriggerRuleService;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

public class TriggerRuleServiceImpl implements ITriggerRuleService {

    @Override
    @SneakyThrows
    public void triggerAdditionalCommon(String ruleId, Object input) {
        if (input instanceof Map) {
            Map<Object, Object> received = new LinkedHashMap<>();
            ((Map<?, ?>) input).forEach((name, value) -> received.put(name, value instanceof MultipartFile
                    ? Map.of("name", ((MultipartFile) value).getOriginalFilename(), "size", ((MultipartFile) value).getSize())
                    : value));
            input = received;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ruleId", ruleId);
        reply.put("input", input);
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
        response.setContentType("application/json; charset=utf-8");
        response.getWriter().print(JSONUtil.toJson(reply));
    }
}
