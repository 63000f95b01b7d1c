/*
 * Fragment for choosing a store, with a city picker on the right of the title bar. Tapping the
 * picker opens the city chooser with request code 8. A returned city replaces the right-hand text
 * and reloads the store list for that city's id through the SelectStoreSection. addSections starts
 * the right text empty, which the one-argument setRightText shows as a not-located label.
 */
package com.garmelor.customer.home.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.RegionsBean;
import com.garmelor.customer.home.mvp.section.SelectStoreSection;
import com.garmelor.customer.util.PageUtil;

public class SelectStoreFragment extends BaseFragment {
    /**
     * Assigned in addSections and used when a chosen city comes back.
     */
    private SelectStoreSection mSection;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_franchise_store;
    }

    @Override
    protected void addSections() {
        setTitle(getString(R.string.select_store));

        setRightText("");

        mSection = new SelectStoreSection(SelectStoreFragment.this);
        addSection(mSection);
    }

    @Override
    public void onRightLayoutClick() {
        super.onRightLayoutClick();

        PageUtil.toChooseCityActivity(null, this, 8);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and request code 8 must match; all other results are ignored here.
        if (resultCode == Activity.RESULT_OK && requestCode == 8) {
            RegionsBean.Province.CityBean city = (RegionsBean.Province.CityBean) data.getSerializableExtra("city");
            // A result without a city extra leaves the title text and the list unchanged.
            if (city != null) {
                setRightText(city.cityName,false,true,R.mipmap.ic_down_arrow,5);
                // Only the city id narrows the reload; the first two arguments are passed empty.
                mSection.refreshListData("", "", city.cityId);
            }
        }
    }

    /**
     * Null or empty text falls back to the not-located string. For example, setRightText("") shows
     * that label with the down arrow and 5 as the last argument.
     */
    public void setRightText(String text) {
        setRightText(TextUtils.isEmpty(text) ? getString(R.string.not_locationed) : text,false,true,R.mipmap.ic_down_arrow,5);
    }
}
