/*
 * Takes a merchant code typed into a fragment's field and, when it is not blank, opens
 * MerchantActivity with the trimmed code as the "merchantNo" extra under request code 7. The
 * "tag_to_scan" extra, read in initViews, chooses the click branch. When the opened screen returns
 * RESULT_OK for request 7, this section sets RESULT_OK itself and finishes, so a success is passed
 * back up.
 */
package com.garmelor.customer.home.mvp.section;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.presenter.InputCodePresenter;
import com.garmelor.customer.home.mvp.view.InputCodeFrament;
import com.garmelor.customer.home.mvp.view.MerchantActivity;

public class InputCodeSection extends BaseSection<InputCodePresenter> {

    private EditText mEtCode;
    private TextView mTvNext;
    private InputCodeFrament mSource;

    public InputCodeSection(Object source) {
        super(source);
        this.mSource = (InputCodeFrament) source;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so backing out of the merchant screen leaves
        // this screen open for another code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 7) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private String mJumpTag;

    @Override
    protected void initViews() {
        // The click listener in initEvents switches on this value.
        mJumpTag = getIntent().getStringExtra("tag_to_scan");
        mEtCode = (EditText) findView(R.id.et_code);
        mTvNext = (TextView) findView(R.id.tv_next);
    }

    @Override
    protected void initEvents() {
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the warning instead.
                if (!TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                    switch (mJumpTag) {
                        case "from_car_detail":
                            break;
                        default:
                            // The code is trimmed again here, so " A1 " is sent as "A1".
                            Intent intent = new Intent(getContext(), MerchantActivity.class);
                            intent.putExtra("merchantNo", mEtCode.getText().toString().trim());
                            startActivityForResult(intent, 7);
                            break;
                    }
                } else {
                    Toasty.warning(getContext(), mSource.getString(R.string.please_input_merchant_code));
                }
            }
        });
    }

    @Override
    public InputCodePresenter onCreatePresenter() {
        return null;
    }

}
