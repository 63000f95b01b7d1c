/*
 * Hosts the add-emergency-contact screen. It supplies the layout, sets the title and attaches one
 * AddEmergencyContactSection, which does the screen's work. As the relationship dialog's item
 * callback, it forwards each chosen relationship to that section.
 */
package com.garmelor.customer.me.contact_choice;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.AllEnumBean;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.view.RelationShipDialog;

public class AddEmergencyContactAtivity extends BaseActivity implements RelationShipDialog.OnItemClickCallBack{
    private AddEmergencyContactSection mSection;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_add_emergency_contact;
    }

    @Override
    protected void addSections() {
        setTitle(getString(R.string.add_emergency_contact));
        mSection = new AddEmergencyContactSection(this);
        addSection(mSection);
    }

    @Override
    public void setSelectedText(AllEnumBean.DataBean.RelativeBean data) {
        // mSection is set in addSections, so a relationship choice can only be passed on after the
        // sections have been added.
        mSection.onClickCallBack(data);
    }
}
