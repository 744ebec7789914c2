package com.cynonex.o2o.estate.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity$$ViewBinder;
import com.tonell.cqhodc.wuye.R;

public class SelectImgActivity$$ViewBinder<T extends SelectImgActivity> extends BaseTopbarActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // This runs after initExtraViews, so the body and right layouts set there must contain
        // every id below; findRequiredView throws otherwise.
        super.bind(finder, target, source);

        View view;
        // The popup drops down from this view.
        view = finder.findRequiredView(source, R.id.bottomContainer, "field 'mBottomContainer'");
        target.mBottomContainer = view;
        view = finder.findRequiredView(source, R.id.folderTextView, "field 'mFolderTextView' and method 'showPopupWindow'");
        target.mFolderTextView = finder.castView(view, R.id.folderTextView, "field 'mFolderTextView'");
        // Debounced, so rapid taps do not open the popup again while it is already showing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPopupWindow();
            }
        });
        view = finder.findRequiredView(source, R.id.previewTextView, "field 'mPreviewTextView' and method 'preImags'");
        target.mPreviewTextView = finder.castView(view, R.id.previewTextView, "field 'mPreviewTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.preImags();
            }
        });
        view = finder.findRequiredView(source, R.id.sizeTextView, "field 'mSizeTextView'");
        target.mSizeTextView = finder.castView(view, R.id.sizeTextView, "field 'mSizeTextView'");
        view = finder.findRequiredView(source, R.id.selectImgActTViewSend, "field 'mSendTextView' and method 'finishSelectImg'");
        target.mSendTextView = finder.castView(view, R.id.selectImgActTViewSend, "field 'mSendTextView'");
        // The send button returns the current selection through returnMultipleResults.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishSelectImg();
            }
        });
        view = finder.findRequiredView(source, R.id.selectImgActRView, "field 'mRViewAlbum'");
        target.mRViewAlbum = finder.castView(view, R.id.selectImgActRView, "field 'mRViewAlbum'");
    }

    @Override
    public void unbind(T target) {
        // Fields are null after unbind, so nothing may touch them after the activity's onDestroy.
        super.unbind(target);

        target.mBottomContainer = null;
        target.mFolderTextView = null;
        target.mPreviewTextView = null;
        target.mSizeTextView = null;
        target.mSendTextView = null;
        target.mRViewAlbum = null;
    }
}
