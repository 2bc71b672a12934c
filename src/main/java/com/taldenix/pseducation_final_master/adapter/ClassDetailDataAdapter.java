/*
 * Lists video titles and keeps one of them highlighted as selected. isClicks holds one flag per
 * title. Binding rebuilds it with the first title selected whenever its size no longer matches the
 * data. A tap clears every flag, sets the tapped one, tells the listener, then redraws all rows so
 * the colours follow.
 */
package com.taldenix.pseducation_final_master.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldenix.pseducation_final_master.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailDataAdapter extends RecyclerView.Adapter<ClassDetailDataAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<VideoInfoBean> mList;
    /**
     * Last tapped row; set on each tap and passed to the listener.
     */
    private int currentPosition = 0; // 点击position
    private List<Boolean> isClicks;

    private OnItemClickListener onItemClickListener;

    // Item里各控件的点击事件回调
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public ClassDetailDataAdapter(Activity mActivity, List<VideoInfoBean> mList) {
        Log.d("TAG--", mList.size() + "");
        this.mActivity = mActivity;
        this.mList = mList;

        isClicks = new ArrayList<>();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");

        View itemView = LayoutInflater.from(mActivity).inflate(
                R.layout.class_item, null);
        final RecyclerViewHolder viewHolder = new RecyclerViewHolder(itemView);

        try {
            viewHolder.itemContainer.setOnClickListener((v) -> {

                // The row as last laid out, so a tap right after the full refresh below still has it.
                currentPosition = viewHolder.getLayoutPosition();

                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i, false);
                }
                // Every other flag is cleared first, so a single row stays selected.
                isClicks.set(currentPosition, true);

                // 判断接口对象是否为空，不为空则调用其点击方法
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // A full refresh is needed because the previously selected row, wherever it is,
                // must be repainted too.
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {

        Log.d("TAG---class", String.valueOf(position));

        try {
            holder.titleView.setText(mList.get(position).getTitle());

            // A size change, for example updateData going from 5 to 8 videos, resets the flags to
            // 8 falses with index 0 selected. A reload with the same count keeps the earlier
            // selection.
            if (isClicks.size() != mList.size()) {
                isClicks.clear();
                for (int i = 0; i < mList.size(); i++) {
                    isClicks.add(false);
                }
                isClicks.set(0, true);
            }

            // Selected titles get the accent colour and all others white. Both branches set a
            // colour because a recycled holder keeps its last one.
            if (isClicks.get(position)) {
                holder.titleView.setTextColor(Color.parseColor("#F1AE3C"));

            } else {
                holder.titleView.setTextColor(Color.parseColor("#ffffff"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Replaces the contents of the constructor's list in place and refreshes; the selection resets
     * only if the count changes.
     */
    public void updateData(List<VideoInfoBean> newDatas) {
        this.mList.clear();
        this.mList.addAll(newDatas);
        this.notifyDataSetChanged();

    }

    public void addData(List<VideoInfoBean> moreDatas) {
        this.mList.addAll(moreDatas);
        this.notifyDataSetChanged();
    }


    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView
                    .findViewById(R.id.class_item_title);
            itemContainer = itemView
                    .findViewById(R.id.class_item_container);
        }

    }
}
