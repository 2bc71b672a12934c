/*
 * Lists membership products fetched from Constants.product_info and places an order for the chosen
 * one. getProductList hands the parsed list to showProducts, which builds one TextView row per
 * product and selects the first. Tapping a row calls selectProduct, which recolours all rows and
 * stores selectedIndex. The buy button first requires a login: without one it starts
 * LoginUtils.authLogin and stops, and onActivityResult later stores the returned token, so the
 * user must tap again. With a valid selection, addOrder sends the token and productId to
 * Constants.orderInfo and reports the reply in a toast.
 */
package com.taldenix.pseducation_final_master.currentActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.utils.Constants;
import com.taldenix.pseducation_final_master.utils.LoginUtils;
import com.taldenix.pseducation_final_master.utils.MyUtils;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;
import com.taldenix.pseducation_final_master.utils.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 开通VIP会员：展示会员套餐，选择后下单
 */
public class VipActivity extends AppCompatActivity {

    private static final String TAG = "VipActivity";

    private ImageView img_back;
    private LinearLayout ll_products;
    private Button btn_buy;
    /**
     * Replaced by the fetched list in showProducts; its indexes match the rows in ll_products.
     */
    private List<ProductBean.Product> productList = new ArrayList<>();
    /**
     * -1 means nothing is selected; it is also the value after an empty product list.
     */
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_vip);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        img_back = findViewById(R.id.img_back);
        ll_products = findViewById(R.id.ll_products);
        btn_buy = findViewById(R.id.btn_buy);
    }

    private void initData() {
        getProductList();
    }

    private void initListen() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未登录先去登录，结果在 onActivityResult 里处理
                if (!ResponseUtils.isLogin()) {
                    new LoginUtils(VipActivity.this).authLogin();
                    return;
                }
                // The bounds check catches both -1 and an empty list, so addOrder only ever gets
                // an existing product.
                if (selectedIndex < 0 || selectedIndex >= productList.size()) {
                    Toast.makeText(VipActivity.this, "请选择会员套餐", Toast.LENGTH_SHORT).show();
                    return;
                }
                addOrder(productList.get(selectedIndex).productId);
            }
        });
    }

    // 获取会员套餐
    private void getProductList() {
        OkHttpUtils.get()
                .url(Constants.product_info)
                .addParams("appId", "pseducation")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "网络错误:" + e.getMessage());
                        Toast.makeText(VipActivity.this, "获取会员套餐失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "套餐返回:" + response);
                        // Parsing happens only after ResponseUtils.isSuccess accepts the reply;
                        // otherwise the failure toast is shown and the rows stay as they were.
                        if (!ResponseUtils.isSuccess(response)) {
                            Toast.makeText(VipActivity.this, "获取会员套餐失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ProductBean bean = new Gson().fromJson(response, ProductBean.class);
                        // A reply without a data list changes nothing on screen.
                        if (bean != null && bean.data != null) {
                            showProducts(bean.data);
                        }
                    }
                });
    }

    // 每个套餐一行，默认选中第一个
    private void showProducts(List<ProductBean.Product> list) {
        productList = list;
        // Clearing first keeps each child index equal to its list index when a list is shown
        // again.
        ll_products.removeAllViews();
        // dp(16) is 32 px at density 2.0; the same padding is used on all four sides.
        int padding = dp(16);
        for (int i = 0; i < list.size(); i++) {
            ProductBean.Product product = list.get(i);
            TextView row = new TextView(this);
            row.setText(product.productName + "    ¥" + MyUtils.removeZeros(product.price));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(padding, padding, padding, padding);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(10);
            // A final copy of i is needed for capture by the anonymous listener, so each row
            // selects its own position.
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectProduct(index);
                }
            });
            ll_products.addView(row, params);
        }
        // Selects the first product by default, or -1 when the list is empty, so buying asks for a
        // choice.
        selectProduct(list.size() > 0 ? 0 : -1);
    }

    // 选中的一行用强调色显示
    private void selectProduct(int index) {
        selectedIndex = index;
        // Every child is cast to TextView, so ll_products must contain only the rows added by
        // showProducts.
        for (int i = 0; i < ll_products.getChildCount(); i++) {
            TextView row = (TextView) ll_products.getChildAt(i);
            boolean selected = i == index;
            row.setSelected(selected);
            // The selected row gets the accent #F1AE3C with dark #1E1E2A text; the others get
            // #2A2A3A with white text.
            row.setBackgroundColor(selected ? Color.parseColor("#F1AE3C") : Color.parseColor("#2A2A3A"));
            row.setTextColor(selected ? Color.parseColor("#1E1E2A") : Color.parseColor("#FFFFFF"));
        }
    }

    // 下单
    private void addOrder(String productId) {
        OkHttpUtils.get()
                .url(Constants.orderInfo)
                .addParams("appId", "pseducation")
                .addParams("token", ResponseUtils.getUserToken())
                .addParams("productId", productId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "网络错误:" + e.getMessage());
                        Toast.makeText(VipActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "下单返回:" + response);
                        OrderBean bean = null;
                        try {
                            // Malformed JSON is caught and leaves bean null, which ends in the
                            // generic failure toast.
                            bean = new Gson().fromJson(response, OrderBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bean == null) {
                            Toast.makeText(VipActivity.this, "下单失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // code is compared as the string "0"; a missing code is null and counts as
                        // a failure, and an empty msg falls back to the default text.
                        if (!"0".equals(bean.code)) {
                            Toast.makeText(VipActivity.this, StringUtils.isEmpty(bean.msg) ? "下单失败" : bean.msg,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 支付由计费服务完成，它的替身总是回答未支付，用户仍不是会员
                        Toast.makeText(VipActivity.this, "支付未完成，您还不是VIP会员", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 授权回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1638 and a non-null Intent are read as a login result.
        if (requestCode == 1638 && data != null) {
            try {
                String resultData = data.getStringExtra("resultKey");
                // An empty or missing resultKey leaves the stored token as it was; otherwise the
                // token is saved before the user info is requested.
                if (!StringUtils.isEmpty(resultData)) {
                    ResponseUtils.setUserToken(resultData);
                    LoginUtils.getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every result, whatever its request code, is also forwarded to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 会员套餐返回数据
     */
    static class ProductBean {
        List<Product> data;

        static class Product {
            String productId;
            String productName;
            double price;
        }
    }

    /**
     * 下单返回数据
     */
    static class OrderBean {
        /**
         * A string here, unlike the int code in ArticleBean and RespArticleBean, so "0" is
         * compared with equals.
         */
        String code;
        String msg;
    }
}
