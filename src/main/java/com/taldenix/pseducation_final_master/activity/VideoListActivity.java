/*
 * Shows one video category as a player page. On creation it reads the category id and title from
 * the intent and loads a first page of rows from the video service, or, when toFrom equals "实例",
 * from the ext-row service with each row converted to the same row type. It fills two directory
 * lists with those rows and prepares the first one in the player without starting it. Picking a
 * directory item or the play button resolves the row's stream URL, directly or through BiliUtil,
 * and plays it via setDataDetail and playVideo. Pull-up load-more appends further pages, gated by
 * the shared loadFlag, hasData and pageIndex fields.
 */
package com.taldenix.pseducation_final_master.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.taldenix.pseducation_final_master.App;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.adapter.VideoListAdapter;
import com.taldenix.pseducation_final_master.adapter.VideoListAdapter1;
import com.taldenix.pseducation_final_master.adapter.VideoListAdapter2;
import com.taldenix.pseducation_final_master.db.dao.MyDao;
import com.taldenix.pseducation_final_master.info.CollectInfo;
import com.taldenix.pseducation_final_master.utils.BiliUtil;
import com.taldenix.pseducation_final_master.utils.DownloadUtils;
import com.taldenix.pseducation_final_master.utils.GetImgUtil;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.bean.resp.RespVideoExtBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Activity holding the player, two synchronized directory lists, a recommendation grid, a details
 * panel and a collect toggle for one category; all network callbacks write back into its fields.
 */
public class VideoListActivity extends AppCompatActivity {
    private static final String TAG="VideoListActivity";
    /**
     * Single player view reused for every row; playVideo releases it before each new URL, and
     * onPause and onDestroy pause and release it.
     */
    private VideoView mDk;
    private StandardVideoController controller1;
    private ConstraintLayout ic_play_btn,directory;
    private ImageView iv_music_bg;
    private TextView tv_details,tv_directory,titles,tvDetails,tvIntroduce,tvTitle,tvMoreDirectory;
    private View vi_details,vi_directory;
    private RecyclerView gv_one,gv_two,gv_there;
    private VideoListAdapter1 adapter;
    private VideoListAdapter adapter2;
    private VideoListAdapter2 adapter3;
    private WebView wb;
    private LinearLayout cl_details;
    private  ControlWrapper wrapper;
    /**
     * Intent extra handed to both directory adapters with the first page of the regular source;
     * the ext source passes 0 instead.
     */
    private  int position;
    private MyDao myDao;
    private LinearLayout llCollect,llDownload;
    private  String classificationName;
    private ImageView imgCollect;
    private  String toFrom;


    /**
     * Index of the selected row in videoInfoBeans; -1 until a first page arrives, which keeps the
     * play button inert.
     */
    private int currentIndex=-1;
    /**
     * Total row count reported by the server, compared against the loaded size to decide whether
     * more pages exist.
     */
    private int pageMax=0;
    private int SpanishPageMax=0;
    private int SpanishPageIndex=1;
    /**
     * Next page to request, starting at 1 and incremented after each page is applied, so the first
     * load-more asks for page 2.
     */
    private int pageIndex=1;
    /**
     * True while no load-more request is in flight; cleared before a request and set again by its
     * error or applied response.
     */
    boolean loadFlag=true;
    /**
     * True while more pages may exist; the load-more listener only requests when it is set.
     */
    boolean hasData=true;
    private  String videoId,videoTitle,coverImage,upVote,description,params1,params2;
    private RefreshLayout refreshLayout;
    /**
     * Rows backing both directory lists and the player; replaced on a fresh load and appended to
     * on load-more.
     */
    private List<VideoInfoBean> videoInfoBeans = new ArrayList<>();
    /**
     * Rows of the recommendation grid; its click handler reads the tapped item from here.
     */
    private List<VideoInfoBean> list = new ArrayList<>();
    private List<VideoInfoBean> videoMasterBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarColor(R.color.touming)
                .statusBarDarkFont(false)
                .init();
        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null){
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }


        // The layout must be set before initView looks up views, and initView must run first so
        // initData has the DAO and initListen has the adapters.
        setContentView(R.layout.activity_video_list);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        mDk = findViewById(R.id.dk);
        ic_play_btn = findViewById(R.id.cl_play_btn);
        iv_music_bg = findViewById(R.id.img_music_bg);
        titles = findViewById(R.id.Titles);
        tv_details = findViewById(R.id.tv_details);
        vi_details = findViewById(R.id.vi_details);
        tv_directory = findViewById(R.id.tv_directory);
        vi_directory = findViewById(R.id.vi_directory);
        gv_one = findViewById(R.id.gv_one);
        wb = findViewById(R.id.wb);
        gv_two = findViewById(R.id.gv_two);
        gv_there = findViewById(R.id.gv_there);
        directory = findViewById(R.id.directory);
        cl_details = findViewById(R.id.cl_details);
        refreshLayout = findViewById(R.id.swipe_refresh);
        tvDetails = findViewById(R.id.tvDetails);
        tvMoreDirectory=findViewById(R.id.tvMoreDirectory);
        tvIntroduce = findViewById(R.id.tvIntroduce);
        tvTitle = findViewById(R.id.tvTitle);
        llCollect = findViewById(R.id.llCollect);
        llDownload = findViewById(R.id.llDownload);
        imgCollect = findViewById(R.id.imgCollect);

        controller1=new StandardVideoController(this);
        getRoomDao();
    }

    /**
     * Fetches the DAO once from the application's database; initData and the collect listener both
     * use it.
     */
    private void getRoomDao() {
        myDao = App.getInstance().getDatabase().myDao();
    }

    /**
     * Builds the three lists: a one-column grid and a horizontal strip, both started on
     * videoInfoBeans, plus a two-column recommendation grid on list. Then it reads the intent and
     * starts the first load from the source chosen by toFrom.
     */
    private void initData() {
        GridLayoutManager myLayoutManager2 = new GridLayoutManager(this,1);
        gv_there.setLayoutManager(myLayoutManager2);
        adapter = new VideoListAdapter1(this, videoInfoBeans);
        gv_there.setAdapter(adapter);

        LinearLayoutManager myLayoutManager = new LinearLayoutManager(this);
        myLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gv_one.setLayoutManager(myLayoutManager);
        adapter2 = new VideoListAdapter(this, videoInfoBeans);
        gv_one.setAdapter(adapter2);

        GridLayoutManager myLayoutManager3 = new GridLayoutManager(this,2);
        gv_two.setLayoutManager(myLayoutManager3);
        adapter3 = new VideoListAdapter2(this, list);
        gv_two.setAdapter(adapter3);

         // videoId here is the category id used by the list request, the collect lookup and the
         // ext request.
         videoId = getIntent().getStringExtra("videoId");
         classificationName = getIntent().getStringExtra("ClassificationName");
        position = getIntent().getIntExtra("position", 0);

        tvTitle.setText(classificationName);

        // The collect icon starts filled when a saved entry for this id exists and outlined
        // otherwise.
        CollectInfo collectInfo = myDao.queryAllByVideoId(videoId);
        if (collectInfo==null){
            imgCollect.setImageResource(R.drawable.collections_ic_n);
        }else {
            imgCollect.setImageResource(R.drawable.collections_ic_s);

        }



        // Fills the recommendation grid from a fixed category id, independent of the intent.
        getMasterListData("3468");




        toFrom = getIntent().getStringExtra("toFrom");

        // The "实例" source also hides the collect button; every other value uses the regular list
        // source and shows it.
        if (StringUtils.equals("实例",toFrom)){
            getFeedBackListData(true);
            llCollect.setVisibility(View.GONE);
        }else {
            getListData(true);
            llCollect.setVisibility(View.VISIBLE);
        }



    }

    /**
     * Shows the introduction only when the current description is non-empty, rendering it as HTML
     * in the WebView; an empty or null description hides both the label and the WebView.
     */
    public void getDescription() {

        if (StringUtils.isEmpty(description)){

            tvIntroduce.setVisibility(View.GONE);
            wb.setVisibility(View.GONE);
        }else {
            tvIntroduce.setVisibility(View.VISIBLE);
            wb.setVisibility(View.VISIBLE);

            wb.getSettings().setDatabaseEnabled(true);

            wb.getSettings().setJavaScriptEnabled(true);

            wb.getSettings().setAppCacheEnabled(true);

            wb.getSettings().setDomStorageEnabled(true);
            // A transparent background lets the layout behind show through the page.
            wb.setBackgroundColor(Color.TRANSPARENT);
            // Adding an inline style to every img tag caps image width at the WebView width and
            // keeps the aspect ratio.
            String source = description.replace("<img",
                   "<img style='max-width:100%;height:auto'");

            Log.d(TAG, "getDescription: "+source);
            try {
                // The HTML is sent base64-encoded because loadData with plain text would misread
                // characters such as '#' or '%' in the markup.
                String base64 =
                        Base64.encodeToString(source.getBytes("UTF-8"),
                                Base64.DEFAULT);
                wb.loadData(base64, "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests up to four rows of the given category, sorted by order "1", and hands them to the
     * recommendation adapter; failures are only logged.
     */
    private void getMasterListData(String videoId) {
        try {
            ReqVideoBean reqVideoBean=new ReqVideoBean();
            reqVideoBean.setCategoryId(videoId);
            reqVideoBean.setAppId("pseducation");
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setPageSize("4");

            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" +e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw response is unwrapped first; only a successful envelope whose code
                    // is "0" reaches the adapter.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);

                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {


                            adapter3.updateData(respVideoBean.getRows());



                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads one page of 20 rows of the intent's category for pageIndex. With isFresh true it
     * replaces the directory, fills the header and cover, prepares row 0 and shows the
     * description; with false it appends the page and recomputes hasData. Code "0" with an empty
     * page returns without changing anything.
     */
    private void getListData(boolean isFresh) {
        try {
            ReqVideoBean request = new ReqVideoBean();

            request.setCategoryId(videoId);
            request.setAppId("pseducation");
            request.setOrderBy("1");
            // Page numbers are sent as strings built from the current pageIndex.
            request.setPageIndex(""+pageIndex);
            request.setPageSize("20");
            RequestGetVideo.getData(request, new StringCallback() {
                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" +e.getMessage());
                    loadFlag=true;
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);

                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                            if (respVideoBean.getRows().size()==0){
                                return;
                            }

                            // A fresh load replaces the field's list with the response rows and
                            // points the selection at the first row.
                            if (isFresh){
                                videoInfoBeans=respVideoBean.getRows();
                                // pageMax holds the server's total row count, not a page count. A
                                // total of at most 20 fits in the first page, so load-more is turned
                                // off.
                                pageMax = Integer.parseInt(respVideoBean.getTotal());
                                if (pageMax<=20){
                                    hasData=false;
                                }
                                // Selecting row 0 makes the play button usable, since it checks
                                // currentIndex >= 0.
                                currentIndex = 0;
                                pageIndex++;
                                adapter.updateData(respVideoBean.getRows(),position);
                                adapter2.updateData(respVideoBean.getRows(),position);
                                // The header shows the first row's title, vote count and
                                // description, with the lesson count from its params1.
                                VideoInfoBean videoInfoBean = respVideoBean.getRows().get(0);
                                videoTitle = videoInfoBean.getTitle();
                                coverImage = videoInfoBean.getCoverImage();
                                upVote = videoInfoBean.getUpVote();
                                description = videoInfoBean.getDescription();
                                params1 = videoInfoBean.getParams1();
                                // params1 comes from the first row, while params2 comes from
                                // the intent. The image lookup is keyed on params2.
                                params2 = getIntent().getStringExtra("getParams2");

                                titles.setText(videoTitle);

                                tvDetails.setText("共"+params1+"课时"+"   "+upVote+"人已学习");
                                //获取图片
                                Integer img = GetImgUtil.getImg(params2);
                                // A nonzero id from GetImgUtil is used as a bundled cover image;
                                // zero falls back to loading coverImage with Glide.
                                if (img!=0){
                                    iv_music_bg.setImageResource(img);
                                }else {
                                    Glide.with(VideoListActivity.this).load(coverImage).into(iv_music_bg);
                                }
                                //---------------播放
                                setDataDetail(0,false);
                                //获取简介
                                getDescription();
                            }else {


                                // Both directory adapters hold one shared list, so the page is
                                // appended to it once; the field gets it too.
                                videoInfoBeans.addAll(respVideoBean.getRows());
                                adapter.addData(respVideoBean.getRows());
                                adapter2.notifyDataSetChanged();
                                // More pages remain only if this page was full and the loaded
                                // total differs from the server total. For example, with a total
                                // of 45: after page 2, 40 rows are loaded, so hasData stays true;
                                // page 3 returns 5 rows, so it turns false.
                                if (respVideoBean.getRows().size()>=20&&videoInfoBeans.size()!=pageMax){
                                    hasData=true;

                                }else {
                                    hasData=false;

                                }
                                // Releasing the flag lets the next pull-up send another request.
                                loadFlag=true;
                                pageIndex++;
                            }

                         }else {
                            // A reply whose code is not "0" ends paging.
                            hasData=false;
                        }
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same paging flow as getListData, but it asks the ext-row service for pages keyed by videoId
     * and converts each ext row into a VideoInfoBean so the same adapters and player path can use
     * it.
     */
    public void getFeedBackListData(boolean isFresh) {
        try {
            ReqVideoExtBean reqVideoBeanExt = new ReqVideoExtBean();
            reqVideoBeanExt.setVideoId(videoId);
            reqVideoBeanExt.setAppId("pseducation");
            reqVideoBeanExt.setPageIndex(""+pageIndex);
            reqVideoBeanExt.setPageSize("20");

            // Errors only release loadFlag; nothing is logged or shown.
            RequestGetVideo.geVideoExt(reqVideoBeanExt, new StringCallback() {


                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {
                    loadFlag=true;
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);

                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespVideoExtBean respVideoBeanExt = new Gson().fromJson(realResponse, RespVideoExtBean.class);
                        if (respVideoBeanExt != null && "0".equals(respVideoBeanExt.getCode())) {


                            pageMax = Integer.parseInt(respVideoBeanExt.getTotal());
                            if (pageMax<=20){
                                hasData=false;
                            }
                            currentIndex = 0;
                            // This local list shadows the field; the fresh branch assigns it to
                            // the field, and the load-more branch appends it to the field.
                            List<VideoInfoBean> videoInfoBeans=new ArrayList<>();

                            for (VideoExtBean videoExtBean : respVideoBeanExt.getRows()) {
                               VideoInfoBean videoInfoBean=new VideoInfoBean();
                               videoInfoBean.setTitle(videoExtBean.getTitle());
                               videoInfoBean.setVideoId(videoExtBean.getVideoId());
                               videoInfoBean.setCoverImage(videoExtBean.getCoverImage());
                               videoInfoBean.setParams1(videoExtBean.getParams1());
                               videoInfoBean.setParams2(videoExtBean.getParams2());
                               videoInfoBean.setUpVote(videoExtBean.getUpVote());
                               videoInfoBean.setAuthor(videoExtBean.getAuthor());
                               // The ext row's id is stored in adFlag, and setDataDetail joins it
                               // with the video id to form the key passed to BiliUtil.
                               videoInfoBean.setAdFlag(videoExtBean.getId());
                               videoInfoBean.setLink(videoExtBean.getLink());
                               videoInfoBean.setSourceLink(videoExtBean.getSourceLink());
                               videoInfoBeans.add(videoInfoBean);
                            }

                            if (isFresh){
                                // A video with no ext rows keeps the empty directory and header.
                                if (videoInfoBeans.isEmpty()){
                                    return;
                                }

                                pageMax = Integer.parseInt(respVideoBeanExt.getTotal());
                                if (pageMax<=20){
                                    hasData=false;
                                }
                                currentIndex = 0;
                                pageIndex++;

                                // The activity field must be assigned explicitly because the local
                                // variable of the same name hides it.
                                VideoListActivity.this.videoInfoBeans = videoInfoBeans;
                                adapter.updateData(videoInfoBeans,0);
                                adapter2.updateData(videoInfoBeans,0);
                                VideoInfoBean videoInfoBean = videoInfoBeans.get(0);
                                videoTitle = videoInfoBean.getTitle();
                                coverImage = videoInfoBean.getCoverImage();
                                upVote = videoInfoBean.getUpVote();
                                description = videoInfoBean.getDescription();
                                // In this source, params1 also comes from the intent rather
                                // than from the row.
                                params1 = getIntent().getStringExtra("getParams1");
                                params2 = getIntent().getStringExtra("getParams2");

                                titles.setText(videoTitle);
                                tvDetails.setText("共"+params1+"课时"+"   "+upVote+"人已学习");
                                //获取图片
                                Integer img = GetImgUtil.getImg(params2);
                                if (img!=0){
                                    iv_music_bg.setImageResource(img);
                                }else {
                                    Glide.with(VideoListActivity.this).load(coverImage).into(iv_music_bg);
                                }
                                //---------------播放
                                setDataDetail(0,false);

                                //获取简介
                                getDescription();
                            }else {


                                VideoListActivity.this.videoInfoBeans.addAll(videoInfoBeans);
                                adapter.addData(videoInfoBeans);
                                adapter2.notifyDataSetChanged();
                                // Uses the raw ext page size and the field's accumulated size,
                                // with the same full-page and total rule as the regular source.
                                if (respVideoBeanExt.getRows().size()>=20&&VideoListActivity.this.videoInfoBeans.size()!=pageMax){
                                    hasData=true;

                                }else {
                                    hasData=false;

                                }
                                loadFlag=true;
                                pageIndex++;
                            }



                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

/**
 * Prepares or plays row index of videoInfoBeans. An empty list or an index past its end does
 * nothing. Rows whose author is "bilibili" and that have a source link get their stream path from
 * BiliUtil asynchronously; all other rows use their link field directly. playFlag is passed
 * through to playVideo to choose between starting playback and only loading the URL.
 */
public void setDataDetail(int index,boolean playFlag){
    try {
        if (videoInfoBeans==null||videoInfoBeans.size()==0){return;}
        if (videoInfoBeans.size()>index){
            VideoInfoBean videoInfoBean = videoInfoBeans.get(index);
            if (StringUtils.equals(videoInfoBean.getAuthor(), "bilibili")&&!StringUtils.isEmpty(videoInfoBean.getSourceLink())){
                // The key is videoId, an underscore, then adFlag, so rows from the same video with
                // different ext ids stay distinct.
                BiliUtil.getUrl(videoInfoBean.getVideoId()+"_"+videoInfoBean.getAdFlag(),
                        videoInfoBean.getSourceLink(),new BiliUtil.BiliListener() {
                    @Override
                    public void success(String path) {
                        Log.d(TAG, "path：" + path);

                        // The resolved path arrives on a callback thread, so the player and views
                        // are touched only after posting back to the UI thread.
                        VideoListActivity.this.runOnUiThread(() -> {
                            playVideo(videoInfoBean,path,playFlag);

                        });
                    }

                    @Override
                    public void error(String msg) {
                        Log.d(TAG, "msg：" + msg);


                        // The toast is shown from the callback thread, which gets its own Looper
                        // so Toast can be created there.
                        Looper.prepare();
                        Toast.makeText(App.getContext(), "播放地址出错啦", Toast.LENGTH_SHORT).show();
                        Looper.loop();
                    }
                });
            }else {
                playVideo(videoInfoBean,videoInfoBean.getLink(),playFlag);

            }

        }
    } catch (Exception e) {
        e.printStackTrace();
    }

}
    /**
     * Installs a fresh controller titled with the row, releases any current playback and sets the
     * new URL. With playFlag true it hides the cover and play button and starts; with false it
     * leaves both visible so the user starts playback by tapping.
     */
    public  void playVideo(VideoInfoBean videoInfoBean,String link, boolean playFlag){
        try {
            StandardVideoController controller = new StandardVideoController(this);

            controller.addDefaultControlComponent(videoInfoBean.getTitle(), false);
            mDk.setVideoController(controller);
            // wrapper is read by onBackPressed to check and leave full screen, so it must track
            // the controller now installed.
            wrapper = new ControlWrapper(mDk, controller);
            // Release comes before setUrl so the previous stream stops before the new one is
            // loaded.
            mDk.release();
            mDk.setUrl(link);
            if (playFlag){
                iv_music_bg.setVisibility(View.GONE);
                ic_play_btn.setVisibility(View.GONE);
                mDk.start();

            }else {

                iv_music_bg.setVisibility(View.VISIBLE);
                ic_play_btn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wires every click and load-more handler; it must run after initData because it registers
     * listeners on the adapters created there.
     */
    private void initListen(){
        llDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoListActivity.this, DownloadMainActivity.class));
            }
        });

        // Toggles the collect state by looking up the saved entry for this id: none found inserts
        // one named after the page title, otherwise it deletes the entry found by id.
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CollectInfo collectInfo = myDao.queryAllByVideoId(videoId);
                if (collectInfo==null){

                    imgCollect.setImageResource(R.drawable.collections_ic_s);

                    collectInfo=new CollectInfo();
                    collectInfo.setVideoId(videoId);
                    collectInfo.setClassificationName(tvTitle.getText().toString());

                    myDao.insertOne(collectInfo);
                }else {

                    imgCollect.setImageResource(R.drawable.collections_ic_n);

                    // The entry is queried again here, and its database id is what the delete
                    // uses.
                    CollectInfo collectInfo1 = myDao.queryAllByVideoId(videoId);

                    myDao.deleteAllBYId(collectInfo1.getId());


                }



            }
        });

        //点击目录
        adapter.setOnItemClickListener(new VideoListAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {

                // Selecting from the vertical list plays that row, moves the highlight in the
                // horizontal strip to the same index and updates the title.
                currentIndex = index;
                setDataDetail(currentIndex,true);
                adapter2.updateDirectory(index);
                titles.setText(videoInfoBeans.get(index).getTitle());

            }
        });

        ic_play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any page has loaded currentIndex is -1, so a tap does nothing.
                if (currentIndex >= 0) {
                    setDataDetail(currentIndex,true);
                }
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only pull-up load-more is used; pull-down refresh is disabled.
        refreshLayout.setEnableRefresh(false);

        // Load-more runs only while hasData is set, and only when no earlier request is pending.
        // The 1000 ms finish closes the footer after a fixed delay, not when the response arrives.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            //上拉加载
            if (hasData){
                if (loadFlag){
                    // Clearing the flag before the request blocks overlapping pulls until the
                    // callback sets it again.
                    loadFlag=false;

                    if (StringUtils.equals("实例",toFrom)){
                        getFeedBackListData(false);
                    }else {
                        getListData(false);
                    }
                    refreshlayout.finishLoadMore(1000);
                }else {
                    refreshlayout.finishLoadMore(1000);

                }
            }else {
                // With no more data, the footer finishes after 2000 ms as successful with the
                // no-more-data state, and a toast says there is no more data.
                refreshlayout.finishLoadMore(2000, true, true);
                Toast.makeText(this,"没有更多数据",Toast.LENGTH_SHORT).show();

            }
        });


        //简介
        tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the details tab: shows its indicator and panel in the highlight
                // color at 18sp bold, and resets the directory tab to white 16sp normal with its
                // panel hidden.
                vi_details.setVisibility(View.VISIBLE);
                cl_details.setVisibility(View.VISIBLE);
                tv_details.setTextColor(0xFFF1AE3C);
                tv_details.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
                tv_details.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vi_directory.setVisibility(View.GONE);
                directory.setVisibility(View.GONE);
                tv_directory.setTextColor(0xFFFFFFFF);
                tv_directory.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
                tv_directory.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


            }
        });

        //目录
        tvMoreDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" link opens the directory tab exactly as tapping the directory tab
                // does.
                vi_directory.setVisibility(View.VISIBLE);
                directory.setVisibility(View.VISIBLE);
                tv_directory.setTextColor(0xFFF1AE3C);
                tv_directory.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
                tv_directory.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vi_details.setVisibility(View.GONE);
                cl_details.setVisibility(View.GONE);
                tv_details.setTextColor(0xFFFFFFFF);
                tv_details.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
                tv_details.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


            }
        });

        //目录
        tv_directory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vi_directory.setVisibility(View.VISIBLE);
                directory.setVisibility(View.VISIBLE);
                tv_directory.setTextColor(0xFFF1AE3C);
                tv_directory.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
                tv_directory.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vi_details.setVisibility(View.GONE);
                cl_details.setVisibility(View.GONE);
                tv_details.setTextColor(0xFFFFFFFF);
                tv_details.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
                tv_details.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            }
        });

        //点击目录
        adapter2.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Mirror of the vertical list's handler: plays the row and moves the highlight in
                // the vertical list to match.
                currentIndex = index;
                setDataDetail(currentIndex,true);
                adapter.updateDirectory(index);
                titles.setText(videoInfoBeans.get(index).getTitle());

            }
        });

        //推荐课程，打开单个视频页
        adapter3.setOnItemClickListener(new VideoListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {

                // The tapped recommendation is serialized to JSON and passed to VideoFreeActivity
                // as the "toVideo" extra.
                String toVideo = new Gson().toJson(list.get(index));
                Intent intent = new Intent(VideoListActivity.this, VideoFreeActivity.class);
                intent.putExtra("toVideo",toVideo);
                startActivity(intent);
            }
        });
    }


    /**
     * Resolves a row's download URL with the same rule as setDataDetail, then saves it as the row
     * title plus ".mp4"; the link parameter itself is not read.
     */
    public void getLink(VideoInfoBean videoInfoBean,String link){


        // Resolved paths start the download directly on the callback thread; downloadVideo only
        // uses toasts and the download helper.
        if (StringUtils.equals(videoInfoBean.getAuthor(), "bilibili")&&!StringUtils.isEmpty(videoInfoBean.getSourceLink())){
            BiliUtil.getUrl(videoInfoBean.getVideoId()+"_"+videoInfoBean.getAdFlag(),
                    videoInfoBean.getSourceLink(),new BiliUtil.BiliListener() {
                @Override
                public void success(String path) {
                    Log.d(TAG, "path：" + path);
                    downloadVideo(path,videoInfoBean.getTitle(),".mp4");

                }

                @Override
                public void error(String msg) {
                    Log.d(TAG, "msg：" + msg);
                    Looper.prepare();
                    Toast.makeText(App.getContext(), "播放地址出错啦", Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            });
        }else {
            downloadVideo(videoInfoBean.getLink(),videoInfoBean.getTitle(),".mp4");


        }

    }
    /**
     * Saves the file under the external storage Download folder as fileName plus type. A failure
     * starts the same download again, at most three times, then reports it failed.
     */
    public static void downloadVideo(final String url, final String fileName, final String type) {
        // The target folder is the Download directory under external storage; the file name is
        // fileName with type appended, so a title of "Intro" with ".mp4" becomes Intro.mp4.
        String path = Environment.getExternalStorageDirectory().getPath() + "/Download";
        ToastUtils.showShort("正在下载中");
        DownloadUtils.download(url, new FileCallBack(path, fileName + type) {
            // The counter belongs to this one callback object, and retries reuse it, so every
            // retry of the same download shares it.
            private int retries = 3;

            @Override
            public void onError(Call call, Exception e, int id) {
                // Post-decrement means the first three errors each retry and the fourth reports
                // failure, for four attempts in all.
                if (retries-- > 0) {
                    ToastUtils.showShort("下载失败，正在重试。");
                    // Passing this reuses the same callback, keeping the same target file and the
                    // remaining retry count.
                    DownloadUtils.download(url, this);
                } else {
                    ToastUtils.showShort("下载失败");
                }
            }

            @Override
            public void onResponse(File response, int id) {
                ToastUtils.showShort("已下载到本地");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here frees the player when the activity is destroyed.
        mDk.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback whenever the activity leaves the foreground.
        mDk.pause();
    }
    @Override
    public void onBackPressed() {
        // Before any video has been set up there is no wrapper to query, so back simply closes the
        // page.
        if (wrapper == null) {
            finish();
            return;
        }
        // In full screen, the first back press only leaves full screen; a second one closes the
        // page.
        if (wrapper.isFullScreen()) {
            wrapper.toggleFullScreen(this);
            return;
        }
        finish();
    }
}
