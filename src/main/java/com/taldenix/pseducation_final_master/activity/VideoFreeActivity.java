/*
 * Plays a free video chosen by the caller and lists related videos under the player. The starting
 * video arrives as JSON in the "toVideo" extra, and its cover, title, duration and view count fill
 * the header. A request for category "3468" fills the list. The play button plays the current
 * video; tapping a row makes that row current, refreshes the header and plays it. setDataDetail
 * picks the stream URL and playVideo resets the controls and starts playback, while onPause and
 * onDestroy pause and release the player.
 */
package com.taldenix.pseducation_final_master.activity;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.taldenix.pseducation_final_master.App;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.adapter.MoreListAdapter;
import com.taldenix.pseducation_final_master.config.InitAdConfig;
import com.taldenix.pseducation_final_master.utils.BiliUtil;
import com.taldenix.pseducation_final_master.utils.GetImgUtil;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 免费视频播放页
 */
public class VideoFreeActivity extends AppCompatActivity {

    private static final String TAG = "VideoFreeActivity";
    private VideoView mDk;
    /**
     * Null until the first playVideo call; onBackPressed treats null as no playback and just
     * finishes.
     */
    private ControlWrapper wrapper;
    private RecyclerView gv_video;
    private Bundle bundle;
    private StandardVideoController controller;
    private ConstraintLayout ic_play_btn;
    private TextView execlTitles;

    /**
     * Backs the list, and row taps index into it; each successful response replaces it.
     */
    List<VideoInfoBean> videoInfoBeans = new ArrayList<>();
    private MoreListAdapter adapter;
    private ImageView iv_music_bg;
    /**
     * The video the header shows and the play button plays; it starts from the intent and changes
     * with each row tap.
     */
    private VideoInfoBean mCurrentVideoBean;
    private TextView tvDescribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        ImmersionBar.with(this).statusBarColor(R.color.touming). statusBarDarkFont(false).init();
        // getSupportActionBar returns null when the theme has no action bar, hence the check.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_video);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        bundle = getIntent().getExtras();
        mDk = findViewById(R.id.dk);
        ic_play_btn = findViewById(R.id.ic_play_btn);
        iv_music_bg = findViewById(R.id.iv_music_bg);
        execlTitles = findViewById(R.id.execlTitles);
        // A single controller is reused for every play; playVideo strips its components and adds
        // them again each time.
        controller = new StandardVideoController(this);
        gv_video = findViewById(R.id.gv_video);
        tvDescribe = findViewById(R.id.tvDescribe);
    }

    private void initData() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        gv_video.setLayoutManager(layoutManager);
        adapter = new MoreListAdapter(this, videoInfoBeans);
        gv_video.setAdapter(adapter);

        // The caller must supply "toVideo" as VideoInfoBean JSON. Every later use of
        // mCurrentVideoBean assumes it parsed to a non-null bean.
        String toVideo = getIntent().getStringExtra("toVideo");
        mCurrentVideoBean = new Gson().fromJson(toVideo, VideoInfoBean.class);

        // A non-zero id is used as a local drawable for the cover; zero falls back to loading the
        // cover URL with Glide.
        Integer imgId = GetImgUtil.getImg(mCurrentVideoBean.getParams2());
        if (imgId != 0) {
            iv_music_bg.setImageResource(imgId);
        }else {
            Glide.with(this).load(mCurrentVideoBean.getCoverImage()).into(iv_music_bg);
        }

        execlTitles.setText(mCurrentVideoBean.getTitle());
        tvDescribe.setText("时长：" + mCurrentVideoBean.getDuration() + "   " +mCurrentVideoBean.getUpVote() + "人已观看" );

        getData();

    }

    private void getData() {

        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            // The related list always uses this fixed category and order, whatever the current
            // video is.
            reqVideoBean.setCategoryId("3468");
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setAppId("pseducation");

            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());

                }

                @Override
                public void onResponse(String response, int id) {
                    String resStr = ResponseBaseUtils.getRealResponse(response);
                    if(ResponseUtils.isSuccess(resStr)){
                        RespVideoBean respVideoBean = new Gson().fromJson(resStr, RespVideoBean.class);
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                            // The field is replaced along with the adapter data, so row positions
                            // index the same list the adapter shows.
                            videoInfoBeans = respVideoBean.getRows();
                            adapter.updateData(respVideoBean.getRows(), 1);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListen() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Plays mCurrentVideoBean as it stands, which is the intent's video until a row is tapped.
        ic_play_btn.setOnClickListener(v -> setDataDetail());

        adapter.setOnItemClickListener((position, viewType) -> {

            // The header is refreshed with the Glide cover only, skipping the local-drawable
            // lookup used in initData.
            mCurrentVideoBean = videoInfoBeans.get(position);
            Glide.with(VideoFreeActivity.this).load(mCurrentVideoBean.getCoverImage()).into(iv_music_bg);
            execlTitles.setText(mCurrentVideoBean.getTitle());
            tvDescribe.setText("时长：" + mCurrentVideoBean.getDuration() + "   " + mCurrentVideoBean.getUpVote() + "人已观看");
            setDataDetail();

        });

    }

    /**
     * An entry whose author is "bilibili" and whose source link is non-empty gets its playable URL
     * resolved asynchronously through BiliUtil. Any other entry plays its link directly.
     */
    public void setDataDetail() {

        if(InitAdConfig.isOpenPayFlag()){
            if(StringUtils.equals(mCurrentVideoBean.getAuthor(), "bilibili") && !StringUtils.isEmpty(mCurrentVideoBean.getSourceLink())){
                // The key joins video id and ad flag with an underscore, e.g. id "12" and flag "1"
                // give "12_1".
                BiliUtil.getUrl(mCurrentVideoBean.getVideoId() + "_" + mCurrentVideoBean.getAdFlag(), mCurrentVideoBean.getSourceLink(), new BiliUtil.BiliListener() {
                    @Override
                    public void success(String url) {
                        // runOnUiThread moves playback onto the main thread, whichever thread the
                        // listener runs on.
                        runOnUiThread(()->{
                            playVideo(mCurrentVideoBean, url);
                        });

                    }

                    @Override
                    public void error(String errMsg) {
                        // Looper.prepare gives the callback thread a Looper so a Toast can be
                        // created on it; Looper.loop then runs that thread's message queue.
                        Looper.prepare();
                        Toast.makeText(App.getContext(), "播放地址出错啦", Toast.LENGTH_SHORT).show();
                        Looper.loop();
                    }
                });
            }else{
                playVideo(mCurrentVideoBean, mCurrentVideoBean.getLink());
            }
        }else{
            if(StringUtils.equals(mCurrentVideoBean.getAuthor(), "bilibili") && !StringUtils.isEmpty(mCurrentVideoBean.getSourceLink())){
                BiliUtil.getUrl(mCurrentVideoBean.getVideoId() + "_" + mCurrentVideoBean.getAdFlag(), mCurrentVideoBean.getSourceLink(), new BiliUtil.BiliListener() {
                    @Override
                    public void success(String url) {
                        runOnUiThread(()->{
                            playVideo(mCurrentVideoBean, url);
                        });

                    }

                    @Override
                    public void error(String errMsg) {
                        Looper.prepare();
                        Toast.makeText(App.getContext(), "播放地址出错啦", Toast.LENGTH_SHORT).show();
                        Looper.loop();
                    }
                });
            }else{
                playVideo(mCurrentVideoBean, mCurrentVideoBean.getLink());
            }
        }

    }

    /**
     * Old control components are removed before new ones are added, so the title controls don't
     * stack up across plays. The cover and play button are hidden to uncover the player, and any
     * exception is only printed.
     */
    public void playVideo(VideoInfoBean videoInfoBean, String sourceLink){
        try {
            // The title shown in the player's controls comes from the bean passed in; the previous
            // play's controls are removed first.
            controller.removeAllControlComponent();
            controller.addDefaultControlComponent(videoInfoBean.getTitle(), false);
            mDk.setVideoController(controller);
            wrapper = new ControlWrapper(mDk, controller);

            iv_music_bg.setVisibility(View.GONE);
            ic_play_btn.setVisibility(View.GONE);
            // Releasing first stops the previous stream and resets the player, so setUrl and start
            // begin from a clean state.
            mDk.release();
            mDk.setUrl(sourceLink); //设置视频地址
            mDk.start(); //开始播放，不调用则不自动播放

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources when the activity is destroyed.
        mDk.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground.
        mDk.pause();
    }

    @Override
    public void onBackPressed() {
        // While the player is full screen, back only leaves full screen; otherwise it closes the
        // activity.
        if (wrapper == null) {
            finish();
        } else {
            if (wrapper.isFullScreen()) {
                wrapper.toggleFullScreen(this);
            } else {
                finish();
            }
        }
    }
}
