/*
 * Fills the qualification screen from cached member data and offers a way to change the phone
 * number. initViews reads the "member_info" object from ACache and copies the user name,
 * certificate number and mobile into the text fields. initEvents attaches the click listener to
 * the change-phone link found in initViews. Tapping that link opens ChangePhoneActivity and closes
 * this screen.
 */
package com.garmelor.customer.me.my_qualification;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.R;
import com.garmelor.customer.me.phone_input.ChangePhoneActivity;
import com.garmelor.customer.model.MemberInfoBean;

/**
 *
 * 描述:我的资质
 */

public class MyQualificationSection extends BaseSection<MyQualificationPresenter> implements MyQualificationView, View.OnClickListener {
    private TextView mTvChangePhone;
    private EditText mEtActualName;
    private EditText mEtIdentityNumber;
    private EditText mEtPhoneNumber;
    private MemberInfoBean mMemberInfoBean;

    public MyQualificationSection(Object host) {
        super(host);
    }

    @Override
    protected void initEvents() {
        mTvChangePhone.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        mEtActualName = findView(R.id.et_actual_name);
        mEtIdentityNumber = findView(R.id.et_identity_number);
        mEtPhoneNumber = findView(R.id.et_phone_number);
        mTvChangePhone = findView(R.id.tv_change_phone);

        // The cast expects the cache entry to be stored as a MemberInfoBean. When the entry is
        // absent, or has no data, the three fields stay empty.
        mMemberInfoBean = (MemberInfoBean) ACache.get(getContext()).getAsObject("member_info");
        if(mMemberInfoBean !=null && mMemberInfoBean.data != null ){
            mEtActualName.setText(mMemberInfoBean.data.userName);
            mEtIdentityNumber.setText(mMemberInfoBean.data.certNo);
            mEtPhoneNumber.setText(mMemberInfoBean.data.mobile);
        }
    }

    @Override
    public MyQualificationPresenter onCreatePresenter() {

        return new MyQualificationPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if(v == mTvChangePhone){
            startActivity(ChangePhoneActivity.class);
            // Finishing here removes this screen from the back stack, so backing out of the
            // phone-change flow does not return to it.
            finish();
        }
    }
}
