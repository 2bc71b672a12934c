// Stand-in for the zsxf framework's ad-slot query; the ad service is not rebuilt, so it is never sent.
package com.zsxf.framework.bean.req;

public class ReqPlatAdBean {

    private String adType;
    private String appId;
    private String channelNumber;
    private String appCode;
    private String adsenseCode;

    public void setAdType(String adType) { this.adType = adType; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setChannelNumber(String channelNumber) { this.channelNumber = channelNumber; }
    public void setAppCode(String appCode) { this.appCode = appCode; }
    public void setAdsenseCode(String adsenseCode) { this.adsenseCode = adsenseCode; }
}
