/*
 * Runs a keyword video search and shows the results in a one-column list. The starting keyword
 * comes from the "keyword" intent extra and is searched at once. Pressing Enter in the edit box,
 * or tapping the search image or search text, searches again with the typed text. Every search
 * goes through initData, which fires the async request through setCourseVideoList and then
 * rebuilds the list adapter. The response callback fills the shared videoInfoList and the adapter,
 * and shows or hides the empty-result image; tapping a row opens either the VIP page or the class
 * detail page.
 */
package com.taldenix.pseducation_final_master.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.adapter.SouSuoListAdapter;
import com.taldenix.pseducation_final_master.config.InitAdConfig;
import com.taldenix.pseducation_final_master.currentActivity.VipActivity;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;
import com.taldenix.pseducation_final_master.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;
import com.taldenix.pseducation_final_master.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class SouSuoActivity extends AppCompatActivity implements View.OnClickListener{

    private String TAG = "SouSuoActivity";

    @BindView(R.id.ss_back)
    ImageView ss_back;
    @BindView(R.id.sousuo_text)
    TextView sousuo_text;

    @BindView(R.id.sousuo_edit)
    EditText sousuo_edit;

    /* 列表显示 */
    @BindView(R.id.sousuo_relative)
    RecyclerView sousuo_relative;
    @BindView(R.id.none_sousuo)
    ImageView none_sousuo;

    @BindView(R.id.sousuo_image)
    ImageView sousuo_image;

    /**
     * A new adapter is created on every initData call; the response callback reads this field when
     * it runs, so it updates whichever adapter the latest initData set.
     */
    private SouSuoListAdapter souSuoListAdapter;
    private PromptDialog promptDialog;
    /**
     * Set only from the launching intent; later searches pass the typed text to initData and leave
     * this field unchanged.
     */
    private String keyword;


    /**
     * pageIndex decides whether a response replaces the list (1) or appends to it (above 1); total
     * and totalPage are recomputed only when it is 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    private int totalPage = 1;
    private boolean loadFlag = true;
    private boolean showMore = true;

    /**
     * Backs the list, and row taps index into it, so it has to stay in step with the adapter's
     * data. A first-page response swaps in the response's own list.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false)
                .statusBarColor(R.color.touming).autoDarkModeEnable(true)
                .init();
        setContentView(R.layout.activity_search);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar),this);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {

        // Null if the activity was started without the extra; the value goes to the request
        // unchanged as the search value.
        keyword = getIntent().getStringExtra("keyword");
        promptDialog = new PromptDialog(this);

        initData(keyword);

        //设置查询监听事件
        sousuo_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Keys send both ACTION_DOWN and ACTION_UP, so checking only the key code would
                // run the search twice for each Enter press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //点击搜索进行搜索
                    String info = sousuo_edit.getText().toString();
                    initData(info);
                }
                // Returning false leaves the event unconsumed, so the EditText still gets its
                // normal Enter handling.
                return false;
            }
        });
    }

    /**
     * The request is fired before the layout manager and adapter are rebuilt over videoInfoList;
     * the response then reaches the new adapter through the field.
     */
    private void initData(String keyword) {
        setCourseVideoList(keyword);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        sousuo_relative.setLayoutManager(gridLayoutManager);

        souSuoListAdapter = new SouSuoListAdapter(this,videoInfoList);
        sousuo_relative.setAdapter(souSuoListAdapter);
        sousuo_relative.setHasFixedSize(true);
        sousuo_relative.setNestedScrollingEnabled(false);
        // Each search adds a listener, so clearing the old ones first stops them from piling up on
        // the same RecyclerView.
        sousuo_relative.clearOnScrollListeners();
        sousuo_relative.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            }
        });

        souSuoListAdapter.setOnItemClickListener(position -> {

            // Any exception from the lookup or the launch, such as a position outside
            // videoInfoList, is caught and only printed.
            try {
                // When the pay flag is on, non-VIP users go to the VIP page instead of the
                // details. When it is off, every user gets the details.
                if(InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()){
                    startActivity(new Intent(this, VipActivity.class));
                }else{
                    // 访问
                    VideoInfoBean tempBean = videoInfoList.get(position);

                    // The tapped row's link, cover, title, up-vote count and description go as
                    // extras under these keys, together with a fixed item id.
                    Intent intent = new Intent(this, ClassDetailActivity.class);
                    intent.putExtra("sourceUrl", tempBean.getLink());
                    intent.putExtra("coverImage", tempBean.getCoverImage());
                    intent.putExtra("sourceTitle", tempBean.getTitle());
                    intent.putExtra("sourceItemId", "67");
                    intent.putExtra("sourceViews", tempBean.getUpVote());
                    intent.putExtra("sourceDesc", tempBean.getDescription());

                    startActivity(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Shows a loading dialog, builds a request for app "pseducation" with the keyword as search
     * value and order "1", and sends it asynchronously. The dialog is dismissed on error, on
     * response, or if building or sending throws.
     */
    public void setCourseVideoList(String keyword) {

        try {
            promptDialog.showLoading("加载中...");
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setAppId("pseducation");
            reqVideoBean.setSearchVal(keyword);
            reqVideoBean.setOrderBy("1");


            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());

                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    Log.d(TAG, "返回:" + response);
                    // The raw body is unwrapped before the success check and before Gson parses
                    // it.
                    String resStr = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(resStr)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(resStr, RespVideoBean.class);
                        // Only code "0" fills the list; a null parse or any other code shows the
                        // no-more-data prompt. If isSuccess rejects the body, the only visible
                        // change is the dismissed dialog.
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {

                            // The empty-result image appears only when the total string is exactly
                            // "0"; a missing total hides it.
                            if("0".equals(respVideoBean.getTotal())){
                                none_sousuo.setVisibility(View.VISIBLE);
                            }else{
                                none_sousuo.setVisibility(View.GONE);
                            }
                            if (EmptyUtils.isNotEmpty(respVideoBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(respVideoBean.getTotal());
                                // Ceiling division: a total of 23 with pageSize 10 gives 2 + 1 = 3
                                // pages, and a total of 20 gives exactly 2.
                                totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                            }

                            loadFlag = true;
                            if(respVideoBean.getRows() != null){
                                // Page 1 replaces both the backing list and the adapter data.
                                // Later pages append the same rows to both, so positions keep
                                // matching.
                                if(pageIndex == 1){
                                    videoInfoList = respVideoBean.getRows();
                                    souSuoListAdapter.updateData(respVideoBean.getRows());
                                }else {
                                    videoInfoList.addAll(respVideoBean.getRows());
                                    souSuoListAdapter.addData(respVideoBean.getRows());
                                }
                            }

                        } else {
                            promptDialog.showInfo("没有更多数据...");
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }

    @Override
    @OnClick({R.id.ss_back,R.id.sousuo_image,R.id.sousuo_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ss_back:
                finish();
                break;
            case R.id.sousuo_image:
            case R.id.sousuo_text:
                //你点击搜索进行搜索
                String text = sousuo_edit.getText().toString();
                initData(text);
                break;
        }

    }

}
