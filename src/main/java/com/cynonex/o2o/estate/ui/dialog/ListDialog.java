/*
 * Shows a titled pick list over a caller-supplied LabelListAdapter and reports the outcome to an
 * ItemSelectListener. onCreate runs initView on the first show, and initView inflates dialog_list
 * and binds the views. It labels the right-hand view with the cancel string and attaches the
 * adapter, with this dialog as the item-click handler. Picking a row and pressing cancel both
 * dismiss the dialog first, then call onSelect with the adapter's item or onCancel.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tonell.cqhodc.wuye.R;

public class ListDialog<T> extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * Raw ItemSelectListener, so onSelect receives the item without a type check.
     */
    private ItemSelectListener listener;
    private LabelListAdapter<T> adapter;
    private String title;
    private boolean cancelable = true;
    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.rightTextView)
    TextView mCancelTextView;
    @Bind(R.id.dialogRView)
    ListView mRViewList;

    public ListDialog(Context context, String title, LabelListAdapter<T> adapter) {
        super(context, R.style.ConfirmDialog);
        this.title = title;
        this.adapter = adapter;
    }

    public void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_list, null);
        setContentView(view);
        ButterKnife.bind(this);
        mTitleTextView.setText(title);
        mCancelTextView.setText(R.string.general_cancel);
        mRViewList.setAdapter(adapter);
        mRViewList.setOnItemClickListener(this);

    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    @OnClick(R.id.rightTextView)
    public void cancel() {
        dismiss();
        // With no listener set, cancel only dismisses the dialog.
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (listener != null) {
            listener.onSelect(adapter.getItem(position));
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
    }

    /**
     * The caller's hooks for a picked row or a cancel.
     */
    public interface ItemSelectListener<T> {
        void onSelect(T value);

        void onCancel();
    }
}
