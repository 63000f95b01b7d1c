/*
 * Runs the guide screen as a ViewPager of four bundled drawables with a CircleIndicator bound to
 * it. initViews must run before initEvents, because initEvents uses both views found there. The
 * pager adapter inflates or reuses one page view per position and loads the drawable with Glide.
 * Only the last page shows the skip button, which calls back into this section. Its onClick opens
 * MainActivity and finishes this activity.
 */
package com.garmelor.customer.main.mvp.section;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.CircleIndicator;
import com.garmelor.basecore.widget.RecyclingPagerAdapter;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.model.GuidePagesBean;
import com.garmelor.customer.main.mvp.presenter.GuidePresenter;
import com.garmelor.customer.main.mvp.view.GuideView;
import com.garmelor.customer.main.mvp.view.MainActivity;

import java.util.Arrays;
import java.util.List;

public class GuideSection extends BaseSection<GuidePresenter> implements GuideView, View.OnClickListener {
    private ViewPager mVpGuide;
    /**
     * Page images in display order; their count sets the page count and decides which page is
     * last.
     */
    private Integer[] guideArray = new Integer[]{
            R.mipmap.img_guide_1,
            R.mipmap.img_guide_2,
            R.mipmap.img_guide_3,
            R.mipmap.img_guide_4
    };
    private CircleIndicator mVpGuideIndicator;

    public GuideSection(Object object) {
        super(object);
    }

    @Override
    public GuidePresenter onCreatePresenter() {
        return new GuidePresenter(this);
    }

    @Override
    protected void initViews() {
        mVpGuide = findView(R.id.vp_guide);
        mVpGuideIndicator = findView(R.id.vp_guide_indicator);
    }

    @Override
    protected void initEvents() {

        // The section itself is the click listener, so the last page's button reaches onClick
        // below.
        InsidePagerAdapter adapter = new InsidePagerAdapter(getContext(), this);
        adapter.setDatas(Arrays.asList(guideArray));
        mVpGuide.setAdapter(adapter);
        // The indicator is bound after the adapter is set, so it can read the page count from the
        // pager.
        mVpGuideIndicator.setViewPager(mVpGuide);


    }

    @Override
    public void onGuideSuccess(GuidePagesBean bean) {

        if (bean.data != null && bean.data.size() > 0) {
            InsidePagerAdapter adapter = new InsidePagerAdapter(getContext(), this);
            if(bean.data.get(0).loadingImgUrl != null && bean.data.get(0).loadingImgUrl.size() > 0){
                mVpGuide.setAdapter(adapter);
                mVpGuideIndicator.setViewPager(mVpGuide);
            }
        }
    }

    @Override
    public void onGuideFailure(String error) {

    }

    @Override
    public void onClick(View view) {
        // finish() after starting MainActivity removes the guide from the back stack, so Back does
        // not return to it.
        startActivity(new Intent(getContext(),MainActivity.class));
        finish();
    }

    /**
     * Pager adapter whose items are drawable resource ids. It recycles page views through the
     * ViewHolder kept in each view's tag.
     */
    private static class InsidePagerAdapter extends RecyclingPagerAdapter {
        private List<Integer> datas;
        private Context context;
        private View.OnClickListener onClickListener;


        public InsidePagerAdapter(Context context, View.OnClickListener onClickListener) {
            this.context = context;
            this.onClickListener = onClickListener;
        }

        public void setDatas(List<Integer> datas) {
            this.datas = datas;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            ViewHolder viewHolder;
            // A null convertView means no recycled page is available. A new one is inflated and
            // its holder stored as the tag, which later calls read back.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_pager_guide, null);
                viewHolder = new ViewHolder(context, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The page count is passed along so the holder can tell whether this position is the
            // last page.
            viewHolder.showData(datas.get(position),position, getCount(), onClickListener);

            return convertView;
        }

        @Override
        public int getCount() {
            // Before setDatas is called, datas is null and the pager shows zero pages.
            return datas == null ? 0 : datas.size();
        }

        private static class ViewHolder {
            private ImageView iv_guide;
            private TextView tv_jump_over;
            private TextView tv_go_main;
            private Context context;

            public ViewHolder(Context context, View view) {
                this.context = context;
                iv_guide = view.findViewById(R.id.iv_guide);
                tv_jump_over = view.findViewById(R.id.tv_jump_over);
                tv_go_main = view.findViewById(R.id.tv_go_main);
            }

            /**
             * With 4 pages, only position 3 matches count-1 and shows the button. The else branch
             * matters because views are recycled: a view that last showed page 3 must hide the
             * button when it is reused for an earlier page.
             */
            public void showData(int res,int position,int count,View.OnClickListener listener) {
                Glide.with(context).load(res).into(iv_guide);
                if(position == count-1){
                    tv_jump_over.setVisibility(View.VISIBLE);
                    tv_jump_over.setOnClickListener(listener);
                }else {
                    tv_jump_over.setVisibility(View.GONE);
                }
            }
        }
    }
}
