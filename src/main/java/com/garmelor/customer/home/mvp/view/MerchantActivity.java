/*
 * Activity showing merchant information. It sets a title from a resource, inflates its layout and
 * hands the screen to one MerchantSection.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.AllEnumBean;
import com.garmelor.customer.home.mvp.section.MerchantSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.view.ColorDialog;

public class MerchantActivity extends BaseActivity implements ColorDialog.ItemClickCallBack {
    @Override
    protected void addSections() {
        setTitle(getString(R.string.merchant));
        addSection(new MerchantSection(MerchantActivity.this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_merchant;
    }

    /**
     * Required by the color dialog callback interface. The body is empty, so a color chosen here
     * changes nothing on this screen.
     */
    @Override
    public void setSelectedText(AllEnumBean.DataBean.ColorBean bean) {

    }
}
