/*
 * Presenter for the car list screen: it loads paged car lists and advert data through
 * addDisposable, forwarding results and errors to a CarView. The remaining methods make no
 * requests and maintain the caller's filter state: lists of SearchBean conditions keyed by tag or
 * key, and a list of selected brands that can be joined into one comma-separated string. The list
 * methods change the list they are given in place, but may return a new list, so callers must keep
 * the returned reference.
 */
package com.garmelor.customer.home.mvp.presenter;

import android.text.TextUtils;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.AdvertsBean;
import com.garmelor.customer.home.mvp.model.CarBean;
import com.garmelor.customer.home.mvp.model.CarBrandBean;
import com.garmelor.customer.home.mvp.model.SearchBean;
import com.garmelor.customer.home.mvp.view.CarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarPresenter extends BasePresenter<CarView> {
	public CarPresenter(CarView view) {
		super(view);
	}

	/**
	 * Every filter is sent as given, null included; page number and size become decimal strings,
	 * and isLoadMore is only echoed back to the view so it can append rather than replace.
	 */
	public void getCarList(int currentPage, int pageSize,
						   String garmelor, String orderType, String labelNo, String modelFullName, String brandName,
						   String modelName, String merchantNo, String seriesNo, String brandNo,
						   String modelType, String priceStart, String priceEnd, final boolean isLoadMore) {
		Map<String, String> params = new HashMap<>();
		params.put("currentPage", "" + currentPage);
		params.put("pageSize", "" + pageSize);
		params.put("modelFullName", modelFullName);
		params.put("brandName", brandName);
		params.put("modelName", modelName);
		params.put("merchantNo", merchantNo);
		params.put("seriesNo", seriesNo);
		params.put("brandNo", brandNo);
		params.put("orderType", orderType);
		//特卖筛选参数
		params.put("garmelor", garmelor);
		params.put("labelNo", labelNo);
		//车辆类型筛选参数
		params.put("modelType", modelType);
		//价格筛选参数
		params.put("priceStart", priceStart);
		params.put("priceEnd", priceEnd);
		addDisposable(RetrofitUtil.create(ServiceApi.class).carsMerchantPage(params), new ICallBack<CarBean>() {
			@Override
			public void onSuccess(CarBean data) {
				mView.onSuccess(data, isLoadMore);
			}

			@Override
			public void onFail(String err) {
				mView.onFailure(err, isLoadMore);
			}
		});
	}

	/**
	 * 获取轮播广告接口
	 */
	public void getAdvertsData(final String location) {
		Map<String, String> params = new HashMap<>();
		params.put("location", location);
		addDisposable(RetrofitUtil.create(ServiceApi.class).adverts(params), new ICallBack<AdvertsBean>() {
			@Override
			public void onSuccess(AdvertsBean data) {
				mView.onAdvertsSuccess(data, location);
			}

			@Override
			public void onFail(String errMsg) {
				mView.onAdvertsFailure(errMsg, location);
			}
		});
	}

	/**
	 * 检查是否连续相同品牌
	 */
	public List<SearchBean> checkBrandRepeatAndReplace(List<SearchBean> oldList, SearchBean bean) {
		// Example with key: old list [brand condition with empty key, condition with key "A"], new
		// bean with key "A". At i=0 the empty-key brand entry is removed and i steps back, so i=0
		// now holds the "A" entry, which is removed before the loop breaks; bean is then appended,
		// giving [bean]. Because of the break, empty-key brand entries after the first match stay
		// in the list.
		if (oldList != null && oldList.size() > 0) {
			//如果新条件的key不为空
			if (!TextUtils.isEmpty(bean.key)) {
				for (int i = 0; i < oldList.size(); i++) {
					SearchBean searchBean = oldList.get(i);
					if (TextUtils.isEmpty(searchBean.key)) {
						//没有key的品牌条件要移除
						if ("car_brand".equals(searchBean.tag))
						{
							oldList.remove(oldList.get(i));
							//移除后下标回退
							i--;
						}
					} else if (searchBean.key.equals(bean.key)) {
						oldList.remove(oldList.get(i));

						break;
					}
				}
				oldList.add(bean);
			} else {
				// Without a key, every condition sharing the bean's tag is removed, with the index
				// stepping back after each removal so that no neighbour is skipped.
				for (int i = 0; i < oldList.size(); i++) {
					//移除相同tag的条件
					if (oldList.get(i).tag.equals(bean.tag)) {
						oldList.remove(oldList.get(i));
						i--;
					}
				}
				oldList.add(bean);
			}
			return oldList;
		} else {
			// An empty list passed in is left unchanged; a new list holding only bean is returned.
			oldList = new ArrayList<>();
			oldList.add(bean);
			return oldList;
		}
	}

	/**
	 * 移除相同tag的旧条件并添加新条件
	 */
	public List<SearchBean> removeOldAddNewItem(List<SearchBean> oldList, int needSize, String tag,
												String value) {
		//先做判空
		if (oldList != null && oldList.size() > 0) {
			//添加时要先把之前的移除了
			for (int j = 0; j < oldList.size(); j++) {
				// The break means only the first entry with this tag is removed; any further
				// entries with the same tag remain.
				if (tag.equals(oldList.get(j).tag)) {
					oldList.remove(oldList.get(j));
					break;
				}
			}
		}

		// For a price tag with needSize above 3 the old entry is removed and no new one added. If
		// oldList is null this returns null.
		if (tag.equals("car_price") && needSize > 3) {
			return oldList;
		}

		if (oldList == null) {
			oldList = new ArrayList<>();
		}
		// A new SearchBean is made on each call with just tag and value set, so any key on the
		// removed entry is not carried over.
		SearchBean item = new SearchBean();
		item.tag = tag;
		item.value = value;
		oldList.add(item);

		return oldList;
	}

	/**
	 * Joins brandNo values with commas and no trailing comma, e.g. brands "a", "b", "c" give
	 * "a,b,c" and a single brand gives "a"; null or empty input gives "".
	 */
	public String getMultipleBrandNoStr(List<CarBrandBean.DataBean.ResultListBean.GroupListBean> datas) {
		String getMultipleBrandNoStr = "";
		if (datas != null && datas.size() > 0) {
			StringBuilder mStringBuilder = new StringBuilder();
			for (int i = 0; i < datas.size(); i++) {
				mStringBuilder.append(datas.get(i).brandNo);
				if (i < datas.size() - 1) {
					mStringBuilder.append(",");
				}
			}
			getMultipleBrandNoStr = mStringBuilder.toString();
		}
		return getMultipleBrandNoStr;
	}

	/**
	 * Removes only the first entry whose brandName equals merchantName and returns the same list,
	 * changed in place; null input returns null.
	 */
	public List<CarBrandBean.DataBean.ResultListBean.GroupListBean> removeBrand(List<CarBrandBean.DataBean.ResultListBean.GroupListBean> saveMultipleBrandList, String merchantName) {
		if (saveMultipleBrandList != null && saveMultipleBrandList.size() > 0) {
			for (int i = 0; i < saveMultipleBrandList.size(); i++) {
				CarBrandBean.DataBean.ResultListBean.GroupListBean dataBean = saveMultipleBrandList.get(i);
				if (dataBean.brandName.equals(merchantName)) {
					saveMultipleBrandList.remove(dataBean);
					break;
				}
			}
		}
		return saveMultipleBrandList;
	}

}
