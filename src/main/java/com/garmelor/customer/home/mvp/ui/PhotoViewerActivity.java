/*
 * Image viewer that pages through the URLs in the "imgs" extra, starting at the "index" extra, and
 * shows its place as the title, for example "3/5". Each page is a PhotoView loaded by Glide, and
 * tapping a photo closes the viewer. With no images it shows a toast and finishes at once.
 */
package com.garmelor.customer.home.mvp.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

import java.util.List;

public class PhotoViewerActivity extends BaseActivity {

    private ViewPager mViewPager;
    /**
     * URLs from the intent, read by both the page listener and MyPagerAdapter. The list is
     * non-empty whenever the pager is set up.
     */
    private List<String> imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();


        imgs = getIntent().getStringArrayListExtra("imgs");
        if (imgs != null && imgs.size() > 0) {
            mViewPager = (ViewPager) findViewById(R.id.view_pager);
            mViewPager.setAdapter(new MyPagerAdapter());
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Positions start at zero, so the title adds one: position 2 of 5 shows "3/5".
                    setTitle((i + 1) + "/" + imgs.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // ViewPager clamps an out-of-range index, and the title is then built from the item it
            // actually selected. The title is set directly because onPageSelected may not fire for
            // this first position.
            mViewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
            setTitle((mViewPager.getCurrentItem() + 1) + "/" + imgs.size());
        } else {
            ToastUtils.showShort("暂无图片！");
            finish();
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_photo_viewer;
    }

    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgs.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page inflates its own photo_view layout, adds it to the container and returns
            // it as the page key that isViewFromObject and destroyItem rely on.
            View view = View.inflate(container.getContext(), R.layout.photo_view, null);
            PhotoView photoView = view.findViewById(R.id.photo_view);
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });
            Glide.with(container.getContext()).load(imgs.get(position)).into(photoView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view that instantiateItem returned, so it can be removed as it is.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
