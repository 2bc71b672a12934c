/*
 * Binds video records to course-list rows that show a cover, title, a description line and a heat
 * value. Each tap reports the position together with the current mode flag toFrom. Only updateData
 * sets toFrom, and it decides whether the description shows a duration or a lesson count; addData
 * appends without changing it. The constructor's list is kept and changed in place, and covers use
 * a local drawable looked up from params2 before falling back to the network coverImage.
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
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

/***
 * desc RecyclerView的数据源适配器(课程列表)
 */
public class MoreListAdapter extends RecyclerView.Adapter<MoreListAdapter.RecyclerViewHolder> {
    private String TAG = MoreListAdapter.class.getSimpleName();
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private OnItemClickListener onItemClickListener;
    private int currentPosition = -1;
    /**
     * Mode flag, which stays 0 until updateData sets it. A value of 0 selects the lesson-count
     * text; any other value selects the duration text.
     */
    private int toFrom;

    public MoreListAdapter(Activity activity, List<VideoInfoBean> list) {
        // The list must be non-null, because its size is logged first.
        Log.d("TAG--", list.size()+"");
        mActivity = activity;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_more, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try{
            holder.llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //通过接口回调来实现RecyclerView的点击
                    if (onItemClickListener != null) {
                        // Passes toFrom as it stands at tap time, so the listener sees the mode
                        // set by the latest updateData.
                        onItemClickListener.onItemClick(holder.getAdapterPosition(),toFrom);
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
            VideoInfoBean videoInfoBean = mList.get(position);

            //根据params2获取本地图片
            Integer img = GetImgUtil.getImg(videoInfoBean.getParams2());
            //没有本地图片时加载网络封面
            if (img != 0) {
                // A nonzero id is a local drawable and is set directly; zero falls through to the
                // Glide load of the network cover.
                holder.iv_item_one_child.setImageResource(img);
            } else {
                Glide.with(mActivity).load(videoInfoBean.getCoverImage()).into(holder.iv_item_one_child);
            }

            holder.tv_one_item_child.setText(videoInfoBean.getTitle());//课程标题
            // For example, with toFrom set to 1 and a duration of 300 the line reads "时长：300".
            // With toFrom set to 0 and params1 of 8 it reads "共8课时".
            if (toFrom != 0) {
                holder.tvDescribe.setText("时长：" + videoInfoBean.getDuration());
            } else {
                holder.tvDescribe.setText("共" + videoInfoBean.getParams1() + "课时");
            }
            // Shows the upVote string exactly as stored, with no numeric parsing or cap.
            holder.tvHeat.setText("热度值：" + videoInfoBean.getUpVote());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    //接口回调
    public interface OnItemClickListener {
        void onItemClick(int position,int from);
    }

    public void updateData(List<VideoInfoBean> list, int toFrom) {
        // The mode is set before the list is replaced, so the refresh below binds every row with
        // the new mode.
        this.toFrom = toFrom;
        mList.clear();
        mList.addAll(list);

        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> list) {
        // Appends for paging. New rows bind with the mode from the last updateData call.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout llMore;
        //视频封面
        private ImageView iv_item_one_child;
        //视频标题
        private TextView tv_one_item_child;
        //课时数或时长
        private TextView tvDescribe;
        //热度值
        private TextView tvHeat;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            llMore = itemView.findViewById(R.id.llMore);
            iv_item_one_child = itemView.findViewById(R.id.iv_item_one_child);//视频图标
            tv_one_item_child = itemView.findViewById(R.id.tv_one_item_child);//视频标题
            tvDescribe = itemView.findViewById(R.id.tvDescribe);//课时数或时长
            tvHeat = itemView.findViewById(R.id.tvHeat);//热度值
        }
    }
}
