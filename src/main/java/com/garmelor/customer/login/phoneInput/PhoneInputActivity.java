/*
 * Opens the phone-entry screen for action "0003", "0001" or "0004", each with its own title, and
 * adds one PhoneInputSection with that action. Any other action shows a parameter-error warning
 * and finishes.
 */
package com.garmelor.customer.login.phoneInput;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class PhoneInputActivity extends BaseActivity {

    private String mActionType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The action is read before super.onCreate, so it is already set if addSections runs
        // during the base onCreate.
        mActionType = getIntent().getStringExtra("inputPhoneAction");

        super.onCreate(savedInstanceState);
        if ("0003".equals(mActionType)){
            setTitle("免密登录");
        }else if ("0001".equals(mActionType)){
            setTitle("忘记密码");
        }else if ("0004".equals(mActionType)){
            setTitle("注册用户");
        }else{
            Toasty.warning(this, "参数错误");
            finish();
        }
    }



    @Override
    protected int setContentLayout() {
        return R.layout.activity_phone_input;
    }

    @Override
    protected void addSections() {
        addSection(new PhoneInputSection(this, mActionType));
    }



}
