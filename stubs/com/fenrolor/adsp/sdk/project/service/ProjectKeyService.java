/*
 * Stand-in for the maker's project SDK: a project's key for an algorithm, read from the settings
 * project.key.<algorithm>.private-key and project.key.<algorithm>.public-key; null when neither is set.
 */
package com.fenrolor.adsp.sdk.project.service;

import com.fenrolor.adsp.common.vo.project.ProjectKeyRespVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

public class ProjectKeyService {

    @Autowired
    private Environment environment;

    public ProjectKeyRespVo getAlgorithm(String algorithm) {
        ProjectKeyRespVo key = new ProjectKeyRespVo();
        key.setPrivateKey(environment.getProperty("project.key." + algorithm + ".private-key"));
        key.setPublicKey(environment.getProperty("project.key." + algorithm + ".public-key"));
        return key.getPrivateKey() == null && key.getPublicKey() == null ? null : key;
    }
}
