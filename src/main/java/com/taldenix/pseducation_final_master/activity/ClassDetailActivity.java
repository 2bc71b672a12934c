/*
 * Plays one course video passed in through the launching Intent and lists related videos below it,
 * fetched page by page from the server. onCreate runs initParams, initView and initData in that
 * order: the intent extras are copied into paramsBean, the views are looked up, and initData
 * points the player at the passed URL and then calls showOtherVideo, which requests page 1 and
 * wires up the list. Scrolling to the list's end asks for the next page, and tapping a row swaps
 * the player to that video through updateVideoInfo. The paging fields pageIndex, totalPage and
 * loadFlag are shared between the scroll listener and the request callbacks.
 */
package com.taldenix.pseducation_final_master.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.adapter.ClassDetailDataAdapter;
import com.taldenix.pseducation_final_master.utils.EmptyUtils;
import com.taldenix.pseducation_final_master.utils.LoginUtils;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;
import com.taldenix.pseducation_final_master.utils.StatusBarUtil;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.IntentParamsBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 课程内页视频的播放界面
 */
public class ClassDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "ClassDetailActivity";
    private Activity activity;
    private Context context;

    private TextView txt_show_set_back;
    private VideoView dkPlayer;
    private ImageView currVideoImg, ivBack, icPlayBtn;
    private RelativeLayout videoContainer;
    private TextView currVideoTitle, currVideoViews, mTxtClassTitle;
    private RecyclerView classRecView;
    private ClassDetailDataAdapter classAdapter;
    private StandardVideoController controller;
    /**
     * Related videos shown by classAdapter; page 1 replaces this reference with the response rows
     * and later pages are appended to it, so the scroll check compares against what has been
     * loaded so far.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    private IntentParamsBean paramsBean = new IntentParamsBean();// 参数
    /**
     * Index in videoInfoList of the video last switched to by updateVideoInfo; -1 until a row is
     * picked.
     */
    private int currentPosition = -1;
    /**
     * pageIndex is 1-based; totalPage starts at 1, so no further page is requested until the first
     * response has supplied a total.
     */
    private int pageIndex = 1, pageSize = 15, total = 0, totalPage = 1;
    /**
     * loadFlag is false only while a next-page request is outstanding, which keeps the scroll
     * listener from sending another; showMore limits the no-more-data prompt to a single showing
     * per screen.
     */
    private boolean loadFlag = true, showMore = true;
    private PromptDialog promptDialog;
    private boolean isPlayer=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        promptDialog = new PromptDialog(this);

        context = this;
        activity = ClassDetailActivity.this;

        // initParams must run before initData, which reads paramsBean, and initView before
        // initData, which uses the views it finds.
        initParams();
        initView();
        initData();
    }


    // 取出传入的参数
    private void initParams() {
        // Each extra is read as a string; an absent one leaves the matching paramsBean field null.
        String fromType = getIntent().getStringExtra("fromType");
        String sourceUrl = getIntent().getStringExtra("sourceUrl");
        String coverImage = getIntent().getStringExtra("coverImage");
        String sourceTitle = getIntent().getStringExtra("sourceTitle");
        String sourceViews = getIntent().getStringExtra("sourceViews");
        String sourceDuration = getIntent().getStringExtra("sourceDuration");
        String sourceItemId = getIntent().getStringExtra("sourceItemId");

        paramsBean.setFromType(fromType);
        paramsBean.setSourceUrl(sourceUrl);
        paramsBean.setCoverImage(coverImage);// 封面图
        paramsBean.setSourceTitle(sourceTitle);
        paramsBean.setSourceViews(sourceViews);
        paramsBean.setSourceDuration(sourceDuration);
        paramsBean.setSourceItemId(sourceItemId);
    }

    // 取出UI所有的组件
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        mTxtClassTitle = findViewById(R.id.txt_class_title);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        txt_show_set_back = findViewById(R.id.txt_show_set_back);
        dkPlayer = findViewById(R.id.dk_player);
        currVideoImg = findViewById(R.id.curr_video_img);
        videoContainer = findViewById(R.id.video_detail_container);
        icPlayBtn = findViewById(R.id.ic_play_btn);
        currVideoTitle = findViewById(R.id.curr_video_title);
        currVideoViews = findViewById(R.id.curr_video_views);
        classRecView = findViewById(R.id.detail_rec_view);
    }

    // 初始化数据
    private void initData() {
        controller = new StandardVideoController(ClassDetailActivity.this);
        ivBack.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        icPlayBtn.setOnClickListener(this);

        Log.d(TAG, " currVideoImg " + paramsBean.getCoverImage());
        // The cover is loaded only when a cover URL was passed; otherwise currVideoImg keeps
        // whatever the layout gives it.
        if (!StringUtils.isEmpty(paramsBean.getCoverImage())) {
            Glide.with(this).load(paramsBean.getCoverImage()).into(currVideoImg);
        }
        currVideoTitle.setText(paramsBean.getSourceTitle());
        currVideoViews.setText(paramsBean.getSourceViews() + "次观看");

        // The player is only given the URL here; playback starts when the cover or play button is
        // tapped in onClick.
        dkPlayer.setUrl(paramsBean.getSourceUrl());
        dkPlayer.setEnableAudioFocus(false);

        controller.addDefaultControlComponent(paramsBean.getSourceTitle(), false);
        dkPlayer.setVideoController(controller);

        showOtherVideo();// 展示相关课程
    }

    /**
     * 初始化RecyclerView
     */
    private void showOtherVideo() {
        Log.d(TAG, "paramsBean------------>: " + paramsBean.toString());
        // A missing item id is sent as an empty category id rather than null.
        setCourseVideoList(TextUtils.isEmpty(paramsBean.getSourceItemId()) ? "" : paramsBean.getSourceItemId());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(ClassDetailActivity.this, 1);
        classAdapter = new ClassDetailDataAdapter(ClassDetailActivity.this, videoInfoList);
        classRecView.setLayoutManager(gridLayoutManager);
        classRecView.setAdapter(classAdapter);
        classRecView.setFocusable(false);
        classRecView.setNestedScrollingEnabled(false);

        classRecView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 判断是否滚到底部
                int lastItem = gridLayoutManager.findLastVisibleItemPosition();
                // The end counts as reached when the last visible position is the last loaded row;
                // lastItem > 0 needs at least two rows, so a list of one row or none never
                // triggers paging.
                if (lastItem > 0 && lastItem + 1 == videoInfoList.size()) {
                    // 可以进行加载更多
                    if (loadFlag && totalPage > pageIndex) {
                        pageIndex++;
                        setCourseVideoList(TextUtils.isEmpty(paramsBean.getSourceItemId()) ? "" : paramsBean.getSourceItemId());
                        // loadFlag is cleared after the request is issued; a good response sets it
                        // back to true, and a failed one also restores it while stepping pageIndex
                        // back.
                        loadFlag = false;
                    } else if (loadFlag && pageIndex >= totalPage) {
                        if (showMore) {
                            promptDialog.showInfo("没有更多数据...");
                            showMore = false;
                        }
                    }
                }
            }
        });

        // A tapped row replaces the playing video; updateVideoInfo checks the position against
        // videoInfoList before using it.
        classAdapter.setOnItemClickListener(position -> {
            try {
                updateVideoInfo(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // When rows are already loaded, the first one's title and link replace those taken from
        // the intent.
        if (videoInfoList.size() > 0) {
            currVideoTitle.setText(videoInfoList.get(0).getTitle());
            dkPlayer.setUrl(videoInfoList.get(0).getLink());
        }
    }

    /**
     * 切换到列表中指定位置的视频并开始播放
     */
    public void updateVideoInfo(int position) {
        try {
            // The position must lie in 0..size-1; anything else leaves the current video
            // untouched.
            if (position >= 0 && videoInfoList != null && videoInfoList.size() - 1 >= position) {
                VideoInfoBean info = videoInfoList.get(position);
                Glide.with(this).load(info.getCoverImage()).into(currVideoImg);
                currVideoTitle.setText(info.getTitle());
                currVideoViews.setText(info.getUpVote() + "次观看");

                // The current playback is released before the new URL is set, so the following
                // start call begins the new video from scratch.
                dkPlayer.release();
                Log.d(TAG, "dkPlayer url = " + info.getLink());
                dkPlayer.setUrl(info.getLink());

                currVideoImg.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.VISIBLE);
                icPlayBtn.setVisibility(View.VISIBLE);
                currentPosition = position;

                // A new controller is built for each switch so its title bar carries the new
                // video's title.
                controller = new StandardVideoController(ClassDetailActivity.this);
                controller.addDefaultControlComponent(info.getTitle(), false);
                dkPlayer.setVideoController(controller);
                controller.setVisibility(View.VISIBLE);

                // The cover, container and play button are hidden to uncover the player before
                // start is called, the same steps onClick takes for a tap on the play button.
                currVideoImg.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                icPlayBtn.setVisibility(View.GONE);
                dkPlayer.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 请求相关课程列表
     */
    public void setCourseVideoList(String categoryId) {
        try {
            // The loading dialog is shown only for later pages; page 1 loads without it.
            if (pageIndex > 1) {
                promptDialog.showLoading("加载中...");
            }

            ReqVideoBean bean = new ReqVideoBean();
            bean.setCategoryId(categoryId);
            bean.setPageSize(String.valueOf(pageSize));
            bean.setPageIndex(String.valueOf(pageIndex));
            bean.setAppId("pseducation");
            // The channel number comes from the stored app_channel_no preference, with a fixed
            // default when it is absent.
            bean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            bean.setAppCode("1.2.1");

            RequestGetVideo.getData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The dialog is dismissed on failure as well, since later pages showed it
                    // before the request.
                    promptDialog.dismiss();
                    Logger.d(TAG, "网络错误:" + e.getMessage());
                    // A failed next page is asked for again on the next scroll to the end.
                    if (!loadFlag) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    // The raw body is unwrapped by ResponseBaseUtils first; rows are used only
                    // when ResponseUtils accepts it and the parsed code is "0".
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(resp)) {
                        RespVideoBean videoBean = new Gson().fromJson(resp, RespVideoBean.class);
                        if (videoBean != null && "0".equals(videoBean.getCode())) {

                            // 总条数
                            if (EmptyUtils.isNotEmpty(videoBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(videoBean.getTotal());
                                totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                            }
                            // Setting loadFlag here makes the check after this block skip the page
                            // rollback on a good response.
                            loadFlag = true;

                            if (videoBean.getRows() != null) {
                                // Page 1 replaces both the list and the adapter data; later pages
                                // are appended to both so positions in videoInfoList match the
                                // adapter rows.
                                if (pageIndex == 1) {
                                    videoInfoList = videoBean.getRows();
                                    classAdapter.updateData(videoBean.getRows());
                                } else {
                                    videoInfoList.addAll(videoBean.getRows());
                                    classAdapter.addData(videoBean.getRows());
                                }
                            }
                        }
                    }
                    // A next page that came back unsuccessful is asked for again, as after onError.
                    if (!loadFlag) {
                        pageIndex--;
                        loadFlag = true;
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Closes the screen through supportFinishAfterTransition, as onBackPressed also
                // does.
                supportFinishAfterTransition();
                break;
            case R.id.video_detail_container:
            case R.id.ic_play_btn:
                // Tapping the cover area or the play button hides the cover overlay and starts
                // whatever URL the player was last given.
                currVideoImg.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                icPlayBtn.setVisibility(View.GONE);
                dkPlayer.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused when the screen leaves the foreground; onResume does not restart it.
        dkPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // The player is released here so its resources go with the screen.
        dkPlayer.release();
    }


    /**
     * 授权回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1638 with a non-empty "resultKey" extra is saved as the user
        // token, after which the user info is fetched again.
        if (requestCode == 1638 && data != null) {
            try {
                String resultData = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(resultData)) {
                    ResponseUtils.setUserToken(resultData);
                    LoginUtils.getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every result, whatever its request code, is also passed on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
