/*
 * Shows a fixed set of course-level banner images and reports each tap with both its position and
 * the matching image key. The list passed in only sets how many rows exist, because its strings
 * are never read. Each row's picture and tap key come from courseImg at the same position, and
 * GetImgUtil turns that key into a drawable.
 */
package com.taldenix.pseducation_final_master.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.utils.GetImgUtil;

import java.util.List;

/***
 *
 * desc RecyclerView的数据源适配器.
 */
public class HomeCourseAdapter extends RecyclerView.Adapter<HomeCourseAdapter.RecyclerViewHolder> {
    private String TAG = HomeCourseAdapter.class.getSimpleName();
    private Activity mActivity;
    private List<String> mList;
    private OnItemClickListener onItemClickListener;
    private int currentPosition = -1;
    /**
     * Image keys indexed by row position. Only positions 0 to 3 have a key, so the list should
     * hold at most four entries.
     */
    private String[] courseImg = {"getting_started", "intermediate", "advanced_advanced", "case_practice"};

    public HomeCourseAdapter(Activity activity, List<String> list) {
        // The list must be non-null, because its size is logged here before it is stored.
        Log.d("TAG--", list.size()+"");
        mActivity = activity;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_home_course, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try{
            holder.LinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //通过接口回调来实现RecyclerView的点击
                    if (onItemClickListener != null) {
                        // The position is read at tap time and used twice: as the reported
                        // position and as the index into courseImg.
                        onItemClickListener.onItemClick(holder.getAdapterPosition(),courseImg[holder.getAdapterPosition()]);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            // A failed key lookup or image load is caught and printed, which leaves the row
            // without an image.
            Integer img = GetImgUtil.getImg(courseImg[position]);
            Glide.with(mActivity).load(img).into(holder.imgVideo);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    public void updateData(List<String> list) {
        // Clears and refills the shared list in place. The row count follows the new size, but the
        // images still come from courseImg.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    public void addData(List<String> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout LinearLayout;
        private ImageView imgVideo;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            imgVideo = itemView.findViewById(R.id.imgVideo);
            LinearLayout = itemView.findViewById(R.id.LinearLayout);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        /**
         * The adapter calls only this two-argument form, but listeners must still implement the
         * one-argument form as well.
         */
        void onItemClick(int position, String courseImg);
    }

}
