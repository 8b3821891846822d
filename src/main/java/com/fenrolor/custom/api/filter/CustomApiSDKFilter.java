/*
 * Rewrites incoming /customApi/... requests so that whatever follows a known prefix becomes one
 * Base64 path segment, then forwards it inside the server to CustomApiCommonController's {lane}
 * routes. A lane can therefore contain slashes and still match a single path variable. Because
 * @WebFilter defaults to REQUEST dispatches, the forwarded request does not pass through this
 * filter again.
 */
package com.fenrolor.custom.api.filter;

import com.fenrolor.custom.api.util.Base64Utils;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Profile;
import org.springframework.core.annotation.Order;

// 指定过滤器拦截的路径
@Slf4j
@Profile({"k8sdev", "k8stest", "k8sprod", "k8sdev2", "k8stest2", "k8sprod2", "local"})
@WebFilter(urlPatterns = "/customApi/*", filterName = "customApiSDKFilter")
@Order(value = 1)
public class CustomApiSDKFilter implements Filter {

    // All prefixes include the context path, because getRequestURI returns it. getNewUri removes
    // it again, because getRequestDispatcher paths are relative to the context root.
    @Value("${server.servlet.context-path:}")
    private String contextPath;
    @Value("${server.servlet.context-path:}/customApi/")
    private String URI_PREFIX;
    @Value("${server.servlet.context-path:}/customApi/byPage/")
    private String PAGE_URI_PREFIX;
    @Value("${server.servlet.context-path:}/customApi/restfulurl/")
    private String REST_URI_PREFIX;

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        // If the marker occurs, everything from it onward is cut off, and the leading part is
        // forwarded without encoding, less the context path.
        String[] requestURIs = request.getRequestURI().split("%40%40%40%40O%40");
        String uri = requestURIs[0];
        if (requestURIs.length > 1){
            request.getRequestDispatcher(uri.replaceFirst(contextPath,"")).forward(request,servletResponse);
        }else{
            log.info("自定义URI：{}，请求到portal", uri);
            // The restfulurl and byPage prefixes both begin with URI_PREFIX, so they must be
            // tested first. Otherwise "byPage/x" would be encoded as the lane of a plain call.
            if (uri.indexOf(REST_URI_PREFIX) == 0) {
                String newUri = getNewUri(uri, REST_URI_PREFIX);
                request.getRequestDispatcher(newUri).forward(request,servletResponse);
            }else if (uri.indexOf(PAGE_URI_PREFIX) == 0) {
                String newUri = getNewUri(uri, PAGE_URI_PREFIX);
                request.getRequestDispatcher(newUri).forward(request,servletResponse);
            }else if (uri.indexOf(URI_PREFIX) == 0){
                String newUri = getNewUri(uri, URI_PREFIX);
                request.getRequestDispatcher(newUri).forward(request,servletResponse);
            }else{
                chain.doFilter(request,servletResponse);
            }
        }
    }

    // Example with context path "/api": "/api/customApi/orders/1" gives the lane "orders/1". The
    // result is "/customApi/" plus the Base64 of "orders/1". The prefix and the context path are
    // used as regular expressions by replaceFirst.
    private String getNewUri(String requestURI, String prefix) {
        String lane = requestURI.replaceFirst(prefix, "");
        log.info("lane：{}", lane);
        // only the part after the prefix is encoded, so a lane that also occurs inside the prefix stays intact
        String newUri = prefix + Base64Utils.encodeToString(lane.getBytes());
        return newUri.replaceFirst(contextPath,"");
    }
}
