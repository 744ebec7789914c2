/*
 * Compound view for a repair in progress. It shows the assigned staff member, lets that staff
 * member type a result and attach photos, and turns submit and cancel taps into DoingCallback
 * calls. Whether the result inputs appear depends on comparing the session phone number with the
 * staff phone. The photo grid only works after initImageGrid has been called.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.tonell.cqhodc.wuye.R;

import java.util.List;

public class RepairDetailsDoing extends LinearLayout {

    @Bind(R.id.staffNameTipTextView)
    TextView mStaffNameTipTextView;

    @Bind(R.id.staffPhoneTipTextView)
    TextView mStaffPhoneTipTextView;

    @Bind(R.id.resultTitle)
    TextView mTViewResultTitle;

    @Bind(R.id.resultEdit)
    EditText mResultEdit;

    @Bind(R.id.cancelButton)
    TextView mCancelButton;

    @Bind(R.id.submitButton)
    TextView mSubmitButton;

    @Bind(R.id.sendOrderCommentActGViewImg)
    GridView mGViewImg;

    /**
     * Null until initImageGrid runs, unless setmAdapter installs one.
     */
    PhotoGridAdapter adapter;

    public RepairDetailsDoing(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.repair_details_doing, this);
        // Binds after inflating, because the bound ids live in the inflated layout.
        ButterKnife.bind(this);

        setGravity(Gravity.BOTTOM);

    }

    public void initImageGrid(Activity cxt){
        adapter = new PhotoGridAdapter(cxt, 4);
        mGViewImg.setAdapter(adapter);
        // The adapter doubles as the item click handler, so taps on grid cells go straight to it.
        mGViewImg.setOnItemClickListener(adapter);
    }

    public void showRepair(RepairBean bean) {
        // A null bean or a null order record leaves every view as it was.
        if (bean != null && bean.getRepairOrders() != null) {
            mStaffNameTipTextView.setText(bean.getRepairOrders().getName());
            mStaffPhoneTipTextView.setText(bean.getRepairOrders().getPhone());
            String phone = BusinessSession.getInstance().getPhoneNum();
            // A null session phone falls to the else branch and shows the inputs. Example: session
            // phone "A" and staff phone "B" hide them. Submit uses INVISIBLE so its slot keeps its
            // space, while the rest use GONE, and the cancel button is never hidden here.
            if (phone != null && !phone.equals(bean.getRepairOrders().getPhone())) {
                mSubmitButton.setVisibility(INVISIBLE);
                mResultEdit.setVisibility(GONE);
                mTViewResultTitle.setVisibility(GONE);
                mGViewImg.setVisibility(GONE);
            }else{
                mSubmitButton.setVisibility(VISIBLE);
                mResultEdit.setVisibility(VISIBLE);
                mTViewResultTitle.setVisibility(VISIBLE);
                mGViewImg.setVisibility(VISIBLE);
            }
        }
    }

    @OnClick(R.id.submitButton)
    public void submit() {
        if (callback != null) {
            // The text is trimmed before delivery, so input of only whitespace arrives as an empty
            // string.
            callback.onSubmit(mResultEdit.getText().toString().trim());
        }
    }

    @OnClick(R.id.cancelButton)
    public void cancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * While no callback is set, submit and cancel taps do nothing.
     */
    DoingCallback callback = null;

    public void setCallback(DoingCallback callback) {
        this.callback = callback;
    }

    public static interface DoingCallback {
        public void onSubmit(String result);

        public void onCancel();
    }

    public List<String> getImgs(){
        return adapter == null ? null : adapter.getPhotos();
    }

    public PhotoGridAdapter getmAdapter() {
        return adapter;
    }

    public void setmAdapter(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }
}
