/*
 * Binds article records to rows that show a cover image, title, excerpt and view count, and passes
 * row taps to a registered listener. The adapter keeps the list given to its constructor and
 * changes it in place: updateData replaces the contents and addData appends, and each then calls
 * notifyDataSetChanged to refresh every row. A tap stores the row's adapter position in
 * currentPosition, calls the listener, and then rebinds every row. getPlatformAdBanner asks the
 * platform for native ad parameters and, when the reply succeeds, hands them to AdCommonUtils to
 * draw the ad inside one row's ad container.
 */
package com.taldenix.pseducation_final_master.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.bean.RespArticleBean;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;

import java.util.List;

import okhttp3.Call;

/***
 *
 * desc RecyclerView的数据源适配器
 * 展示列表的图片+标题
 */
public class FindListDataAdapter extends RecyclerView.Adapter<FindListDataAdapter.RecyclerViewHolder> {

    private static final String TAG = "FindListDataAdapter";
    private Activity mActivity;
    private List<RespArticleBean.DataBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Position of the last tapped row. It starts at 0 and is overwritten on every tap before the
     * listener runs.
     */
    private int currentPosition = 0;

    /**
     * The list is stored by reference, not copied, so later updateData and addData calls also
     * change the caller's list.
     */
    public FindListDataAdapter(Activity activity, List<RespArticleBean.DataBean> list) {
        mActivity = activity;
        mList = list;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_article_list, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try{
            // The listener is attached once per created holder and reads the adapter position at
            // tap time, so it stays correct after the holder is rebound to another row.
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //通过接口回调来实现RecyclerView的点击
                    currentPosition = holder.getAdapterPosition();

                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(currentPosition);
                    }
                    // Rebinds all rows after the callback returns, not only the tapped one.
                    notifyDataSetChanged();
                }
            });
        }catch (Exception e){
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView keeps it out of the reuse pool while
        // this flag stays set.
        holder.setIsRecyclable(false);

        //没有图片时加载默认图
        if (TextUtils.isEmpty(mList.get(position).getImage())) {
            // A null or empty image string falls back to the bundled default drawable; any other
            // string is handed to Glide to load.
            Glide.with(mActivity).load(R.drawable.case1_pci).into(holder.iv_article_img);
        }else {
            Glide.with(mActivity).load(mList.get(position).getImage()).into(holder.iv_article_img);
        }
        holder.tv_article_title.setText(mList.get(position).getPost_title());
        holder.tv_article_desc.setText(mList.get(position).getPost_excerpt());
        int post_hits = mList.get(position).getPost_hits();
        // The hit count is printed as an integer followed by the views suffix, so 42 becomes
        // "42次观看".
        holder.tv_article_views.setText(post_hits + "次观看");
    }

    //更新刷新数据
    public void updateData(List<RespArticleBean.DataBean> list) {
        try{
            // Because clear runs before addAll, passing the adapter's own list leaves it empty. If
            // list is null, addAll throws after the clear, the catch prints the trace, and
            // notifyDataSetChanged is skipped.
            mList.clear();
            mList.addAll(list);

            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //加载更多数据
    public void addData(List<RespArticleBean.DataBean> list) {
        // Appends after the existing rows for paging. Unlike updateData this has no catch, so a
        // null list throws to the caller.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * view tree again.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_article_img;
        private TextView tv_article_title;
        private TextView tv_article_desc;
        private TextView tv_article_views;
        private LinearLayout itemContainer;
        private FrameLayout mExpressContainer;

        //获取当前item的数据控件实例
        public RecyclerViewHolder(View itemView) {
            super(itemView);

            iv_article_img = itemView.findViewById(R.id.iv_article_img);
            tv_article_title = itemView.findViewById(R.id.tv_article_title);
            tv_article_desc = itemView.findViewById(R.id.tv_article_desc);
            tv_article_views = itemView.findViewById(R.id.tv_article_views);
            itemContainer = itemView.findViewById(R.id.index_hot_container);
            // Used only as the target view for the native ad that getPlatformAdBanner draws.
            mExpressContainer = itemView.findViewById(R.id.fl_ad);
        }
    }

    //获取平台原生广告
    private void getPlatformAdBanner(RecyclerViewHolder holder) {
        try {

            ReqPlatAdBean bean = new ReqPlatAdBean();
            bean.setAdType("native");//广告类型
                bean.setAppId("YOUR_APP_ID");//应用编号
                // The channel number is the only field not fixed in code. It comes from the
                // app_channel_no preference through SPUtils, with a default used when the key is
                // absent.
                bean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no","huawei"));//应用渠道号
                bean.setAppCode("1.2.1");//应用版本号
                bean.setAdsenseCode("YOUR_ADSENSE_CODE");//广告位编码

            RequestPlatAd.getAdsenseData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "返回" + response);
                    //获取真实的response
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        //获取返回对象
                        RespPlatAdBean respPlatAdBean = new Gson().fromJson(realResponse, RespPlatAdBean.class);
                        if (respPlatAdBean!=null
                                &&respPlatAdBean.getData()!=null){
                            ReqAdParamBean reqAdParamBean = respPlatAdBean.getData();

                            //csjad平台使用固定的广告尺寸
                            if("csjad".equals(reqAdParamBean.getAdPlatform()) ){
                                // When the platform field equals csjad, whatever size the server
                                // sent is replaced with 600 by 120.
                                reqAdParamBean.setWidth(600);
                                reqAdParamBean.setHeight(120);
                            }
                            // Draws into the ad container of the holder captured when the request
                            // was sent, because the reply arrives later on a callback.
                            AdCommonUtils.sendAdRequest(reqAdParamBean,mActivity,mActivity, holder.mExpressContainer,null);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or sending the request reach this catch.
            // Exceptions inside the callbacks run later and are not covered.
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
