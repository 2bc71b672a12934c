/*
 * Pages through the image URLs passed in the imageUrls extra, starting at the one equal to
 * curImageUrl, and shows the position as a counter. PhotoAdapter builds one full-size ImageView
 * per page, loads it with Glide and finishes the activity on tap. The page-change listener keeps
 * curPosition and the counter in step.
 */
package com.taldenix.pseducation_final_master.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.taldenix.pseducation_final_master.R;

/**
 * 文章图片大图浏览，左右滑动切换，点击图片关闭
 */
public class PhotoBrowserActivity extends AppCompatActivity {

    private ViewPager vp_photo;
    private TextView tv_photo_index;
    private String[] imageUrls;
    private int curPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_photo_browser);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        vp_photo = findViewById(R.id.vp_photo);
        tv_photo_index = findViewById(R.id.tv_photo_index);
    }

    private void initData() {
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        // A missing extra becomes an empty array, so the pager has no pages and the counter is
        // blank.
        if (imageUrls == null) {
            imageUrls = new String[0];
        }
        // 找到点击的那张图，找不到就从第一张开始
        String curImageUrl = getIntent().getStringExtra("curImageUrl");
        // The first equal entry wins when URLs repeat; a null or unknown curImageUrl leaves
        // position 0.
        for (int i = 0; i < imageUrls.length; i++) {
            if (imageUrls[i] != null && imageUrls[i].equals(curImageUrl)) {
                curPosition = i;
                break;
            }
        }
        vp_photo.setAdapter(new PhotoAdapter());
        // false jumps straight to the page without a scroll animation.
        vp_photo.setCurrentItem(curPosition, false);
        // The listener is only added later in initListen, so the first counter text is set here
        // directly.
        showIndex(curPosition);
    }

    private void initListen() {
        vp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPosition = position;
                showIndex(position);
            }
        });
    }

    // 例如第2张共3张显示 "2/3"
    private void showIndex(int position) {
        if (imageUrls.length == 0) {
            tv_photo_index.setText("");
        } else {
            tv_photo_index.setText((position + 1) + "/" + imageUrls.length);
        }
    }

    /**
     * 每页一个 ImageView
     */
    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoBrowserActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide.with(activity) ties the load to this activity's lifecycle, so requests stop
            // when it is destroyed.
            Glide.with(PhotoBrowserActivity.this).load(imageUrls[position]).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // PagerAdapter expects instantiateItem to add the view to the container itself;
            // destroyItem removes the same view.
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
