/*
 * Shows one category's articles as a list loaded page by page from RequestGetArticle, ten per
 * page. newInstance stores the category id in the arguments, onCreate reads it and resets the
 * paging state, and onCreateView requests page 1 and sets up the adapter. Reaching the last row
 * while scrolling requests the next page, and the response handler either replaces the list (page
 * 1) or extends it (later pages). loadFlag and showMore are shared by the scroll listener and the
 * callbacks; they allow at most one pending next-page request and turn an empty page into a single
 * no-more-data notice.
 */
package com.taldenix.pseducation_final_master.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.activity.GraphicWebViewActivity;
import com.taldenix.pseducation_final_master.adapter.FindListDataAdapter;
import com.taldenix.pseducation_final_master.bean.ReqArticleBean;
import com.taldenix.pseducation_final_master.bean.RespArticleBean;
import com.taldenix.pseducation_final_master.requst.RequestGetArticle;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 功能：每个分类的列表展示
 */


public class FindPagerFragment extends Fragment {

    private static final String TAG = "FindPagerFragment";

    private String mCategoryId;
    private RecyclerView mRecyclerView;
    private PromptDialog promptDialog;
    /**
     * The list that the scroll and click handlers index into. It must match the adapter's rows in
     * length and order, which the response handler keeps by updating both.
     */
    private List<RespArticleBean.DataBean> mArticleBeans = new ArrayList<>();
    private FindListDataAdapter mFindListDataAdapter;
    /**
     * 1-based page number sent with each request. It is raised before a next-page request and
     * lowered again if that request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    private int totalPage = 1;
    /**
     * True while a next-page request may be sent. It is false while one is pending and after an
     * empty page.
     */
    private boolean loadFlag = true;
    /**
     * Set by an empty page so that the next scroll to the end shows the no-more-data notice once.
     */
    private boolean showMore = false;


    /**
     * The id travels in the arguments Bundle, which the framework restores when the fragment is
     * re-created, and onCreate reads it back.
     */
    public static FindPagerFragment newInstance(String categoryId) {

        FindPagerFragment pagerFragment = new FindPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCategoryId = getArguments().getString("categoryId");
        }
        Log.d(TAG, "getActivity = " + getActivity());
        promptDialog = new PromptDialog(getActivity());
        // Reset here so a new or re-created instance starts from page 1 with paging enabled.
        pageIndex = 1;
        pageSize = 10;
        total = 0;
        totalPage = 1;
        loadFlag = true;
        showMore = false;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_pager, container, false);
        initView(view);
        initData();

        return view;
    }


    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
    }


    private void initData() {
        // Issues the first-page request before the adapter exists. The response handler uses
        // mFindListDataAdapter, so the response must be handled after the lines below have
        // assigned it.
        setDataList(mCategoryId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mFindListDataAdapter = new FindListDataAdapter(getActivity(), mArticleBeans);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mFindListDataAdapter);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);

        // 滑到最后一项时加载下一页
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Runs on every scroll-state change. currentPos is -1 when no row is visible, and
                // the > 0 test also skips the case where the last visible row is the first one.
                // Example: with 10 rows loaded and row 9 last visible, 9 + 1 == 10, so page 2 is
                // requested.
                int currentPos = linearLayoutManager.findLastVisibleItemPosition();

                Log.d(TAG, "currentPos = " + currentPos);
                Log.d(TAG, "videoInfoList = size=》 " + mArticleBeans.size());
                Log.d(TAG, "loadFlag = " + loadFlag);

                if (currentPos > 0) {
                    if (currentPos + 1 == mArticleBeans.size()) {
                        if (loadFlag) {
                            pageIndex = pageIndex + 1;
                            Log.d(TAG, "加载下一页--pageIndex=-" + pageIndex + "-mCategoryId--" + mCategoryId);
                            setDataList(mCategoryId);
                            // Cleared right after the request so further scroll-state changes do
                            // not ask for the same page again. A successful non-empty response,
                            // or a failed request, sets it back to true.
                            loadFlag = false;
                        } else {
                            // showMore is cleared after the notice, so later scrolls to the end
                            // stay silent.
                            if (showMore) {
                                promptDialog.showInfo("没有更多数据...");
                                showMore = false;
                            }
                        }
                    }
                }


            }
        });

        mFindListDataAdapter.setOnItemClickListener(position -> {
            // Opens the clicked row's article by its id. The try also catches a position outside
            // mArticleBeans.
            try {
                RespArticleBean.DataBean dataBean = mArticleBeans.get(position);
                Log.d(TAG, "点击的ID: " + dataBean.getId());
                Intent intent = new Intent(getContext(), GraphicWebViewActivity.class);
                intent.putExtra("title", dataBean.getPost_title());
                // Appending "" sends the id as a String extra, whatever type getId returns.
                intent.putExtra("id", dataBean.getId() + "");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    private void setDataList(String categoryId) {

        try {
            // The loading prompt shows only for later pages; page 1 loads without it. Both
            // callbacks dismiss it.
            if (pageIndex > 1) {
                promptDialog.showLoading("加载中...");
            }
            ReqArticleBean reqArticleBean = new ReqArticleBean();
            reqArticleBean.setCates(categoryId);
            reqArticleBean.setPageSize(String.valueOf(pageSize));
            reqArticleBean.setPage(String.valueOf(pageIndex));

            Log.d(TAG, "setDataList = categoryId=" + categoryId + "-pageSize=--" + pageSize + "--pageIndex=" + pageIndex);

            RequestGetArticle.getData(reqArticleBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Logger.d(TAG, "网络错误:" + e.getMessage());
                    // A failed next page is asked for again on the next scroll to the end.
                    if (!loadFlag) {
                        // Only a next-page request, which runs with loadFlag cleared, is rolled
                        // back. For example, a failed page 3 puts pageIndex back to 2.
                        pageIndex--;
                        loadFlag = true;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    Log.d(TAG, "返回:" + response);
                    RespArticleBean respArticleBean = new Gson().fromJson(response, RespArticleBean.class);
                    Log.d(TAG, "bean是否为空: " + respArticleBean + ",获得返回码code："
                            + (respArticleBean == null ? null : respArticleBean.getCode()));
                    // String.valueOf lets the "1" success code match whether getCode returns a
                    // number or a string. A null bean or any other code leaves loadFlag and
                    // pageIndex as they were.
                    if (respArticleBean != null && "1".equals(String.valueOf(respArticleBean.getCode()))) {
                        loadFlag = true;
                        Log.d(TAG, "获得数据个数: "
                                + (respArticleBean.getData() == null ? 0 : respArticleBean.getData().size()));
                        // An empty or missing data list stops paging: loadFlag false blocks
                        // further requests, and showMore queues the notice.
                        if (respArticleBean.getData() == null || respArticleBean.getData().size() == 0) {
                            loadFlag = false;
                            showMore = true;
                        }
                        if (respArticleBean.getData() != null) {
                            if (pageIndex == 1) {
                                // Page 1 replaces mArticleBeans with the response's own list
                                // object, which is also handed to the adapter. Later pages add to
                                // mArticleBeans and to the adapter separately, so both grow by the
                                // same rows.
                                mArticleBeans = respArticleBean.getData();
                                mFindListDataAdapter.updateData(respArticleBean.getData());
                            } else {
                                mArticleBeans.addAll(respArticleBean.getData());

                                mFindListDataAdapter.addData(respArticleBean.getData());
                            }

                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
