/*
 * Opens a bottom sheet showing the plate_short_name string array as a six-column grid. Tapping a
 * cell writes its text into the TextView given to the constructor and closes the sheet. The
 * constructor builds and shows the dialog at once. Each string becomes one PlateNumBean in array
 * order, so a grid position equals the array index. No callback is made; the TextView is the only
 * output.
 */
package com.garmelor.customer.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.PlateNumDialogAdpater;
import com.garmelor.customer.home.mvp.model.PlateNumBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlateNumDialog {

    private Activity mContext;
    private Dialog dialog;
    private RecyclerView mRecViewPlateNum;
    private PlateNumDialogAdpater mPlateNumAdapter;
    private TextView mPlateShortName;


    public PlateNumDialog(Activity mContext,TextView mPlateShortName) {

        this.mContext = mContext;
        this.mPlateShortName = mPlateShortName;
        initDialog();
    }





    private void initDialog() {
        dialog = new Dialog(mContext, R.style.bottom_dialog_style);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_plate_num_dialog, null);

        Display display = mContext.getWindowManager().getDefaultDisplay();
        dialog.getWindow().setGravity(Gravity.BOTTOM);   //此处可以设置dialog显示的位置
        int width = display.getWidth();
        int height = display.getHeight() / 2;

        // Uses the full display width, and the height wraps the grid content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);

        initView(view);
        dialog.show();
    }

    private void initView(View view) {
        mRecViewPlateNum = (RecyclerView) view.findViewById(R.id.recView_plate_num);

        // Plate Short Name
        String[] plate_short_name = mContext.getResources().getStringArray(R.array.plate_short_name);

        List<PlateNumBean> data = new ArrayList<>();
        List<String> asList = Arrays.asList(plate_short_name);

        // Each array string is wrapped in a bean with only cityShortName set, since the adapter
        // takes beans rather than strings.
        for (String s : asList) {
            PlateNumBean bean = new PlateNumBean();
            bean.cityShortName = s;
            data.add(bean);

        }


        mPlateNumAdapter = new PlateNumDialogAdpater(data);
        // Six cells per row: for example, 31 strings fill five rows and leave a single cell in a
        // sixth row.
        mRecViewPlateNum.setLayoutManager(new GridLayoutManager(mContext,6));
        mRecViewPlateNum.setHasFixedSize(true);
        mRecViewPlateNum.setAdapter(mPlateNumAdapter);

        mRecViewPlateNum.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the list built above, so the tapped cell's string is copied
                // into the TextView unchanged.
                mPlateShortName.setText(mPlateNumAdapter.getItem(position).cityShortName);
                dialog.dismiss();

            }
        });
    }

}
