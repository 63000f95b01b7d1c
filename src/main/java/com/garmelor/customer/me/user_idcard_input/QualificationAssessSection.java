/*
 * Runs the qualification form. The user enters a name and an ID number, and a tap on next
 * validates both. When the fragment arguments hold a loanNo, the presenter then checks the ID
 * against that loan. On success, the same arguments Bundle, now with the name and ID added, goes
 * to the bank-card fragment pushed onto the host's back stack, and an RxBus event is posted. On
 * failure the server message is shown. Loading is shown before the request and hidden in both
 * callbacks.
 */
package com.garmelor.customer.me.user_idcard_input;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.FragmentShellActivity;
import com.garmelor.customer.me.mvp.view.BankCardAuthFramgnet;
import com.garmelor.customer.util.StringValidator;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QualificationAssessSection extends BaseSection<QualificationAssessPresenter>
        implements View.OnClickListener, QualificationAssessView {

    private EditText mEtQualificationAssessName;
    private EditText mEtQualificationAssessIdNum;
    private TextView mTvQualificationAssessNext;
    /**
     * Cast in the constructor, so the source must be a QualificationAssessFragment; any other
     * source throws ClassCastException.
     */
    private QualificationAssessFragment mSource;

    public QualificationAssessSection(Object source) {
        super(source);
        mSource = (QualificationAssessFragment) source;
    }

    @Override
    protected void initEvents() {
        mTvQualificationAssessNext.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        mEtQualificationAssessName = findView(R.id.et_qualification_assess_name);
        mEtQualificationAssessIdNum = findView(R.id.et_qualification_assess_id_num);
        mTvQualificationAssessNext = findView(R.id.tv_qualification_assess_next);

        // 姓名只允许输入汉字和点
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Allows only '.' and characters from U+4E00 to U+9FA5. matches() needs the whole
                // inserted text to fit. For example, typing 张 passes, typing a is rejected, and
                // pasting 张a is rejected as a whole.
                Pattern p = Pattern.compile("[.\u4e00-\u9fa5]+");
                Matcher m = p.matcher(source.toString());
                // An empty return replaces the insertion with nothing, and null keeps it. A
                // deletion has an empty source, which fails the + pattern, but replacing it with
                // nothing still lets the deletion go through.
                if (!m.matches()) {
                    return "";
                }
                return null;
            }
        };

        // Filters apply in array order: characters are screened first, and the length filter then
        // caps the name at 11.
        mEtQualificationAssessName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(11)});

    }

    @Override
    public QualificationAssessPresenter onCreatePresenter() {
        return new QualificationAssessPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_qualification_assess_next) {

            String name = mEtQualificationAssessName.getText().toString().trim();
            String idNum = mEtQualificationAssessIdNum.getText().toString().trim();

            // Precondition: the fragment must have been given an arguments Bundle, because it is
            // read here without a null check.
            Bundle arguments = mSource.getArguments();
            String loanNo = arguments.getString("loanNo");

            if (TextUtils.isEmpty(name)) {
                Toasty.warning(getContext(), mSource.getString(R.string.please_inoput_real_name));
                return;
            }

            if (TextUtils.isEmpty(idNum)) {
                Toasty.warning(getContext(), mSource.getString(R.string.please_input_idcard_no));
                return;
            }

            if (!StringValidator.isLegalId(idNum)) {
                Toasty.warning(getContext(), mSource.getString(R.string.invalid_id_card_number));
                return;
            }

            // With no loanNo the tap ends here: no request, no navigation and no message.
            if (!TextUtils.isEmpty(loanNo)) {
                showLoading();
                // Only certNo and loanNo go to the server; the name travels only in the Bundle,
                // and only on success.
                Map<String, String> map = new HashMap<>();
                map.put("certNo", idNum);
                map.put("loanNo", loanNo);
                mPresenter.loansCertCheck(map);
            }
        }
    }

    @Override
    public void onCertCheckSuccess(StringBean t) {
        hideLoading();
        // The fields are read again at reply time, so any edit made between the tap and the reply
        // is what goes forward.
        String idNum = mEtQualificationAssessIdNum.getText().toString().trim();
        Bundle arguments = mSource.getArguments();
        // Writes into the fragment's own Bundle and hands that same instance on, so the next
        // fragment sees loanNo, memberName and certNo.
        arguments.putString("memberName", mEtQualificationAssessName.getText().toString().trim());
        arguments.putString("certNo", idNum);
        BankCardAuthFramgnet framgnet = new BankCardAuthFramgnet();
        framgnet.setArguments(arguments);
        ((FragmentShellActivity) mSource.getActivity()).pushFragmentToBackStack(framgnet);
        RxBus.get().post(new RxEvent("33"));
    }

    /**
     * 身份校验错误
     */
    @Override
    public void onCertCheckFailure(String message) {
        hideLoading();
        Toasty.info(getContext(), message);
    }
}
