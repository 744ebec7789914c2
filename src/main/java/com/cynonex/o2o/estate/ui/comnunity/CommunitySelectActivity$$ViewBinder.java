/*
 * Binds the community list view of CommunitySelectActivity on top of the base topbar bindings, and
 * clears that field again on unbind.
 */
package com.cynonex.o2o.estate.ui.comnunity;

import android.view.View;

import butterknife.ButterKnife;

import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity$$ViewBinder;
import com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;
import com.tonell.cqhodc.wuye.R;

/**
 * CommunitySelectActivity view 绑定工具类
 */
public class CommunitySelectActivity$$ViewBinder<T extends CommunitySelectActivity> extends BaseTopbarActivity$$ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The superclass runs first, so the base activity's views are bound before this subclass's
    // field.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, using the given description, if the layout has no communityRView,
    // so bind never leaves this field null.
    view = finder.findRequiredView(source, R.id.communityRView, "field 'mCommunityRView'");
    target.mCommunityRView = finder.castView(view, R.id.communityRView, "field 'mCommunityRView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // The target keeps no view reference after unbinding.
    target.mCommunityRView = null;
  }
}
