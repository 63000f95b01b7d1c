/*
 * Displays a quick car-valuation report inside a host fragment. The result list from the
 * "carFastAssessData" argument feeds two pagers, one for model titles and one for content. The
 * header shows the first result's logo, names, registration date, city and mileage. The left and
 * right arrows move both pagers together by one page, and chooseTitle hides whichever arrow cannot
 * go further. Content pages also get the "city" and "province" extras from the launching intent.
 */
package com.garmelor.customer.home.mvp.section;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.NoScrollViewPager;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarFastAssessBean;
import com.garmelor.customer.home.mvp.presenter.EvaluateReportPresenter;
import com.garmelor.customer.home.mvp.view.CarContentFragment;
import com.garmelor.customer.home.mvp.view.EvaluateReportFragment;
import com.garmelor.customer.home.mvp.view.EvaluateReportView;
import com.garmelor.customer.home.mvp.view.TextViewFragment;

public class EvaluateReportSection extends BaseSection<EvaluateReportPresenter> implements EvaluateReportView, View.OnClickListener {

    private EvaluateReportFragment mSource;

    public EvaluateReportSection(Object source) {
        super(source);
        // The source must be an EvaluateReportFragment; any other object throws ClassCastException
        // here.
        mSource = (EvaluateReportFragment) source;
    }

    @Override
    public EvaluateReportPresenter onCreatePresenter() {
        return new EvaluateReportPresenter(this);
    }

    private ImageView mIvReportCarLogo;//车打logo
    private TextView mTvReportCarName;//简称
    private TextView mTvReportCarFullname;//全称
    private TextView mTvReportBoardingDate;//上牌日期上牌日期
    private TextView mTvReportBoardingCity;//上牌城市
    private TextView mTvReportCarMiles;//里程数
    private TextView mUsedCarHintText;//二手车提示
    private ImageView mIvLeftArrow;//左箭头
    private NoScrollViewPager mViewpagerCarTitle;//标题
    private ImageView mIvRightArrow;//右箭头
    private NoScrollViewPager mViewpagerCarContent;//内容
    /**
     * Stays null when the argument is missing; initEvents, chooseTitle and both adapters read it
     * without null checks, so the argument and a non-empty resultList are required.
     */
    private CarFastAssessBean.DataBean mCarFastAssessBean;


    @Override
    protected void initViews() {

        // Assumes the host fragment was given an arguments bundle.
        if (mSource.getArguments().containsKey("carFastAssessData")){
            mCarFastAssessBean = (CarFastAssessBean.DataBean) mSource.getArguments().getSerializable("carFastAssessData");
        }


        mIvReportCarLogo = (ImageView) findView(R.id.iv_report_car_logo);//车打logo
        mTvReportCarName = (TextView) findView(R.id.tv_report_car_name);//简称
        mTvReportCarFullname = (TextView) findView(R.id.tv_report_car_fullname);//全称
        mTvReportBoardingDate = (TextView) findView(R.id.tv_report_boarding_date);//上牌日期上牌日期
        mTvReportBoardingCity = (TextView) findView(R.id.tv_report_boarding_city);//上牌城市
        mTvReportCarMiles = (TextView) findView(R.id.tv_report_car_miles);//里程数
        mUsedCarHintText = (TextView) findView(R.id.used_car_hint_text);//二手车提示
        mIvLeftArrow = (ImageView) findView(R.id.iv_left_arrow);//左箭头
        mViewpagerCarTitle = (NoScrollViewPager) findView(R.id.viewpager_car_title);//标题
        mIvRightArrow = (ImageView) findView(R.id.iv_right_arrow);//右箭头
        mViewpagerCarContent = (NoScrollViewPager) findView(R.id.viewpager_car_content);//内容

        // Both pagers share the host fragment's child fragment manager and are always moved
        // together so title and content stay on the same index.
        mViewpagerCarTitle.setAdapter(new CarTitleAdapter(mSource.getChildFragmentManager()));
        mViewpagerCarContent.setAdapter(new CarContentAdapter(mSource.getChildFragmentManager()));

    }

    @Override
    protected void initEvents() {
        mIvLeftArrow.setOnClickListener(this);
        mIvRightArrow.setOnClickListener(this);

        // The header is filled from the first result only; later page changes do not refresh these
        // views.
        setData(mCarFastAssessBean.resultList.get(0));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_arrow:
                // The title pager's current index is the reference for both moves, so the content
                // pager is set first, before the title index changes.
                if (mViewpagerCarTitle.getCurrentItem() > 0){
                    mViewpagerCarContent.setCurrentItem(mViewpagerCarTitle.getCurrentItem() - 1);
                    mViewpagerCarTitle.setCurrentItem(mViewpagerCarTitle.getCurrentItem() - 1);
                }
                chooseTitle();
                break;
            case R.id.iv_right_arrow:
                // On the last page, the arrow is already hidden by chooseTitle, and ViewPager
                // clamps an index past the final page to the last one.
                if (mViewpagerCarTitle.getCurrentItem() < mCarFastAssessBean.resultList.size()){
                    mViewpagerCarContent.setCurrentItem(mViewpagerCarTitle.getCurrentItem() + 1);
                    mViewpagerCarTitle.setCurrentItem(mViewpagerCarTitle.getCurrentItem() + 1);
                }
                chooseTitle();
                break;
        }
    }


    /**
     * The car-name view ends up showing brandName, because it is written after seriesName.
     */
    private void setData(CarFastAssessBean.DataBean.ResultListBean dataBean) {
        Glide.with(getContext()).load(dataBean.logo).apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed)).into(mIvReportCarLogo);
        mTvReportCarName.setText(dataBean.seriesName);
        mTvReportCarFullname.setText(dataBean.modelFullName);
        mTvReportBoardingDate.setText(dataBean.firstregtime);
        mTvReportBoardingCity.setText(dataBean.city);
        mTvReportCarMiles.setText(dataBean.miles);
        mTvReportCarName.setText(dataBean.brandName);
        chooseTitle();
    }

    /**
     * Example with three results: index 0 shows only the right arrow, index 1 shows both, index 2
     * shows only the left. A single result hides both arrows, and that case is checked first.
     */
    public void chooseTitle() {
        if (mCarFastAssessBean.resultList.size() == 1) {
            mIvLeftArrow.setVisibility(View.INVISIBLE);
            mIvRightArrow.setVisibility(View.INVISIBLE);
        }
        else if (mViewpagerCarTitle.getCurrentItem() == 0 ) {
            mIvLeftArrow.setVisibility(View.INVISIBLE);
            mIvRightArrow.setVisibility(View.VISIBLE);
        }else if (mViewpagerCarTitle.getCurrentItem()+ 1 == mCarFastAssessBean.resultList.size()) {
            mIvLeftArrow.setVisibility(View.VISIBLE);
            mIvRightArrow.setVisibility(View.INVISIBLE);
        }else {
            mIvLeftArrow.setVisibility(View.VISIBLE);
            mIvRightArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One content page per result; each gets its result as "carinfo", the modelName as "carnum",
     * and the city and province extras from getIntent(). The state adapter may destroy off-screen
     * pages and rebuild them through getItem.
     */
    class CarContentAdapter extends FragmentStatePagerAdapter {

        public CarContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            CarContentFragment carContentFragment = new CarContentFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("carinfo", mCarFastAssessBean.resultList.get(position));
            bundle.putString("carnum", mCarFastAssessBean.resultList.get(position).modelName);
            bundle.putSerializable("city", getIntent().getSerializableExtra("city"));
            bundle.putSerializable("province", getIntent().getSerializableExtra("province"));
            carContentFragment.setArguments(bundle);
            return carContentFragment;
        }

        @Override
        public int getCount() {
            return mCarFastAssessBean.resultList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * One title page per result, holding modelFullName under "name"; its count matches the content
     * adapter, so both pagers share the same index range.
     */
    class CarTitleAdapter extends FragmentStatePagerAdapter {

        public CarTitleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            TextViewFragment textViewFragment = new TextViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", mCarFastAssessBean.resultList.get(position).modelFullName);
            textViewFragment.setArguments(bundle);
            return textViewFragment;
        }

        @Override
        public int getCount() {
            return mCarFastAssessBean.resultList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
}
