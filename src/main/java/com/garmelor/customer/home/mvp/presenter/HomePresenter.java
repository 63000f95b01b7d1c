/*
 * Supplies a home screen's data from two sources: local resources and network requests. Static
 * pieces are built synchronously from resource arrays held in fields. getGridFucsData joins icons,
 * localized titles and tag keys into HomeFuncBean entries, and getFilterConditionData merges price
 * and type labels with brands the caller passes in. Each network method builds a string parameter
 * map, creates a ServiceApi through RetrofitUtil and registers the call with addDisposable. Its
 * ICallBack forwards the result or error message to the matching HomeView success or failure
 * method. The requests share no state and may be issued in any order.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.AdvertsBean;
import com.garmelor.customer.home.mvp.model.CarsRecommBrandBean;
import com.garmelor.customer.home.mvp.model.HomeFuncBean;
import com.garmelor.customer.home.mvp.model.MerchantLabelCarBean;
import com.garmelor.customer.home.mvp.model.NewsBean;
import com.garmelor.customer.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeView> {
    /**
     * The images, titles and tags arrays are parallel: entry i of each describes one grid
     * function. All three must keep four entries in the same order, because getGridFucsData
     * indexes images and tags by the titles index.
     */
    int[] images = new int[]{R.mipmap.ic_camera, R.mipmap.ic_buy_car, R.mipmap.ic_sell_car,
            R.mipmap.ic_car_valuation};
    /**
     * These initializers, like carPrices and carTypes below, run only after super(mView) returns,
     * so getContext() is called once the base presenter is constructed. The strings are read once
     * per presenter instance.
     */
    String[] titles = new String[]{getContext().getResources().getString(R.string.scan_it),
            getContext().getResources().getString(R.string.buy_car),
            getContext().getResources().getString(R.string.sell_car),
            getContext().getResources().getString(R.string.car_valuation)};
    String[] tags = new String[]{"special_garage", "buy_car", "sell_car", "car_replacement"};
    String[] carPrices = getContext().getResources().getStringArray(R.array.car_price);
    String[] carTypes = getContext().getResources().getStringArray(R.array.car_type);

    public HomePresenter(HomeView mView) {
        super(mView);
    }

    /**
     * 获取筛选条件
     */
    public List<CarsRecommBrandBean.DataBean> getFilterConditionData(List<CarsRecommBrandBean.DataBean> hotBrandList) {
        // The result holds the first four price labels, then every car type label, then the
        // caller's hot brands. With four prices, three types and five brands, the list has twelve
        // entries, and the brands sit at indexes 7 to 11. Price and type entries are new DataBean
        // objects carrying only brandName. Brand entries are the caller's own objects, added as
        // they are.
        List<CarsRecommBrandBean.DataBean> filterConditionList = new ArrayList<>();

        // Only indexes 0 to 3 of the price array are used, so any later price labels are left out
        // of the filter.
        List<String> carPriceStrings = Arrays.asList(Arrays.copyOfRange(carPrices, 0, 4));
        for (String title : carPriceStrings) {
            CarsRecommBrandBean.DataBean dataBean = new CarsRecommBrandBean.DataBean();
            dataBean.brandName = title;
            filterConditionList.add(dataBean);
        }

        List<String> carTypeStrings = Arrays.asList(carTypes);
        for (String title : carTypeStrings) {
            CarsRecommBrandBean.DataBean dataBean = new CarsRecommBrandBean.DataBean();
            dataBean.brandName = title;
            filterConditionList.add(dataBean);
        }

        // hotBrandList must not be null, since the loop dereferences it. An empty list just adds
        // no brands.
        for (CarsRecommBrandBean.DataBean dataBean : hotBrandList) {
            filterConditionList.add(dataBean);
        }
        return filterConditionList;
    }

    /**
     * 获得 首页 功能模块数据
     */
    public List<HomeFuncBean> getGridFucsData() {
        List<HomeFuncBean> homeFuncBeanList = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            HomeFuncBean homeFuncBean = new HomeFuncBean();
            homeFuncBean.icon = images[i];
            // Each title passes through ServiceUtil.replaceSensitiveWords with the context before
            // being stored. The icon and tag come straight from the parallel arrays.
            homeFuncBean.name = ServiceUtil.replaceSensitiveWords(getContext(), titles[i]);
            homeFuncBean.tag = tags[i];
            homeFuncBeanList.add(homeFuncBean);
        }
        return homeFuncBeanList;
    }

    /**
     * Page number and size are sent as decimal strings; for example, page 1 and size 10 become "1"
     * and "10". The reply goes to onBannerSuccess or onBannerFailure.
     */
    public void getBanner(int currentPage, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        ServiceApi apiServer = RetrofitUtil.create(ServiceApi.class);
        addDisposable(apiServer.banners(params), new ICallBack<NewsBean>() {
            @Override
            public void onSuccess(NewsBean newsBean) {
                mView.onBannerSuccess(newsBean);
            }

            @Override
            public void onFail(String errorMessage) {
                mView.onBannerFailure(errorMessage);
            }
        });
    }

    /**
     * Uses the same paging parameters as getBanner, but against the headlines endpoint, with
     * results routed to the headline callbacks.
     */
    public void getHomeHeadlines(int currentPage, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        ServiceApi apiServer = RetrofitUtil.create(ServiceApi.class);
        addDisposable(apiServer.headlines(params), new ICallBack<NewsBean>() {
            @Override
            public void onSuccess(NewsBean newsBean) {
                mView.onHeadlinesSuccess(newsBean);
            }

            @Override
            public void onFail(String errorMessage) {
                mView.onHeadlinesFailure(errorMessage);
            }
        });
    }

    /**
     * 获取广告位信息
     *
     * @param location 位置标识
     */
    public void getAdvertsData(final String location) {
        // The location is captured and passed back with both success and failure. A view that asks
        // for several ad slots can then tell which reply belongs to which slot.
        Map<String, String> params = new HashMap<>();
        params.put("location", location);
        ServiceApi apiServer = RetrofitUtil.create(ServiceApi.class);
        addDisposable(apiServer.adverts(params), new ICallBack<AdvertsBean>() {
            @Override
            public void onSuccess(AdvertsBean advertsBean) {
                mView.onAdvertsSuccess(advertsBean, location);
            }

            @Override
            public void onFail(String errorMessage) {
                mView.onAdvertsFailure(errorMessage, location);
            }
        });
    }

    public void getPopularBrandsData() {
        // No query parameters are sent, but the empty map still fills the endpoint's map argument.
        HashMap<String, String> params = new HashMap<>();
        ServiceApi apiServer = RetrofitUtil.create(ServiceApi.class);
        addDisposable(apiServer.carsRecommendBrand(params), new ICallBack<CarsRecommBrandBean>() {
            @Override
            public void onSuccess(CarsRecommBrandBean carsRecommBrandBean) {
                mView.onPopularBrandsSuccess(carsRecommBrandBean);
            }

            @Override
            public void onFail(String errorMessage) {
                mView.onPopularBrandsFailure(errorMessage);
            }
        });
    }

    public void getMerchantLabelModel(int currentPage, int pageSize, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        // The token is sent under the key "garmelor".
        params.put("garmelor", token);
        ServiceApi apiServer = RetrofitUtil.create(ServiceApi.class);
        // Paging works as in getBanner, and the result goes to the merchant-label callbacks.
        addDisposable(apiServer.carsMerchantLabel(params), new ICallBack<MerchantLabelCarBean>() {

            @Override
            public void onSuccess(MerchantLabelCarBean merchantLabelCarBean) {
                mView.onMerchantLabelCarSuccess(merchantLabelCarBean);
            }

            @Override
            public void onFail(String errorMessage) {
                mView.onMerchantLabelCarFailure(errorMessage);
            }
        });
    }
}
