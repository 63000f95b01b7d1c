/*
 * Shows a fixed version label built from a literal prefix and a hard-coded version string, and
 * wires no events.
 */
package com.garmelor.customer.me.mvp.section;

import android.widget.TextView;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.presenter.VersionInfoPresenter;
import com.garmelor.customer.me.mvp.view.VersionInfoView;

public class VersionInfoSection extends BaseSection<VersionInfoPresenter>
    implements VersionInfoView{

    public VersionInfoSection(Object source) {
        super(source);
    }

    @Override
    public VersionInfoPresenter onCreatePresenter() {
        return new VersionInfoPresenter(this);
    }

    @Override
    protected void initViews() {
        TextView textView = findView(R.id.txt_appVersion);
        StringBuilder versionBuilder = new StringBuilder("版本号：");
        // The version is a literal rather than a value read from the package, so it must be edited
        // by hand to match each release.
        versionBuilder.append("V3.1.7");
        textView.setText(versionBuilder.toString());
    }

    @Override
    protected void initEvents() {
    }
}
