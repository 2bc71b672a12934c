/*
 * Shows the home-page video directory with each video's title and duration, and highlights the row
 * at currentPosition, which is the first row at the start. Tapping a row reports its layout
 * position to the listener and then moves the highlight there, but only when a listener is set.
 * updateDirectory and the two-argument updateData also move the highlight. The update methods
 * change the caller's list object in place and redraw every row. Exceptions thrown while binding
 * are caught and logged, so one bad row does not stop the others from binding.
 */
package com.taldenix.pseducation_final_master.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenix.pseducation_final_master.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

/**
 * 首页，视频目录
 */
public class VideoListAdapter1 extends RecyclerView.Adapter<VideoListAdapter1.RecyclerViewHolder> {

    /**
     * Starting at 0 means the first row is highlighted before any tap or update.
     */
    private int currentPosition = 0;
    //上下文
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private OnItemClickListener onItemClickListener;
    private String TAG = "VideoListAdapter1";

    public VideoListAdapter1(Activity activity, List<VideoInfoBean> list) {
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
        // Inflating without a parent leaves out the root layout_ attributes of item_new_homevideo,
        // and RecyclerView applies default params.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_new_homevideo,
                null);

        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            //设置接口绑定
            holder.ll_video_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps do nothing at all, and the highlight does not
                    // move.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.getLayoutPosition());
                        // This is assigned after the callback, so an updateDirectory call from
                        // inside the listener is overwritten. The row as last laid out is used, so
                        // a tap before the refresh below is drawn still has it.
                        currentPosition = holder.getLayoutPosition();
                        // A full refresh is needed because the row that loses the highlight must
                        // also be rebound.
                        VideoListAdapter1.this.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        try {
            // If this get throws, the catch logs it and nothing below runs, so the holder keeps
            // whatever text, colours and background it already had.
            VideoInfoBean bean = mList.get(position);
            // The selected row gets the _s background and the colour 0xffe1561f on both title and
            // time, and other rows go back to item_video_1 with opaque white text. Every field is
            // set in both branches so recycled holders never carry over the wrong style.
            if (currentPosition == position) {
                holder.videoList.setBackgroundResource(R.drawable.item_video_1_s);
                holder.ext_video_title.setTextColor(0xffe1561f);
                holder.ext_video_time.setTextColor(0xffe1561f);
            } else {
                holder.videoList.setBackgroundResource(R.drawable.item_video_1);
                holder.ext_video_title.setTextColor(0xffffffff);
                holder.ext_video_time.setTextColor(0xffffffff);
            }

            holder.ext_video_title.setText(bean.getTitle());
            // The duration is put after the label as it is, so a null duration shows as "null".
            holder.ext_video_time.setText("时长 ：" + bean.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<VideoInfoBean> list) {
        mList.clear();
        mList.addAll(list);
        // The two sizes logged are equal after the copy, except when the argument is the list this
        // adapter holds, because then the clear empties both and both are 0.
        Log.d("TAG--", mList.size() + "----" + list.size());
        notifyDataSetChanged();
    }

    /**
     * The new highlight index is stored before the swap and is not checked against the new size,
     * so an index past the end highlights no row.
     */
    public void updateData(List<VideoInfoBean> list, int currentPosition) {
        this.currentPosition = currentPosition;
        mList.clear();
        mList.addAll(list);
        Log.d("TAG--", mList.size() + "----" + list.size());
        notifyDataSetChanged();
    }

    /**
     * Existing indexes do not change, so the highlighted row stays the same.
     */
    public void addData(List<VideoInfoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    //更新选集
    public void updateDirectory(int currentPosition) {
        // Any int is accepted: on a three-row list, 1 highlights the second row and -1 or 3
        // highlights none.
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView ext_video_title;
        private TextView ext_video_time;
        private LinearLayout ll_video_one;
        private LinearLayoutCompat videoList;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ext_video_title = itemView.findViewById(R.id.ext_video_title);
            ext_video_time = itemView.findViewById(R.id.ext_video_time);
            ll_video_one = itemView.findViewById(R.id.ll_video_one);
            videoList = itemView.findViewById(R.id.videoList);
        }
    }
}
