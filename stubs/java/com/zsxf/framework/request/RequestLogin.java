// Stand-in for the zsxf framework's sign-in request (api/login).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;

public class RequestLogin {

    public static void login(ReqLoginBean bean, StringCallback callback) {
        ApiRequest.get("api/login", bean, callback);
    }
}
