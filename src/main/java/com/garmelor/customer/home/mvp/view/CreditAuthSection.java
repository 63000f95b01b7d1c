/*
 * Web section for the credit-auth page with a confirm button that stays disabled until the page is
 * scrolled near its bottom. The button becomes visible when the page finishes loading. Each
 * accepted click runs the supplied action and disables the button again.
 */
package com.garmelor.customer.home.mvp.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.customer.R;
import com.garmelor.customer.webview.CommWebSection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import rx.functions.Action0;

public class CreditAuthSection extends CommWebSection<CreditAuthPresenter> implements CreditAuthView {

    private TextView tvConfirm;
    /**
     * May be null, in which case clicks do nothing and the button stays enabled.
     */
    private Action0 onConfirmClickAction;

    public CreditAuthSection(Object source, String url, Action0 onConfirmClickAction) {
        super(source, url);
        this.onConfirmClickAction = onConfirmClickAction;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvConfirm = (TextView) findView(R.id.tv_confirm);
        // Starts disabled; only the scroll listener enables it.
        tvConfirm.setEnabled(false);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // debounce passes a click on only after 200 ms with no further click, so a burst of taps
        // runs the action once; it emits off the main thread, hence observeOn before touching the
        // view.
        addDisposable(RxView.clicks(tvConfirm).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (onConfirmClickAction != null) {
                    onConfirmClickAction.call();
                    tvConfirm.setEnabled(false);
                }
            }
        }));
        // Enable the confirm button once the page has been scrolled to (near) the bottom
        getBridgeWebView().getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // getContentHeight is in CSS pixels, so multiplying by the scale gives screen
                // pixels comparable to getHeight and getScrollY.
                float contentHeight = getBridgeWebView().getContentHeight() * getBridgeWebView().getScale();
                // With no content laid out the gap would be negative and enable the button, so
                // this returns early.
                if(contentHeight==0){
                    return;
                }
                // Example: content 2000, view 800, scrolled 1195 gives gap 5 and enables the
                // button; scrolled 1100 gives gap 100 and leaves it alone.
                float gap = contentHeight - (getBridgeWebView().getHeight() + getBridgeWebView().getScrollY());
                // Nothing disables the button on scrolling back up.
                if (gap <= 10) {
                    tvConfirm.setEnabled(true);
                }
            }

        });
    }

    @Override
    protected void onPageFinish(WebView webview, String url) {
        super.onPageFinish(webview, url);
        tvConfirm.setVisibility(View.VISIBLE);
    }
}
