// Stand-in for the zsxf framework's sign-in screen: an account field and a button, signed in through api/login.
package com.zsxf.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.taldenix.pseducation_final_master.R;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestLogin;

import okhttp3.Call;

/**
 * Extras: "myAppId" (sent as appId), "requestCode", "resultKey" (the result extra that carries the
 * token). On success it finishes with RESULT_OK.
 */
public class LoginBaseActivity extends AppCompatActivity {

    public EditText accountInput;
    public Button loginButton;

    private String appId;
    /** The caller's request code; the result goes back through its startActivityForResult. */
    private int requestCode;
    private String resultKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getIntent().getStringExtra("myAppId");
        requestCode = getIntent().getIntExtra("requestCode", 0);
        resultKey = getIntent().getStringExtra("resultKey");
        if (resultKey == null) {
            resultKey = "resultKey";
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        accountInput = new EditText(this);
        accountInput.setId(View.generateViewId());
        accountInput.setHint("请输入账号");
        accountInput.setTextColor(ContextCompat.getColor(this, R.color.text_white));
        accountInput.setHintTextColor(ContextCompat.getColor(this, R.color.text_grey));
        accountInput.setSingleLine(true);
        root.addView(accountInput, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        loginButton = new Button(this);
        loginButton.setId(View.generateViewId());
        loginButton.setText("登录");
        loginButton.setOnClickListener(v -> login());
        root.addView(loginButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private void login() {
        String account = accountInput.getText().toString().trim();
        if (account.isEmpty()) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        ReqLoginBean bean = new ReqLoginBean();
        bean.setAppId(appId);
        bean.setType("1");
        bean.setOpenId(account);
        bean.setNickName(account);
        RequestLogin.login(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(LoginBaseActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                RespLoginBean resp = null;
                try {
                    resp = new Gson().fromJson(response, RespLoginBean.class);
                } catch (RuntimeException ignored) {
                }
                if (resp != null && "0".equals(resp.getCode())) {
                    setResult(RESULT_OK, new Intent().putExtra(resultKey, resp.getData()));
                    finish();
                } else {
                    String msg = resp == null || resp.getMsg() == null || resp.getMsg().isEmpty()
                            ? "登录失败" : resp.getMsg();
                    Toast.makeText(LoginBaseActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
