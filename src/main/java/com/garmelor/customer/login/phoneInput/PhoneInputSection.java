/*
 * Collects the phone on the first screen of the login flow and asks PhoneInputPresenter to send
 * the SMS code for the action. For "0003" and "0004" the protocol row is shown, and Next only
 * warns until the check image is selected; "0001" skips that check. The loading shown on Next is
 * cleared by either sendCodeSuccess or setErrorHint. Once the code has been sent, MsgInputActivity
 * opens with the phone and action, and this screen closes.
 */
package com.garmelor.customer.login.phoneInput;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.login.msgCodeInput.MsgInputActivity;
import com.garmelor.customer.util.PageUtil;

public class PhoneInputSection extends BaseSection<PhoneInputPresenter> implements PhoneInputView, View.OnClickListener{

    /**
     * Its selected state records agreement to the protocol, and each click toggles it.
     */
    private ImageView imgProtocolShown;

    private EditText editPhone;

    private TextView txtPsdLogin;
    private TextView txtProtocol;

    private Button btnNext;

    private String mActionType;

    private LinearLayout layoutProtocol;

    public PhoneInputSection(Object ctx, String actionType) {
        super(ctx);
        mActionType = actionType;
    }

    @Override
    protected void initViews() {
        imgProtocolShown = findView(R.id.img_protocolShown);
        editPhone = findView(R.id.edit_phone);
        txtPsdLogin = findView(R.id.txt_psdLogin);
        txtProtocol = findView(R.id.txt_protocol);
        txtProtocol.setOnClickListener(this);
        setProtocolText();
        btnNext = findView(R.id.btn_next);
        layoutProtocol = findView(R.id.layout_protocol);
        // For "0001" the protocol row keeps the visibility the layout gives it.
        if ("0003".equals(mActionType)){
            layoutProtocol.setVisibility(View.VISIBLE);
        }else if ("0001".equals(mActionType)){

        }else if ("0004".equals(mActionType)){
            layoutProtocol.setVisibility(View.VISIBLE);
        }

    }

    private void setProtocolText(){
        String text = getContext().getResources().getString(R.string.phone_input_protocol);
        SpannableString spanText = new SpannableString(text);
        ForegroundColorSpan color = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_3984FF));
        // Colors the characters at indexes 7 to 16 (end index 17 excluded). The string must be at
        // least 17 characters long, or setSpan throws.
        spanText.setSpan(color, 7, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtProtocol.setText(spanText);
    }

    @Override
    protected void initEvents() {
        txtPsdLogin.setOnClickListener(this);
        imgProtocolShown.setOnClickListener(this);
        txtProtocol.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public PhoneInputPresenter onCreatePresenter() {
        return new PhoneInputPresenter(this);
    }

    @Override
    public String getInputPhone() {
        // The phone is returned as typed, without trimming; the presenter's phone check decides
        // whether it is valid.
        return editPhone.getText().toString();
    }

    @Override
    public void sendCodeSuccess() {
        // Hides the loading shown in onClick before handing over to the code screen.
        hideLoading();
        goMsgActivity();
        finish();
    }

    @Override
    public void setErrorHint(String msg) {
        hideLoading();
        Toasty.info(getContext(), msg);
    }

    @Override
    public void onClick(View v) {
        if(v == txtPsdLogin){
            // Closes this screen without passing any result back.
            finish();
        }else if(v == txtProtocol ){
            PageUtil.toNewsDetailActivity(getContext(), "注册协议", Config.Http.URL_REGISTER_AGREEMENT,"");

        }else if( v == imgProtocolShown){
            v.setSelected(!v.isSelected());
        }else if( v == btnNext){
            // Neither agreement check applies to "0001", so that action needs no agreement.
            if (!imgProtocolShown.isSelected() && mActionType.equals("0004")){
                Toasty.warning(getContext(), "请同意用户协议");
                return;
            }
            if (!imgProtocolShown.isSelected() && mActionType.equals("0003")){
                Toasty.warning(getContext(),"请同意用户协议");
                return;
            }

            // The loading stays until the presenter calls sendCodeSuccess or setErrorHint, and
            // both of them hide it.
            showLoading();
            mPresenter.sendCode(getInputPhone(), mActionType);
        }
    }

    private void goMsgActivity(){
        // The extra keys match the ones MsgInputActivity reads in onCreate.
        Intent intent = new Intent(getContext(), MsgInputActivity.class);
        intent.putExtra("inputPhone", getInputPhone());
        intent.putExtra("inputPhoneAction", mActionType);
        startActivity(intent);
    }


}
