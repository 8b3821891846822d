/*
 * Stand-in for the maker's common library: a project's key pair for one algorithm.
 */
package com.fenrolor.adsp.common.vo.project;

import lombok.Data;

@Data
public class ProjectKeyRespVo {
    private String privateKey;
    private String publicKey;
}
