/*
 * Generated ButterKnife binder for WaveRing's seven ring image fields. bind looks each field up by
 * id and casts it to ImageView, and unbind sets all seven back to null.
 */
package com.cynonex.o2o.estate.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

public class WaveRing$$ViewBinder<T extends WaveRing> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup is required, so a layout missing any of these ids makes bind throw before the
    // later fields are set.
    target.mRing1 = finder.castView((View) finder.findRequiredView(source, R.id.ring1, "field 'mRing1'"), R.id.ring1, "field 'mRing1'");
    target.mRing2 = finder.castView((View) finder.findRequiredView(source, R.id.ring2, "field 'mRing2'"), R.id.ring2, "field 'mRing2'");
    target.mRing3 = finder.castView((View) finder.findRequiredView(source, R.id.ring3, "field 'mRing3'"), R.id.ring3, "field 'mRing3'");
    target.mBlingRing = finder.castView((View) finder.findRequiredView(source, R.id.blingRing, "field 'mBlingRing'"), R.id.blingRing, "field 'mBlingRing'");
    target.mSmallRing = finder.castView((View) finder.findRequiredView(source, R.id.smallRing, "field 'mSmallRing'"), R.id.smallRing, "field 'mSmallRing'");
    target.mMiddleRing = finder.castView((View) finder.findRequiredView(source, R.id.middleRing, "field 'mMiddleRing'"), R.id.middleRing, "field 'mMiddleRing'");
    target.mLargeRing = finder.castView((View) finder.findRequiredView(source, R.id.largeRing, "field 'mLargeRing'"), R.id.largeRing, "field 'mLargeRing'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the host's references to the ring views.
    target.mRing1 = null;
    target.mRing2 = null;
    target.mRing3 = null;
    target.mBlingRing = null;
    target.mSmallRing = null;
    target.mMiddleRing = null;
    target.mLargeRing = null;
  }
}
