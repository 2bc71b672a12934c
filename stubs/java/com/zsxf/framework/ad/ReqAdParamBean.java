// Stand-in for the zsxf framework's ad parameters; the ad service is not rebuilt, so no ad is shown.
package com.zsxf.framework.ad;

public class ReqAdParamBean {

    private String adPlatform;
    private int width;
    private int height;

    public String getAdPlatform() { return adPlatform; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
}
