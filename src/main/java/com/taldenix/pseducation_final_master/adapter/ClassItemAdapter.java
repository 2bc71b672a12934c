/*
 * Lists nested video entries as an image plus a title. Images come from imgList by position when
 * it is non-empty, otherwise from the single name in img for every row. A name that GetImgUtil
 * maps to a local resource is shown directly, and any other value is loaded with Glide. Taps
 * report the adapter position to OnItemClickListener.
 */
package com.taldenix.pseducation_final_master.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.utils.GetImgUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassItemAdapter extends RecyclerView.Adapter<ClassItemAdapter.RecyclerViewHolder> {
    private String TAG = "ClassItemAdapter";
    private Activity mActivity;
    private List<String> mList;
    private int currentPosition = -1;
    private OnItemClickListener onItemClickListener;
    /**
     * Image name used for every row while imgList is empty; replaced by the single-image
     * updateData.
     */
    private String img = "case1_pci";
    private List<String> imgList = new ArrayList<>();


    // Item里各控件的点击事件回调
    public interface OnItemClickListener {
        /**
         * @param position 根据位置点击
         */
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public ClassItemAdapter(Activity mActivity, List<String> mList) {
        Log.d("TAG--", mList.size() + "");
        this.mActivity = mActivity;
        this.mList = mList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(mActivity).inflate(
                R.layout.item_class_item, null);
        final RecyclerViewHolder viewHolder = new RecyclerViewHolder(itemView);

        try {
            viewHolder.LinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 判断接口对象是否为空，不为空则调用其点击方法
                    if (onItemClickListener != null) {
                        // getAdapterPosition is the row's current position, which the listener
                        // uses to index its own data.
                        onItemClickListener.onItemClick(viewHolder.getAdapterPosition());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {

        try {
            String data = mList.get(position);
            Log.d(TAG, "onBindViewHolder");
            // imgList must be at least as long as mList. A shorter one throws on the lookup below,
            // the exception is printed, and the row keeps its old image and title.
            if (imgList != null && imgList.size() > 0) {
                // GetImgUtil.getImg returns 0 when the string names no local resource, and then
                // the same string goes to Glide, so a URL or file path also works. For example,
                // with imgList holding two entries, row 1 looks up the second.
                Integer img = GetImgUtil.getImg(imgList.get(position));
                if (0 != img) {
                    holder.imgVideo.setImageResource(img);

                } else {
                    Glide.with(mActivity)
                            .load(imgList.get(position))
                            .into(holder.imgVideo);
                }
            } else {
                Integer img = GetImgUtil.getImg(this.img);
                holder.imgVideo.setImageResource(img);

            }
            holder.videoTitle.setText(data);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Sets one image name for all rows, but a non-empty imgList from an earlier call still takes
     * priority.
     */
    public void updateData(List<String> newDatas, String img) {
        this.img = img;
        this.mList.clear();
        this.mList.addAll(newDatas);
        this.notifyDataSetChanged();

    }

    /**
     * Keeps the given list object itself, not a copy, so later changes to it by the caller show up
     * on the next bind.
     */
    public void updateData(List<String> newDatas, List<String> imgList) {
        this.imgList = imgList;
        this.mList.clear();
        this.mList.addAll(newDatas);
        this.notifyDataSetChanged();

    }

    /**
     * Changes only the titles; the image source stays as last set.
     */
    public void updateData(List<String> newDatas) {
        this.mList.clear();
        this.mList.addAll(newDatas);
        this.notifyDataSetChanged();

    }

    public void addData(List<String> moreDatas) {
        this.mList.addAll(moreDatas);
        this.notifyDataSetChanged();
    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgVideo;
        private TextView videoTitle;
        private LinearLayout LinearLayout;

        public RecyclerViewHolder(View itemView) {
            super(itemView);


            imgVideo = itemView.findViewById(R.id.imgVideo);
            LinearLayout = itemView.findViewById(R.id.LinearLayout);

            videoTitle = itemView.findViewById(R.id.videoTitle);


        }
    }
}
