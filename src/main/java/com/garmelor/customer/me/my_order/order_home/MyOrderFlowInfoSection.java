/*
 * Shows the order's progress through four stages: audit, material, deal and detail. initViews
 * binds all twelve views, and initEvents enables stages from order.step and then routes button
 * taps. Audit taps branch on assessNode, deal taps on loanStatus, material taps open a web page
 * and detail taps open the detail screen. The source must be a MyOrderActivity, because it is cast
 * and used as the context for navigation.
 */
package com.garmelor.customer.me.my_order.order_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.view.CreditAuthActivity;
import com.garmelor.customer.main.mvp.view.FragmentShellActivity;
import com.garmelor.customer.me.contact_list.EmergencyContactActivity;
import com.garmelor.customer.me.my_order.order_detail.MyOrderDetailActivity;
import com.garmelor.customer.me.my_order.trade_flow.BindCardSigningActivity;
import com.garmelor.customer.me.my_order.trade_flow.TradeFlowSignActivity;
import com.garmelor.customer.me.user_idcard_input.QualificationAssessFragment;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.util.PageUtil;

public class MyOrderFlowInfoSection extends BaseSection<MyOrderFlowInfoPresent> implements MyOrderFlowInfoView, View.OnClickListener {
    private LoanOrderBean.DataBean order;
    /**
     * Each stage has a point, a tip and a button. This class only ever enables them and never
     * disables them.
     */
    private TextView tvAuditPoint, tvAuditTip, tvAuditBt, tvMaterialPoint, tvMaterialTip, tvMaterialBt, tvDealPoint, tvDealTip,
            tvDealBt, tvDetailPoint, tvDetailTip, tvDetailBt;
    private MyOrderActivity mSource;

    public MyOrderFlowInfoSection(Object source, LoanOrderBean.DataBean order) {
        super(source);
        this.order = order;
        // Throws ClassCastException if the section is built from any other source.
        this.mSource = (MyOrderActivity) source;
    }


    @Override
    public MyOrderFlowInfoPresent onCreatePresenter() {
        return new MyOrderFlowInfoPresent(this);
    }

    @Override
    protected void initViews() {
        tvAuditPoint = (TextView) findView(R.id.tv_audit_point);
        tvAuditTip = (TextView) findView(R.id.tv_audit_tip);
        tvAuditBt = (TextView) findView(R.id.tv_audit_bt);
        tvMaterialPoint = (TextView) findView(R.id.tv_material_point);
        tvMaterialTip = (TextView) findView(R.id.tv_material_tip);
        tvMaterialBt = (TextView) findView(R.id.tv_material_bt);
        tvDealPoint = (TextView) findView(R.id.tv_deal_point);
        tvDealTip = (TextView) findView(R.id.tv_deal_tip);
        tvDealBt = (TextView) findView(R.id.tv_deal_bt);
        tvDetailPoint = (TextView) findView(R.id.tv_detail_point);
        tvDetailTip = (TextView) findView(R.id.tv_detail_tip);
        tvDetailBt = (TextView) findView(R.id.tv_detail_bt);

    }

    @Override
    protected void initEvents() {
        // Needs a non-null order whose step is a decimal string, because enableByStatus both
        // switches on it and parses it.
        enableByStatus(order.step);

        tvAuditBt.setOnClickListener(this);
        tvMaterialBt.setOnClickListener(this);
        tvDealBt.setOnClickListener(this);
        tvDetailBt.setOnClickListener(this);
    }

    /**
     * Enables the stage for the current step, plus the material stage for any step above 1. For
     * step "3" the switch enables deal and the check enables material. Step "2" enables only
     * material, step "1" only audit, and an unlisted step such as "5" only material.
     */
    private void enableByStatus(String step) {
        switch (step) {
            case "1":
                mPresenter.enable(tvAuditPoint, tvAuditTip, tvAuditBt);
                break;
            case "2":
                break;
            case "3":
                mPresenter.enable(tvDealPoint, tvDealTip, tvDealBt);
                break;
            case "4":
                mPresenter.enable(tvDetailPoint, tvDetailTip, tvDetailBt);
                break;
        }
        // A non-numeric step throws NumberFormatException here, after the switch has already run.
        if (Integer.valueOf(step).intValue() > 1) {
            mPresenter.enable(tvMaterialPoint, tvMaterialTip, tvMaterialBt);
        }
    }

    @Override
    public void onClick(View v) {
        // Branches compare v by identity with the button fields. The shared intent already carries
        // the order as "MyOrder"; the deal and detail branches use it.
        Intent intent = new Intent();
        intent.putExtra("MyOrder", order);
        if (v == tvAuditBt) {
            pageDistribution();      // 资质审核
        } else if (v == tvMaterialBt) {
            // 材料审核
            PageUtil.toNewsDetailActivity(mSource, mSource.getString(R.string.checking_data), Config.Http.URL_H5_ORDER_PROFILE_VIEW, "");
        } else if (v == tvDealBt) {
            // loanStatus "30" opens BindCardSigningActivity with loanNo. "35" and "40" open
            // TradeFlowSignActivity. Any other status makes the tap do nothing.
            switch (order.loanStatus) {
                case "30":
                    intent.setClass(getContext(), BindCardSigningActivity.class);
                    intent.putExtra("loanNo", order.loanNo);
                    startActivity(intent);
                    break;
                case "35":
                case "40":
                    intent.setClass(getContext(), TradeFlowSignActivity.class);
                    intent.putExtra("MyOrder", order);
                    startActivity(intent);
                    break;
            }
        } else if (v == tvDetailBt) {
            intent.setClass(getContext(), MyOrderDetailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Routes the audit tap by assessNode. "1" opens QualificationAssessFragment inside
     * FragmentShellActivity with loanNo in a bundle. "10" opens CreditAuthActivity and "20" opens
     * EmergencyContactActivity, each with loanNo as an extra. "5", "15", "25" and any other value
     * do nothing.
     */
    private void pageDistribution() {
        Bundle bundle = new Bundle();
        bundle.putString("loanNo", this.order.loanNo);
        if (order == null) {
            return;
        }
        switch (this.order.assessNode) {
            case "1"://资质审核
                startActivity(FragmentShellActivity.createIntent(mSource, QualificationAssessFragment.class, bundle));
                break;
            case "5":
                break;
            case "10"://征信授权
                Intent intent = new Intent(getContext(), CreditAuthActivity.class);
                intent.putExtra("loanNo", bundle.getString("loanNo"));
                startActivity(intent);
                break;
            case "15":
                break;
            case "20"://上传紧急联系人
                Intent intent1 = new Intent(getContext(), EmergencyContactActivity.class);
                intent1.putExtra("loanNo", bundle.getString("loanNo"));
                startActivity(intent1);
                break;
            case "25":
                break;
        }
    }

}
