/*
 * Opens the guarantor screen in add or edit mode, chosen by "isEditGuarantor". That flag picks the
 * title and goes with the loan number into AddGuarantorSection. As the relationship dialog's
 * callback target, the activity passes the chosen relative on to that section.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.AllEnumBean;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.AddGuarantorSection;
import com.garmelor.customer.view.RelationShipDialog;

/**
 * @Describe 添加/查看担保人; the relationship dialog calls back into the activity, which hands the
 * pick to the section.
 */
public class AddGuarantorActivity extends BaseActivity implements RelationShipDialog.OnItemClickCallBack {
    /**
     * Set in addSections; setSelectedText depends on it being set before the dialog calls back.
     */
    private AddGuarantorSection mSection;

    @Override
    protected void addSections() {
        // A missing extra means add mode.
        boolean isEditGuarantor = getIntent().getBooleanExtra("isEditGuarantor", false);
        setTitle(getString(isEditGuarantor ? R.string.edit_guarantor : R.string.add_guarantor));
        mSection = new AddGuarantorSection(this, getIntent().getStringExtra("loanNo"), isEditGuarantor);
        addSection(mSection);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_add_guarantor;
    }

    @Override
    public void setSelectedText(AllEnumBean.DataBean.RelativeBean relative) {
        mSection.onClickCallBack(relative);
    }
}
