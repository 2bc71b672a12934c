// Stand-in for the share / sign-in SDK (package com.umeng.socialize): platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
