/*
 * Fragment for entering a merchant code. It inflates its layout, sets its title from a string
 * resource and leaves all behaviour to one InputCodeSection bound to itself.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.InputCodeSection;

public class InputCodeFrament extends BaseFragment {
    @Override
    protected int setContentLayout() {
        return R.layout.frament_input_code;
    }

    @Override
    protected void addSections() {
        setTitle(getString(R.string.inpyut_merchant_code));
        addSection(new InputCodeSection(InputCodeFrament.this));
    }
}
