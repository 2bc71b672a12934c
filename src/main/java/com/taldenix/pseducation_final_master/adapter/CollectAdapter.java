/*
 * Shows a list of collected classes, each row an image chosen by the ClassBean's image name and
 * its video title. A tap on a row hands the ClassBean at that row's current position to
 * OnItemClickListener. updateData and addData change the list the constructor received and redraw
 * all rows.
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

import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.bean.ClassBean;
import com.taldenix.pseducation_final_master.utils.GetImgUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.RecyclerViewHolder> {
    private String TAG = "CollectAdapter";
    private Activity mActivity;
    private List<ClassBean> mList;
    private int currentPosition = -1;
    private OnItemClickListener onItemClickListener;
    private List<String> videoIdList = new ArrayList<>();


    // Item里各控件的点击事件回调
    public interface OnItemClickListener {
        /**
         * 根据数据点击
         *
         * @param bean
         */
        void onItemClick(ClassBean bean);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CollectAdapter(Activity mActivity, List<ClassBean> mList) {
        Log.d("TAG--", mList.size() + "");
        this.mActivity = mActivity;
        this.mList = mList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_collect, viewGroup, false);
        final RecyclerViewHolder viewHolder = new RecyclerViewHolder(itemView);

        try {
            // The click handler is wired once per holder and reads the position when tapped, so it
            // follows recycling.
            viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onItemClick");
                    // There is no null check, so setOnItemClickListener must be called before rows
                    // can be tapped. The surrounding try only guards attaching the handler, not
                    // the tap itself.
                    onItemClickListener.onItemClick(mList.get(viewHolder.getAdapterPosition()));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        try {
            ClassBean bean = mList.get(position);
            // The image name goes only through GetImgUtil's local resource lookup; unlike
            // ClassItemAdapter, there is no Glide fallback here.
            Integer img = GetImgUtil.getImg(bean.getImg());
            holder.imgVideo.setImageResource(img);
            holder.videoTitle.setText(bean.getVideoTitle());
        } catch (Exception e) {
            // A failed bind is printed, and the row keeps the rest of what it showed before.
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Clears and refills the constructor's list in place, so the caller's list changes too.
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

        private ImageView imgVideo;
        private LinearLayout ll_main;
        private TextView videoTitle;


        public RecyclerViewHolder(View itemView) {
            super(itemView);

            imgVideo = itemView.findViewById(R.id.imgVideo);
            videoTitle = itemView.findViewById(R.id.videoTitle);
            ll_main = itemView.findViewById(R.id.ll_main);


        }
    }
}
