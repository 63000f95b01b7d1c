/*
 * Shows a bottom dialog with two payment choices and reports the tapped one to
 * PaymentMethodCallBack as a string code, 1 for the loan row and -1 for the other row, then
 * closes. The constructor builds and shows the dialog at once. initView labels the two
 * OneLineItemView rows and registers this object as their click listener, so onClick routes taps
 * by view id.
 */
package com.garmelor.customer.view;

import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garmelor.basecore.widget.oneLineItem.OneLineItemView;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

/**
 * 支付方式选择
 */

public class PaymentMethodDialog implements View.OnClickListener {
    private BaseActivity mActivity;
    private PaymentMethodCallBack mCallBack;

    private OneLineItemView mItemLoan;
    private OneLineItemView mItemOther;

    private Dialog mDialog;

    public PaymentMethodDialog(BaseActivity activity, PaymentMethodCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mActivity, R.style.bottom_dialog_style);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_payment_method_dialog, null);

        Display d = mActivity.getWindowManager().getDefaultDisplay();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        int width = d.getWidth();
        int height = d.getHeight();
        // Full display width with wrapped height, so the two rows decide how tall the sheet is.
        ViewGroup.LayoutParams lp = new
                ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(contentView, lp);
        initView(contentView);
        mDialog.show();

    }

    private void initView(View view) {
        mItemLoan = (OneLineItemView) view.findViewById(R.id.item_loan);
        mItemOther = (OneLineItemView) view.findViewById(R.id.item_other);

        // The label is the first four characters of the songc_loan string, so a shorter string
        // makes substring throw StringIndexOutOfBoundsException.
        mItemLoan.initMine(0, mActivity.getResources().getString(R.string.songc_loan).substring(0, 4), "", true);
        mItemLoan.showDivider(true, true);

        mItemOther.initMine(0, mActivity.getResources().getString(R.string.other), "", true);

        mItemLoan.setOnClickListener(this);
        mItemOther.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two rows fall through with no callback and no dismiss.
        switch (view.getId()) {
            case R.id.item_loan:
                // mCallBack is used without a null check, so the constructor needs a non-null
                // callback.
                mCallBack.onPaymentMethodCallBack("1");
                mDialog.dismiss();
                break;


            case R.id.item_other:
                mCallBack.onPaymentMethodCallBack("-1");
                mDialog.dismiss();
                break;

        }
    }

    public interface PaymentMethodCallBack {
        void onPaymentMethodCallBack(String paymentMethod);
    }
}
