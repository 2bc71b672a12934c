/*
 * Shows a fixed set of eight article categories as swipeable pages, each a FindPagerFragment
 * created with that category's id. A SlidingTabLayout bound to the ViewPager shows the titles.
 * onCreateView first looks up the views, then builds the titles and pages and attaches the
 * adapter.
 */
package com.taldenix.pseducation_final_master.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.adapter.FindAdapter;
import com.taldenix.pseducation_final_master.utils.StatusBarUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.zsxf.framework.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 功能：实战文章
 */


public class FindFragment extends Fragment {

    private PromptDialog promptDialog;
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;

    private String[] mTitles;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        promptDialog = new PromptDialog(getActivity());
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());

        mViewPager = view.findViewById(R.id.vp);
        mSlidingTabLayout = view.findViewById(R.id.slidingTabLayout);
    }

    private void initData() {
        getVideoCategoryList();
    }

    //获取类别名称
    private void getVideoCategoryList() {
        // Activity.runOnUiThread runs the block at once when the caller is already on the main
        // thread, as onCreateView is, so the pager is filled before the view is returned.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<CategoryBean> list = new ArrayList<>();
                list.add(new CategoryBean("18", "调色教程"));
                list.add(new CategoryBean("19", "文字特效"));
                list.add(new CategoryBean("20", "图片合成"));
                list.add(new CategoryBean("21", "手绘教程"));
                list.add(new CategoryBean("22", "抠图教程"));
                list.add(new CategoryBean("23", "磨皮教程"));
                list.add(new CategoryBean("24", "滤镜教程"));
                list.add(new CategoryBean("25", "签名设计"));

                // With the fixed list this test always passes. mTitles and mFragments are filled
                // in the same order, so title i labels page i.
                if (list.size() > 0) {

                    mTitles = new String[list.size()];
                    mFragments.clear();
                    for (int i = 0; i < list.size(); i++) {
                        mTitles[i] = list.get(i).getCategoryName();
                        mFragments.add(FindPagerFragment.newInstance(list.get(i).getCategoryId()));
                    }
                    // Keeps every category page within the offscreen range, so swiping between
                    // categories does not destroy and re-create their views and the first-page
                    // requests that onCreateView makes.
                    mViewPager.setOffscreenPageLimit(mFragments.size());
                    mViewPager.setAdapter(new FindAdapter(getChildFragmentManager(), mTitles, mFragments));
                    // Called after setAdapter because the tab layout takes its tab count and
                    // titles from the pager's adapter.
                    mSlidingTabLayout.setViewPager(mViewPager);
                }

            }
        });


    }


}
