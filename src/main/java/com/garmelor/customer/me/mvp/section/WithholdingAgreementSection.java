/*
 * Shows an agreement document in a bridge web view and runs a two-step signing flow through the
 * presenter. Tapping agree asks the presenter to send an SMS code. A successful reply stores the
 * returned account id and opens the verification code dialog. submit(code) then sends the signing
 * request using that account id and the agreement's key, page and position. A successful sign
 * posts an RxBus event with the signed file path and closes the screen, while tapping disagree
 * simply closes it.
 */
package com.garmelor.customer.me.mvp.section;

import android.text.TextUtils;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.hwangjr.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.presenter.WithholdingAgreementPresenter;
import com.garmelor.customer.me.mvp.view.WithholdingAgreementActivity;
import com.garmelor.customer.me.mvp.view.WithholdingAgreementView;
import com.garmelor.customer.model.WithholdAgreementBean;
import com.garmelor.customer.model.WithholdingAgreementSignBean;
import com.garmelor.customer.view.VerificationCodeDialog;
import com.garmelor.customer.webview.WebViewJSTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class WithholdingAgreementSection extends BaseSection<WithholdingAgreementPresenter> implements WithholdingAgreementView
{

	private BridgeWebView mWebView;
	private TextView mTvAgree;
	private TextView mTvDisagree;

	private String mCertNo = "";
	private String mMobile = "";
	private String mName = "";
	/**
	 * Stays empty until onSuccess stores the SMS reply's data, and submit sends it as is, so
	 * signing depends on a successful code request coming first.
	 */
	private String mAccountId = "";
	private String mUrl = "";

	private WithholdAgreementBean mAgreementBean;
	private WebViewJSTool mWebJSTool;
	private WithholdingAgreementActivity mSource;


	public WithholdingAgreementSection(Object source)
	{
		super(source);
		// The cast means the source must be a WithholdingAgreementActivity, otherwise construction
		// throws ClassCastException.
		mSource = (WithholdingAgreementActivity) source;
	}

	@Override
	public WithholdingAgreementPresenter onCreatePresenter() {
		return new WithholdingAgreementPresenter(this);
	}

	@Override
	protected void initViews() {

		// Missing extras come back as null; sendCode tests these three with TextUtils.isEmpty,
		// which treats null the same as empty.
		mCertNo = getIntent().getStringExtra("certNo");
		mMobile = getIntent().getStringExtra("mobile");
		mName = getIntent().getStringExtra("memberName");
		mUrl = getIntent().getStringExtra("url");
		// Supplies the key, page and X/Y position for signing; if it or its data is null, submit
		// sends no request.
		mAgreementBean = (WithholdAgreementBean) getIntent().getSerializableExtra("withholdingAgreementData");

		mWebView = (BridgeWebView) findView(R.id.webView);
		mTvAgree = (TextView) findView(R.id.tv_agree);
		mTvDisagree = (TextView) findView(R.id.tv_disagree);

		mWebJSTool = new WebViewJSTool(mSource);
		mWebJSTool.setBridgeWebView(mWebView);
		mWebJSTool.setWebViewSetting(mWebView);

		// mUrl is appended unencoded after "?" to the bundled asset page address.
		mWebView.loadUrl("file:///android_asset/pdf/pdf.html?"+ mUrl);
	}

	@Override
	protected void initEvents() {
		// debounce lets a click through only after the quiet period, so rapid taps collapse into
		// one request; debounce emits on a computation thread, hence observeOn before touching the
		// UI.
		addDisposable(RxView.clicks(mTvAgree).debounce(Config.Debounce.During, Config.Debounce.Unit).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>()
				{
					@Override
					public void accept(Object o) throws Exception
					{
						sendCode();
					}
				}));

		addDisposable(RxView.clicks(mTvDisagree).debounce(Config.Debounce.During, Config.Debounce.Unit).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>()
				{
					@Override
					public void accept(Object o) throws Exception
					{
						finish();
					}
				}));
	}


	private void sendCode(){
		// If any of the three values is missing, nothing happens at all: no loading indicator and
		// no message.
		if (!TextUtils.isEmpty(mCertNo) && !TextUtils.isEmpty(mMobile) && !TextUtils.isEmpty(mName))
		{
			//请求发送验证码的接口
			showLoading();
			mPresenter.esignSms(mCertNo, mMobile, mName);
		}

	}


	/**
	 * Repeats the same SMS request with the same certificate number, mobile and name.
	 */
	public void reSend(){
		sendCode();
	}

	public void submit(String code){
		//请求签署
		showLoading();
		if (mAgreementBean !=null && mAgreementBean.data != null)
		{
			// mUrl is passed in both the fourth and the last argument positions.
			mPresenter.esignSign(code, mMobile, mAccountId, mUrl, mAgreementBean.data.key, mAgreementBean.data.page,
					mAgreementBean.data.positionX, mAgreementBean.data.positionY, mUrl);
		}

	}

	@Override
	public void onSuccess(StringBean bean) {
		hideLoading();
		// The SMS reply's data field is kept as the account id that submit later sends.
		mAccountId = bean.data;
		Toasty.success(getContext(), bean.message);

		// Only constructing the dialog happens here; no other call is made on it.
		new VerificationCodeDialog(mSource);

	}

	@Override
	public void onFailure(String message) {
		hideLoading();
		Toasty.error(getContext(), message);
	}

	@Override
	public void onSignSuccess(WithholdingAgreementSignBean bean) {
		hideLoading();
		Toasty.success(getContext(), bean.message);
		//发一个代扣授权成功的通知
		RxBus.get().post(new RxEvent("34", bean.data.filePath));
		finish();
	}

	@Override
	public void onSignFailure(String message) {
		hideLoading();
		Toasty.error(getContext(), message);

	}
	
	
}
