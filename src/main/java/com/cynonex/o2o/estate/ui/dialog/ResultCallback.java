/*
 * Dialogs report a button press through one of these two overloads.
 */
package com.cynonex.o2o.estate.ui.dialog;

/**
 * 对话框操作结果回调
 */
public interface ResultCallback {

    void onResult(Object data);

    void onResult(Object data, Object extra);
}
