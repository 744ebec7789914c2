/*
 * ButterKnife binder that fills BaseListFragment's five view fields by R.id lookup on bind, and
 * sets them back to null on unbind.
 */
package com.cynonex.o2o.estate.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshListView;
import com.tonell.cqhodc.wuye.R;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout, and castView reports that same description when the view is not of the field's
        // type.
        view = finder.findRequiredView(source, R.id.refreshListView, "field 'mRefreshView'");
        target.mRefreshView = finder.castView(view, R.id.refreshListView, "field 'mRefreshView'");
        view = finder.findRequiredView(source, R.id.loading, "field 'mViewLoading'");
        target.mViewLoading = view;
        view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
        target.mEmptyView = view;
        view = finder.findRequiredView(source, R.id.emptyTipImageView, "field 'mEmptyImgView'");
        target.mEmptyImgView = finder.castView(view, R.id.emptyTipImageView, "field 'mEmptyImgView'");
        view = finder.findRequiredView(source, R.id.emptyTipTextView, "field 'mTViewEmptyText'");
        target.mTViewEmptyText = finder.castView(view, R.id.emptyTipTextView, "field 'mTViewEmptyText'");
    }

    @Override
    public void unbind(T target) {
        // Drops the fragment's references to the bound views so that they no longer point into a
        // discarded view hierarchy.
        target.mRefreshView = null;
        target.mViewLoading = null;
        target.mEmptyView = null;
        target.mEmptyImgView = null;
        target.mTViewEmptyText = null;
    }
}
