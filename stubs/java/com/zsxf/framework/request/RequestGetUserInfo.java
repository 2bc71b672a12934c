// Stand-in for the zsxf framework's user request (api/user/get).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

public class RequestGetUserInfo {

    public static void getUserInfo(ReqUser bean, StringCallback callback) {
        ApiRequest.get("api/user/get", bean, callback);
    }
}
