/*
 * Hosts three tab fragments in fl_content, plus a collect tab that starts CollectActivity. tabs
 * and fragments share indexes: 0 is home, 1 is class and 2 is find. Each fragment is created on
 * its first selection and afterwards only hidden and shown, so it stays alive between switches.
 * The first tab is shown only from the callback passed to InitAdConfig.loadConfig.
 */
package com.taldenix.pseducation_final_master.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.config.InitAdConfig;
import com.taldenix.pseducation_final_master.fragment.ClassFragment;
import com.taldenix.pseducation_final_master.fragment.FindFragment;
import com.taldenix.pseducation_final_master.fragment.HomeFragment;
import com.taldenix.pseducation_final_master.utils.DeviceUtils;
import com.taldenix.pseducation_final_master.utils.LoginUtils;

/**
 * 主页：首页、分类、发现三个页面由底部标签切换，收藏打开收藏页
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView[] tabs;
    private final Fragment[] fragments = new Fragment[3];
    /**
     * Stays -1 until a tab is shown; the config callback checks it.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.touming).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_main);

        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_class), findViewById(R.id.tab_find)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.tab_collect).setOnClickListener(this);

        DeviceUtils.addDevice(this);
        LoginUtils.getUserInfo();
        // The home page reads the pay switch, so it is shown once the settings are stored.
        InitAdConfig.loadConfig(() -> {
            // Skips the default tab when the user already picked one or the activity is finishing.
            if (currentTab < 0 && !isFinishing()) {
                showTab(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_collect) {
            startActivity(new Intent(this, CollectActivity.class));
        } else {
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i].getId() == id) {
                    showTab(i);
                }
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[index] == null) {
            // Any index other than 0 or 1 creates a FindFragment.
            fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new ClassFragment() : new FindFragment();
            transaction.add(R.id.fl_content, fragments[index]);
        }
        // The same index walks tabs, so tabs needs at least as many entries as fragments.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
            tabs[i].setSelected(i == index);
        }
        // commitAllowingStateLoss lets the delayed callback commit even after the activity state
        // was saved, where commit would throw IllegalStateException.
        transaction.show(fragments[index]).commitAllowingStateLoss();
        currentTab = index;
    }
}
