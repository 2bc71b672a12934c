// Stand-in for the zsxf framework's ReqVideoBean (query of api/video/list).
package com.zsxf.framework.bean.req;

public class ReqVideoBean {

    private String appId;
    private String categoryId;
    private String searchVal;
    private String orderBy;
    private String pageIndex;
    private String pageSize;
    private String channelNumber;
    private String appCode;

    public void setAppId(String appId) { this.appId = appId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public void setSearchVal(String searchVal) { this.searchVal = searchVal; }
    public void setOrderBy(String orderBy) { this.orderBy = orderBy; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }
    public void setAppCode(String appCode) { this.appCode = appCode; }
}
