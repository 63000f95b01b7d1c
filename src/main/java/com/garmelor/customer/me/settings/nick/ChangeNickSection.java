/*
 * Nickname editor section. It pre-fills the field from the cached "member_info" record, submits
 * the trimmed text through the presenter, and on success refetches the member record to refresh
 * the cache and RxBus subscribers before closing.
 */
package com.garmelor.customer.me.settings.nick;

import android.text.TextUtils;
import android.widget.EditText;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangeNickSection extends BaseSection<ChangeNickPresenter> implements ChangeNickView{

    private EditText etNick;
    private ACache mCache;

    public ChangeNickSection(Object source) {
        super(source);
    }

    @Override
    public ChangeNickPresenter onCreatePresenter() {
        return new ChangeNickPresenter(this);
    }

    @Override
    protected void initViews() {
        etNick = findView(R.id.et_nick);
        // The cache handle is kept in a field so changeNickSucc can write the refreshed record
        // back under the same key.
        mCache = ACache.get(getContext());
        MemberInfoBean memberInfoBean = (MemberInfoBean) mCache.getAsObject("member_info");
        if (memberInfoBean != null && memberInfoBean.data != null) {
            etNick.setText(memberInfoBean.data.nickName);
            // The cursor moves to the end of a non-empty nickname so typing appends to it.
            if (!TextUtils.isEmpty(memberInfoBean.data.nickName))
                etNick.setSelection(memberInfoBean.data.nickName.length());
        }
    }

    @Override
    protected void initEvents() {
    }

    //修改昵称
    public void changeNick() {
        // Nothing is sent unless TextUtil.check returns true; the text is trimmed before it
        // becomes the "nickName" parameter.
        if (TextUtil.check(etNick, "请输入昵称")){
            showLoading();
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("nickName", etNick.getText().toString().trim());
            mPresenter.changeNick(requestParams);
        }
    }

    @Override
    public void changeNickSucc(BaseBean baseBean) {
        hideLoading();
        Toasty.success(getContext(), baseBean.message);
        //再请求一下原始数据，同步到缓存
        mPresenter.getMemberInfo(new ICallBack<MemberInfoBean>() {
            @Override
            public void onSuccess(MemberInfoBean data) {
                mCache.put("member_info", data);
                RxBus.get().post(data);
                finish();
            }
            @Override
            public void onFail(String msg) {
                finish();
            }
        });
    }

    @Override
    public void changeNickFail(String msg) {
        // Hides the loading started in changeNick and shows the error, leaving the screen open for
        // another try.
        hideLoading();
        Toasty.error(getContext(), msg);
    }
}
