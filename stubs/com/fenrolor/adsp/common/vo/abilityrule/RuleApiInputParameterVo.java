/*
 * Stand-in for the maker's common library: one node of a rule's input parameter tree.
 */
package com.fenrolor.adsp.common.vo.abilityrule;

import java.util.List;

import lombok.Data;

@Data
public class RuleApiInputParameterVo {
    private Long id;
    private Long sourceId;
    private Long chainId;
    private Long apiId;
    private String dataType;
    private String fieldName;
    private Byte mustFlag;
    private List<RuleApiInputParameterVo> childList;
}
