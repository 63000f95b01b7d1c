/*
 * Supplies the header block of an indexable city list in ChooseCityAcitivty. The block shows the
 * located city and, below it, a four-column grid of cities given through setMunicipalityData.
 * Tapping either one returns the chosen city to the caller with setResult(RESULT_OK) and the
 * extras city_name and city, plus province for the located city. It then finishes the activity.
 * The bound entity is the location result and may be null, in which case the header reads as a
 * location failure.
 */
package com.garmelor.customer.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.LocationBean;
import com.garmelor.customer.home.mvp.model.RegionsBean;
import com.garmelor.customer.home.mvp.view.ChooseCityAcitivty;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

/**
 * HeaderAdapter
 */
public class ChooseCityHeaderAdapter extends IndexableHeaderAdapter<LocationBean.DataBean> {

    private static final int TYPE = 1;

    private ChooseCityAcitivty mSource;
    /**
     * Starts empty. setMunicipalityData replaces the reference, and the new list appears at the
     * next bind, because each bind builds a new MunicipalityAdapter from this field.
     */
    private List<RegionsBean.Province.CityBean> cityList = new ArrayList<>();
    public ChooseCityHeaderAdapter(ChooseCityAcitivty source, String index, String indexTitle, List entityList) {
        super(index, indexTitle, entityList);
        this.mSource = source;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mSource).inflate(R.layout.item_choose_city_header, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final LocationBean.DataBean entity) {
        VH vh = (VH) holder;
        // With a null entity, the location-failure string is put into the current-city format
        // instead of a city name.
        vh.tvCurrentCity.setText(mSource.getResources().getString(R.string.current_location_city, entity != null ? entity.cityName : mSource.getResources().getString(R.string.location_failure)));
        vh.tvCurrentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegionsBean.Province.CityBean city = new RegionsBean.Province.CityBean();
                Intent intent = new Intent();
                // On location failure, a blank CityBean is still returned with RESULT_OK, without
                // the city_name or province extras.
                if(entity != null){
                    city.cityName = entity.cityName;
                    city.cityId = entity.cityNo;
                    intent.putExtra("city_name",entity.cityName);
                    intent.putExtra("province",entity.provinceName);
                }
                intent.putExtra("city",city);
                mSource.setResult(Activity.RESULT_OK,intent);
                mSource.finish();
            }
        });
        MunicipalityAdapter adapter = new MunicipalityAdapter(cityList);
        // Four cities per grid row.
        vh.recyclerView.setLayoutManager(new GridLayoutManager(mSource, 4));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked city bean is returned as it is, and no province extra is set on this
                // path.
                RegionsBean.Province.CityBean bean = (RegionsBean.Province.CityBean) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("city_name",bean.cityName);
                intent.putExtra("city", bean);
                mSource.setResult(Activity.RESULT_OK,intent);
                mSource.finish();
            }
        });
        vh.recyclerView.setAdapter(adapter);

    }

    /**
     * Call this before the header binds. The list is kept by reference, so later changes to it
     * show on the next bind.
     */
    public void setMunicipalityData(List<RegionsBean.Province.CityBean> mCityList) {
        this.cityList = mCityList;
    }

    @Override
    public int getItemViewType() {
        return TYPE;
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tvCurrentCity;
        private RecyclerView recyclerView;

        public VH(View itemView) {
            super(itemView);
            tvCurrentCity = (TextView) itemView.findViewById(R.id.tv_current_city);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView_municipality);
        }
    }
}
