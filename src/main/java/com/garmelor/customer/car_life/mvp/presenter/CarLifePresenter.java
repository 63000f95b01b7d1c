/*
 * Sets up the car-life feature grid. initRecommBrand gives the RecyclerView a four-column grid and
 * a divider, builds eight tiles by pairing the images and titles arrays by index, and returns the
 * adapter already bound to that view.
 */
package com.garmelor.customer.car_life.mvp.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.RecycleViewDivider;
import com.garmelor.customer.R;
import com.garmelor.customer.car_life.adapter.CarLifeAdapter;
import com.garmelor.customer.car_life.mvp.model.GridModel;
import com.garmelor.customer.car_life.mvp.view.CarLifeView;

import java.util.ArrayList;
import java.util.List;

public class CarLifePresenter extends BasePresenter<CarLifeView> {

    public CarLifePresenter(CarLifeView mView) {
        super(mView);
    }
    /**
     * Icon resources in tile order. Entry i goes with titles[i], so both arrays must keep the same
     * length and order.
     */
    int[] images = new int[]{
            R.mipmap.list_violation_inquiry_ic,R.mipmap.list_vehicle_valuation_ic,R.mipmap.list_maintenance_and_maintenance_ic,
            R.mipmap.list_service_ic,R.mipmap.list_gas_station_ic,R.mipmap.list_rechargeable_plug_ic,
            R.mipmap.list_car_wach_ic,R.mipmap.list_change_ic
    };
    String []titles = new String[]{"违章查询","车辆估值","维修保养","保险服务","加油站","充电栓","我要洗车","我要换车"};
    /**
     * 初始化推荐品牌
     */
    public CarLifeAdapter initRecommBrand(RecyclerView mRecyclerView) {

        // With four columns, the eight tiles fill two rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(manager);
        // The divider spacing is 20dp, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(),
                RecyclerView.VERTICAL,
               DensityUtil.dp2px(getContext(),20), -1));
        mRecyclerView.setHasFixedSize(true);

        CarLifeAdapter adapter = new CarLifeAdapter(R.layout.item_carlife_grid, getGridModels());
        // Binding attaches the adapter to the RecyclerView, so the caller only needs to keep the
        // returned adapter.
        adapter.bindToRecyclerView(mRecyclerView);
        return adapter;
    }

    /**
     * @des 模拟推荐品牌
     */
    private List<GridModel> getGridModels() {
        List<GridModel> list = null;

            list = new ArrayList<>();
            // The fixed count of 8 matches both arrays, so adding a tile means growing images,
            // titles and this bound together.
            for (int i = 0; i < 8; i++) {
                GridModel model = new GridModel();
                model.imageRes = images[i];
                model.title = titles[i];
                list.add(model);
            }
        return list;
    }


}
