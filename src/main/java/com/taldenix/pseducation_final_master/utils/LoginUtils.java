/*
 * Drives login for one Activity: it opens the shared login screen, turns a third-party
 * authorization result into a login request, stores the returned token and refreshes membership
 * data. Control flows from umAuthListener to sendLogin, then to getUserInfo, which caches user
 * type and expiry and posts a loginSuccess event for other screens. The PromptDialog built in the
 * constructor is shared by every callback, so all progress and error feedback appears on the
 * Activity passed in.
 */
package com.taldenix.pseducation_final_master.utils;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.taldenix.pseducation_final_master.bean.MessageEvent;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LoginUtils {

    private PromptDialog promptDialog;
    private Activity activity;

    public  LoginUtils(Activity activity){
        this.activity = activity;
        this.promptDialog = new PromptDialog(activity);
    }

    public void authLogin(){
        Intent intent = new Intent(activity, LoginBaseActivity.class);
        // The value in the requestCode extra and the one passed to startActivityForResult must
        // stay identical, since the returned result is matched by that code.
        intent.putExtra("myAppId","pseducation");
        //登录页结果通过 onActivityResult 以该 requestCode 返回
        intent.putExtra("requestCode",1638);
        intent.putExtra("resultKey","resultKey");
        activity.startActivityForResult(intent,1638);
    }

    /**
     * On success the token is stored and the update flag set to 1 before getUserInfo runs, because
     * getUserInfo checks ResponseUtils.isLogin first. On failure the server message, if present,
     * is shown in a confirm popup after the progress dialog is dismissed; otherwise a generic
     * error appears.
     */
    private void sendLogin(ReqLoginBean reqLoginBean){
        try {
            reqLoginBean.setAppId("pseducation");
            RequestLogin.login(reqLoginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.showError("登录失败");
                }
                @Override
                public void onResponse(String response, int id) {
                    String result = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(result)){
                        promptDialog.showSuccess("登录成功");
                        //缓存用户数据
                        ResponseUtils.setUserToken(new Gson().fromJson(result, RespLoginBean.class).getData());
                        ResponseUtils.setUserDataUpdate("1");
                        LoginUtils.getUserInfo();
                    }else {
                        RespCommon respCommon = new Gson().fromJson(result, RespCommon.class);
                        if (StringUtils.isEmpty(respCommon.getMsg())){
                            promptDialog.showError("登录失败");
                        }else {
                            promptDialog.dismiss();
                            new XPopup.Builder(activity)
                                    .asConfirm("提示",respCommon.getMsg(), "", "确定", () -> {}, () -> {}, false)
                                    .show();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //第三方授权登录回调
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            promptDialog.dismiss();
            // Platforms are told apart by their toString names: the first check sets type 3, while
            // the empty second branch leaves type 2, as does any other platform.
            String type = "2";
            if ("QQ".equals(platform.toString())){
                type = "3";
            }else if ("WEIXIN".equals(platform.toString())){

            }
            ReqLoginBean loginBean = ResponseUtils.getUserInfo(data, type);
            sendLogin(loginBean);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            promptDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            promptDialog.dismiss();
        }
    };

    /**
     * Runs only when logged in. A network error logs the user out, a non-success response changes
     * nothing, and success caches user type and expiry date before posting loginSuccess, so
     * subscribers read already-updated values.
     */
    public static void getUserInfo(){
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("pseducation");
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String result = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(result)) {
                            RespUserInfoBean.UserInfo userInfo = new Gson().fromJson(result, RespUserInfoBean.class).getData();
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            EventBus.getDefault().post(new MessageEvent("loginSuccess",""));
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
