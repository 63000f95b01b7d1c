/*
 * Shows the comment screen's images in a three-column grid. Taps act only on rows whose type is
 * ImageModel.TYPE_ADD; those open a bottom list with the take photo and select from album choices.
 * The lifecycle overrides pass straight through to BaseSection, and presenter work goes through
 * CommentActivityPresenter.
 */
package com.garmelor.customer.use_car.mvp.section;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.R;
import com.garmelor.customer.use_car.adapter.ImageAdapter;
import com.garmelor.customer.use_car.mvp.model.ImageModel;
import com.garmelor.customer.use_car.mvp.presenter.CommentActivityPresenter;
import com.garmelor.customer.use_car.mvp.ui.CommentActivityActivity;
import com.garmelor.customer.use_car.mvp.view.CommentActivityView;
import com.garmelor.customer.util.TakePhotoHelper;

public class CommentActivitySection extends BaseSection<CommentActivityPresenter> implements CommentActivityView {
    private CommentActivityActivity mCommentActivityActivity;

    private RecyclerView rvImages;
    private ImageAdapter mImageAdapter;
    private TakePhotoHelper mTakePhotoHelper;
    /**
     * Set from Config.TakePhotoConfig.maxImageCount when the section is constructed.
     */
    private int mImageAvailableCount = Config.TakePhotoConfig.maxImageCount;

    public CommentActivitySection(Object activity) {
        super(activity);
        // The cast requires a CommentActivityActivity host, which also supplies the Context for
        // the grid layout and the popup.
        mCommentActivityActivity = (CommentActivityActivity) activity;
    }

    @Override
    public CommentActivityPresenter onCreatePresenter() {
        return new CommentActivityPresenter(this);
    }

    @Override
    protected void initViews() {
        rvImages = (RecyclerView) findView(R.id.recyclerView);
        // Three items per grid row; the adapter starts with null data.
        rvImages.setLayoutManager(new GridLayoutManager(mCommentActivityActivity, 3));
        mImageAdapter = new ImageAdapter(null);
        rvImages.setAdapter(mImageAdapter);
    }

    @Override
    protected void initEvents() {
        // Child-view clicks are registered here but their handler takes no action.
        mImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on any row whose type is not TYPE_ADD returns at once, so only those rows
                // open the source picker.
                if (mImageAdapter.getData().get(position).type != ImageModel.TYPE_ADD) {
                    return;
                }

                // The two options come from string resources in this order, so onSelect receives
                // index 0 for take_photo and 1 for select_from_album.
                XPopup.get(mCommentActivityActivity).asBottomList(null, new String[]{
                        getResource().getString(R.string.take_photo),
                        getResource().getString(R.string.select_from_album)
                }, new OnSelectListener() {
                    @Override
                    public void onSelect(int index, String text) {
                    }
                }).show();
            }
        });
    }


    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Activity results are forwarded to BaseSection unchanged.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are likewise forwarded to BaseSection.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }

}
