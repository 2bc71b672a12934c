// Stand-in for the zsxf framework's ReqLoginBean (query of api/login).
package com.zsxf.framework.bean.req;

public class ReqLoginBean {

    private String appId;
    private String type;
    private String openId;
    private String nickName;
    private String avatar;

    public void setAppId(String appId) { this.appId = appId; }
    public void setType(String type) { this.type = type; }
    public void setOpenId(String openId) { this.openId = openId; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
}
