package com.garmelor.customer.me.my_order.bill_detail;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.model.BillBean;
import com.garmelor.customer.model.TabEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sets up the bill list and tabs and fetches each tab's bills for BillDetailSection.
 */
public class BillDetailPresenter extends BasePresenter<BillDetailView> {

    /** The tab type of the last bill request; replies for any other tab are dropped. */
    private int mTabType;

    public BillDetailPresenter(BillDetailView view) {
        super(view);
    }

    /**
     * Tab order matters: position 0..2 becomes request type 1..3 in BillDetailSection.
     */
    private String[] titles = {"当天待还","已还明细","全部账单"};

    public BillDetailAdapter initRecyclerView(RecyclerView mRecyclerView) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.color_f4f4f4));
        BillDetailAdapter adapter = new BillDetailAdapter(getContext(), R.layout.item_bill_details, null);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.openLoadAnimation();
        adapter.setEnableLoadMore(true);
        View mEmptyView = View.inflate(getContext(), R.layout.layout_empty, null);
        adapter.setEmptyView(mEmptyView);
        // Load-more is turned off again by the caller, and the list holds one full page from each
        // request.
        adapter.disableLoadMoreIfNotFullPage();
        return adapter;
    }

    public void initTabLayout(CommonTabLayout mTabLayout) {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : titles){
            tabEntities.add(new TabEntity(title,R.drawable.shape_r1_stroke_no_solid_ffffff,0));
        }
        mTabLayout.setTabData(tabEntities);
    }

    public void getPageDatas(String loanNo, int tabType) {
        mTabType = tabType;
        HashMap map = new HashMap<>();
        map.put("loanNo", loanNo);
        map.put("type", tabType+"");
        // Results reach the view only while it is still attached and its tab is the last one asked
        // for, so a reply after the screen closes or the tab changes is dropped.
        addDisposable(RetrofitUtil.create(ServiceApi.class).loansLoanBill(map), new ICallBack<BillBean>() {
            @Override
            public void onSuccess(BillBean data) {
                if (isViewAttach() && tabType == mTabType) mView.getPageDataSucc(data);
            }

            @Override
            public void onFail(String error) {
                if (isViewAttach() && tabType == mTabType) mView.getPageDataFail(error);
            }
        });
    }

    /**
     * Sums collectTotalAmt as decimals, e.g. "100.5" and "200" give "300.5". Each amount must parse
     * or the BigDecimal constructor throws, and an empty or null list gives "".
     */
    public String getRepaymentTotal(List<BillBean.DataBean> data) {
        if (data != null && data.size() > 0){
            BigDecimal total = BigDecimal.ZERO;
            for (BillBean.DataBean dataBean : data){
                total = total.add(new BigDecimal(dataBean.collectTotalAmt.trim()));
            }
            // Whole sums keep one decimal place, giving "300.0", never "300".
            return total.scale() < 1 ? total.setScale(1).toPlainString() : total.toPlainString();
        }
        return "";
    }

    /**
     * Joins collectTerm values with commas, e.g. terms 3 and 4 give "3,4". An empty or null list
     * gives "".
     */
    public String getPeriodsTotal(List<BillBean.DataBean> data) {
        if (data != null && data.size() > 0){
            StringBuilder stringBuilder = new StringBuilder();
            for (int index=0; index<data.size(); index++){
                stringBuilder.append(data.get(index).collectTerm);
                if (index < data.size()-1){
                    stringBuilder.append(",");
                }
            }
            return stringBuilder.toString();
        }
        return "";
    }
}
