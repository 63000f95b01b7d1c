/*
 * Lists the drafts of one kind inside a MyDraftsInOneFragment; the kind is fixed by the type given
 * to the constructor. initViews loads them at once through MyDraftsInOnePresenter with the
 * application's DaoSession, and onGetMyDraftsSuccess fills the adapter. A tap on a row's delete
 * control asks the presenter to remove the draft by id. The row is dropped only when
 * onRemoveSuccess reports back with the same position. A tap on the row itself opens the matching
 * publish screen with the draft id.
 */
package com.garmelor.customer.me.mvp.section;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.divider.LinearDivider;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.application.SongCheApp;
import com.garmelor.customer.home.mvp.model.DraftEntity;
import com.garmelor.customer.home.mvp.ui.PublishArticleActivity;
import com.garmelor.customer.home.mvp.ui.PublishVideoActivity;
import com.garmelor.customer.me.mvp.adapter.MyDraftsInOneAdapter;
import com.garmelor.customer.me.mvp.presenter.MyDraftsInOnePresenter;
import com.garmelor.customer.me.mvp.ui.MyDraftsInOneFragment;
import com.garmelor.customer.me.mvp.view.MyDraftsInOneView;

import java.util.List;

/**
 *
 * 描述：我的草稿页面板块  作用:初始化控件,监听事件
 */

public class MyDraftsInOneSection extends BaseSection<MyDraftsInOnePresenter> implements MyDraftsInOneView{
    /**
     * Draft kind: 2 opens the video screen and any other value the article screen; MyDraftSection
     * passes 1, 2 or 3.
     */
    private  int mType;
    private MyDraftsInOneFragment mSource;
    private MyDraftsInOneAdapter mMyDraftsInOneAdapter;
    private RecyclerView rvDraft;
    public MyDraftsInOneSection(Object target,int type) {
        super(target);
        mSource=(MyDraftsInOneFragment)target;
        mType=type;
    }

    @Override
    public MyDraftsInOnePresenter onCreatePresenter() {
        return new MyDraftsInOnePresenter(this);
    }

    @Override
    protected void initViews() {
        rvDraft=(RecyclerView) findView(R.id.rv_drafts);
        if (rvDraft.getItemDecorationCount() <= 0) {
            // The 11 dp gap is converted to pixels, and the divider is added only when the list
            // has none.
            LinearDivider divider = new LinearDivider(getContext(), LinearLayoutManager.VERTICAL, R.color.transparent, DensityUtil.dp2px(getContext(), 11), true, false);
            rvDraft.addItemDecoration(divider);
        }
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        rvDraft.setLayoutManager(manager);
        mMyDraftsInOneAdapter=new MyDraftsInOneAdapter(null);
        // Bound before setEmptyView, because the layout-id form of setEmptyView inflates against
        // the bound RecyclerView.
        mMyDraftsInOneAdapter.bindToRecyclerView(rvDraft);
        mMyDraftsInOneAdapter.setEmptyView(R.layout.common_empty_view);
        // Loading starts here, before initEvents registers the click listener; the DaoSession
        // comes from the SongCheApp application of the fragment's activity.
        mPresenter.load(((SongCheApp)mSource.getNotnullActivity().getApplication()).getDaoSession(),mType);
    }

    @Override
    protected void initEvents() {
        mMyDraftsInOneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.tv_delete){
                    // The position is handed through so that onRemoveSuccess removes that same
                    // row.
                    mPresenter.remove(((SongCheApp)mSource.getNotnullActivity().getApplication()).getDaoSession(),mMyDraftsInOneAdapter.getData().get(position).getId(),position);
                    return;
                }
                if(view.getId()==R.id.drag_item){
                    Intent intent=new Intent();
                    // Type 2 drafts open PublishVideoActivity, and types 1 and 3 open
                    // PublishArticleActivity.
                    if(mType==2){
                        intent.setClass(mSource.getNotnullActivity(),PublishVideoActivity.class);
                    }else{
                        intent.setClass(mSource.getNotnullActivity(),PublishArticleActivity.class);
                        // isTF is true only when the draft's own type is 3; video drafts get no
                        // isTF extra.
                        intent.putExtra("isTF",mMyDraftsInOneAdapter.getData().get(position).getType()==3);
                    }
                    intent.putExtra("id",mMyDraftsInOneAdapter.getData().get(position).getId());
                    // type carries the section's kind, not the draft entity's type.
                    intent.putExtra("type",mType);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onGetMyDraftsSuccess(List<DraftEntity> list) {
        mMyDraftsInOneAdapter.setNewData(list);
    }

    @Override
    public void onGetMyDraftsFailed(String msg) {
        Toasty.error(getContext(),msg);
    }

    @Override
    public void onRemoveSuccess(int position) {

        mMyDraftsInOneAdapter.remove(position);
    }

    @Override
    public void onRemoveFailed(String msg) {

    }
}
