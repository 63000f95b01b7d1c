/*
 * Presenter for the personal center page. It sets up a two-column order-type grid, shows member
 * info from the local cache, and starts order requests whose results go to a callback the caller
 * supplies. getContext from BasePresenter provides the context for layout, resources, cache access
 * and word replacement.
 */
package com.garmelor.customer.me.mvp.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.RecycleViewDivider;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.section.OrderTypeAdapter;
import com.garmelor.customer.me.mvp.view.MeView;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.model.OrderTypeBean;
import com.garmelor.customer.util.ServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MePresenter extends BasePresenter<MeView> {

    /**
     * Source labels for the order-type grid; each one passes through sensitive-word replacement
     * before it is shown.
     */
    private String[] types = {"买车", "卖车"};

    public MePresenter(MeView iView) {
        super(iView);
    }

    /**
     * Sets up the layout manager, divider and adapter in one place and returns the adapter so the
     * caller can attach listeners to it.
     */
    public OrderTypeAdapter initRecyclerView(RecyclerView rvOrder) {

        // Two columns hold the two labels in a single row.
        rvOrder.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The divider is 1dp, converted to pixels for the current density, and drawn in the
        // color_E5E5E5 resource color.
        rvOrder.addItemDecoration(new RecycleViewDivider(getContext(),
                RecyclerView.HORIZONTAL, DensityUtil.dp2px(getContext(), 1),
                getContext().getResources().getColor(R.color.color_E5E5E5)));

        final OrderTypeAdapter orderTypeAdapter = new OrderTypeAdapter(R.layout.item_order, getOrderTypes());

        // Binding attaches the adapter to rvOrder, so the caller receives an adapter that is
        // already in use.
        orderTypeAdapter.bindToRecyclerView(rvOrder);

        return orderTypeAdapter;
    }

    private List<OrderTypeBean> getOrderTypes() {
        List<OrderTypeBean> orderTypeBeans = new ArrayList<>();
        for (String type : types) {
            OrderTypeBean orderTypeBean = new OrderTypeBean();
            // Each label is filtered through ServiceUtil.replaceSensitiveWords, so the text shown
            // may differ from the source array.
            orderTypeBean.orderType= ServiceUtil.replaceSensitiveWords(getContext(),type);
            orderTypeBeans.add(orderTypeBean);
        }

        return orderTypeBeans;
    }

    public void getUserInfo() {

        // Reads member info only from the local ACache under the key member_info, and nothing is
        // requested from the server. When no entry is cached the view is left unchanged. An entry
        // of another type would make the cast throw ClassCastException.
        MemberInfoBean memberInfoBean = (MemberInfoBean) ACache.get(getContext()).getAsObject("member_info");
        if(memberInfoBean != null){
            mView.setUserInfo(memberInfoBean.data);
        }

    }

    /**
     * Unlike the other presenters, the caller supplies the callback, so results bypass MeView; the
     * request is still tracked through addDisposable.
     */
    public void getMyOrder(String orderType, ICallBack<LoanOrderBean> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("orderType", orderType);
        addDisposable(RetrofitUtil.create(ServiceApi.class).loansLoanMy(map), callBack);
    }

}
