/*
 * Screen hosting a single BillPaySection under the payment title, laid out with activity_bill_pay;
 * the section does all the work.
 */
package com.garmelor.customer.me.my_order.bill_pay;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class BillPayActivity extends BaseActivity {

    @Override
    protected void addSections() {
        setTitle(getString(R.string.payment));

        addSection(new BillPaySection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_bill_pay;
    }
}
