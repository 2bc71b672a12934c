// Stand-in for the zsxf framework's ad-slot answer; the ad service is not rebuilt, so none ever arrives.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.RespCommon;

public class RespPlatAdBean extends RespCommon {

    private ReqAdParamBean data;

    public ReqAdParamBean getData() { return data; }
}
