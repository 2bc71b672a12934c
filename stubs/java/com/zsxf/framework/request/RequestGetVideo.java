// Stand-in for the zsxf framework's video requests (api/video/list, api/video/extList).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;

public class RequestGetVideo {

    public static void getData(ReqVideoBean bean, StringCallback callback) {
        ApiRequest.get("api/video/list", bean, callback);
    }

    public static void geVideoExt(ReqVideoExtBean bean, StringCallback callback) {
        ApiRequest.get("api/video/extList", bean, callback);
    }
}
