/*
 * Sets the screen title and adds one EmergencyContactSection, which does all the list, add and
 * submit work using this activity's intent and layout.
 */
package com.garmelor.customer.me.contact_list;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

/**
 * @Describe 紧急联系人 of a loan ("loanNo"); the order screens start it at loan status "20".
 */
public class EmergencyContactActivity extends BaseActivity {

    @Override
    protected void addSections() {
        setTitle("紧急联系人");
        addSection(new EmergencyContactSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_emergency_contact;
    }
}
