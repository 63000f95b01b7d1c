/*
 * Drives a city picker: it loads a cached region list, works out the user's current city, and
 * fills an indexed, alphabet-grouped city list whose header shows that city and a group of
 * municipality entries. refreshLocation picks the route: cached coordinates go straight to the
 * presenter; otherwise, with location permission, a one-shot location fix is taken and its
 * coordinates cached; without permission, it either requests permission or prompts the user to
 * open settings. The routes end in initAdapter, either through the presenter's onSuccess/onFailure
 * callbacks or directly with null when no location is available. Tapping a row hands the chosen
 * city back as the activity result and closes the screen.
 */
package com.garmelor.customer.home.mvp.section;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.permission.EasyPermissionsEx;
import com.garmelor.basecore.permission.Permissions;
import com.garmelor.basecore.util.BitmapUtil;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.RecycleViewDivider;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.ChooseCityHeaderAdapter;
import com.garmelor.customer.home.adapter.CityAreaAdapter;
import com.garmelor.customer.home.mvp.model.LocationBean;
import com.garmelor.customer.home.mvp.model.RegionsBean;
import com.garmelor.customer.home.mvp.presenter.ChooseCityPresenter;
import com.garmelor.customer.home.mvp.view.ChooseCityAcitivty;
import com.garmelor.customer.util.LocationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class ChooseCitySection extends BaseSection<ChooseCityPresenter> implements ChooseCityView {
    private ChooseCityAcitivty mSource;
    private IndexableLayout mIndexableLayout;
    private CityAreaAdapter mAdapter;
    private ChooseCityHeaderAdapter mCityHeaderAdapter;
    private ACache mCache;
    private RegionsBean mRegionsBean;
    /**
     * Rebuilt from scratch on every initDatas call; it holds synthetic entries for municipality
     * provinces and is sorted by cityId in initAdapter before it reaches the header adapter.
     */
    private List<RegionsBean.Province.CityBean> mMunicipalityData;

    public ChooseCitySection(Object source) {
        super(source);
        // The source must be a ChooseCityAcitivty; any other object throws ClassCastException
        // here.
        mSource = (ChooseCityAcitivty) source;
    }

    @Override
    public ChooseCityPresenter onCreatePresenter() {
        return new ChooseCityPresenter(this);
    }

    @Override
    protected void initViews() {
        mCache = ACache.get(getContext());
        // With nothing cached under "regions_list", initViews returns here and mIndexableLayout
        // stays null, so initAdapter later skips all list setup and only hides the loading
        // indicator.
        mRegionsBean = (RegionsBean) mCache.getAsObject("regions_list");
        if (mRegionsBean == null) return;
        mIndexableLayout = (IndexableLayout) findView(R.id.choose_city_indexableLayout);
        mIndexableLayout.setFastCompare(true);
        mIndexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        mIndexableLayout.getRecyclerView().addItemDecoration(
                new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, DensityUtil.dp2px(getContext(),0.5f), mSource.getResources().getColor(R.color.color_item_line)));
        mAdapter = new CityAreaAdapter(getContext());
        mIndexableLayout.setAdapter(mAdapter);
        mIndexableLayout.setOverlayStyle_Center();
    }

    @Override
    protected void initEvents() {
        // The location lookup starts once views are set up, so its callbacks can find
        // mIndexableLayout and mAdapter already assigned, or mIndexableLayout null when initViews
        // returned early.
        refreshLocation();
    }

    private void refreshLocation() {
        final ACache cache = ACache.get(mSource);
        String cachedLongitude = cache.getAsString("longitude_data");
        String cachedLatitude = cache.getAsString("latitude_data");
        // Cached coordinates skip the location fix entirely, so the last stored position is reused
        // until those cache entries are replaced.
        if (!TextUtils.isEmpty(cachedLongitude) && !TextUtils.isEmpty(cachedLatitude)) {
            showLoading();
            mPresenter.getLocationCity(cachedLongitude, cachedLatitude);
        } else if (EasyPermissionsEx.hasPermissions(mSource, Permissions.LOCATION)) {
            showLoading();
            Toasty.warning(mSource, mSource.getString(R.string.get_location_data));
            // A null location or a non-zero error code falls back to initAdapter(null) with a
            // warning; a good fix stores longitude and latitude as strings for later visits and
            // asks the presenter for the matching city.
            LocationUtil.getInstance(getContext(), new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // The indicator is hidden on arrival and shown again before the presenter
                    // request, so it stays up until onSuccess or onFailure reaches initAdapter.
                    hideLoading();
                    if (amapLocation != null) {
                        if (amapLocation.getErrorCode() == 0) {
                            ACache cache = ACache.get(mSource);
                            cache.put("longitude_data", String.valueOf(amapLocation.getLongitude()));
                            cache.put("latitude_data", String.valueOf(amapLocation.getLatitude()));
                            String longitude = String.valueOf(amapLocation.getLongitude());
                            String latitude = String.valueOf(amapLocation.getLatitude());
                            if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                                initAdapter(null);
                                Toasty.warning(mSource, mSource.getString(R.string.location_failure));
                            } else {
                                showLoading();
                                mPresenter.getLocationCity(longitude, latitude);
                            }
                        } else {
                            initAdapter(null);
                            Toasty.warning(mSource, mSource.getString(R.string.location_failure));
                        }
                    } else {
                        initAdapter(null);
                        Toasty.warning(mSource, mSource.getString(R.string.location_failure));
                    }
                    // Runs after every branch of the callback, so only the first reported fix is
                    // used.
                    LocationUtil.stopLocation();
                    LocationUtil.destroyLocation();
                }
            });
        } else {
            // When the permission is permanently denied, the user is sent towards system settings
            // and the list is shown without a located city; otherwise permission is requested
            // again with code 101, and the answer arrives in onRequestPermissionsResult.
            if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, Permissions.LOCATION)) {
                // Request code 99 is used for the settings redirect and 101 for the runtime
                // request; 18 and 101 are handled in onRequestPermissionsResult.
                EasyPermissionsEx.goSettings2Permissions(mSource, mSource.getString(R.string.go_settings_rationale_locaiton), mSource.getString(R.string.to_setting), 99);
                initAdapter(null);
            } else {
                EasyPermissionsEx.requestPermissions(mSource, mSource.getString(R.string.message_permission_failed), 101, Permissions.LOCATION);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 101 and 18 share handling. A grant reruns refreshLocation. A permanent denial
        // opens the settings prompt. Any other denial shows the list with no located city. Only
        // grantResults[0] is checked, so the first permission in the request decides. Code 99 and
        // any other code are ignored here.
        switch (requestCode) {
            case 101:
            case 18:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    refreshLocation();
                } else if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, permissions)) {
                    EasyPermissionsEx.goSettings2Permissions(mSource, getContext().getString(R.string.go_settings_rationale_locaiton), getContext().getString(R.string.to_setting), 99);
                    initAdapter(null);
                } else {
                    initAdapter(null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(LocationBean locationBean) {
        // The data entry of the presenter's result becomes the single located-city item in the
        // header.
        initAdapter(locationBean.data);
    }

    @Override
    public void onFailure(String errorMsg) {
        initAdapter(null);
    }

    /**
     * Works only when initViews set up the layout and the overlay view exists. It styles the
     * centred index-letter overlay as a 44dp bubble with 22sp text and corner radius 22, fills the
     * city list, builds the header from the located city and the municipality entries, and
     * attaches the row click listener. A null dataBean is still added to the header's list as its
     * only element. hideLoading runs in every case.
     */
    public void initAdapter(LocationBean.DataBean dataBean) {
        if (mIndexableLayout != null) {
            if (mIndexableLayout.getOverlayView() != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndexableLayout.getOverlayView().getLayoutParams();
                params.gravity = Gravity.CENTER;
                params.height = DensityUtil.dp2px(mSource, 44);
                params.width = DensityUtil.dp2px(mSource, 44);
                mIndexableLayout.getOverlayView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                mIndexableLayout.getOverlayView().setLayoutParams(params);
                BitmapUtil.setViewRadius(getContext(), mIndexableLayout.getOverlayView(), 22, mSource.getResources().getColor(R.color.color_DCDCDC), Color.parseColor("#E5E5E5"), 1);
                // Each initDatas call re-reads the cache and replaces mMunicipalityData, so the
                // header below gets the entries built by the last call.
                if (initDatas() != null && initDatas().size() > 0) {
                    mAdapter.setDatas(initDatas());
                }
                // Re-initialises the Pinyin converter with the city-name dictionary, replacing the
                // single-entry mapping that initDatas set.
                Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(mSource)));
                mIndexableLayout.setCompareMode(IndexableLayout.MODE_FAST);
                List<LocationBean.DataBean> dataBeans = new ArrayList<>();
                dataBeans.add(dataBean);
                mCityHeaderAdapter = new ChooseCityHeaderAdapter(mSource, "", null, dataBeans);
                // mMunicipalityData is non-null here because initDatas assigns a new list before
                // any return. cityIds compare as strings, character by character, so "110" sorts
                // before "12".
                Collections.sort(mMunicipalityData, new Comparator<RegionsBean.Province.CityBean>() {
                    @Override
                    public int compare(RegionsBean.Province.CityBean o1, RegionsBean.Province.CityBean o2) {
                        return o1.cityId.compareTo(o2.cityId);
                    }
                });
                mCityHeaderAdapter.setMunicipalityData(mMunicipalityData);
                mIndexableLayout.addHeaderAdapter(mCityHeaderAdapter);
                onItemClickListener();
            }
        }
        hideLoading();
    }

    public void onItemClickListener() {
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<RegionsBean.Province.CityBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, RegionsBean.Province.CityBean entity) {
                // Rows with a negative originalPosition are ignored. For any other row, the chosen
                // CityBean goes back under both "city" and "province", along with its name, and
                // the screen finishes with RESULT_OK.
                if (originalPosition >= 0) {
                    Intent intent = new Intent();
                    intent.putExtra("city_name", entity.cityName);
                    intent.putExtra("city", entity);
                    intent.putExtra("province", entity);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Flattens every province's cityList from the cached region list into one list for the indexed
     * adapter, returning null when nothing is cached or the data list is missing or empty. Along
     * the way it fills mMunicipalityData with synthetic CityBeans named after municipality
     * provinces and carrying a city's cityId, and it registers a Pinyin mapping for the
     * R.string.chongqing text.
     */
    private List<RegionsBean.Province.CityBean> initDatas() {
        mMunicipalityData = new ArrayList<>();
        List<RegionsBean.Province.CityBean> cityList = new ArrayList<>();
        RegionsBean regionsBean = (RegionsBean) mCache.getAsObject("regions_list");
        if (regionsBean != null) {
            if (regionsBean.data != null) {
                if (regionsBean.data.size() > 0) {
                    // Maps the R.string.chongqing text to the syllables CHONG and QING, which
                    // Pinyin.toPinyin below uses for city names that contain it.
                    Pinyin.init(Pinyin.newConfig().with(new PinyinMapDict() {
                        @Override
                        public Map<String, String[]> mapping() {
                            Map<String, String[]> map = new HashMap<>();
                            map.put(mSource.getString(R.string.chongqing), new String[]{"CHONG", "QING"});
                            return map;
                        }
                    }));
                    for (RegionsBean.Province province : regionsBean.data) {
                        // One placeholder bean per province, created even when nothing uses it.
                        // The branches below may add this same object several times, and each add
                        // overwrites its name and id.
                        RegionsBean.Province.CityBean cityBean1 = new RegionsBean.Province.CityBean();
                        if (province.cityList != null) {
                            if (province.cityList.size() > 0) {
                                for (int i = 0, size = province.cityList.size(); i < size; i++) {
                                    RegionsBean.Province.CityBean cityBean = province.cityList.get(i);
                                    if (cityBean.cityName.contains(mSource.getString(R.string.chongqing))){
                                        // An empty separator makes the mapped part come out as
                                        // "CHONGQING", stored on the placeholder rather than on
                                        // the city itself.
                                        cityBean1.pinyin = Pinyin.toPinyin(cityBean.cityName,"");
                                    }

                                    // Only provinces whose name contains one of the four
                                    // municipality strings (beijing, shanghai, chongqing, tianjin
                                    // resources) can contribute entries.
                                    if (province.provinceName.contains(mSource.getString(R.string.beijing)) || province.provinceName.contains(mSource.getString(R.string.shanghai)) || province.provinceName.contains(mSource.getString(R.string.chongqing)) || province.provinceName.contains(mSource.getString(R.string.tianjin))) {
                                        if (cityBean.cityName.contains(mSource.getString(R.string.chongqing))){
                                            // The R.string.chongqing_area city supplies the
                                            // province entry and its cityId. The
                                            // R.string.chongqing_jiaoxian city instead takes the
                                            // placeholder's current cityId. That is the area's id
                                            // if the area city came first, otherwise whatever a
                                            // newly built CityBean holds.
                                            if (cityBean.cityName.equals(mSource.getString(R.string.chongqing_area))){
                                                cityBean1.cityName = province.provinceName;
                                                cityBean1.cityId = cityBean.cityId;
                                                mMunicipalityData.add(cityBean1);
                                            }else if (cityBean.cityName.equals(mSource.getString(R.string.chongqing_jiaoxian))){
                                                province.cityList.get(i).cityId = cityBean1.cityId;
                                            }
                                        }

                                        // The beijing test looks at the city name, but the
                                        // shanghai and tianjin tests look at the province name. So
                                        // every city in a shanghai or tianjin province re-adds the
                                        // placeholder with its own id, and the single shared
                                        // object ends up with the last city's id.
                                        if (cityBean.cityName.contains(mSource.getString(R.string.beijing)) || province.provinceName.contains(mSource.getString(R.string.shanghai)) || province.provinceName.contains(mSource.getString(R.string.tianjin))){
                                            cityBean1.cityName = province.provinceName;
                                            cityBean1.cityId = cityBean.cityId;
                                            mMunicipalityData.add(cityBean1);
                                        }
                                    }
                                }
                            }
                        }
                        // A province whose cityList is null adds nothing.
                        if (province.cityList != null) {
                            // Cities are added as the same objects, including any cityId changed
                            // above.
                            cityList.addAll(province.cityList);
                        }
                    }
                    return cityList;
                }
            }

        }
        // A null result makes initAdapter skip setDatas, leaving the list empty.
        return null;
    }
}
