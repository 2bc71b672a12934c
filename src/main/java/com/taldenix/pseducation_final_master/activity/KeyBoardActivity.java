/*
 * Shows a fixed list of shortcut keys, one row per string of the shortcut_keys array resource,
 * under a top bar whose back button closes the screen. onCreate sets up the status bar and
 * inflates the layout. It then runs initView, initData and initListen in that order, because the
 * later steps use the views that initView finds.
 */
package com.taldenix.pseducation_final_master.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.utils.StatusBarUtil;

/**
 * 常用快捷键列表
 */
public class KeyBoardActivity extends AppCompatActivity {

    private ImageView img_back;
    private TextView tv_title;
    private ListView lv_keys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_key_board);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        lv_keys = findViewById(R.id.lv_keys);
    }

    private void initData() {
        tv_title.setText("快捷键");
        // 快捷键列表在 res/values/arrays.xml
        String[] keys = getResources().getStringArray(R.array.shortcut_keys);
        // Without a field id, ArrayAdapter requires item_key's root view to be a TextView and puts
        // each string into it.
        lv_keys.setAdapter(new ArrayAdapter<>(this, R.layout.item_key, keys));
    }

    private void initListen() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
