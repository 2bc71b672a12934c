/*
 * Binds video records to simple cards with a cover and a title, and passes taps to a listener by
 * adapter position. The cover uses a local drawable looked up from params2 when one exists, and
 * otherwise loads the coverImage URL through Glide. The constructor's list is kept and changed in
 * place: updateData replaces the contents and addData appends, and each then refreshes every row.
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
* desc RecyclerView的数据源适配器
*/
public class HomeFreeAdapter extends RecyclerView.Adapter<HomeFreeAdapter.RecyclerViewHolder> {
private String TAG = HomeFreeAdapter.class.getSimpleName();
private Activity mActivity;
private List<VideoInfoBean> mList;
private OnItemClickListener onItemClickListener;
private int currentPosition = -1;

public HomeFreeAdapter(Activity activity, List<VideoInfoBean> list) {
        // The list must be non-null, because its size is logged before it is stored.
        Log.d("TAG--", list.size()+"");
        mActivity = activity;
        mList = list;
    }

public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

@Override
public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_home_free, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try{
            holder.LinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //通过接口回调来实现RecyclerView的点击
                    if (onItemClickListener != null) {
                        // The adapter position is read at tap time, so the reported index follows
                        // the row this holder currently shows.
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
public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            VideoInfoBean videoInfoBean = mList.get(position);
            //用于获取本地图片
            Integer img = GetImgUtil.getImg(videoInfoBean.getParams2());
            //没有本地图片时加载网络封面
            if (img != 0) {
            // A nonzero lookup result is a local drawable id, so it is set directly without going
            // through Glide.
            holder.imgVideo.setImageResource(img);
                } else {
            // A result of zero means no local drawable matched, so the network cover is loaded.
            Glide.with(mActivity).load(videoInfoBean.getCoverImage()).into(holder.imgVideo);
                }
            //视频标题
            holder.tvVideo.setText(videoInfoBean.getTitle());
            } catch (Exception e) {
            // Any failure during binding, such as a position outside the list, is printed. The row
            // then keeps whatever it showed before.
            e.printStackTrace();
            }
            }

    //获取数据item个数
@Override
public int getItemCount() {
        return mList.size();
        }

    //更新数据入口
    public void updateData(List<VideoInfoBean> list) {
        mList.clear();
        // Because clear runs before addAll, passing the adapter's own list leaves it empty.
        mList.addAll(list);
        notifyDataSetChanged();
        }

    //加载更多数据的入口
    public void addData(List<VideoInfoBean> list) {
        // Appends after the existing rows. There is no catch here, so a null list throws to the
        // caller.
        mList.addAll(list);
        notifyDataSetChanged();
        }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout LinearLayout;
        private TextView tvVideo;
        //展示课程的图片
        private ImageView imgVideo;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        //课程标题
        tvVideo = itemView.findViewById(R.id.tvVideo);
        //课程封面
        imgVideo = itemView.findViewById(R.id.imgVideo);
        //容器
        LinearLayout = itemView.findViewById(R.id.LinearLayout);
        }
        }

public interface OnItemClickListener {
    void onItemClick(int position);
    }
}
