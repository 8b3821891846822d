/*
 * Receives custom API calls after CustomApiSDKFilter has rewritten them into a Base64-encoded
 * lane. The HTTP method and route pick an operation type, and each handler passes the service four
 * things: the URI prefix, the decoded lane, that operation type and the raw request. The handlers
 * return void, so they write no body themselves.
 */
package com.fenrolor.custom.api.controller;

import com.fenrolor.adsp.common.constants.apiengine.OperationTypeMappingMethod;
import com.fenrolor.custom.api.service.ICustomApiCommonService;
import com.fenrolor.custom.api.util.Base64Utils;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/customApi")
public class CustomApiCommonController {

    @Autowired
    private ICustomApiCommonService customApiCommonService;

    /**
     * Only plain GETs land here. GETs under byPage and restfulurl go to selectByPageRequest, so a
     * restful GET is always treated as a paged query.
     */
    @RequestMapping(value = "/{lane}", method = {RequestMethod.GET})
    public void selectRequest(@PathVariable("lane") String lane,
                                 HttpServletRequest request){
        String uriCommonPrefix = getUriCommonPrefix(request);
        OperationTypeMappingMethod methodType = OperationTypeMappingMethod.SELETE;
        // Decodes the lane that the filter encoded with the same Base64Utils. An undecodable lane
        // fails here, before the service is called.
        String decodeLane = new String(Base64Utils.decodeFromString(lane));
        customApiCommonService.selectRequest(uriCommonPrefix,decodeLane,methodType.getOperationType(),request);
    }

    /**
     * Both the byPage and restfulurl routes use the SELETE operation type, as the plain GET does.
     * Only the service method differs.
     */
    @RequestMapping(value = {"/byPage/{lane}","/restfulurl/{lane}"}, method = {RequestMethod.GET})
    public void selectByPageRequest(@PathVariable("lane") String lane,
                                       HttpServletRequest request){
        String uriCommonPrefix = getUriCommonPrefix(request);
        log.error("{}",uriCommonPrefix);
        OperationTypeMappingMethod methodType = OperationTypeMappingMethod.SELETE;
        String decodeLane = new String(Base64Utils.decodeFromString(lane));
        customApiCommonService.selectByPageRequest(uriCommonPrefix,decodeLane,methodType.getOperationType(),request);
    }

    /**
     * A multipart POST to /{lane} goes to uploadRequest instead, because Spring prefers the
     * mapping whose consumes condition matches. Every other POST, including restfulurl ones,
     * counts as an insert.
     */
    @RequestMapping(value = {"/{lane}","/restfulurl/{lane}"}, method = {RequestMethod.POST})
    public void insertRequest(@PathVariable("lane") String lane,
                                 HttpServletRequest request){
        String uriCommonPrefix = getUriCommonPrefix(request);
        OperationTypeMappingMethod methodType = OperationTypeMappingMethod.INSERT;
        String decodeLane = new String(Base64Utils.decodeFromString(lane));
        customApiCommonService.insertRequest(uriCommonPrefix,decodeLane,methodType.getOperationType(),request);
    }

    @RequestMapping(value = {"/{lane}","/restfulurl/{lane}"}, method = {RequestMethod.PUT})
    public void updateRequest(@PathVariable("lane") String lane,
                                 HttpServletRequest request){
        String uriCommonPrefix = getUriCommonPrefix(request);
        OperationTypeMappingMethod methodType = OperationTypeMappingMethod.UPDATE;
        String decodeLane = new String(Base64Utils.decodeFromString(lane));
        customApiCommonService.updateRequest(uriCommonPrefix,decodeLane,methodType.getOperationType(),request);
    }

    @RequestMapping(value = {"/{lane}","/restfulurl/{lane}"}, method = RequestMethod.DELETE)
    public void deleteRequest(@PathVariable("lane") String lane,
                                 HttpServletRequest request){
        String uriCommonPrefix = getUriCommonPrefix(request);
        OperationTypeMappingMethod methodType = OperationTypeMappingMethod.DELETE;
        String decodeLane = new String(Base64Utils.decodeFromString(lane));
        customApiCommonService.deleteRequest(uriCommonPrefix,decodeLane,methodType.getOperationType(),request);
    }

    /**
     * Returns everything up to and including the last slash, so the lane segment is dropped.
     * Example: "/customApi/byPage/b3Jk" gives "/customApi/byPage/". The route family stays visible
     * to the service even though all the routes share one lane variable. If the only slash is the
     * leading one, the result is "".
     */
    private String getUriCommonPrefix(HttpServletRequest request) {
        String uri = request.getRequestURI();
        int lastSlashIndex = uri.lastIndexOf("/");
        String uriCommonPrefix = "";
        if (lastSlashIndex > 0) {
            uriCommonPrefix = uri.substring(0, lastSlashIndex+1);
        }
        log.info("uriCommonPrefix : {}",uriCommonPrefix);
        return uriCommonPrefix;
    }

    /**
     * Upload requests carry the RULE_CHAIN_API operation type, not INSERT, even though they are
     * POSTs to the same path.
     */
    @RequestMapping(value = "/{lane}", method = {RequestMethod.POST}, consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public void uploadRequest(@PathVariable("lane") String lane,
                              HttpServletRequest request) {
        log.info("导入操作！");
        String uriCommonPrefix = getUriCommonPrefix(request);
        OperationTypeMappingMethod methodType = OperationTypeMappingMethod.RULE_CHAIN_API;
        String decodeLane = new String(Base64Utils.decodeFromString(lane));
        customApiCommonService.uploadRequest(uriCommonPrefix,decodeLane,methodType.getOperationType(),request);
    }
}
