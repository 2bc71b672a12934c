/*
 * Shows a list of VideoInfoBean items as article-style rows, each with a cover image, a title, an
 * emptied description line and an up-vote count shown as a view count. The adapter keeps the
 * caller's list object itself, not a copy. updateData replaces its contents in place, addData
 * appends to it, and both then redraw every row. A row tap records the tapped position, passes it
 * to the optional OnItemClickListener, and then refreshes the whole list.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldenix.pseducation_final_master.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

/**
 * 文章列表 Adapter
 */
public class SouSuoListAdapter extends RecyclerView.Adapter<SouSuoListAdapter.RecyclerViewHolder> {

    /**
     * Holds the adapter position of the last tapped row, starting at 0; it is written by the click
     * handler in onCreateViewHolder.
     */
    private int currentPosition = 0;
    //上下文
    private Activity mActivity;

    //数据集
    private List<VideoInfoBean> mList;
    private OnItemClickListener onItemClickListener;

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_article_img;
        //标题
        private TextView tv_article_title;
        //内容
        private TextView tv_article_desc;
        //浏览量
        private TextView tv_article_views;
        //广告位
        private FrameLayout mExpressContainer;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_article_img = itemView.findViewById(R.id.iv_article_img);
            tv_article_title = itemView.findViewById(R.id.tv_article_title);
            tv_article_desc = itemView.findViewById(R.id.tv_article_desc);
            tv_article_views = itemView.findViewById(R.id.tv_article_views);
            itemContainer = itemView.findViewById(R.id.index_hot_container);
            mExpressContainer = itemView.findViewById(R.id.fl_ad);
        }
    }

    /**
     * list must not be null, because its size is read for the log before anything is stored.
     */
    public SouSuoListAdapter(Activity activity, List<VideoInfoBean> list) {
        Log.d("TAG--", list.size() + "");
        mActivity = activity;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        // The view is inflated without a parent, so the root layout_ attributes in
        // item_article_list are not turned into layout params, and RecyclerView gives the row its
        // default params.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_article_list, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);

        try {
            holder.itemContainer.setOnClickListener(view1 -> {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a data change is
                // still pending, and that value is passed on to the listener unchanged.
                currentPosition = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // The full refresh runs even when no listener is set.
                notifyDataSetChanged();
            });
        } catch (Exception e) {
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // While this flag is set, RecyclerView does not return this holder to its pool for reuse
        // by another position.
        holder.setIsRecyclable(false);

        Log.d("TAG---index", String.valueOf(position));
        // TextUtils.isEmpty treats both null and "" as empty, so either case loads the bundled
        // master5_pic drawable. Both branches start a Glide load into the same view, so the image
        // is always reloaded for this row.
        if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
            Glide.with(mActivity).load(R.drawable.master5_pic).into(holder.iv_article_img);
        } else {
            Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.iv_article_img);
        }

        holder.tv_article_title.setText(mList.get(position).getTitle());
        // The description is always blanked, and no bean field is shown in it.
        holder.tv_article_desc.setText("");
        // The value is joined to the text as it is, for example "120" shows "120次观看", and a null
        // value shows as "null次观看".
        String upVote = mList.get(position).getUpVote();
        holder.tv_article_views.setText(upVote + "次观看");

    }

    public void updateData(List<VideoInfoBean> list) {
        try {
            // The list is cleared before the copy, so passing in the object this adapter already
            // holds leaves it empty. A null argument is caught and logged, after the clear has
            // already happened.
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addData(List<VideoInfoBean> list) {
        // Unlike updateData this has no catch, so a null list throws to the caller.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
