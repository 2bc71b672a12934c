/*
 * Shows a list of images given as Integer values, one per row, each loaded through Glide into the
 * row's ImageView. Taps report the tapped row's adapter position to OnItemClickListener.
 * updateData and addData change the list the constructor received and redraw every row.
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

import java.util.List;

public class ClassJumpAdapter extends RecyclerView.Adapter<ClassJumpAdapter.RecyclerViewHolder> {
    private String TAG = "ClassJumpAdapter";
    private Activity mActivity;
    private List<Integer> mList;
    private int currentPosition = -1;
    private OnItemClickListener onItemClickListener;

    // Item里各控件的点击事件回调
    public interface OnItemClickListener {
        /**
         * 根据位置点击
         * @param position
         */
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public ClassJumpAdapter(Activity mActivity, List<Integer> mList) {
        Log.d("TAG--", mList.size() + "");
        this.mActivity = mActivity;
        this.mList = mList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(mActivity).inflate(
                R.layout.item_class_jump, null);
        final RecyclerViewHolder viewHolder = new RecyclerViewHolder(itemView);

        try {
            // The listener is set once per holder and reads the position at tap time, so it stays
            // right after rows move or the holder is reused.
            viewHolder.LinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 判断接口对象是否为空，不为空则调用其点击方法
                    if (onItemClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is
                        // tapped while its data is being changed, so the listener may receive -1.
                        onItemClickListener.onItemClick(viewHolder.getAdapterPosition());
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }



        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {

        try {
            Integer data = mList.get(position);
            // Glide treats an Integer as a resource id, so each entry must name a resource Glide
            // can decode.
            Glide.with(mActivity).load(data).into(holder.imgVideo);

        }catch(Exception e){
            e.printStackTrace();
        }

    }



    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Clears and refills the constructor's list in place, so the caller's list is replaced too.
     */
    public void updateData(List<Integer> newDatas) {
        this.mList.clear();
        this.mList.addAll(newDatas);
        this.notifyDataSetChanged();

    }

    /**
     * Appends, then redraws the whole list rather than only the new rows.
     */
    public void addData(List<Integer> moreDatas) {
        this.mList.addAll(moreDatas);
        this.notifyDataSetChanged();
    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgVideo ;
        private LinearLayout LinearLayout;
        public RecyclerViewHolder(View itemView) {
            super(itemView);


            imgVideo = itemView.findViewById(R.id.imgVideo);
            LinearLayout = itemView.findViewById(R.id.LinearLayout);

        }
    }
}
