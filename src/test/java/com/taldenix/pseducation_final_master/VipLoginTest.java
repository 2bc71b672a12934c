/*
 * Drives the VIP purchase screen, the sign-in flows and the shortcut-keys screen under Robolectric
 * against the test API server, and checks what reaches the server, what session is stored and what
 * the screens show. Each test watches three things: the requests recorded by ApiServer, the values
 * kept through ResponseUtils and SPUtils, and the MessageEvent texts posted on the default
 * EventBus, which the Events subscriber collects between listen and stopListening. HTTP answers
 * are posted to the main Looper later, so results are awaited with waitFor instead of being
 * asserted at once. openVip waits for the three product rows before any test touches them.
 * sdkListener takes the private umAuthListener of a new LoginUtils by reflection, so tests can
 * fire SDK callbacks directly.
 */
package com.taldenix.pseducation_final_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.taldenix.pseducation_final_master.activity.KeyBoardActivity;
import com.taldenix.pseducation_final_master.activity.MainActivity;
import com.taldenix.pseducation_final_master.bean.MessageEvent;
import com.taldenix.pseducation_final_master.currentActivity.VipActivity;
import com.taldenix.pseducation_final_master.utils.Constants;
import com.taldenix.pseducation_final_master.utils.LoginUtils;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;

public class VipLoginTest extends AppTestBase {

    /**
     * Collects the text of every MessageEvent posted on the default EventBus while it is
     * registered; tests look in it for "loginSuccess" and count its entries to tell one sign-in
     * from the next.
     */
    public static class Events {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent e) {
            got.add(e.getMessage());
        }
    }

    private final Events events = new Events();

    @Before
    public void listen() {
        // Registered before each test so that events posted during activity setup are caught; the
        // unregister after each test stops the shared default bus from keeping this instance into
        // the next test.
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    // The products of the API are listed with their prices, trailing zeros removed.
    @Test
    public void vipListsProductsWithPrices() {
        LinearLayout rows = openVip().findViewById(R.id.ll_products);
        assertEquals("月度会员    ¥18", text(rows, 0));
        assertEquals("体验会员    ¥9.9", text(rows, 1));
        assertEquals("年度会员    ¥68", text(rows, 2));
        assertTrue(rows.getChildAt(0).isSelected());
    }

    // Buying signed out opens the sign-in (1638); an empty account is refused; its token is stored, the user loaded, "loginSuccess" posted.
    @Test
    public void buySignedOutSignsInThroughLoginScreen() {
        VipActivity vip = openVip();
        vip.findViewById(R.id.btn_buy).performClick();
        // The purchase must start the login screen for a result, because the VIP screen takes the
        // token from the result that the login screen sets; request code 1638 ties that result
        // back to the purchase.
        ShadowActivity.IntentForResult started = shadowOf(vip).getNextStartedActivityForResult();
        assertEquals(1638, started.requestCode);
        assertEquals(LoginBaseActivity.class.getName(), started.intent.getComponent().getClassName());
        // No order may be sent before the user has signed in.
        assertEquals(0, ApiServer.hits("api/order/add"));

        LoginBaseActivity login = Robolectric.buildActivity(LoginBaseActivity.class, started.intent).setup().get();
        // With the account field empty, the click must neither call the login API nor close the
        // screen; settle is run before the toast is read so that queued work has already happened.
        login.loginButton.performClick();
        settle();
        assertEquals("请输入账号", lastToast());
        assertEquals(0, ApiServer.hits("api/login"));
        assertFalse(login.isFinishing());

        login.accountInput.setText("alice");
        login.loginButton.performClick();
        waitFor("sign-in result", login::isFinishing);
        Intent result = shadowOf(login).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Robolectric does not pass results between activities by itself, so the login result is
        // handed to the VIP screen by hand and matched to the earlier start by its intent.
        shadowOf(vip).receiveResult(started.intent, Activity.RESULT_OK, result);
        waitFor("loginSuccess", () -> events.got.contains("loginSuccess"));
        // The stored token is the value the login screen returned under resultKey; user type "0"
        // and the expiry come from the user the app loads afterwards, and type 0 is not VIP.
        assertEquals(result.getStringExtra("resultKey"), ResponseUtils.getUserToken());
        assertEquals("0", SPUtils.getInstance().getString(Constants.USER_TYPE));
        assertEquals("2026-01-01 00:00:00", SPUtils.getInstance().getString(Constants.EXPIRES_DATE));
        assertFalse(ResponseUtils.isVipUser());
    }

    // Buying signed in orders the selected product; unpaid keeps the user non-VIP; a stale token is told to sign in.
    @Test
    public void buySignedInSendsOrderAndStaysNonVip() throws Exception {
        ResponseUtils.setUserToken("stale");
        VipActivity vip = openVip();
        vip.findViewById(R.id.btn_buy).performClick();
        // With the stale token the server refuses, and the app shows "请先登录" (please sign in)
        // instead of an order result.
        waitFor("stale token refused", () -> "请先登录".equals(lastToast()));

        // A real token replaces the stale one before the second purchase.
        String token = signIn("bob");
        ResponseUtils.setUserToken(token);
        ((LinearLayout) vip.findViewById(R.id.ll_products)).getChildAt(1).performClick();
        vip.findViewById(R.id.btn_buy).performClick();
        waitFor("unpaid answer", () -> "支付未完成，您还不是VIP会员".equals(lastToast()));
        // The parameters must appear in the order appId, token, productId for the recorded request
        // to match.
        assertTrue(ApiServer.requests().contains("api/order/add?appId=pseducation&token=" + token + "&productId=2"));
        assertFalse(ResponseUtils.isVipUser());
    }

    // The SDK's callback signs in with its uid/name/icon: QQ as type 3, WeChat as type 2, and loads the user.
    @Test
    public void sdkCallbackSignsInWithPlatformType() throws Exception {
        UMAuthListener listener = sdkListener(openVip());
        listener.onComplete(SHARE_MEDIA.QQ, 0, auth("qq-1"));
        waitFor("QQ user loaded", () -> events.got.contains("loginSuccess"));
        assertTrue(ApiServer.requests().contains(
                "api/login?appId=pseducation&type=3&openId=qq-1&nickName=Nick qq-1&avatar=http://img/qq-1.png"));
        String qqToken = ResponseUtils.getUserToken();
        // Exactly one user fetch with the new token shows that the user was loaded once after the
        // sign-in.
        assertEquals(1, ApiServer.hits("api/user/get?appId=pseducation&token=" + qqToken));

        listener.onComplete(SHARE_MEDIA.WEIXIN, 0, auth("wx-1"));
        // "loginSuccess" is already present from the QQ sign-in, so the WeChat sign-in is detected
        // by a second message on the bus.
        waitFor("WeChat user loaded", () -> events.got.size() == 2);
        // The token must change, which shows that the second sign-in replaced the first session.
        assertFalse(qqToken.equals(ResponseUtils.getUserToken()));
        assertTrue(ApiServer.requests().contains(
                "api/login?appId=pseducation&type=2&openId=wx-1&nickName=Nick wx-1&avatar=http://img/wx-1.png"));
    }

    // A refusal with a message shows it in the confirm popup; one without a message shows "登录失败".
    @Test
    public void sdkSignInRefusalsAreShown() throws Exception {
        UMAuthListener listener = sdkListener(openVip());
        // The uid "blocked" makes the test server refuse with a message; the app shows that
        // message in an AlertDialog, which is read through ShadowAlertDialog.
        listener.onComplete(SHARE_MEDIA.WEIXIN, 0, auth("blocked"));
        waitFor("popup", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("账号已被禁用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // An empty uid leads to a refusal without a message, so a toast is shown instead and no
        // session is stored.
        listener.onComplete(SHARE_MEDIA.WEIXIN, 0, auth(""));
        waitFor("failure prompt", () -> "登录失败".equals(lastToast()));
        assertFalse(ResponseUtils.isLogin());
    }

    // A user-info request the server refuses (401) at start signs the user out.
    @Test
    public void failedUserInfoSignsOut() {
        // The stored session claims a VIP user until 2099, so only the server's refusal of the
        // unknown token can end it.
        ResponseUtils.setUserToken("unknown");
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate("2099-01-01 00:00:00");
        // Starting MainActivity triggers the user fetch at startup.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("signed out", () -> !ResponseUtils.isLogin());
        assertEquals(1, ApiServer.hits("api/user/get?appId=pseducation&token=unknown"));
        // Signing out leaves the stored user type as an empty string.
        assertEquals("", SPUtils.getInstance().getString(Constants.USER_TYPE));
    }

    // The shortcut-keys screen lists the editor's keys; its back button closes it.
    @Test
    public void keyBoardListsShortcutsAndBackCloses() {
        KeyBoardActivity keys = Robolectric.buildActivity(KeyBoardActivity.class).setup().get();
        ListView list = keys.findViewById(R.id.lv_keys);
        // The adapter's items are plain strings, each one a key followed by its description.
        assertEquals(26, list.getAdapter().getCount());
        assertEquals("Ctrl+N 新建文档", list.getAdapter().getItem(0));
        assertEquals("快捷键", ((TextView) keys.findViewById(R.id.tv_title)).getText().toString());
        keys.findViewById(R.id.img_back).performClick();
        assertTrue(keys.isFinishing());
    }

    /**
     * Builds VipActivity through setup and waits until the product request has filled the rows, so
     * callers can use them at once; if the API answered with a number of products other than
     * three, the wait condition would not be met.
     */
    private static VipActivity openVip() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        LinearLayout rows = vip.findViewById(R.id.ll_products);
        waitFor("products", () -> rows.getChildCount() == 3);
        return vip;
    }

    /**
     * Reads row i as text; each row is a TextView holding the name, four spaces, ¥ and the price.
     */
    private static String text(LinearLayout rows, int i) {
        return ((TextView) rows.getChildAt(i)).getText().toString();
    }

    /**
     * Reads the private umAuthListener field of a new LoginUtils bound to the activity, so the
     * callbacks reach the same code the SDK would call; renaming that field makes these tests fail
     * with NoSuchFieldException.
     */
    private static UMAuthListener sdkListener(Activity activity) throws Exception {
        Field f = LoginUtils.class.getDeclaredField("umAuthListener");
        f.setAccessible(true);
        return (UMAuthListener) f.get(new LoginUtils(activity));
    }

    private static Map<String, String> auth(String uid) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("name", "Nick " + uid);
        data.put("iconurl", "http://img/" + uid + ".png");
        return data;
    }
}
