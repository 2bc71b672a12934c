/*
 * Shows a two-pane category page: a vertical tab strip on the left and, on the right, a
 * RecyclerView with one row per category. Both are built from the same index-aligned arrays.
 * Picking a tab scrolls the list to that row, and scrolling the list selects the tab of the row
 * that crosses a quarter of the list's height. Both listeners share currentPosition, which keeps
 * them from driving each other. Row taps open VipActivity when the pay flag is on and the user is
 * not a VIP, and otherwise open VideoListActivity with the category's extras.
 */
package com.taldenix.pseducation_final_master.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.activity.KeyBoardActivity;
import com.taldenix.pseducation_final_master.activity.VideoListActivity;
import com.taldenix.pseducation_final_master.adapter.ClassAdapter;
import com.taldenix.pseducation_final_master.adapter.ClassJumpAdapter;
import com.taldenix.pseducation_final_master.bean.ClassBean;
import com.taldenix.pseducation_final_master.config.InitAdConfig;
import com.taldenix.pseducation_final_master.currentActivity.VipActivity;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;
import com.zsxf.framework.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.QTabView;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * 分类页面
 */

public class ClassFragment extends Fragment {
    //左边分类list
    private final String[] mTitles = {
            "初级入门", "中级提高", "高级进阶", "案例实操", "电商美工",
            "UI设计", "人像精修"
    };
    /**
     * Index-aligned with mTitles, img and VideoTitle. initData reads all four with the same index
     * up to mTitles.length, so each array needs at least as many entries as mTitles, which has
     * seven here.
     */
    private String[] categoryId = {
            "3464", "3465", "3466", "3467",
            "3474", "3475", "3476"
    };
    private String[] img = {
            "master_pic", "master1_pic", "master2_pic",
            "", "master3_pic", "master4_pic",
            "master5_pic"
    };
    private String[] VideoTitle = {
            "零基础带你入门设计行业", "深入了解PS的图层通道使用", "手把手教你设计方案实行", "",
            "电商美工设计自己开网店不求人", "UI视觉设计，扩宽就业方向", "人像精修"
    };
    //右边list
    private RecyclerView recyclerView;
    /**
     * One CategoryBean per tab, built in initData in tab order.
     */
    private List<CategoryBean> list;
    /**
     * Rows for the right-hand list. initData clears it before refilling, so running initData again
     * for a new view of the same fragment does not append a second copy of the rows.
     */
    private List<ClassBean> beanList = new ArrayList<>();
    private VerticalTabLayout tabLayout;
    //recyclerView高度
    private int recyclerHeight;
    /**
     * Created only inside the post() runnable, so it stays null until the RecyclerView has been
     * laid out.
     */
    private ClassAdapter classAdapter;
    //分类跳转
    private ClassJumpAdapter classJumpAdapter;
    //当前显示tabLayout的头部position
    private int currentPosition = 0;
    private ImageView shortcutKeys;//快捷键

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        // initView must run first because initData and initListen both use the views it looks up.
        initView(view);
        initData();
        initListen();
        return view;
    }

    private void initView(View view) {
        //快捷键
        shortcutKeys = view.findViewById(R.id.ShortcutKeys);
        recyclerView = view.findViewById(R.id.title_rec_view);
        tabLayout = view.findViewById(R.id.tab_layout);
    }

    /**
     * data
     */
    private void initData() {
        final LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        beanList.clear();
        // Builds one ClassBean per title, so position i in beanList matches tab i. That match is
        // what lets tab positions and row positions be used interchangeably below.
        for (int i = 0; i < mTitles.length; i++) {
            ClassBean bean = new ClassBean(mTitles[i], categoryId[i], VideoTitle[i], img[i]);
            beanList.add(bean);

        }

        // Deferred until after layout so that getHeight() returns the measured height rather than
        // 0. The adapter takes that height, and the scroll listener's quarter-height test reads
        // the same field.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                //测量recyclerView高度
                recyclerHeight = recyclerView.getHeight();
                Log.d("recycleHeight", recyclerHeight + "");
                classAdapter = new ClassAdapter(getActivity(), beanList, recyclerHeight);
                recyclerView.setAdapter(classAdapter);


                classAdapter.setOnItemClickListener(new ClassAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ClassBean bean) {
                        // Both click paths apply the same gate. With the pay flag on, a non-VIP
                        // user goes to VipActivity and nothing else opens; with it off, every user
                        // goes straight to the video list.
                        if (InitAdConfig.isOpenPayFlag()) {
                            if (!ResponseUtils.isVipUser()) {
                                startActivity(new Intent(getContext(), VipActivity.class));
                                return;
                            }
                        }
                        Intent intent = new Intent(getContext(), VideoListActivity.class);
                        intent.putExtra("ClassificationName", bean.getTitles());//类别名字
                        intent.putExtra("videoId", bean.getCategoryId());
                        // On this path the image goes under getParams2. The example path below
                        // passes the row's params2 (its image) and params1 (its lesson count).
                        intent.putExtra("getParams2", bean.getImg());
                        startActivity(intent);
                    }

                    // Second click path, taking values passed in by the adapter instead of a
                    // ClassBean. The list title is fixed to "精选实例" and toFrom marks the source,
                    // while the id and both params come from the adapter.
                    @Override
                    public void onItemClick(String videoId, String params1, String params2) {
                        if (InitAdConfig.isOpenPayFlag()) {
                            if (!ResponseUtils.isVipUser()) {
                                startActivity(new Intent(getContext(), VipActivity.class));
                                return;
                            }
                        }
                        Intent intent = new Intent(getContext(), VideoListActivity.class);
                        intent.putExtra("ClassificationName", "精选实例");
                        intent.putExtra("videoId", videoId);
                        intent.putExtra("getParams2", params2);
                        intent.putExtra("getParams1", params1);
                        intent.putExtra("toFrom", "实例");//来自实例
                        startActivity(intent);
                    }

                });
            }
        });

        // Scrolls the list so the selected category's row sits at the top with offset 0. The
        // currentPosition check turns a selection already made by the scroll listener into a
        // no-op, because that listener updates currentPosition before it calls setTabSelected.
        VerticalTabLayout.OnTabSelectedListener tabSelectedListener = new VerticalTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabView tab, final int position) {
                if (currentPosition != position) {
                    llm.scrollToPositionWithOffset(position, 0);
                    currentPosition = position;
                }
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        };

        // Syncs the tab from the list. A row counts as current when its top is above, and its
        // bottom below, a quarter of the list height. Example: with recyclerHeight 1200 the line
        // is at 300, so a row spanning 250 to 700 selects its tab, while one spanning 700 to 1100
        // does not.
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                for (int i = 0; i < llm.getItemCount(); i++) {
                    if (llm.findViewByPosition(i) != null) {
                        if (llm.findViewByPosition(i).getTop() < recyclerHeight / 4
                                && llm.findViewByPosition(i).getBottom() > recyclerHeight / 4) {
                            // Selects only when the tab differs, so a row that stays current does
                            // not re-select the same tab on every scroll frame.
                            if (tabLayout.getSelectedTabPosition() != i) {
                                currentPosition = i;
                                tabLayout.setTabSelected(i);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Detaches the tab listener when scrolling goes idle or reaches state 3, and
                // attaches it for every other state. It starts out attached from the end of
                // initData.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tabLayout.removeOnTabSelectedListener(tabSelectedListener);
                } else if (newState == 3) {
                    tabLayout.removeOnTabSelectedListener(tabSelectedListener);
                } else {
                    tabLayout.addOnTabSelectedListener(tabSelectedListener);
                }
            }
        };
        // Attached once up front so that tab taps work before the list has ever scrolled.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        recyclerView.addOnScrollListener(scrollListener);

        list = new ArrayList<>();
        // Tabs are added in array order, so tab i matches beanList row i and the positions used by
        // both listeners line up.
        for (int i = 0; i < mTitles.length; i++) {
            CategoryBean bean = new CategoryBean();
            bean.setCategoryId(categoryId[i]);
            bean.setCategoryName(mTitles[i]);
            list.add(bean);
            // Opaque white for both selected and unselected titles.
            tabLayout.addTab(new QTabView(getContext())
                    .setTitle(new ITabView.TabTitle.Builder()
                            .setContent(bean.getCategoryName())
                            .setTextSize(14)
                            .setTextColor(Color.WHITE, Color.WHITE)
                            .build())
            );
        }
    }


    /**
     * 快捷键跳转
     */
    private void initListen() {
        // Opens KeyBoardActivity. Unlike the row taps, this path has no pay gate.
        shortcutKeys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), KeyBoardActivity.class));
            }
        });
    }


}
