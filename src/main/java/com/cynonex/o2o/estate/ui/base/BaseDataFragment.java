/*
 * Holds one typed data value for a fragment, with an empty tryLazyLoad hook.
 */
package com.cynonex.o2o.estate.ui.base;

public abstract class BaseDataFragment<T> extends BaseFragment {
    private T data;

    protected void tryLazyLoad() {
    }

    public T getData() {
        return data;
    }

    protected void setData(T data) {
        this.data = data;
    }
}
