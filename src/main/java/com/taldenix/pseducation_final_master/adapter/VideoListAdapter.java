/*
 * Shows an episode list in which each row is labelled only by its one-based index ("p1", "p2", …),
 * and one row, given by currentPosition, gets a highlighted background and a visible play marker.
 * The highlight moves when a row is tapped, but only while a listener is set; it can also be set
 * from outside through updateDirectory or the two-argument updateData. The caller's list object is
 * held directly, changed in place by the update methods, and every change triggers a full redraw.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenix.pseducation_final_master.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

/**
 * 视频目录
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.RecyclerViewHolder> {

    /**
     * -1 means no row is highlighted. Any value outside 0 to size-1 also highlights nothing,
     * because onBindViewHolder only tests it for equality with the bound position.
     */
    private int currentPosition = -1;
    //上下文
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private OnItemClickListener onItemClickListener;
    private String TAG = "VideoListAdapter";

    public VideoListAdapter(Activity activity, List<VideoInfoBean> list) {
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
        // The view is inflated without a parent, so RecyclerView supplies default layout params
        // instead of the root attributes of item_details_video.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_details_video,
                null);

        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            //设置接口绑定
            holder.ll_details_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap neither reports the position nor moves the
                    // highlight, because both happen only inside this check.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.getLayoutPosition());
                        // This is set after the callback, so an updateDirectory call made inside
                        // the listener is overwritten by the clicked position, the row as last
                        // laid out (a tap before the refresh below is drawn still has it).
                        currentPosition = holder.getLayoutPosition();
                        // A full refresh redraws the row that was highlighted before in its plain
                        // style and draws the newly chosen row highlighted.
                        VideoListAdapter.this.notifyDataSetChanged();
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
            // Both branches set the background and the marker's visibility, so a reused holder
            // never keeps the other state's look.
            if (currentPosition == position) {
                holder.cl_bg.setBackgroundResource(R.drawable.item_details_tip_n);
                holder.tvPlay.setVisibility(View.VISIBLE);
            } else {
                holder.cl_bg.setBackgroundResource(R.drawable.item_details_tip);
                holder.tvPlay.setVisibility(View.GONE);
            }
            // The label is one-based, so position 0 shows "p1" and position 4 shows "p5". No field
            // of the bean is read for the row.
            holder.num.setText("p" + (position + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * currentPosition is kept as it is. After a shorter list, an old index past the end highlights
     * nothing, and otherwise it marks whatever row now holds that index.
     */
    public void updateData(List<VideoInfoBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The highlight is set before the list is swapped, so both changes appear in the same redraw.
     */
    public void updateData(List<VideoInfoBean> list, int currentPosition) {
        this.currentPosition = currentPosition;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appending does not shift existing indexes, so the highlight stays on the same row.
     */
    public void addData(List<VideoInfoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    //更新选集
    public void updateDirectory(int currentPosition) {
        // There is no bounds check: on a five-item list, 3 highlights "p4" and 7 highlights
        // nothing.
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPlay;
        private TextView num;
        private LinearLayout ll_details_video;
        private ConstraintLayout cl_bg;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPlay = itemView.findViewById(R.id.tvPlay);
            num = itemView.findViewById(R.id.num);
            ll_details_video = itemView.findViewById(R.id.ll_details_video);
            cl_bg = itemView.findViewById(R.id.cl_bg);
        }
    }
}
