/*
 * Checks ResponseUtils' two predicates. isVipUser is driven through the setters for token, user
 * type and expiry, and isSuccess is fed raw response bodies. The VIP test starts from a passing
 * state and changes one input at a time, so each false result is tied to the single condition its
 * message names.
 */
package com.taldenix.pseducation_final_master;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;

import org.junit.Test;

public class ResponseUtilsTest extends AppTestBase {

    /** VIP needs a token, the VIP type and an expiry still ahead. */
    @Test
    public void isVipUserNeedsTokenTypeAndFutureExpiry() {
        // Type and a future expiry are set but no token yet, so the first check isolates the
        // sign-in requirement.
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate("2099-01-01 00:00:00");
        assertFalse("signed out", ResponseUtils.isVipUser());
        ResponseUtils.setUserToken("t");
        assertTrue(ResponseUtils.isVipUser());
        ResponseUtils.setUserType("0");
        assertFalse("not the VIP type", ResponseUtils.isVipUser());
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate("2020-01-01 00:00:00");
        assertFalse("expired", ResponseUtils.isVipUser());
        ResponseUtils.setExpiresDate("someday");
        assertFalse("unreadable expiry", ResponseUtils.isVipUser());
        ResponseUtils.setExpiresDate("2099-01-01 00:00:00");
        // loginOut alone must drop VIP status, even with a valid type and expiry still stored.
        ResponseUtils.loginOut();
        assertFalse("signed out again", ResponseUtils.isVipUser());
    }

    /** Success is a JSON object whose code reads "0"; anything else, including bad bodies, is not. */
    @Test
    public void isSuccessOnlyForCodeZero() {
        assertTrue(ResponseUtils.isSuccess("{\"code\":\"0\",\"msg\":\"success\"}"));
        // A numeric 0 passes like the string "0", while a numeric 1 fails even with msg success.
        assertTrue(ResponseUtils.isSuccess("{\"code\":0}"));
        assertFalse(ResponseUtils.isSuccess("{\"code\":\"1\",\"msg\":\"请先登录\"}"));
        assertFalse(ResponseUtils.isSuccess("{\"code\":1,\"msg\":\"success\",\"data\":[]}"));
        assertFalse(ResponseUtils.isSuccess("{\"code\":\"401\",\"msg\":\"token无效\"}"));
        assertFalse(ResponseUtils.isSuccess("{\"msg\":\"success\"}"));
        assertFalse(ResponseUtils.isSuccess("{\"code\":null}"));
        // An array, non-JSON, an empty body and null must all yield false, without throwing.
        assertFalse(ResponseUtils.isSuccess("[{\"code\":\"0\"}]"));
        assertFalse(ResponseUtils.isSuccess("<html>502</html>"));
        assertFalse(ResponseUtils.isSuccess(""));
        assertFalse(ResponseUtils.isSuccess(null));
    }
}
