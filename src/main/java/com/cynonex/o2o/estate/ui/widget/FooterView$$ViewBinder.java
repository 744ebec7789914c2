/*
 * Generated ButterKnife pair that sets FooterView's bottom-line field on bind and clears it on
 * unbind.
 */
package com.cynonex.o2o.estate.ui.widget;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

public class FooterView$$ViewBinder<T extends FooterView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws if no view with this id exists under source.
    target.mButtomLine = finder.findRequiredView(source, R.id.buttomLine, "field 'mButtomLine'");
  }

  @Override
  public void unbind(T target) {
    target.mButtomLine = null;
  }
}
