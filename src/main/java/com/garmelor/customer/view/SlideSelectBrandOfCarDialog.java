/*
 * A drawer popup from the XPopup library whose body is only the layout named below; it adds no
 * behaviour of its own.
 */
package com.garmelor.customer.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garmelor.customer.R;
import com.lxj.xpopup.core.DrawerPopupView;

/**
 * Drawer of the choose-car screen's brand filter; the filter data (FilterBrand) has no brands yet.
 */
public class SlideSelectBrandOfCarDialog extends DrawerPopupView {

    public SlideSelectBrandOfCarDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * XPopup inflates this layout into the drawer.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_slide_select_brand_of_car;
    }
}
