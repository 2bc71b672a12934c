/*
 * Binds video course records to cards that show a cover, title, optional lesson count, learner
 * count and a randomly chosen avatar, and passes taps to a listener by position. The cover uses a
 * local drawable looked up from params2 when one matches, and otherwise loads the coverImage URL
 * with Glide. The list given to the constructor is kept and changed in place: updateData replaces
 * the contents and addData appends, and each then refreshes every row.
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

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.utils.GetImgUtil;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;
import java.util.Random;

/***
* desc RecyclerView的数据源适配器
*/
public class HomeExampleAdapter extends RecyclerView.Adapter<HomeExampleAdapter.RecyclerViewHolder> {
private String TAG = HomeExampleAdapter.class.getSimpleName();
private Activity mActivity;
private List<VideoInfoBean> mList;
private OnItemClickListener onItemClickListener;
private int currentPosition = -1;

public HomeExampleAdapter(Activity activity, List<VideoInfoBean> list) {
        Log.d("TAG--", list.size()+"");
        mActivity = activity;
        // Stored by reference, so the caller's list and the adapter's rows are the same object.
        // The list must be non-null, because its size is logged first.
        mList = list;
    }

public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

@Override
public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_home_example, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try{
            holder.LinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //通过接口回调来实现RecyclerView的点击
                    if (onItemClickListener != null) {
                        // The position is read at tap time, so it matches the row even after the
                        // holder has been rebound.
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
            //1.获取当前的item对象
            //2.优先加载本地图片，没有时加载网络封面
            //3.获取课程标题
            //4.获取课程的课时数
            //5.课程的参与人数
            //6.渲染ui
            VideoInfoBean videoInfoBean = mList.get(position);
            Integer img = GetImgUtil.getImg(videoInfoBean.getParams2());
            // A lookup result of 0 means no local drawable matched params2, so the else branch
            // loads the network cover instead.
            if (img != 0) {
                holder.imgVideo.setImageResource(img);
            } else {
                Glide.with(mActivity).load(videoInfoBean.getCoverImage()).into(holder.imgVideo);
            }
            holder.videoTitle.setText(videoInfoBean.getTitle());

            // The lesson-count line is hidden when params1 is null or empty. Otherwise it reads,
            // for example, "共12节课程" when params1 is 12.
            if (!StringUtils.isEmpty(videoInfoBean.getParams1())) {
                holder.classHour.setVisibility(View.VISIBLE);
                holder.classHour.setText("共" + videoInfoBean.getParams1() + "节课程");
            } else {
                holder.classHour.setVisibility(View.GONE);
            }

            // Counts below 999 are shown as they are, so "120" gives "120人已学习". An empty value, or
            // 999 and above such as "1500", shows "999+人已学习". A non-numeric value makes parseInt
            // throw; the outer catch swallows it, so the avatar below is not set for that bind.
            if (!StringUtils.isEmpty(videoInfoBean.getUpVote()) && Integer.parseInt(videoInfoBean.getUpVote()) < 999) {
                holder.number.setText(videoInfoBean.getUpVote() + "人已学习");
            } else {
                holder.number.setText("999+人已学习");
            }

            int randomImg = getRandomImg(); // 随机返回一张头像
            // A new avatar is picked on every bind, so the same item can show a different avatar
            // after a refresh or a scroll.
            Glide.with(mActivity).load(randomImg).into(holder.userProfile);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //随机返回一张头像图片
    private int getRandomImg() {
        // nextInt(5) yields 0 to 4 and every value has a case, so the returned id is always one of
        // the five avatar drawables and the initial 0 is never returned.
        Random random = new Random();
        int imgId = 0;
        switch (random.nextInt(5)) {
            case 0:
                imgId = R.drawable.view1_pic;
                break;
            case 1:
                imgId = R.drawable.view2_pic;
                break;
            case 2:
                imgId = R.drawable.view3_pic;
                break;
            case 3:
                imgId = R.drawable.view4_pic;
                break;
            case 4:
                imgId = R.drawable.view5_pic;
                break;
        }
        return imgId;
    }

@Override
public int getItemCount() {
        return mList.size();
    }

    //更新数据入口
public void updateData(List<VideoInfoBean> list) {
        // Because clear runs before addAll, passing the adapter's own list leaves it empty.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    //加载更多数据的入口
public void addData(List<VideoInfoBean> list) {
        // Appends for paging and rebinds every row, which also picks a new avatar for each visible
        // card.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout LinearLayout;
        //展示课程的图片
        private ImageView imgVideo;
        //展示课程的标题
        private TextView videoTitle;
        //展示课程的课时数
        private TextView classHour;
        //展示课程的参与人数
        private TextView number;
        //用户头像
        private ImageView userProfile;

public RecyclerViewHolder(View itemView) {
        super(itemView);
        imgVideo = itemView.findViewById(R.id.imgVideo);
        LinearLayout = itemView.findViewById(R.id.LinearLayout);
        videoTitle = itemView.findViewById(R.id.videoTitle);
        classHour = itemView.findViewById(R.id.classHour);
        userProfile = itemView.findViewById(R.id.userProfile);
        number = itemView.findViewById(R.id.number);
    }
}

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
