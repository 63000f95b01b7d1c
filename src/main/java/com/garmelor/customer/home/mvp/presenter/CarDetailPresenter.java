/*
 * Presenter for the car detail screen: it fetches model details, nearby merchants, the location
 * for given coordinates, and submits loan requests. Each request builds a string map of parameters
 * and hands it to addDisposable with a callback that forwards the result or error message to the
 * matching CarDetailView method on mView. Two merchant queries share one pair of view callbacks
 * and are told apart only by the isLoadMore flag. searchStore is purely local and filters a
 * merchant list already held by the caller.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.CarDetailBean;
import com.garmelor.customer.home.mvp.model.LoanBean;
import com.garmelor.customer.home.mvp.model.LocationBean;
import com.garmelor.customer.home.mvp.model.MerchantsListBean;
import com.garmelor.customer.home.mvp.view.CarDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarDetailPresenter extends BasePresenter<CarDetailView> {

	public CarDetailPresenter(CarDetailView view) {
		super(view);
	}

	/**
	 * Sends only the model number and passes the returned CarDetailBean or error text straight to
	 * the view.
	 */
	public void getCarDetail(String modelNo) {
		Map<String, String> params = new HashMap<>();
		params.put("modelNo", modelNo);
		addDisposable(RetrofitUtil.create(ServiceApi.class).carDetails(params), new ICallBack<CarDetailBean>() {
			@Override
			public void onSuccess(CarDetailBean data) {
				mView.onSuccess(data);
			}

			@Override
			public void onFail(String err) {
				mView.onFailure(err);
			}
		});
	}

	/**
	 * Page number and size are sent as decimal strings, e.g. currentPage 2 and pageSize 10 become
	 * "2" and "10". isLoadMore is not sent to the server; it is kept by the callback and handed
	 * back so the view can append a further page instead of replacing the list.
	 */
	public void getMerchantsPage(int currentPage, int pageSize, String lng, String lat,
								 String channelType, String distance, String modelNo, String bizCityCode, final boolean isLoadMore) {
		Map<String, String> params = new HashMap<>();
		params.put("currentPage", "" + currentPage);
		params.put("pageSize", "" + pageSize);
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("bizCityCode", bizCityCode);
		params.put("channelType", channelType);
		params.put("distance", distance);
		params.put("modelNo", modelNo);
		addDisposable(RetrofitUtil.create(ServiceApi.class).merchantsQueryPage(params), new ICallBack<MerchantsListBean>() {
			@Override
			public void onSuccess(MerchantsListBean data) {
				mView.onMerchantsSuccess(data, isLoadMore);
			}

			@Override
			public void onFail(String err) {
				mView.onMerchantsFailure(err, isLoadMore);
			}
		});
	}

	/**
	 * Unpaged query with only position, channel type and city; it reuses the paged callbacks and
	 * always reports isLoadMore as false, so the view treats its result as a fresh list.
	 */
	public void getMerchantsList(String lng, String lat,
								 String channelType, String bizCityCode) {
		Map<String, String> params = new HashMap<>();
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("channelType", channelType);
		params.put("bizCityCode", bizCityCode);
		addDisposable(RetrofitUtil.create(ServiceApi.class).merchantsQueryList(params), new ICallBack<MerchantsListBean>() {
			@Override
			public void onSuccess(MerchantsListBean data) {
				mView.onMerchantsSuccess(data, false);
			}

			@Override
			public void onFail(String err) {
				mView.onMerchantsFailure(err, false);
			}
		});
	}

	/**
	 * Sends the chosen car, city, merchant, coordinates, amount and contact number as one map; a
	 * null argument is kept as a null value, since HashMap accepts null values.
	 */
	public void reservationNow(String brandNo, String brandName, String seriesNo, String seriesName,
							   String modelNo, String modelName, String cityCode, String cityName, String merchantNo, String longitude,
							   String latitude, String carType,
							   String applyAmt, String provinceCode, String provinceName,
							   String contactMobileNo) {
		Map<String, String> mHashMap = new HashMap<>();
		mHashMap.put("brandNo", brandNo);
		mHashMap.put("brandName", brandName);
		mHashMap.put("seriesNo", seriesNo);
		mHashMap.put("seriesName", seriesName);
		mHashMap.put("modelNo", modelNo);
		mHashMap.put("modelName", modelName);
		mHashMap.put("cityCode", cityCode);
		mHashMap.put("cityName", cityName);
		mHashMap.put("merchantNo", merchantNo);
		mHashMap.put("longitude", longitude);
		mHashMap.put("latitude", latitude);
		mHashMap.put("carType", carType);
		mHashMap.put("applyAmt", applyAmt);
		mHashMap.put("provinceCode", provinceCode);
		mHashMap.put("provinceName", provinceName);
		mHashMap.put("contactMobileNo", contactMobileNo);
		addDisposable(RetrofitUtil.create(ServiceApi.class).loansLoanAdd(mHashMap), new ICallBack<LoanBean>() {
			@Override
			public void onSuccess(LoanBean data) {
				mView.onReservationNowSuccess(data);
			}

			@Override
			public void onFail(String err) {
				mView.onReservationNowFail(err);
			}
		});
	}

	/**
	 * Takes the same fields as reservationNow plus fullOrder and posts them to a different
	 * endpoint; it reports through the same onReservationNow callbacks, so the view cannot tell
	 * from the callback alone which of the two calls answered.
	 */
	public void addOtherLoan(String brandNo, String brandName, String seriesNo, String seriesName, String modelNo, String modelName, String cityCode, String cityName, String merchantNo, String longitude, String latitude, String carType, String applyAmt, String provinceCode, String provinceName, String contactMobileNo, String fullOrder) {
		Map<String, String> mHashMap = new HashMap<>();
		mHashMap.put("brandNo", brandNo);
		mHashMap.put("brandName", brandName);
		mHashMap.put("seriesNo", seriesNo);
		mHashMap.put("seriesName", seriesName);
		mHashMap.put("modelNo", modelNo);
		mHashMap.put("modelName", modelName);
		mHashMap.put("cityCode", cityCode);
		mHashMap.put("cityName", cityName);
		mHashMap.put("merchantNo", merchantNo);
		mHashMap.put("longitude", longitude);
		mHashMap.put("latitude", latitude);
		mHashMap.put("carType", carType);
		mHashMap.put("applyAmt", applyAmt);
		mHashMap.put("provinceCode", provinceCode);
		mHashMap.put("provinceName", provinceName);
		mHashMap.put("contactMobileNo", contactMobileNo);
		mHashMap.put("fullOrder", fullOrder);
		addDisposable(RetrofitUtil.create(ServiceApi.class).addOtherLoan(mHashMap), new ICallBack<LoanBean>() {
			@Override
			public void onSuccess(LoanBean data) {
				mView.onReservationNowSuccess(data);
			}

			@Override
			public void onFail(String err) {
				mView.onReservationNowFail(err);
			}
		});
	}


	/**
	 * Sends the coordinates as given and passes the returned LocationBean or the error text to the
	 * view.
	 */
	public void getLocationCity(String lng, String lat) {
		Map<String, String> params = new HashMap<>();
		params.put("lng", lng);
		params.put("lat", lat);
		addDisposable(RetrofitUtil.create(ServiceApi.class).getAddress(params), new ICallBack<LocationBean>() {
			@Override
			public void onSuccess(LocationBean data) {
				mView.onGetLocationSuccess(data);
			}

			@Override
			public void onFail(String errMsg) {
				mView.onGetLocationFailure(errMsg);
			}
		});
	}

	/**
	 * Makes no request: it keeps stores whose corpName contains queryString, case-sensitive and in
	 * input order. Null or empty datas gives a new empty list, and an empty queryString keeps
	 * every store, since String.contains("") is true. Example: names "East Motors" and "West Cars"
	 * with query "Motors" keep only the first.
	 */
	public List<MerchantsListBean.DataBean> searchStore(List<MerchantsListBean.DataBean> datas, String queryString) {
		List<MerchantsListBean.DataBean> searchStoreList = new ArrayList<>();
		if (datas != null && datas.size() > 0) {
			for (MerchantsListBean.DataBean store : datas) {
				if (store.corpName.contains(queryString)) {
					searchStoreList.add(store);
				}
			}
		}
		return searchStoreList;
	}

}
