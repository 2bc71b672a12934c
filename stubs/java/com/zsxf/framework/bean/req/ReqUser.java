// Stand-in for the zsxf framework's ReqUser (query of api/user/get).
package com.zsxf.framework.bean.req;

public class ReqUser {

    private String appId;
    private String token;

    public void setAppId(String appId) { this.appId = appId; }
    public void setToken(String token) { this.token = token; }
}
