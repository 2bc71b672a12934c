// Stand-in for the zsxf framework's RespUserInfoBean (answer of api/user/get).
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;

public class RespUserInfoBean extends RespCommon {

    private UserInfo data;

    public UserInfo getData() { return data; }

    public static class UserInfo {
        private String userType;
        private String endDate;
        private String nickName;

        public String getUserType() { return userType; }
        public String getEndDate() { return endDate; }
    }
}
