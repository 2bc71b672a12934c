/*
 * Shows a download address, its password and a contact text read from stored string preferences,
 * and copies the address to the clipboard when either the address or the download button is
 * tapped.
 */
package com.taldenix.pseducation_final_master.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.taldenix.pseducation_final_master.R;
import com.gyf.immersionbar.ImmersionBar;

public class DownloadMainActivity extends AppCompatActivity {

    private ImageView img_back;
    private TextView website;
    private TextView download;
    private TextView password;
    private TextView contactInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(DownloadMainActivity.this)
                .statusBarColor(R.color.touming)
                .statusBarDarkFont(true)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //给左上角图标的左边加上一个返回的图标 。对应ActionBar.DISPLAY_HOME_AS_UP
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_download_main);

        initView();
        initData();
        initListen();

    }

    private void initView() {
        img_back=findViewById(R.id.img_back);
        website=findViewById(R.id.website);
        password=findViewById(R.id.password);
        download=findViewById(R.id.download);
        contactInformation=findViewById(R.id.contactInformation);
    }

    private void initData() {
        // The address, password and introduction are read from preferences under fixed keys; this
        // screen only displays them and never writes them.
        String url = SPUtils.getInstance().getString("app.baidu.url");
        website.setText(url);

        String pass = SPUtils.getInstance().getString("app.baidu.pass");
        // The password is shown after a fixed label, so the text view holds more than the bare
        // password.
        password.setText("获取密码："+pass);

        String introduce = SPUtils.getInstance().getString("app.download.introduce");
        contactInformation.setText(introduce);

    }

    private void initListen() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both the download button and the address view copy whatever website currently shows, not
        // a separately stored value.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCopy(website.getText().toString());
            }
        });

        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCopy(website.getText().toString());
            }
        });
    }

    public void setCopy(String text) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The text replaces the clipboard's current content, then a long toast confirms the copy.
        cm.setText(text);
        Toast.makeText(DownloadMainActivity.this, "复制成功", Toast.LENGTH_LONG).show();
    }
}
