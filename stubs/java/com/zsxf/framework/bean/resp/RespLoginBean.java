// Stand-in for the zsxf framework's RespLoginBean (answer of api/login; data is the token).
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;

public class RespLoginBean extends RespCommon {

    private String data;

    public String getData() { return data; }
}
