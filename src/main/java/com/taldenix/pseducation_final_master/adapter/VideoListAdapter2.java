/*
 * Shows a grid or list of study videos, each with a title and a cover image; the cover comes from
 * a bundled drawable when GetImgUtil maps params2 to one, and from the bean's cover URL through
 * Glide otherwise. Row taps report the adapter position to an optional listener, without any
 * selection state or redraw. The caller's list object is held directly, changed in place by
 * updateData and addData, and each change redraws every row.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.utils.GetImgUtil;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

/**
 * 视频目录
 */
public class VideoListAdapter2 extends RecyclerView.Adapter<VideoListAdapter2.RecyclerViewHolder> {

    private int currentPosition = -1;
    //上下文
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private OnItemClickListener onItemClickListener;
    private String TAG = "VideoListAdapter2";

    public VideoListAdapter2(Activity activity, List<VideoInfoBean> list) {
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_study_video,
                null);

        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            //设置接口绑定
            holder.ll_new_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position may be RecyclerView.NO_POSITION (-1) while an update is
                        // pending, and it is passed on as it is.
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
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
            VideoInfoBean bean = mList.get(position);
            holder.video_title.setText(bean.getTitle());

            // A non-zero result is used as a local drawable id. A null result would throw when it
            // is unboxed for the comparison below, and the catch would then leave the cover as it
            // was.
            Integer img = GetImgUtil.getImg(bean.getParams2());
            if (img!=0) {
                // Clearing cancels any Glide request still pending on this ImageView from an
                // earlier bind, so that request cannot finish later and replace the local
                // drawable.
                Glide.with(mActivity).clear(holder.video_cover);
                holder.video_cover.setImageResource(img);
            } else {
                // Loading into the view replaces any earlier Glide request on it, so a recycled
                // holder shows this row's cover once the load completes.
                Glide.with(mActivity).load(bean.getCoverImage()).into(holder.video_cover) ;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The list is cleared before the copy, so passing in the list this adapter already holds
     * leaves it empty.
     */
    public void updateData(List<VideoInfoBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null list throws here, because there is no catch as there is in onBindViewHolder.
     */
    public void addData(List<VideoInfoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView video_cover;
        private TextView video_title;
        private LinearLayout ll_new_video;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            video_cover = itemView.findViewById(R.id.video_cover);
            video_title = itemView.findViewById(R.id.video_title);
            ll_new_video = itemView.findViewById(R.id.ll_new_video);
        }
    }
}
