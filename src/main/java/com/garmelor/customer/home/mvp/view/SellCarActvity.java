/*
 * Activity for selling a car. The title runs through ServiceUtil.replaceSensitiveWords before it
 * is shown. One SellCarSection, held in a field, receives both activity results and colors picked
 * in the color dialog. addSections must run before either callback, because both dereference the
 * field.
 */
package com.garmelor.customer.home.mvp.view;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.AllEnumBean;
import com.garmelor.customer.home.mvp.section.SellCarSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.view.ColorDialog;

public class SellCarActvity extends BaseActivity implements ColorDialog.ItemClickCallBack{


    private SellCarSection mSellCarSection;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_sell_car;
    }

    @Override
    protected void addSections() {
        setTitle(ServiceUtil.replaceSensitiveWords(SellCarActvity.this, getString(R.string.sell_car)));

        mSellCarSection = new SellCarSection(SellCarActvity.this);
        addSection(mSellCarSection);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded; the section picks out the ones it handles.
        mSellCarSection.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void setSelectedText(AllEnumBean.DataBean.ColorBean bean) {
        // The picked color goes straight to the section.
        mSellCarSection.setCarColor(bean);
    }
}
