// Stand-in for the zsxf framework's ad-slot request; the ad service is not rebuilt, so it shows no ad.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqPlatAdBean;

public class RequestPlatAd {

    /** Sends nothing and never calls the callback back. */
    public static void getAdsenseData(ReqPlatAdBean bean, StringCallback callback) {
    }
}
