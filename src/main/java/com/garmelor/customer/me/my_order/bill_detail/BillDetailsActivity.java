/*
 * Hosts the bill detail screen: sets its title and layout and adds a single BillDetailSection,
 * which holds all of the screen's logic.
 */
package com.garmelor.customer.me.my_order.bill_detail;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class BillDetailsActivity extends BaseActivity {

    @Override
    protected void addSections() {
        setTitle(getString(R.string.bill_detail));
        addSection(new BillDetailSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_bill_detail;
    }
}
