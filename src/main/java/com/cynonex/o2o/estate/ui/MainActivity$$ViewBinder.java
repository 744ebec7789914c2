/*
 * Connects MainActivity's annotated view fields and click handlers to a view hierarchy reached
 * through a ButterKnife.Finder. bind looks up each id with findRequiredView, which makes Butter
 * Knife throw, quoting the given description, when the id is absent. It then casts the view to the
 * field's type. Five buttons get a DebouncingOnClickListener that forwards to the matching
 * activity method. unbind clears only the seven fields; the click listeners stay attached to their
 * views.
 */
package com.cynonex.o2o.estate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynonex.o2o.estate.ui.widget.PullToRefreshScrollView;
import com.tonell.cqhodc.wuye.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The top bar is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.topbarView, "field 'mTopbarView'");
    target.mTopbarView = view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView'");
    // castView uses the same description in its error if the found view does not match the field's
    // type.
    target.mTitleTextView = finder.castView(view, R.id.titleTextView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'mSubtitleTextView'");
    target.mSubtitleTextView = finder.castView(view, R.id.subtitleTextView, "field 'mSubtitleTextView'");
    view = finder.findRequiredView(source, R.id.alarmNewTextView, "field 'mAlarmNewTextView'");
    target.mAlarmNewTextView = finder.castView(view, R.id.alarmNewTextView, "field 'mAlarmNewTextView'");
    view = finder.findRequiredView(source, R.id.repairNewTextView, "field 'mRepairNewTextView'");
    target.mRepairNewTextView = finder.castView(view, R.id.repairNewTextView, "field 'mRepairNewTextView'");
    view = finder.findRequiredView(source, R.id.zoomScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.zoomScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.unlockImageView, "field 'mUnlockImageView'");
    target.mUnlockImageView = finder.castView(view, R.id.unlockImageView, "field 'mUnlockImageView'");
    // Button views are not stored in fields; the description names the handler method for Butter
    // Knife's error message.
    view = finder.findRequiredView(source, R.id.alarmButton, "method 'alarmClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread processes its reset,
    // so rapid repeated taps call alarmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.alarmClick();
      }
    });
    view = finder.findRequiredView(source, R.id.repairButton, "method 'repairClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.repairClick();
      }
    });
    view = finder.findRequiredView(source, R.id.monitorButton, "method 'monitorClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.monitorClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settingButton, "method 'settingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingClick();
      }
    });
    // The tap target is the background image, unlockBgImageView, not the animated unlockImageView
    // that is bound above.
    view = finder.findRequiredView(source, R.id.unlockBgImageView, "method 'onRingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRingClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released; any handler reaching a field after this gets
    // null.
    target.mTopbarView = null;
    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
    target.mAlarmNewTextView = null;
    target.mRepairNewTextView = null;
    target.mScrollView = null;
    target.mUnlockImageView = null;
  }
}
