/*
 * Lists the member's bank cards and, in choose mode, hands the tapped card back to the caller as
 * the activity result. Intent extras set four things: a debit-card list, choose mode, replacement
 * mode and the per-period repayment. In replacement mode a debit list refuses a type "1" card
 * whose limit is below the repayment. The footer starts card binding once member info confirms a
 * name and cert number. Returning from binding with RESULT_OK reloads the list.
 */
package com.garmelor.customer.me.mvp.section;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.FragmentShellActivity;
import com.garmelor.customer.me.adapter.BankCardsAdapter;
import com.garmelor.customer.me.mvp.presenter.BankCardPresenter;
import com.garmelor.customer.me.mvp.view.BankCardActivity;
import com.garmelor.customer.me.mvp.view.BankCardAuthFramgnet;
import com.garmelor.customer.me.mvp.view.BankCardView;
import com.garmelor.customer.model.BankCardBean;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.view.WarningDialog;

import java.io.Serializable;

public class BankCardSection extends BaseSection<BankCardPresenter> implements BankCardView {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private BankCardsAdapter mBankCardsAdapter;
    private boolean isDebitCard = false; // 参数，是否是储蓄卡列表      （是否为放款列表）
    private boolean isChooseBankData = true; // 参数，true是跳转到选择储蓄卡页面
    private boolean isReplacementCard = false; // 参数，true是跳转到换卡页面
    /**
     * Overwritten in initViews by getStringExtra, which yields null when the extra is absent. It
     * is parsed only in the replacement-mode check.
     */
    private String mEveryRepayAmt = "0"; // 参数，每期还款
    private BankCardActivity mSource;

    public BankCardSection(Object source) {
        super(source);
        mSource = (BankCardActivity) source;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns before the request code is looked at.
        if (resultCode == Activity.RESULT_OK) {

        } else {
            return;
        }
        switch (requestCode) {
            // 24 is the request code onMemberInfoSuccess uses to open card binding, so a
            // successful binding reloads the list.
            case 24:
                refresh();
                break;
        }
    }

    @Override
    public BankCardPresenter onCreatePresenter() {
        return new BankCardPresenter(this);
    }

    @Override
    protected void initViews() {
        // Defaults when the extras are missing: not a debit list, choose mode on, not replacement
        // mode.
        isDebitCard = getIntent().getBooleanExtra("isDebitCard", false);
        isChooseBankData = getIntent().getBooleanExtra("isChooseBankData", true);
        isReplacementCard = getIntent().getBooleanExtra("is_replacement_card", false);
        mEveryRepayAmt = getIntent().getStringExtra("monthly_repayment_amount");
        mSwipeRefreshLayout = findView(R.id.swipe_refresh_layout);
        mRecyclerView = findView(R.id.recyclerView);

        // The spinner colour is set, but initEvents disables the layout, so pull-to-refresh never
        // starts.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        mBankCardsAdapter = new BankCardsAdapter(getContext());
        mBankCardsAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
    }

    @Override
    protected void initEvents() {
        // Load more is off, so the whole list arrives in one request.
        mBankCardsAdapter.setEnableLoadMore(false);
        mBankCardsAdapter.bindToRecyclerView(mRecyclerView);
        mBankCardsAdapter.disableLoadMoreIfNotFullPage();
        mBankCardsAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When choose mode is off, taps on cards do nothing.
                if (isChooseBankData) {
                    // The limit check applies only when all three hold: a debit list, replacement
                    // mode, and a card whose bankCardType is "1".
                    if (isDebitCard && isReplacementCard &&
                            "1".equals(mBankCardsAdapter.getItem(position).bankCardType)) {

                        // Both strings must parse as floats. For example, a repayment of "1500"
                        // against a bankLimit of "1000" shows the warning, while a limit of "2000"
                        // returns the card.
                        if (Float.valueOf(mEveryRepayAmt) > Float.valueOf(mBankCardsAdapter.getItem(position).bankLimit)) {
                            //-----------------------提示语弹窗--------------------------------
                            new WarningDialog.Builder(getContext())
                                    .setTitleShow(true)
                                    .setContent(ServiceUtil.replaceSensitiveWords(getContext(),
                                            mSource.getString(R.string.bank_card_limit_tip, mEveryRepayAmt)))
                                    .setCancelable(false)
                                    .setPositiveButton(getContext().getResources().getString(R.string.ok))
                                    .setOnPositiveClickListener(new WarningDialog.Builder.OnPositiveClickListener() {
                                        @Override
                                        public void onPositiveClicked(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                            // The dialog's button only dismisses it, so the list stays open for
                            // another choice.
                            return;
                        } else {
                            Intent data = new Intent();
                            data.putExtra("bankCardData", (Serializable) mBankCardsAdapter.getItem(position));
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }
                    } else if (isDebitCard && "1".equals(mBankCardsAdapter.getItem(position).bankCardType)) {
                        Intent data = new Intent();
                        data.putExtra("bankCardData", (Serializable) mBankCardsAdapter.getItem(position));
                        setResult(Activity.RESULT_OK, data);
                        finish();

                    } else {
                        Intent data = new Intent();
                        data.putExtra("bankCardData", (Serializable) mBankCardsAdapter.getItem(position));
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
            }
        });

        // A footer click only fetches member info, and the result arrives in onMemberInfoSuccess
        // or onMemberInfoFailure.
        View footerAddBankView = getFooterView(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getMemberInfo();

            }
        });
        // Index 0 puts this view first among the adapter's footers, below the cards.
        mBankCardsAdapter.addFooterView(footerAddBankView, 0);
        mRecyclerView.setAdapter(mBankCardsAdapter);
        // With swiping disabled, the list reloads only on start and after a successful binding.
        mSwipeRefreshLayout.setEnabled(false);
        refresh();
    }

    private void refresh() {
        showLoading();
        // Loading is hidden again in onSuccess or onFailure.
        mPresenter.getBankCardsList("");
    }

    private View getFooterView(int type, View.OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View lastFooterView = inflater.inflate(R.layout.item_footer_bank_card, (ViewGroup) mRecyclerView.getParent(), false);
        if (type == 1) {
            TextView addBankCardNowV = (TextView) lastFooterView.findViewById(R.id.tv_bank_card_add);
        }
        lastFooterView.setOnClickListener(listener);
        return lastFooterView;
    }

    @Override
    public void onSuccess(BankCardBean data) {
        hideLoading();
        // A null or empty list leaves the adapter's current data unchanged, so cards shown earlier
        // stay on screen.
        if (data.data != null && data.data.size() > 0) {
            mBankCardsAdapter.setNewData(data.data);
        }

    }

    @Override
    public void onFailure(String msg) {
        hideLoading();
        Toasty.normal(getContext(), msg);
    }

    @Override
    public void onMemberInfoSuccess(MemberInfoBean data) {
        // Both the user name and the cert number are needed. If either is missing, a warning is
        // shown and nothing opens.
        if (TextUtils.isEmpty(data.data.userName) || TextUtils.isEmpty(data.data.certNo)) {
            Toasty.warning(getContext(), mSource.getString(R.string.no_auth_tip));
        } else {
            Bundle bankCardAuthFramgnetArgs = new Bundle();
            bankCardAuthFramgnetArgs.putString("memberName", data.data.userName);
            bankCardAuthFramgnetArgs.putString("certNo", data.data.certNo);
            // The binding fragment reads memberName and certNo from these arguments. Request code
            // 24 matches the branch in onActivityResult.
            bankCardAuthFramgnetArgs.putBoolean("isFromBankList", true);
            startActivityForResult(FragmentShellActivity.createIntent(getContext(), BankCardAuthFramgnet.class, bankCardAuthFramgnetArgs), 24);
        }
    }

    /**
     * Nothing happens on failure. The getMemberInfo call showed no loading, so there is none to
     * hide.
     */
    @Override
    public void onMemberInfoFailure(String msg) {
    }
}
