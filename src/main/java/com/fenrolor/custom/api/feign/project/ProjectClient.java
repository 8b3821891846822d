/*
 * Feign client for the adsp-project service, under the /adsp/project base path, registered through
 * Application's @EnableFeignClients. It pages server sub-apps, fetches one project by id and
 * filters projects by example. The @SpringQueryMap arguments have their non-null fields flattened
 * into GET query parameters, because GET requests carry no body. Every reply is wrapped in Result.
 */
package com.fenrolor.custom.api.feign.project;

import com.fenrolor.adsp.common.common.Result;
import com.fenrolor.adsp.common.vo.project.ProjectVo;
import com.fenrolor.adsp.common.vo.project.ServerSubAppVo;
import com.fenrolor.custom.api.entity.ServerSubApp;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Component
@FeignClient(value = "adsp-project", path = "/adsp/project")
public interface ProjectClient {

    @GetMapping(value = "/serverSubApp/page")
    Result<PageInfo<ServerSubAppVo>> pageServerSubApp(@SpringQueryMap ServerSubApp serverSubApp);

    @GetMapping(value = "/project/selectByPrimaryKey")
    Result<ProjectVo> selectProjectByPrimaryKey(@RequestParam("id")String id);

    /**
     * 根据参数查询工程相关信息
     */
    @GetMapping(value = "/project/selectByParam")
    Result<List<ProjectVo>> selectProjectByParam(@SpringQueryMap ProjectVo projectVo);
}
