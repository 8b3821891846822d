/*
 * Stand-in for the rule engine's service, which is another program: triggers a rule with the input
 * of a custom API call; the rule writes the reply.
 */
package com.fenrolor.adsp.logic.logic.service;

public interface ITriggerRuleService {

    void triggerAdditionalCommon(String ruleId, Object input);
}
