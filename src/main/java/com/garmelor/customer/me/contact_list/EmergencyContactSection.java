/*
 * Keeps the contacts only in the adapter's list and sends them all in one request. Each add opens
 * the add screen for a result and appends the bean it returns, and a tap on a row's child view
 * removes that row. submit refuses an empty list. Otherwise it turns the adapter's data into JSON,
 * sends it with the loan number through contactAdd, and shows loading until either callback hides
 * it.
 */
package com.garmelor.customer.me.contact_list;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.adapter.EmergencyContactAdapter;
import com.garmelor.customer.me.contact_choice.AddEmergencyContactAtivity;
import com.garmelor.customer.model.EmergencyContactBean;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The contacts are added one by one on AddEmergencyContactAtivity, which returns each as
 * "contactData", and can be deleted again; "submit" sends them all with the loan number
 * (contactAdd), and the order screen that asked is answered with RESULT_OK.
 */
public class EmergencyContactSection extends BaseSection<BasePresenter<EmergencyContactSection>> implements View.OnClickListener {
    /**
     * onActivityResult appends a contact only for this code together with RESULT_OK.
     */
    private static final int REQUEST_ADD_CONTACT = 1;

    private RecyclerView mRecyclerView;
    private TextView mTvAddContact;
    private TextView mTvSubmit;
    private EmergencyContactAdapter mAdapter;

    public EmergencyContactSection(Object source) {
        super(source);
    }

    @Override
    public BasePresenter<EmergencyContactSection> onCreatePresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected void initViews() {
        mRecyclerView = findView(R.id.recyclerView);
        mTvAddContact = findView(R.id.tv_add_contact);
        mTvSubmit = findView(R.id.tv_submit);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new EmergencyContactAdapter();
        // The adapter's data is the only store of contacts, so whatever it holds when submit runs
        // is exactly what gets sent.
        mAdapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    protected void initEvents() {
        mTvAddContact.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child-click on a row removes the row at that position, and the rows after it
                // move up by one.
                mAdapter.remove(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mTvAddContact) {
            Intent intent = new Intent(getContext(), AddEmergencyContactAtivity.class);
            // The loan number is passed on from this screen's own intent unchanged; a missing
            // extra passes null.
            intent.putExtra("loanNo", getIntent().getStringExtra("loanNo"));
            startActivityForResult(intent, REQUEST_ADD_CONTACT);
        } else if (v == mTvSubmit) {
            submit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add screen returns another result code, so nothing is appended and data,
        // which may then be null, isn't read.
        if (requestCode == REQUEST_ADD_CONTACT && resultCode == Activity.RESULT_OK) {
            // The cast needs the add screen to put exactly a DataBean under "contactData". The
            // singleton list appends that one contact at the end.
            mAdapter.addData(Collections.singletonList(
                    (EmergencyContactBean.DataBean) data.getSerializableExtra("contactData")));
        }
    }

    private void submit() {
        // An empty list only shows a warning, and no request is sent.
        if (mAdapter.getData().isEmpty()) {
            Toasty.warning(getContext(), "请添加紧急联系人");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("loanNo", getIntent().getStringExtra("loanNo"));
        // Each contact as the add screen returned it: contactsName, contactsMobile,
        // instancyRelative, relativeName.
        map.put("contacts", new Gson().toJson(mAdapter.getData()));
        showLoading();
        // On success the screen answers its caller with RESULT_OK and closes. On failure it stays
        // open with the list as it was, so the user can submit again.
        mPresenter.addDisposable(RetrofitUtil.create(ServiceApi.class).contactAdd(map), new ICallBack<StringBean>() {
            @Override
            public void onSuccess(StringBean data) {
                hideLoading();
                Toasty.success(getContext(), data.message);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String errorMsg) {
                hideLoading();
                Toasty.error(getContext(), errorMsg);
            }
        });
    }
}
