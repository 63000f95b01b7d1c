/*
 * Collects a new phone number and hands it to the code-entry screen. The next button is the only
 * registered click target. onClick trims the input and checks it with TextUtil.isPhone. If the
 * check passes, it launches MsgInputActivity with the number and action extras and closes this
 * screen; otherwise it shows an error toast and the screen stays open.
 */
package com.garmelor.customer.me.phone_input;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.login.msgCodeInput.MsgInputActivity;
import com.garmelor.customer.util.TextUtil;

public class ChangePhoneSection extends BaseSection<ChangePhonePresenter> implements ChangePhoneView, View.OnClickListener {

    private Button btNext;
    private EditText etPhone;

    public ChangePhoneSection(Object host) {
        super(host);
    }

    @Override
    public ChangePhonePresenter onCreatePresenter() {
        return new ChangePhonePresenter(this);
    }

    @Override
    protected void initViews() {
        etPhone = findView(R.id.et_phone);
        btNext = findView(R.id.btn_next);
    }

    @Override
    protected void initEvents() {
        btNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btNext) {
            // Trimming first keeps leading or trailing spaces from failing the phone check.
            String mPhoneNumber = etPhone.getText().toString().trim();
            if (TextUtil.isPhone(mPhoneNumber)) {
                Intent intent = new Intent(getContext(), MsgInputActivity.class);
                // MsgInputActivity reads the number under the "inputPhone" key; "0002" makes it
                // send the code to the new phone and change it.
                intent.putExtra("inputPhone", mPhoneNumber);
                intent.putExtra("inputPhoneAction", "0002");
                startActivity(intent);
                // Finishing removes this screen from the back stack, so backing out of code entry
                // skips it.
                finish();

            } else {

                Toasty.error(getContext(), "请输入正确的手机号");
            }
        }
    }
}
