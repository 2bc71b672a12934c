// Stand-in for the zsxf framework's device report (api/device/add).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqAddDevice;

public class RequsetDevice {

    public static void addData(ReqAddDevice bean, StringCallback callback) {
        ApiRequest.get("api/device/add", bean, callback);
    }
}
