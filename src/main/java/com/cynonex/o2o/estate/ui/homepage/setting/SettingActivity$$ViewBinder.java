/*
 * Wires the settings screen's views through the view-binding library. bind first lets the base
 * topbar binder run, then puts the required listview into mListView and adds a debounced click on
 * the logout button that calls loginOut. unbind clears that field after the base unbind.
 */
package com.cynonex.o2o.estate.ui.homepage.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity$$ViewBinder;
import com.tonell.cqhodc.wuye.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends BaseTopbarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.buttonLoginOut, "method 'loginOut'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginOut();
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mListView = null;
  }
}
