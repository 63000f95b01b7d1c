/*
 * Shows the position number that its host DiscountCouponListFragment received in its arguments, in
 * a single TextView. The presenter is created but not called here, and initEvents registers
 * nothing.
 */
package com.garmelor.customer.me.mvp.section;

import android.widget.TextView;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.presenter.DiscountCouponListPresenter;
import com.garmelor.customer.me.mvp.ui.DiscountCouponListFragment;
import com.garmelor.customer.me.mvp.view.DiscountCouponListView;

public class DiscountCouponListSection extends BaseSection<DiscountCouponListPresenter> implements DiscountCouponListView {


    private DiscountCouponListFragment mSource;
    private int position;

    public DiscountCouponListSection(Object host) {
        super(host);
        // The host must be a DiscountCouponListFragment, or the cast throws.
        mSource=(DiscountCouponListFragment)host;
    }

    @Override
    public DiscountCouponListPresenter onCreatePresenter() {
        return new DiscountCouponListPresenter(this);
    }

    @Override
    protected void initViews() {
        // Without arguments, position stays 0. With arguments but no "position" key, Bundle.getInt
        // also returns 0.
        if(mSource.getArguments()!=null){
            position=mSource.getArguments().getInt("position");
        }

        TextView tv=(TextView)findView(R.id.tv);
        tv.setText(String.valueOf(position));
    }

    @Override
    protected void initEvents() {

    }
}
