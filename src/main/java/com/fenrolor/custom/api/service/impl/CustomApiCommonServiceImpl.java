/*
 * Serves custom logic APIs. Each public entry point funnels into execute, which finds the API
 * definition for the request's URI and HTTP method, reads the request's input, and hands it to the
 * rule engine under the API's linked rule id. The input can be a JSON body (optionally decrypted
 * with a project key), the query-string map of a GET, or the files and fields of a multipart
 * upload. Errors such as an unknown API or a missing rule are written straight to the current
 * servlet response as JSON.
 */
package com.fenrolor.custom.api.service.impl;

import cn.hutool.core.io.IoUtil;

import com.adsp.sdk.encrypt.decrypt.gm.sm2.SM2;
import com.adsp.sdk.encrypt.decrypt.gm.sm4.SM4;
import com.fenrolor.adsp.common.common.Result;
import com.fenrolor.adsp.common.common.data.LoginUser;
import com.fenrolor.adsp.common.common.error.ErrorCodeEnum;
import com.fenrolor.adsp.common.constants.apiengine.OperationTypeMappingMethod;
import com.fenrolor.adsp.common.utils.JSONUtil;
import com.fenrolor.adsp.common.utils.RequestUtils;
import com.fenrolor.adsp.common.vo.abilityrule.RuleApiInputParameterVo;
import com.fenrolor.adsp.common.vo.apiserver.ApiEngineApisVo;
import com.fenrolor.adsp.common.vo.project.ProjectKeyRespVo;
import com.fenrolor.adsp.logic.logic.service.ITriggerRuleService;
import com.fenrolor.adsp.sdk.project.service.ProjectKeyService;
import com.fenrolor.custom.api.feign.project.ProjectClient;
import com.fenrolor.custom.api.mapper.SdkApiEngineApisMapperCommon;
import com.fenrolor.custom.api.service.ICustomApiCommonService;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.support.StandardMultipartHttpServletRequest;

@Service
@Slf4j
public class CustomApiCommonServiceImpl implements ICustomApiCommonService {
    /**
     * The bean name starts with the value of the mybatis.dialect property, so the configured
     * dialect decides which SdkApiEngineApisMapperCommon implementation is injected.
     */
    @Resource(name = "${mybatis.dialect}SdkApiEngineApisMapper")
    private SdkApiEngineApisMapperCommon sdkApiEngineApisMapper;
    @Autowired
    private ITriggerRuleService triggerRuleService;
    @Autowired
    private ProjectClient projectClient;

    @Resource
    ProjectKeyService projectKeyService;


    @Override
    public void selectRequest(String uriCommonPrefix, String lane, Byte methodType, HttpServletRequest request) {
        execute(uriCommonPrefix, lane, methodType, methodType, request);
    }

    @Override
    public void selectByPageRequest(String uriCommonPrefix, String lane, Byte methodType,HttpServletRequest request) {
        // This is the only entry point whose operation type differs from methodType. The HTTP
        // method used for the lookup still comes from methodType.
        execute(uriCommonPrefix, lane, methodType, OperationTypeMappingMethod.SELETE_BY_PAGE.getOperationType(),request);
    }

    @Override
    public void insertRequest(String uriCommonPrefix, String lane, Byte methodType,HttpServletRequest request) {
        execute(uriCommonPrefix, lane, methodType, methodType,request);
    }

    @Override
    public void updateRequest(String uriCommonPrefix, String lane, Byte methodType,HttpServletRequest request) {
        execute(uriCommonPrefix, lane, methodType, methodType,request);
    }

    @Override
    public void deleteRequest(String uriCommonPrefix, String lane, Byte methodType,HttpServletRequest request) {
        execute(uriCommonPrefix, lane, methodType, methodType,request);
    }

    @Override
    public void uploadRequest(String uriCommonPrefix, String lane, Byte methodType,HttpServletRequest request) {
        execute(uriCommonPrefix, lane, methodType, methodType,request);
    }

    /**
     * Reads the response from the request bound to the current thread through
     * RequestContextHolder, so it must run on a servlet request thread. The parameters are read
     * from req.
     */
    private void execute(String uriCommonPrefix, String lane, Byte methodType, Byte operationType, HttpServletRequest req) {
        log.info("execute入参,uriCommonPrefix:{},lane:{}", uriCommonPrefix, lane);
        // 获取请求,  响应
        ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletResponse response = servletRequestAttributes.getResponse();
        HttpServletRequest request = servletRequestAttributes.getRequest();
        // 是否代码区域请求
        request.getHeader("codeRequest");
        LoginUser loginUser = RequestUtils.currentUser();
        log.info("用户信息：{}", loginUser);

        // Plain concatenation with no separator, so the prefix and lane must supply their own
        // slashes.
        String uri = uriCommonPrefix.concat(lane);

        // apisVo holds the caller-side view only for the log line after the lookup. The query
        // itself uses apiuri and the method derived from methodType, so operationType reaches
        // nothing but this log.
        ApiEngineApisVo apisVo = new ApiEngineApisVo();

        apisVo.setApiUri(uri);
        apisVo.setOperationType(operationType);


        //根据最后一个"/"的位置,来判断前端子应用是否为api-engine-ability
        int lastIndex = lane.lastIndexOf('/');
        String apiuri = uri;
        if (lastIndex != -1) {
            int secondLastIndex = lane.lastIndexOf('/', lastIndex - 1);
            if (secondLastIndex != -1) {
                String frontSubAppCode = lane.substring(secondLastIndex + 1, lastIndex);
                apisVo.setFrontSubAppCode(frontSubAppCode);
                if (frontSubAppCode.equals("api-engine-ability")) {
                    apiuri = "/adspapi" + apiuri;
                }
            }
        }
        // The stored request_method is matched against the name OperationTypeMappingMethod maps
        // from methodType.
        ApiEngineApisVo apiInfo = sdkApiEngineApisMapper.selectByUriAndMethod(apiuri, OperationTypeMappingMethod.getMethodByType(methodType));
        log.info("sdk查询自定义api信息 apisVo:{} , apisVoResult:{}", apisVo, apiInfo);
        // Returns before the body is read, so the request stream is left untouched for unknown
        // APIs.
        if (apiInfo == null) {
            responseResult(Result.error(ErrorCodeEnum.NOT_FOUND), response);
            return;
        }
        // 获取加密标识
        String encryFlag = apiInfo.getEncryFlag();
        // 获取request中的参数
        Object query = getRequestParams(req,encryFlag);
        // An API without a linked rule gets an error result in the response. Otherwise the
        // collected input goes to the rule engine, and this method writes nothing itself.
        if (apiInfo.getRuleId() == null) {
            responseResult(Result.error("逻辑API没有关联逻辑！"), response);
        } else {
            log.info("sdk查询自定义api信息 request:{}", req);
            if (req instanceof StandardMultipartHttpServletRequest) {
                log.info("sdk查询自定义api信息 导入");
            }
            triggerRuleService.triggerAdditionalCommon(apiInfo.getRuleId().toString(), query);
        }
    }

    /**
     * 针对自定义API存在GET，POST请求，获取请求中的公共参数
     *
     * @param httpServletRequest
     * @return
     */
    private Object getRequestParams(HttpServletRequest httpServletRequest,String encryFlag) {
        // Stays null for a non-GET request whose body is blank or whose content type does not
        // contain application/json, including form posts.
        Object query = null;

        // 普通请求
        if (!(httpServletRequest instanceof StandardMultipartHttpServletRequest)) {
            try {
                String method = httpServletRequest.getMethod();
                // 包含了参数
                if (!RequestMethod.GET.name().equalsIgnoreCase(method)) {
                    // The input stream can be consumed only once, so anything that read the body
                    // earlier leaves an empty string here.
                    ServletInputStream servletInputStream = httpServletRequest.getInputStream();
                    String body = IoUtil.read(servletInputStream, StandardCharsets.UTF_8);
                    // 判断是否需要解密
                    if(StringUtils.isNotBlank(encryFlag)){
                        // A non-blank encryFlag is both the key lookup argument and the algorithm
                        // selector below.
                        ProjectKeyRespVo projectKeyRespVo = projectKeyService.getAlgorithm(encryFlag);
                        if(projectKeyRespVo == null){
                            // Thrown outside the inner try, so this message reaches the caller
                            // unchanged instead of being replaced by the format error.
                            throw new RuntimeException("密钥不存在！");
                        }
                        // 解析报文 进行解密
                        try {
                            // Encrypted bodies are expected as a JSON envelope whose "data" field
                            // holds the ciphertext.
                            String encryStr = JSONObject.parseObject(body).getString("data");
                            // Flags other than "SM2" and "SM4" leave body as the original
                            // envelope, which is then parsed as ordinary JSON.
                            switch (encryFlag){
                                case "SM2":
                                   String privateKey = projectKeyRespVo.getPrivateKey();
                                   body = SM2.decrypt(encryStr,privateKey);
                                   break;
                                case "SM4":
                                    String publicKey = projectKeyRespVo.getPublicKey();
                                    body = SM4.decrypt(encryStr,publicKey);
                                    break;
                            }
                        }catch (Exception e){
                            log.error("解密失败",e);
                            throw new RuntimeException("加密报文格式异常！");
                        }
                    }
                    log.info("body:{},httpServletRequest.getContentType:{}", body, httpServletRequest.getContentType());
                    // The content type is tested with contains, so "application/json;
                    // charset=UTF-8" also qualifies.
                    if (StringUtils.isNotBlank(body) && StringUtils.isNotEmpty(httpServletRequest.getContentType()) && httpServletRequest.getContentType().contains("application/json")) {
                        // The result may be a JSON object or array, depending on the decrypted or
                        // raw text.
                        query = JSONObject.parse(body);
                        log.info("json Body :{}", query);
                    }
                } else { //GET方法
                    // For example, "?a=1&b=2&b=3" becomes {a="1", b=["2","3"]}.
                    Map<String, String[]> stringMap = httpServletRequest.getParameterMap();

                    Map<String, Object> map = new HashMap<String, Object>();

                    // 单值参数取第一个值，多值参数保留数组
                    stringMap.entrySet().forEach(item -> {
                        if (item.getValue().length == 1) {
                            map.put(item.getKey(), item.getValue()[0]);
                        } else {
                            map.put(item.getKey(), item.getValue());
                        }
                    });
                    query = map;
                    log.info("map Body :{}", query);
                }

            } catch (IOException e) {
                // Read failures are rethrown unchecked so the public methods keep their void,
                // non-throwing signatures.
                throw new RuntimeException(e);
            }

        } else {
            StandardMultipartHttpServletRequest request = (StandardMultipartHttpServletRequest) httpServletRequest;
            // 获取所有上传的文件
            Map<String, MultipartFile> fileMap = request.getFileMap();
            // 获取所有的请求参数
            Map<String, String[]> stringMap = request.getParameterMap();
            System.out.println(fileMap);

            Map<String, Object> map = new HashMap<String, Object>();
            // Files are added first and plain fields after, so a field sharing a name with a file
            // part replaces the file in the map.
            map.putAll(fileMap);

            stringMap.entrySet().forEach(item -> {
                if (item.getValue().length == 1) {
                    map.put(item.getKey(), item.getValue()[0]);
                } else {
                    map.put(item.getKey(), item.getValue());
                }
            });

            query = map;

            log.info("map Body :{}", query);
        }

        return query;
    }

    /**
     * Serializes the result as UTF-8 JSON into the response. Any write or close failure is
     * swallowed, so the caller always continues.
     */
    private void responseResult(Result returnObj, HttpServletResponse response) {

        PrintWriter out = null;
        try {
            // The encoding and content type must be set before getWriter, because the writer's
            // charset is fixed once it is obtained.
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/json; charset=utf-8");
            out = response.getWriter();
            out.print(JSONUtil.toJson(returnObj));
            out.flush();
        } catch (Exception e) {
            // 忽略
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                // 忽略
            }
        }
    }

    /**
     * Walks a tree of input-parameter definitions, turns each node into a Jackson JSON Pointer
     * path, and rejects the request if a node flagged as required is missing from the serialized
     * parameters.
     */
    private Result checkParametes(Long apiId, Long ruleId, Object requestParams) {

        RuleApiInputParameterVo qr = new RuleApiInputParameterVo();

        qr.setChainId(ruleId);
        qr.setApiId(apiId);

        // 获取请求参数的必填校验信息
        Result<List<RuleApiInputParameterVo>> listResult = null;//入参校验不使用了
        if (listResult.isEmpty()) {
            // 不需要检查
            return Result.success();
        }
        // Only the first returned definition is used as the tree root.
        RuleApiInputParameterVo inParam = listResult.getData().get(0);
        // 处理入参
        inParam.setId(inParam.getSourceId());

        Map<Long, String> idMaps = new LinkedHashMap<>();
        Map<Long, String> pidMaps = new LinkedHashMap<>();
        Map<String, Byte> jsonPathMaps = new LinkedHashMap<>();
        Map<String, String> fieldNameMaps = new LinkedHashMap<>();

        //inParam 为根节点
        pidMaps.put(inParam.getSourceId(), "");
        // push and poll both work at the head of the LinkedList, so nodes are visited depth-first
        // in last-in, first-out order.
        Deque<RuleApiInputParameterVo> stack = new LinkedList<>();
        //放入栈中
        stack.push(inParam);

        while (!stack.isEmpty()) {
            RuleApiInputParameterVo curr = stack.poll();
            // 取父级
            Long id = curr.getId();
            String jsonP = pidMaps.get(id);
            String jsonC;
            // 拼接jsonNode表达式
            if ("Object".equals(curr.getDataType())) {
                jsonC = jsonP;
            } else if ("List".equals(curr.getDataType())) {
                jsonC = jsonP + "/0";
            } else {
                jsonC = jsonP + "/" + curr.getFieldName();
            }
            idMaps.put(id, jsonC);
            // Paths are map keys, so two nodes that produce the same path keep only the last
            // mustFlag and fieldName.
            jsonPathMaps.put(jsonC, curr.getMustFlag());
            fieldNameMaps.put(jsonC, curr.getFieldName());
            //有子节点,找到当前节点下的子节点
            if (CollectionUtils.isNotEmpty(curr.getChildList())) {
                for (RuleApiInputParameterVo vo : curr.getChildList()) {
                    //设置该子节点的父节点为该节点
                    pidMaps.put(vo.getId(), jsonC);
                    stack.push(vo);
                }
            }
        }

        // Null is replaced before serialization so that a JsonNode can still be built for the path
        // checks.
        if (Objects.isNull(requestParams)) {
            requestParams = new Object();
        }

        String toJson = JSONUtil.toJson(requestParams);

        JsonNode jsonNode = JSONUtil.jsonToObject(toJson, JsonNode.class);

        for (Map.Entry<String, Byte> entry : jsonPathMaps.entrySet()) {
            // Only a mustFlag of exactly 1 marks a field as required. Null or any other value
            // skips the check.
            if (Byte.valueOf((byte) 1).equals(entry.getValue())) {
                // 必传
                JsonNode exp = jsonNode.at(entry.getKey());
                // JsonNode.at returns a missing node when any step of the pointer is absent. A
                // field present with a JSON null value therefore passes.
                if (exp.isMissingNode()) {
                    return Result.error(fieldNameMaps.get(entry.getKey()) + "不能为空！");
                }
            }
        }

        return Result.success();
    }
}
