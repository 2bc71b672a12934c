/*
 * Builds the home screen: onCreateView inflates the layout, binds the views, fills three lists and
 * wires the click handlers. The course grid comes from a fixed set of four category ids, matched
 * by index to four display names. The free and example lists start empty and are filled when two
 * network requests return, through each adapter's updateData. Tapping a course or example item
 * opens VipActivity when the pay flag is on and the user is not a VIP, and VideoListActivity
 * otherwise. Tapping a free item opens VideoFreeActivity with the item as JSON.
 */
package com.taldenix.pseducation_final_master.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.activity.SouSuoActivity;
import com.taldenix.pseducation_final_master.activity.VideoFreeActivity;
import com.taldenix.pseducation_final_master.activity.VideoListActivity;
import com.taldenix.pseducation_final_master.adapter.HomeCourseAdapter;
import com.taldenix.pseducation_final_master.adapter.HomeExampleAdapter;
import com.taldenix.pseducation_final_master.adapter.HomeFreeAdapter;
import com.taldenix.pseducation_final_master.config.InitAdConfig;
import com.taldenix.pseducation_final_master.currentActivity.VipActivity;
import com.taldenix.pseducation_final_master.utils.KeyBoardUtils;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;
import com.taldenix.pseducation_final_master.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends Fragment {
    private final String TAG = "HomeFragment";

    private EditText etSearch;
    private TextView vipPreferential;
    private RecyclerView rvCourse;
    private RecyclerView rvFree;
    private RecyclerView rvExample;

    /**
     * CourseList and ClassificationNames are matched by index, and the course click handler reads
     * both with the same position, so they must keep the same length and order; position 2, for
     * example, sends "3466" with the third name.
     */
    private List<String> CourseList = new ArrayList<>(Arrays.asList("3464", "3465", "3466", "3481"));
    private String[] ClassificationNames = new String[]{"新手入门", "中级提高", "高级进阶", "实操案例"};
    /**
     * Both lists start empty and are handed to their adapters; the click handlers read the tapped
     * item from these lists by position, so the item shown at an index must also sit at that index
     * here.
     */
    private List<VideoInfoBean> FreeList = new ArrayList<>();
    private List<VideoInfoBean> ExampleList = new ArrayList<>();
    private HomeCourseAdapter courseAdapter;
    private HomeFreeAdapter freeAdapter;
    private HomeExampleAdapter exampleAdapter;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned and the container adds it itself.
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // The order matters: initData uses the views bound by initView, and initListen sets
        // listeners on adapters that only exist after initData has run.
        initView(v);
        initData();
        initListen();
        return v;
    }

    private void initView(View v) {
        etSearch = v.findViewById(R.id.etSearch);
        vipPreferential = v.findViewById(R.id.vipPreferential);
        rvCourse = v.findViewById(R.id.rvCourse);
        rvFree = v.findViewById(R.id.rvFree);
        rvExample = v.findViewById(R.id.rvExample);
    }

    private void initData() {
        // The offer label shows only when the pay flag is on; its text is read from SPUtils and
        // falls back to the given default when the key has not been stored.
        if (InitAdConfig.isOpenPayFlag()) {
            vipPreferential.setVisibility(View.VISIBLE);
            String preferential = SPUtils.getInstance().getString("app.pay.preferential", "一元试用六天");
            vipPreferential.setText(preferential);
        } else {
            vipPreferential.setVisibility(View.GONE);
        }

//课程分类
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getActivity(), 2);
        // A span count of 2 lays the four course entries out as a two-column grid.
        rvCourse.setLayoutManager(gridlayoutManager);
        courseAdapter = new HomeCourseAdapter(getActivity(), CourseList);
        rvCourse.setAdapter(courseAdapter);

//免费课程
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The free courses scroll as one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFree.setLayoutManager(linearLayoutManager);
        freeAdapter = new HomeFreeAdapter(getActivity(), FreeList);
        rvFree.setAdapter(freeAdapter);

        // The request starts only after freeAdapter is attached, so the callback's updateData has
        // an adapter to fill.
        getFreeListData("3468");

        // A grid with one span lays the examples out as a single column.
        GridLayoutManager gridlayoutManager1 = new GridLayoutManager(getActivity(), 1);
        rvExample.setLayoutManager(gridlayoutManager1);
        exampleAdapter = new HomeExampleAdapter(getActivity(), ExampleList);
        rvExample.setAdapter(exampleAdapter);

        // Asks for category "3467"; getExampleListData caps the reply at 6 items per page.
        getExampleListData("3467");
    }


    private void initListen() {
        // Tapping the field itself submits any text already in it: empty text shows a long toast,
        // otherwise the search screen opens and the field is cleared.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = etSearch.getText().toString();
                if (EmptyUtils.isEmpty(keyword)) {
                    Toast.makeText(getContext(), "关键字不能为空", Toast.LENGTH_LONG).show();
                } else {
                    startActivity(new Intent(getActivity(), SouSuoActivity.class).putExtra("keyword", keyword));
                    etSearch.setText("");
                }
            }
        });

        // Only the IME search action is handled and consumed by returning true; any other action
        // returns false so the default handling still runs.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard closes before the text check, so it also closes when the
                // empty-keyword toast is shown.
                KeyBoardUtils.closeSoftKeyboard(v);
                if (!StringUtils.isTrimEmpty(etSearch.getText().toString())) {
                    startActivity(new Intent(getActivity(), SouSuoActivity.class).putExtra("keyword", etSearch.getText().toString()));
                    etSearch.setText("");
                } else {
                    Toast.makeText(getContext(), "关键字不能为空", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            return false;
        });

        vipPreferential.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VipActivity.class));
            }
        });

        courseAdapter.setOnItemClickListener(new HomeCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemClick(int position, String courseImg) {
                // The user is sent to VipActivity only when both hold, the pay flag is on and the
                // user is not a VIP; with the pay flag off, every user goes straight to the course
                // list.
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(getContext(), VipActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), VideoListActivity.class);
                    // The position indexes both ClassificationNames and CourseList, so it must
                    // stay below four.
                    intent.putExtra("ClassificationName", ClassificationNames[position]);//名称
                    intent.putExtra("videoId", CourseList.get(position));
                    intent.putExtra("getParams2", courseImg);
                    startActivity(intent);
                }

            }
        });

        freeAdapter.setOnItemClickListener(new HomeFreeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped bean is turned into a JSON string and sent as the "toVideo" extra,
                // not as an object.
                Gson gson = new Gson();
                String toVideo = gson.toJson(FreeList.get(position));

                Intent intent = new Intent(getContext(), VideoFreeActivity.class);
                intent.putExtra("toVideo", toVideo);
                startActivity(intent);
            }
        });

        exampleAdapter.setOnItemClickListener(new HomeExampleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(getContext(), VipActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), VideoListActivity.class);
                    // Unlike the course path, the name is fixed, the video id and both params come
                    // from the tapped bean, and an extra "toFrom" value is added.
                    intent.putExtra("ClassificationName", "精选实例");//name
                    intent.putExtra("videoId", ExampleList.get(position).getVideoId());//videoid
                    intent.putExtra("getParams2", ExampleList.get(position).getParams2());
                    intent.putExtra("getParams1", ExampleList.get(position).getParams1());
                    intent.putExtra("toFrom","实例");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 请求数据
     * 获取视频列表
     */
    private void getFreeListData(String categoryId) {
        // The request sets category, app id and orderBy "1" but no page size. An exception while
        // building or sending it is only printed, and a network failure in onError is only logged,
        // so the free list stays empty in both cases.
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setAppId("YOUR_APP_ID");
            reqVideoBean.setOrderBy("1");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw reply is unwrapped first and checked with isSuccess before parsing;
                    // rows reach the adapter only when parsing gives a bean whose code is "0", and
                    // any other reply leaves the list as it was.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespVideoBean vodBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                        if (vodBean != null && "0".equals(vodBean.getCode())) {
                            freeAdapter.updateData(vodBean.getRows());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like getFreeListData, but also sets pageSize "6" and sends its rows to exampleAdapter.
     */
    private void getExampleListData(String categoryId) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setAppId("YOUR_APP_ID");
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setPageSize("6");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The same unwrap, isSuccess and code "0" checks apply here; a reply that
                    // fails any of them is dropped without a message.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespVideoBean vodBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                        if (vodBean != null && "0".equals(vodBean.getCode())) {
                            exampleAdapter.updateData(vodBean.getRows());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
