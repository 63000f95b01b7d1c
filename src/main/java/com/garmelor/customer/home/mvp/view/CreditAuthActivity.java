/*
 * Credit authorization web screen that hosts a FaceSection and a CreditAuthSection loading the
 * credit-auth page. Confirming in the web section calls the face section's getFaceToken through
 * the Action0 passed in.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.application.Constant;
import com.garmelor.customer.faceid.FaceSection;
import com.garmelor.customer.webview.CommWebActivity;

import rx.functions.Action0;

public class CreditAuthActivity extends CommWebActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_credit_auth;
    }

    @Override
    protected void addSections() {
        setTitle("征信授权");
        // Declared final so the anonymous Action0 can capture it.
        final FaceSection faceSection = new FaceSection(this);
        addSection(faceSection);
        addSection(new CreditAuthSection(this, Constant.H5.H5_Credit_Auth, new Action0() {
            @Override
            public void call() {
                faceSection.getFaceToken();
            }
        }));
    }
}
