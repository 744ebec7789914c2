package com.cynonex.o2o.estate.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tonell.cqhodc.wuye.R;

/**
 * Activity with a top bar (back button, title, right-hand slot) above a body container.
 * <p>
 * The default layout is base_topbar_activity. A screen that returns its own layout from
 * getLayoutId() must hold the top bar ids too (topbarBackView and topbarTitleTextView, bound by
 * the binder; topbarRightContainer if it calls setRightView/setRightLayout; bodyContainer if it
 * calls setBodyLayout/setContentLayout/addContent/showFragment).
 * <p>
 * The body and right-hand helpers may be called from initExtraViews, before binding, so the views
 * they add can be bound. setTitle may be called at any time, also from initData before the
 * layout exists: the title is shown once the layout is there.
 */
public abstract class BaseTopbarActivity extends InitializableActivity {

    TextView mTitleTextView;

    @Override
    public int getLayoutId() {
        return R.layout.base_topbar_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    /**
     * setTitle(int) and setTitle(CharSequence) end here; Activity also calls it from onPostCreate
     * with the last title set, which covers titles set before the layout existed.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleView = mTitleTextView;
        if (titleView == null && getWindow().peekDecorView() != null) {
            titleView = (TextView) findViewById(R.id.topbarTitleTextView);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Top bar back button.
     */
    public void onTopbarBackClick() {
        onBackPressed();
    }

    private ViewGroup findContainer(int id, String name) {
        ViewGroup container = (ViewGroup) findViewById(id);
        if (container == null) {
            throw new IllegalStateException("The layout of " + getClass().getSimpleName() + " has no " + name);
        }
        return container;
    }

    /**
     * Replaces the body with the given layout.
     */
    public void setBodyLayout(int layoutId) {
        ViewGroup body = findContainer(R.id.bodyContainer, "bodyContainer");
        body.removeAllViews();
        getLayoutInflater().inflate(layoutId, body, true);
    }

    /**
     * Same as setBodyLayout.
     */
    public void setContentLayout(int layoutId) {
        setBodyLayout(layoutId);
    }

    /**
     * Adds a view at the end of the body.
     */
    public void addContent(View contentView) {
        findContainer(R.id.bodyContainer, "bodyContainer").addView(contentView);
    }

    /**
     * Puts the view in the right-hand slot of the top bar, in place of what was there.
     */
    public void setRightView(View view) {
        ViewGroup right = findContainer(R.id.topbarRightContainer, "topbarRightContainer");
        right.removeAllViews();
        right.addView(view);
        right.setVisibility(View.VISIBLE);
    }

    public void setRightLayout(int layoutId) {
        setRightView(getLayoutInflater().inflate(layoutId, findContainer(R.id.topbarRightContainer, "topbarRightContainer"), false));
    }

    /**
     * Shows a fragment in the body: an instance of fragmentClass, or of the class named name when
     * fragmentClass is null, with args as its arguments. The transaction runs once the layout is
     * there, so this may be called from initData. A fragment restored under the same name is kept.
     */
    public void showFragment(String name, Class<? extends Fragment> fragmentClass, Bundle args) {
        String className = fragmentClass != null ? fragmentClass.getName() : name;
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentByTag(className) != null) {
            return;
        }
        Fragment fragment = Fragment.instantiate(this, className, args);
        manager.beginTransaction().replace(R.id.bodyContainer, fragment, className).commit();
    }
}
