/*
 * Generated ButterKnife binder that fills and clears PullToRefreshScrollView's icon field.
 */
package com.cynonex.o2o.estate.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

public class PullToRefreshScrollView$$ViewBinder<T extends PullToRefreshScrollView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The lookup throws if iconImageView is absent. castView turns the found view into the field's
    // ImageView type.
    target.mIconImageView = finder.castView((View) finder.findRequiredView(source, R.id.iconImageView, "field 'mIconImageView'"), R.id.iconImageView, "field 'mIconImageView'");
  }

  @Override
  public void unbind(T target) {
    target.mIconImageView = null;
  }
}
