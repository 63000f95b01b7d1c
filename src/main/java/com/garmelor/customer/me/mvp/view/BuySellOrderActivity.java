/*
 * Picks the title from the "orderType" extra and passes that same value on to BuySellOrderSection,
 * which shows the orders.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.BuySellOrderSection;
import com.garmelor.customer.util.ServiceUtil;

/**
 * @Describe 买车/卖车订单: "orderType" "1" is the buy-car order, "2" the sell-car order.
 */
public class BuySellOrderActivity extends BaseActivity {

    @Override
    protected void addSections() {
        String orderType = getIntent().getStringExtra("orderType");
        // Any value other than "2", a missing extra included, gets the buy-car title. Only the
        // sell-car title goes through ServiceUtil.replaceSensitiveWords first.
        if ("2".equals(orderType)) {
            setTitle(ServiceUtil.replaceSensitiveWords(this, getString(R.string.my_sell_car_order)));
        } else {
            setTitle(getString(R.string.my_buy_car_order));
        }
        addSection(new BuySellOrderSection(this, orderType));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_buy_sell_order;
    }
}
