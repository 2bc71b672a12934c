// Stand-in for the zsxf framework's RespVideoExtBean (answer of api/video/extList).
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class RespVideoExtBean extends RespCommon {

    private String total;
    private List<VideoExtBean> rows;

    public String getTotal() { return total; }
    public List<VideoExtBean> getRows() { return rows; }
}
