/*
 * Backs a list widget with city entries and shows each entry's cityName as black text in one row
 * layout. getView reuses recycled rows through a ViewHolder kept in the row's tag, so each row is
 * inflated and searched for its TextView only once.
 */
package com.garmelor.customer.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.RegionsBean;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    Context context;
    private List<RegionsBean.Province.CityBean> districts;
    public int foodpoition;

    /**
     * The list is held, not copied, so getCount, getItem and getView read the caller's list
     * directly; foodpoition is stored as passed.
     */
    public AreaAdapter(Context ctx, List<RegionsBean.Province.CityBean> districts, int foodpoition) {
        this.context = ctx;
        this.districts = districts;
        layoutInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.foodpoition = foodpoition;
    }

    @Override
    public int getCount() {
        return districts.size();
    }


    @Override
    public Object getItem(int position) {
        return districts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id follows the slot and not the city when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_new_select_city_sec, null);
            holder.textView = (TextView) convertView.findViewById(R.id.textview1);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder that was set in its tag when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(districts.get(position).cityName);
        // The colour is set on every bind, 0xff000000 being opaque black, so a recycled row never
        // keeps another colour.
        holder.textView.setTextColor(0xff000000);

        return convertView;
    }

    public static class ViewHolder {
        public TextView textView;
    }
}
