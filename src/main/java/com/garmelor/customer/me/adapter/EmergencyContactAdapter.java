/*
 * Renders each emergency contact as name-relation text plus a masked phone number, and registers
 * the delete view so taps on it reach the adapter's item-child click listener.
 */
package com.garmelor.customer.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.model.EmergencyContactBean;

public class EmergencyContactAdapter extends BaseQuickAdapter<EmergencyContactBean.DataBean, BaseViewHolder> {

    public EmergencyContactAdapter() {
        super(R.layout.item_emergency_contact, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmergencyContactBean.DataBean item) {
        helper.setText(R.id.tv_contact_name_relationship,
                item.contactsName + "-" + item.relativeName);
        // Keeps the first three and last four characters of an 11-character number, e.g.
        // 13812345678 becomes 138****5678; a string shorter than 11 makes substring throw.
        helper.setText(R.id.tv_contact_phone,
                item.contactsMobile.substring(0, 3) + "****" + item.contactsMobile.substring(7, 11));
        helper.addOnClickListener(R.id.tv_delete);
    }
}
