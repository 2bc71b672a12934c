/*
 * Holds the app's shared string constants: storage paths under the external storage root, server
 * endpoints built by appending a relative path to BASE_URL, dotted configuration key names, and
 * plain keys for stored user and device values. Every value is fixed when the class is first
 * loaded, so ROOT_PATH and BASE_URL reflect the environment at that moment. Several names hold the
 * same string, so code reading either name reaches the same key or endpoint.
 */
package com.taldenix.pseducation_final_master.utils;

import android.os.Environment;

public class Constants {

    /**
     * Resolved once during class initialization. DOWNLOAD_PATH and COMPRESS_PATH start and end
     * with a slash, so ROOT_PATH + DOWNLOAD_PATH + a file name joins without extra separators.
     * These three fields are not final and can be reassigned at runtime.
     */
    public static String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String DOWNLOAD_PATH = "/alto/download/";
    public static String COMPRESS_PATH = "/alto/compress/";

    /**
     * 基础域名
     */
    public static final String BASE_URL = System.getProperty("api.base", "https://api-server.example/");

    public static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    public static final String CSJ_SplashAdId = "YOUR_CSJ_SPLASH_AD_ID";
    public static final String CSJ_BannerAdId = "YOUR_CSJ_BANNER_AD_ID";
    public static final String CSJ_ScreenAdId = "YOUR_CSJ_SCREEN_AD_ID";

    public static final String html = BASE_URL + "api/config/list";
    /**
     * From here to the privacy entry these are configuration key names, not URLs; ad_switch and
     * APP_AD_SWITCH carry the same key.
     */
    public static final String lottery = "app.lottery.url";  //抽奖地址
    public static final String ad_switch = "app.ad.switch";  //广告开关
    public static final String ad_setting = "app.ad.setting"; //广告设置
    public static final String APP_AD_SWITCH = "app.ad.switch";  //广告开关
    public static final String APP_AD_DIALOG_SWITCH = "app.ad.dialog.switch";  //弹窗广告开关
    public static final String APP_AD_TYPE = "app.ad.type";  //广告类型

    public static final String APP_RECOMMEND_SWITCH = "app.recommend.switch";  //推荐开关

    public static final String APP_PAY_SWITCH = "app.pay.switch";  //支付开关
    public static final String APP_COUPON_SWITCH = "app.coupon.switch";  //体验卡开关
    public static final String APP_GAME_SWITCH = "app.game.switch";
    public static final String APP_ACTIVITY_SWITCH = "app.activity.switch";  //活动开关
    public static final String ad_preferential = "app.pay.preferential";  //支付优惠券
    public static final String CONTACT_URL = "app.contact.url";  //联系客服
    public static final String CONTACT_QQ_URL = "app.contact.qq.url";  //QQ群
    public static final String xy = "app.protocol.url";  //App 用户协议
    public static final String zc = "app.privacy.url";  //App 隐私政策

    public static final String check_coupon = BASE_URL + "api/coupon/check";  //体验卡校验
    public static final String check_mobile = BASE_URL + "api/order/checkMobile";  //手机号校检接口


    public static final String order_notify = BASE_URL + "api/order/notify";  //支付凭证通知
    public static final String deviceAdd = BASE_URL + "api/device/add";  //设备信息上报


    /**
     * codeList and AD_CODE_LIST resolve to the same endpoint, as do deviceAdd and add_device
     * below.
     */
    public static final String codeList = BASE_URL + "api/ad/codeList";  //广告代码接口
    public static final String AD_CODE_LIST = BASE_URL + "api/ad/codeList";

    public static String CSJ_AD = "csj";
    public static String GDT_AD = "gdt";

    public static final String appAdSwitchFlag = "-1";

    public  static final  String add_device =BASE_URL+"api/device/add";
    public static final String appStare = "appStare";
    public static final String appFirstStart = "appFirstStart";
    public static final String DAT_ASSETS_PATH = "book.dat";


    /**
     * Keys for stored user and device values; DeviceUtils writes APP_CHANNEL_NO and reads APP_AOID
     * through them.
     */
    public static final String USER_TYPE = "user_type";
    public static final String EXPIRES_DATE = "expires_date";
    public static final String LOGIN_USER_NAME = "user_name";
    public static final String LOGIN_USER_AVATAR = "user_avatar";
    public static final String LOGIN_TOKEN = "login_token";
    public static final String USER_DATA_UPDATE = "user_data_update";
    public static final String APP_AOID = "app_aoid";
    public static final String APP_CHANNEL_NO = "app_channel_no";


    /**
     * Written as a full string rather than built from BASE_URL, so overriding api.base does not
     * change it.
     */
    public static final String video_list = "https://api-server.example//api/video/list";


    public static final String sourceItemId = "sourceItemId";
    public static final String sourceItemName = "sourceItemName";
    public static final String sourceUrl = "sourceUrl";
    public static final String fromType = "fromType";
    public static final String sourceItemDesc = "sourceDesc";
    public static final String sourceDuration = "sourceDuration";
    public static final String sourceViews = "sourceViews";
    public static final String sourceTitle = "sourceTitle";
    public static final String sourceDescription = "sourceDescription";
    public static final String coverImage = "coverImage";
    public static final String videoWatchTimes = "videoWatchTimes";
    public static final String login = BASE_URL + "api/login";
    public static final String product_info = BASE_URL + "api/product/list";
    public static final String videoData = BASE_URL+"api/video/list";
    public static final String course_rule = "course_rule";


    /**
     * Holds the same value as course_rule, so both names address one key.
     */
    public static final String course_rule2 = "course_rule";
    public static final String course_ling = "course_ling";

    public static final String course_liuliang = "course_liuliang";

    public static final String course_mind = "course_mind";


    public static final String orderInfo = BASE_URL+"api/order/add";


    /**
     * vip_info and user_info resolve to the same endpoint.
     */
    public static final String vip_info = BASE_URL + "api/user/get";
    public static final String proposal = BASE_URL + "api/feedback/add";
    public static final String get_feedback_list = BASE_URL + "api/feedback/get";
    public static final String user_info = BASE_URL + "api/user/get";

}
