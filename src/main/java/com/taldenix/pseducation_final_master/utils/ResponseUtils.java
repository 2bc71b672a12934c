package com.taldenix.pseducation_final_master.utils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zsxf.framework.bean.req.ReqLoginBean;

import java.util.Date;
import java.util.Map;

/**
 * Reads API answers and keeps the signed-in user's token, type and expiry in preferences.
 */
public class ResponseUtils {

    /**
     * The user type the server gives a VIP member.
     */
    public static final String VIP_USER_TYPE = "1";

    /**
     * True when the body parses as a JSON object whose code is "0".
     */
    public static boolean isSuccess(String json) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsonElement code = object.get("code");
            return code != null && !code.isJsonNull() && "0".equals(code.getAsString());
        } catch (Exception e) {
            return false;
        }
    }

    public static void setUserToken(String token) {
        SPUtils.getInstance().put(Constants.LOGIN_TOKEN, token);
    }

    public static String getUserToken() {
        return SPUtils.getInstance().getString(Constants.LOGIN_TOKEN, "");
    }

    public static boolean isLogin() {
        return !StringUtils.isEmpty(getUserToken());
    }

    public static void loginOut() {
        SPUtils.getInstance().remove(Constants.LOGIN_TOKEN);
        SPUtils.getInstance().remove(Constants.USER_TYPE);
        SPUtils.getInstance().remove(Constants.EXPIRES_DATE);
    }

    public static void setUserDataUpdate(String flag) {
        SPUtils.getInstance().put(Constants.USER_DATA_UPDATE, flag);
    }

    public static void setUserType(String userType) {
        SPUtils.getInstance().put(Constants.USER_TYPE, userType);
    }

    public static void setExpiresDate(String expiresDate) {
        SPUtils.getInstance().put(Constants.EXPIRES_DATE, expiresDate);
    }

    /**
     * A VIP is signed in, has the VIP user type and an expiry date still ahead.
     */
    public static boolean isVipUser() {
        if (!isLogin() || !VIP_USER_TYPE.equals(SPUtils.getInstance().getString(Constants.USER_TYPE))) {
            return false;
        }
        try {
            Date expires = DateUtils.parseDate(SPUtils.getInstance().getString(Constants.EXPIRES_DATE), "yyyy-MM-dd HH:mm:ss");
            return expires.after(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds the login request from the sign-in SDK's data: its uid, name and icon address.
     */
    public static ReqLoginBean getUserInfo(Map<String, String> authData, String type) {
        ReqLoginBean loginBean = new ReqLoginBean();
        loginBean.setType(type);
        loginBean.setOpenId(authData.get("uid"));
        loginBean.setNickName(authData.get("name"));
        loginBean.setAvatar(authData.get("iconurl"));
        return loginBean;
    }
}
