/*
 * Static routing table for API paths under baseUrl. Each entry pairs a requested path with the
 * path actually called and a check flag. rewriteUrl swaps the first matching prefix, needsCheck
 * looks up the flag by mapped path, and setBaseUrl changes the prefix for rewriting and for
 * BaseBusiness. Entry order matters because both lookups stop at the first match.
 */
package com.cynonex.o2o.model;

import okhttp3.HttpUrl;

import android.text.TextUtils;

import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.common.StringUtils;
import com.cynonex.o2o.exception.FailureException;

import java.util.ArrayList;
import java.util.List;

public class ApiEndpoint {
    /**
     * Read on every rewriteUrl call, so a change made through setBaseUrl applies to later
     * requests.
     */
    public static String baseUrl = "https://service.example/api/";

    private static List<ApiEndpoint> endpoints = new ArrayList<>();

    static {
        // The constructor takes the path, the mapped path, then the check, session and login
        // flags. Only the check flag is read by the lookups.
        endpoints.add(new ApiEndpoint("role/base/sendVerifyCode",
        		"role/base/sendVerifyCode",
        		false, true, false));
        endpoints.add(new ApiEndpoint("custom/verify/checkPic", "custom/verify/checkPic",
                false, true, false));
        endpoints.add(new ApiEndpoint("role/base/forgetPassword",
        		"role/base/forgetPassword",
        		false, false, false));

        endpoints.add(new ApiEndpoint("role/employee/login", "role/employee/login",
                false, true, true));
        // This is the one entry whose mapped path differs: a request to estate/auto_login is sent
        // to role/employee/login. needsCheck still hits the earlier role/employee/login entry
        // first and returns false.
        endpoints.add(new ApiEndpoint("estate/auto_login", "role/employee/login", true, true,
                true));

        endpoints.add(new ApiEndpoint("role/base/updatePassword", "role/base/updatePassword", true, true, false));
        endpoints.add(new ApiEndpoint("estate/logout", "estate/logout",
        true, true, true));

        // The query string is part of the path, so needsCheck matches only URLs that contain this
        // exact query.
        endpoints.add(new ApiEndpoint("custom/verify/getPic?width=100&height=40&len=4",
                "custom/verify/getPic?width=100&height=40&len=4",
                false, false, false));

        endpoints.add(new ApiEndpoint("estate/repair/getList", "estate/repair/getList",
                true, true, true));
        endpoints.add(new ApiEndpoint("estate/repair/accept", "estate/repair/accept",
                true, true, true));
        endpoints.add(new ApiEndpoint("estate/repair/type", "estate/repair/type",
                true, true, true));
        endpoints.add(new ApiEndpoint("estate/repair/finish", "estate/repair/finish",
                true, true, true));
        endpoints.add(new ApiEndpoint("estate/repair/cancel", "estate/repair/cancel",
                true, true, true));
         endpoints.add(new ApiEndpoint("estate/repair/getDetail", "estate/repair/getDetail",
                 true, true, true));

        endpoints.add(new ApiEndpoint("device/alarm/getRecord", "device/alarm/getRecord",
                true, true, true));

        endpoints.add(new ApiEndpoint("estate/alarmdeal", "estate/alarmdeal",
                true, true, true));

        endpoints.add(new ApiEndpoint("device/monitor/getList", "device/monitor/getList",
                true, true, true));

        endpoints.add(new ApiEndpoint("device/unlock/command", "device/unlock/command",
                true, true, true));
    }

    private String path;
    private String mappedPath;
    private boolean checkRequired;
    private boolean needsSession;
    private boolean needsLogin;

    private ApiEndpoint(String path, String mappedPath, boolean needsCheck, boolean needSession,
            boolean needsLogin) {
        this.path = path;
        this.mappedPath = mappedPath;
        this.checkRequired = needsCheck;
        this.needsSession = needSession;
        this.needsLogin = needsLogin;
    }
    
    // 以 baseUrl + path 开头的地址替换为 baseUrl + mappedPath
    public static HttpUrl rewriteUrl(HttpUrl url) throws FailureException {
        String rawUrl = url.toString();

        // The first match wins. Example: baseUrl + "estate/auto_login?t=1" becomes baseUrl +
        // "role/employee/login?t=1". A URL matching no entry is parsed back unchanged.
        // HttpUrl.parse returns null if the string is not a valid URL.
        for(ApiEndpoint ep : endpoints){
            String path = baseUrl + ep.getPath();
            if (rawUrl.startsWith(path)) {
                return HttpUrl.parse(rawUrl.replace(path, baseUrl + ep.getMappedPath()));
            }
        }
        
        return HttpUrl.parse(rawUrl);
    }

    public static boolean needsCheck(String url) {
        // A null or empty URL gives false, and a URL containing a listed mapped path gives that
        // entry's flag. Any other URL gives true. Matching is by substring rather than prefix, so
        // baseUrl is not compared.
        if (!TextUtils.isEmpty(url)) {
            for(ApiEndpoint ep : endpoints){
                if (url.contains(ep.getMappedPath())) {
                    return ep.isCheckRequired();
                }
            }
        } else {
            return false;
        }

        return true;
    }

    public static void setBaseUrl(String url) {
        // Blank input is ignored and the current base URL is kept.
        if (!StringUtils.isBlank(url)) {
            baseUrl = url;
            // 同时重置 BaseBusiness 的 baseUrl
            BaseBusiness.resetBaseUrl();
        }
    }

    public String getPath() {
        return path;
    }

    public String getMappedPath() {
        return mappedPath;
    }

    public boolean isCheckRequired() {
        return checkRequired;
    }
}
