/*
 * Base popup that uses the given view as its content and stores its context and item list. It
 * dismisses itself on outside touches, then runs initView, initData and initListeners from the
 * constructor.
 */
package com.cynonex.o2o.estate.ui.picker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public abstract class BasePopupWindow<T> extends PopupWindow {

    protected List<T> items;
    protected Context context;
    protected View contentView;

    public BasePopupWindow(View v, int width, int height, boolean focusable, List<T> items) {
        // An empty options array fails the length check, so applyOptions is skipped.
        this(v, width, height, focusable, items, new Object[0]);
    }

    public BasePopupWindow(View v, int width, int height, boolean focusable, List<T> items, Object... options) {
        super(v, width, height, focusable);

        contentView = v;
        context = v.getContext();
        // A null list leaves items null.
        if (items != null) {
            this.items = items;
        }
        if (options != null && options.length > 0) {
            applyOptions(options);
        }

        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_OUTSIDE is consumed; other events return false and reach the popup
                // normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        // These run inside the constructor, before a subclass's own field initializers, so
        // subclass fields still hold their default values here.
        initView();
        initData();
        initListeners();

    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public abstract void initView();

    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * 处理构造时传入的额外参数
     *
     * @param options
     */
    protected abstract void applyOptions(Object... options);

    public abstract void initData();

    public abstract void initListeners();


    public Context getContext() {
        return context;
    }
}
