/*
 * Shows a vertical list of class sections, each row holding a title and its own nested
 * ClassItemAdapter list. Most rows fill the nested list from their ClassBean alone. The row whose
 * category id is "3467" instead asks the video service for its entries and fills the nested list
 * when the reply arrives. Taps on a nested item are passed up through OnItemClickListener, either
 * as the row's whole ClassBean or, for the row at position 3, as the tapped video's id and two
 * params taken from three lists shared across the adapter.
 */
package com.taldenix.pseducation_final_master.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.bean.ClassBean;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.RecyclerViewHolder> {
    private String TAG = "ClassAdapter";
    private Activity mActivity;
    private List<ClassBean> mList;
    private int currentPosition = -1;
    private OnItemClickListener onItemClickListener;

    // Item里各控件的点击事件回调
    public interface OnItemClickListener {
        /**
         * 根据数据点击
         *
         * @param bean
         */
        void onItemClick(ClassBean bean);

        void onItemClick(String id, String params1, String params2);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Height in pixels given to the last row; every other row wraps its content.
     */
    private int recycleHeight;

    public ClassAdapter(Activity mActivity, List<ClassBean> mList, int recycleHeight) {
        Log.d("TAG--", mList.size() + "");
        this.mActivity = mActivity;
        this.recycleHeight = recycleHeight;
        this.mList = mList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_class, viewGroup, false);
        return new RecyclerViewHolder(itemView);
    }

    /**
     * These three lists are parallel. getListData refills them from each response, in its order, so
     * index i in each refers to the same video and matches the nested item position.
     */
    private List<String> videoIdList = new ArrayList<>();
    private List<String> params2List = new ArrayList<>();
    private List<String> params1List = new ArrayList<>();


    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {

        try {
            ViewGroup.LayoutParams layoutParams = holder.ll_main.getLayoutParams();
            // With four sections, position 3 is the last and gets recycleHeight, while positions 0
            // to 2 are reset to WRAP_CONTENT. The reset matters because a recycled holder keeps
            // the height set by an earlier bind.
            if (position == mList.size() - 1) {
                layoutParams.height = recycleHeight;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            holder.ll_main.setLayoutParams(layoutParams);

            ClassBean bean = mList.get(position);
            holder.tvTitle.setText(bean.getTitles());

            // A fresh nested adapter with an empty list is attached on every bind, so the nested
            // list starts empty until it is filled below or by the network reply.
            List<String> mDatas = new ArrayList<>();
            GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
            holder.rv.setLayoutManager(manager);
            ClassItemAdapter adapter = new ClassItemAdapter(mActivity, mDatas);
            holder.rv.setAdapter(adapter);

            // Only this category is fetched; any other shows one nested item built from the bean's
            // video title and its single image name.
            if (StringUtils.equals("3467", bean.getCategoryId())) {
                getListData(bean.getCategoryId(), adapter);
            } else {
                List<String> imgList = new ArrayList<>();
                imgList.add(bean.getVideoTitle());
                adapter.updateData(imgList, bean.getImg());
            }


            adapter.setOnItemClickListener(new ClassItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The branch keys on row position 3, not on category id, so the per-video
                    // callback relies on the fetched section sitting at that position. The nested
                    // position indexes the shared lists, which hold the most recent reply.
                    if (holder.getAdapterPosition() != 3) {
                        onItemClickListener.onItemClick(mList.get(holder.getAdapterPosition()));
                    } else {
                        onItemClickListener.onItemClick(videoIdList.get(position), params1List.get(position), params2List.get(position));
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests a page of six videos of the category, with order "1", under app id "pseducation".
     * The reply is handled in the callback, so the nested adapter fills later.
     */
    private void getListData(String categoryId, ClassItemAdapter classItemAdapter) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setAppId("pseducation");
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setPageSize("6");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request is only logged, and the nested list stays empty.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    // The reply is unwrapped, then must pass isSuccess, parse to a non-null bean
                    // and carry code "0"; otherwise nothing changes.
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                        if (respVideoBean != null) {
                            if ("0".equals(respVideoBean.getCode())) {

                                List<String> mDatas = new ArrayList<>();
                                List<String> imgList = new ArrayList<>();
                                // The lists are cleared only here, so each successful reply
                                // replaces the previous one for every row that reads them.
                                videoIdList.clear();
                                params1List.clear();
                                params2List.clear();
                                for (VideoInfoBean video : respVideoBean.getRows()) {
                                    mDatas.add(video.getTitle());
                                    // params2 serves both as the nested item's image, which
                                    // ClassItemAdapter looks up as a resource name or loads with
                                    // Glide, and as the second click parameter.
                                    imgList.add(video.getParams2());
                                    videoIdList.add(video.getVideoId());
                                    params1List.add(video.getParams1());
                                    params2List.add(video.getParams2());

                                }
                                classItemAdapter.updateData(mDatas, imgList);
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Clears and refills the list object passed to the constructor, so the caller's list changes
     * with it.
     */
    public void updateData(List<ClassBean> newDatas) {
        this.mList.clear();
        this.mList.addAll(newDatas);
        this.notifyDataSetChanged();

    }

    public void addData(List<ClassBean> moreDatas) {
        this.mList.addAll(moreDatas);
        this.notifyDataSetChanged();
    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_main;
        private TextView tvTitle;
        private RecyclerView rv;


        public RecyclerViewHolder(View itemView) {
            super(itemView);

            rv = itemView.findViewById(R.id.rv);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ll_main = itemView.findViewById(R.id.ll_main);

        }
    }
}
