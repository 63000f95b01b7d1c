/*
 * Screen section for adding a loan guarantor or viewing an existing one. In add mode the name,
 * phone and relationship fields are editable, and the relationship is picked from a dialog fed by
 * cached enum data. Submit validates the fields before calling AddGuarantorPresenter.addGuarantee;
 * on success the section sets RESULT_OK and finishes. In edit mode the form is locked, the submit
 * button is hidden and loansLoanGuarantee fills the fields. Loading is shown before each request
 * and hidden in every result callback.
 */
package com.garmelor.customer.me.mvp.section;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.basecore.widget.oneLineItem.OneLineItemView;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.AllEnumBean;
import com.garmelor.customer.me.mvp.presenter.AddGuarantorPresenter;
import com.garmelor.customer.me.mvp.view.AddGuarantorActivity;
import com.garmelor.customer.me.mvp.view.AddGuarantorView;
import com.garmelor.customer.model.GuarantorInfoBean;
import com.garmelor.customer.util.PhoneUtil;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.view.RelationShipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description:添加担保人页面的模块类
 */
public class AddGuarantorSection extends BaseSection<AddGuarantorPresenter> implements AddGuarantorView, View.OnClickListener {

    /**
     * Holds the server value of the chosen relationship, while the visible text holds the display
     * name. Submit sends this value, so it has to be set by onClickCallBack or by a loaded
     * guarantor.
     */
    private String mRelationshipTag = "";
    /**
     * Used only to load an existing guarantor, because submit reads loanNo from the intent
     * instead. A successful load overwrites this field.
     */
    private String mLoanNO = "";
    /**
     * True opens a read-only form with the saved guarantor loaded; false opens an empty editable
     * form.
     */
    private boolean isEditGuarantor;
    private TextView mTvAddGuarantorTip;
    private OneLineItemView mItemGuarantorName;
    private OneLineItemView mItemGuarantorPhone;
    private OneLineItemView mItemGuarantorRelationship;
    private TextView mTvAddGuarantorSubmit;
    private AddGuarantorActivity mSource;

    public AddGuarantorSection(Object source, String loanNo, boolean isEditGuarantor) {
        super(source);
        // The cast throws ClassCastException unless source is an AddGuarantorActivity. mSource
        // supplies the resources and is the context for the toasts.
        mSource= (AddGuarantorActivity) source;
        this.mLoanNO = loanNo;
        this.isEditGuarantor = isEditGuarantor;
    }


    @Override
    public AddGuarantorPresenter onCreatePresenter() {
        return new AddGuarantorPresenter(this);
    }

    @Override
    protected void initViews() {
        mTvAddGuarantorTip = (TextView) findView(R.id.tv_add_guarantor_tip);
        mItemGuarantorName = (OneLineItemView) findView(R.id.item_guarantor_name);
        mItemGuarantorPhone = (OneLineItemView) findView(R.id.item_guarantor_phone);
        mItemGuarantorRelationship = (OneLineItemView) findView(R.id.item_guarantor_relationship);
        mTvAddGuarantorSubmit = (TextView) findView(R.id.tv_add_guarantor_submit);

        mTvAddGuarantorTip.setText(ServiceUtil.replaceSensitiveWords(getContext(),mTvAddGuarantorTip.getText().toString()));
        mItemGuarantorName.initItemWithEditNoIcon(ServiceUtil.replaceSensitiveWords(getContext(),mSource.getResources().getString(R.string.guarantor_name)), true,
                mSource.getResources().getString(R.string.please_input), "", false);
        //担保人姓名只能输入汉字和点，最多10个字符
        InputFilter nameFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The class accepts CJK ideographs from U+4E00 to U+9FA5 and a literal dot. The
                // whole inserted chunk must match, so typing two Chinese characters passes, while
                // pasting a Chinese character followed by a Latin letter drops the entire paste,
                // not only the letter.
                Pattern pattern = Pattern.compile("[.\u4E00-\u9FA5]+");
                Matcher matcher = pattern.matcher(source.toString());
                // Returning null keeps the input and returning an empty string drops it. A
                // deletion has an empty source, which fails the + match, but replacing nothing
                // with nothing leaves the deletion in place.
                return matcher.matches() ? null : "";
            }
        };
        InputFilter[] filters = new InputFilter[2];
        filters[0] = nameFilter;
        filters[1] = new InputFilter.LengthFilter(10);
        mItemGuarantorName.getEditText().setFilters(filters);
        mItemGuarantorPhone.initItemWithEditNoIcon(mSource.getResources().getString(R.string.telephone_number), true,
                mSource.getResources().getString(R.string.please_input), "", false);
       //设置担保人的手机号输入框的输入类型
        mItemGuarantorPhone.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mItemGuarantorRelationship.init(0, mSource.getResources().getString(R.string.relationship_with_me));

    }

    @Override
    protected void initEvents() {
        mTvAddGuarantorSubmit.setOnClickListener(this);
        if (isEditGuarantor) {
            refresh();
        }
        // In edit mode this locks the fields again even when refresh skipped the request because
        // mLoanNO was empty. It also leaves the relationship item without a click listener.
        showSubmit(!isEditGuarantor);
    }

    /**
     * Without a loan number it does nothing, so no loading indicator is left showing. Otherwise it
     * locks the form and requests the saved guarantor, and both result callbacks hide the loading
     * indicator.
     */
    private void refresh() {
        if (!TextUtils.isEmpty(mLoanNO)) {
            mItemGuarantorName.getEditText().setEnabled(false);
            mItemGuarantorPhone.getEditText().setEnabled(false);
            mItemGuarantorRelationship.getIvRightIcon().setVisibility(View.GONE);
            mTvAddGuarantorSubmit.setVisibility(View.GONE);
            showLoading();
            mPresenter.loansLoanGuarantee(mLoanNO);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.item_guarantor_relationship: //关系
                showRelationshipDialog();
                break;
            case R.id.tv_add_guarantor_submit: //完成
                // The loan number comes from the intent extra loanNo, not from mLoanNO. The
                // request sends mRelationshipTag rather than the displayed relationship text.
                String loanNo = getIntent().getStringExtra("loanNo");
                String name = mItemGuarantorName.getEditContent().toString().trim();
                String phone = mItemGuarantorPhone.getEditContent().toString().trim();
                String relationship = mItemGuarantorRelationship.getRightTextView().toString();
                boolean isOK = checkParams(loanNo, name, phone, relationship);
                if (isOK) {
                    showLoading();
                    mPresenter.addGuarantee(loanNo, name, phone, mRelationshipTag);
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a warning toast: loan number, then
     * name, then phone format by PhoneUtil.isMobile, then relationship. The relationship passes
     * only when both the text and mRelationshipTag are non-empty.
     */
    private boolean checkParams(String loanNo, String name, String phone, String relationship) {
        if (TextUtils.isEmpty(loanNo)) {
            Toasty.warning(mSource,mSource.getString(R.string.loan_cannot_empty));
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            Toasty.warning(mSource,ServiceUtil.replaceSensitiveWords(getContext(),mSource.getString(R.string.guarantor_name_cannot_empty)));
            return false;
        }

        if (!PhoneUtil.isMobile(phone)) {
            Toasty.warning(mSource,mSource.getString(R.string.phone_number_is_illegal));
            return false;
        }

        if (TextUtils.isEmpty(relationship) || TextUtils.isEmpty(mRelationshipTag)) {
            Toasty.warning(mSource,ServiceUtil.replaceSensitiveWords(getContext(),mSource.getString(R.string.guarantor_relationship_cannot_empty)));
            return false;
        }
        return true;
    }

    /**
     * Description:对话框的接口点击回调的方法
     *
     * @param bean 选中的关系
     */
    public void onClickCallBack(AllEnumBean.DataBean.RelativeBean bean) {
        mRelationshipTag = bean.value;
        mItemGuarantorRelationship.setRightText(bean.displayName);

    }

    private void showRelationshipDialog() {
        // A missing cache entry or a null or empty relative list falls back to an empty list, so
        // the dialog is always given a non-null list.
        AllEnumBean allEnumBean = (AllEnumBean) ACache.get(getContext()).getAsObject("allEnumData");
        List<AllEnumBean.DataBean.RelativeBean> relationships = new ArrayList<>();
        if (allEnumBean != null && allEnumBean.data.relative != null && allEnumBean.data.relative.size() > 0) {
            relationships = allEnumBean.data.relative;
        }
        new RelationShipDialog(mSource, mItemGuarantorRelationship.getRightTextView(), relationships);
    }

    //******************************************数据的回调**********************************
    @Override
    public void onGuarantorInfoSuccess(GuarantorInfoBean response) {
        hideLoading();
        // Only the first guarantor in the list is shown; a null or empty list leaves the fields
        // unchanged. mLoanNO is replaced by the loan number in the response.
        if (response.data != null && response.data.size() > 0) {
            GuarantorInfoBean.DataBean dataBean = response.data.get(0);
            mItemGuarantorName.setEditContent(dataBean.guaPersonName);
            mItemGuarantorPhone.setEditContent(dataBean.guaPersonMobile);
            mItemGuarantorRelationship.setRightText(dataBean.guaRelationMessage);
            mRelationshipTag = dataBean.guaRelation;
            mLoanNO = dataBean.loanNo;
        }
    }

    @Override
    public void onGuarantorInfoFailure(String failMessage) {
        hideLoading();
        Toasty.error(getContext(), failMessage);
    }

    @Override
    public void onSuccess(StringBean response) {
        hideLoading();
        Toasty.success(getContext(), response.message);
        // RESULT_OK tells the launching screen that a guarantor was added, before this screen
        // closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String failMessage) {
        hideLoading();
        Toasty.error(getContext(), failMessage);

    }

    /**
     * When isPick is true the form is editable and the submit button is shown; when false the form
     * is read-only. The click listener is attached only when isPick is true, and it is never
     * removed here.
     */
    public void showSubmit(boolean isPick) {
        mItemGuarantorName.getEditText().setEnabled(isPick);
        mItemGuarantorPhone.getEditText().setEnabled(isPick);
        mItemGuarantorRelationship.getIvRightIcon().setVisibility(isPick ? View.VISIBLE : View.GONE);
        mTvAddGuarantorSubmit.setVisibility(isPick ? View.VISIBLE : View.GONE);
        if (isPick) {
            mItemGuarantorRelationship.setOnClickListener(this);
        }
    }
}
