/*
 * Lists the categories the user has collected, read from the local database through MyDao, and
 * opens one when it is tapped. Each stored CollectInfo is matched by its videoId against
 * categoryId and turned into a ClassBean using the same index into the title, subtitle and image
 * arrays. A tap sends a non-VIP user to VipActivity when the pay flag is on; otherwise
 * VideoListActivity opens with the category's title, id and image name.
 */
package com.taldenix.pseducation_final_master.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.taldenix.pseducation_final_master.App;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.adapter.CollectAdapter;
import com.taldenix.pseducation_final_master.bean.ClassBean;
import com.taldenix.pseducation_final_master.config.InitAdConfig;
import com.taldenix.pseducation_final_master.currentActivity.VipActivity;
import com.taldenix.pseducation_final_master.db.dao.MyDao;
import com.taldenix.pseducation_final_master.info.CollectInfo;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends AppCompatActivity {
    /**
     * mTitles, categoryId, img and VideoTitle are parallel arrays of eight entries each: index i
     * of every array describes the same category.
     */
    private final String[] mTitles = new String[]{"初级入门","中级提高","高级进阶","案例实操","电商美工","UI设计","人像精修","实操案例"};
    private String[] categoryId={"3464", "3465", "3466", "3467", "3474", "3475", "3476", "3481"};
    private String [] img={"master_pic","master1_pic","master2_pic","case_practice","master3_pic","master4_pic","master5_pic","case_practice"};
    private String [] VideoTitle={"零基础带你入门设计行业","深入了解PS的图层通道使用","手把手教你设计方案实行","实战案例分析落地设计方案"
            ,"电商美工设计自己开网店不求人","UI视觉设计，扩宽就业方向","人像精修","实操案例"};
    private RecyclerView recyclerView;
    private List<ClassBean> beanList=new ArrayList<>();
    private CollectAdapter classAdapter;
    private ImageView img_back;
    private MyDao myDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(CollectActivity.this)
                .statusBarColor(R.color.touming)
                .statusBarDarkFont(false)
                .init();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //给左上角图标的左边加上一个返回的图标 。对应ActionBar.DISPLAY_HOME_AS_UP
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_collect);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        recyclerView = findViewById(R.id.title_rec_view);
        img_back=findViewById(R.id.img_back);

        // The DAO is fetched here so initData, which runs next, can query it.
        getRoomDao();
    }

    private void getRoomDao() {
        myDao= App.getInstance().getDatabase().myDao();
    }

    private void initData() {
        // Rows are shown in the order queryAll returns them, one list row per stored item.
        List<CollectInfo> collectInfos = myDao.queryAll();

        for (CollectInfo item : collectInfos) {
            // A stored videoId that matches no category falls back to index 0.
            int index = 0;
            // The loop does not stop at a match, so repeated ids would leave the last matching
            // index; with the distinct ids above at most one matches.
            for (int i = 0; i < categoryId.length; i++) {
                if(StringUtils.equals(item.getVideoId(),categoryId[i])){
                    index=i;
                }
            }
            // Example: a stored videoId of "3466" matches index 2, giving the title 高级进阶 with the
            // image name master2_pic.
            ClassBean bean = new ClassBean(mTitles[index], categoryId[index], VideoTitle[index], img[index]);
            beanList.add(bean);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CollectActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        classAdapter = new CollectAdapter(CollectActivity.this, beanList);
        recyclerView.setAdapter(classAdapter);
    }

    private void initListen() {

        // classAdapter exists only after initData has run, so this listener has to be set
        // afterwards.
        classAdapter.setOnItemClickListener(new CollectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ClassBean data) {
                if (InitAdConfig.isOpenPayFlag()&& !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(CollectActivity.this, VipActivity.class));
                } else {
                    Intent intent = new Intent(CollectActivity.this, VideoListActivity.class);
                    intent.putExtra("ClassificationName",data.getTitles());
                    intent.putExtra("videoId",data.getCategoryId());
                    // The image is passed as its name string from img, not as a resource id.
                    intent.putExtra("getParams2",data.getImg());
                    startActivity(intent);
                }
            }

        });



        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
