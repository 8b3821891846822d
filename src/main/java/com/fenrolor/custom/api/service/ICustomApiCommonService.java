package com.fenrolor.custom.api.service;

import javax.servlet.http.HttpServletRequest;

public interface ICustomApiCommonService {

    /**
     * 查询Request请求
     * @param uriCommonPrefix
     * @param lane
     */
    void selectRequest(String uriCommonPrefix, String lane, Byte methodType, HttpServletRequest request);

    /**
     * 分页查询Request请求
     * @param uriCommonPrefix
     * @param lane
     */
    void selectByPageRequest(String uriCommonPrefix, String lane, Byte methodType,HttpServletRequest request);

    /**
     * 新增Request请求
     * @param uriCommonPrefix
     * @param lane
     */
    void insertRequest(String uriCommonPrefix, String lane, Byte methodType,HttpServletRequest request);

    /**
     * 修改Request请求
     * @param uriCommonPrefix
     * @param lane
     */
    void updateRequest(String uriCommonPrefix, String lane, Byte methodType,HttpServletRequest request);

    /**
     * 删除Request请求
     * @param uriCommonPrefix
     * @param lane
     */
    void deleteRequest(String uriCommonPrefix, String lane, Byte methodType,HttpServletRequest request);

    /**
     * 上传Request请求
     * @param uriCommonPrefix
     * @param lane
     */
    void uploadRequest(String uriCommonPrefix, String lane, Byte methodType,HttpServletRequest request);
}
