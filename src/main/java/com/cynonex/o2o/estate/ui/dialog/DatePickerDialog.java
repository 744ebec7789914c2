/*
 * A dialog for picking a start day and an end day and reporting them as a millisecond range.
 * onCreate inflates the layout and binds the two pickers and buttons. OK turns the picked days
 * into epoch milliseconds in the device's default time zone, from the start day's midnight to the
 * end day's last second, passes them to the listener and then dismisses. Cancel dismisses and then
 * calls onCancel. dismiss also unbinds the views.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tonell.cqhodc.wuye.R;

import java.util.Date;

/**
 * 选择日期的对话框（通用）
 */
public class DatePickerDialog extends Dialog {

    @Bind(R.id.startDatePicker)
    DatePicker mStartDatePicker;
    @Bind(R.id.endDatePicker)
    DatePicker mEndDatePicker;

    @Bind(R.id.leftTextView)
    TextView mCancelTextView;
    @Bind(R.id.rightTextView)
    TextView mOKTextView;

    private DatePickerListener listener;
    private boolean cancelable = true;

    /**
     * onDateSelected receives epoch milliseconds. onCancel is called from cancel(), which covers
     * the cancel button and also Dialog's own cancellation.
     */
    public interface DatePickerListener {
        void onDateSelected(long startTime, long endTime);

        void onCancel();
    }

    public DatePickerDialog(Context context) {
        super(context, R.style.DatePickerDialog);
    }

    public static DatePickerDialog create(Context context) {
        return new DatePickerDialog(context);
    }

    /**
     * Returns this, so the calls chain, for example create(context).setListener(l).show().
     */
    public DatePickerDialog setListener(DatePickerListener listener) {
        this.listener = listener;
        return this;
    }

    public void initViews() {
        View dateView = getLayoutInflater().inflate(R.layout.general_date_picker, null);
        setContentView(dateView);
        ButterKnife.bind(this);
        mCancelTextView.setText(R.string.general_cancel);
        mOKTextView.setText(R.string.general_ok);
    }

    @Override
    @OnClick(R.id.leftTextView)
    public void cancel() {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void dismiss() {
        // Unbinding here nulls the picker and button fields, so any code that reads them must run
        // before dismiss.
        ButterKnife.unbind(this);
        super.dismiss();
    }

    @OnClick(R.id.rightTextView)
    public void ok() {
        // The year (e.g. 2014)
        int startYear = mStartDatePicker.getYear();
        // The month of the year (starting from zero)
        int startMonth = mStartDatePicker.getMonth();
        // The day of the month
        int startDayOfMonth = mStartDatePicker.getDayOfMonth();

        // The year (e.g. 2014)
        int endYear = mEndDatePicker.getYear();
        // The month of the year (starting from zero)
        int endMonth = mEndDatePicker.getMonth();
        // The day of the month
        int endDayOfMonth = mEndDatePicker.getDayOfMonth();

        // The deprecated Date constructor takes the year minus 1900 and a zero-based month in the
        // default time zone. A picked 2020, month 2, day 1 gives Date(120, 2, 1, 0, 0, 0), which
        // is 1 March 2020 at 00:00:00 local time.
        Date startDate = new Date(startYear - 1900, startMonth, startDayOfMonth, 0, 0, 0);
        // Ends at 23:59:59 with zero milliseconds, so the range covers the whole end day to the
        // second.
        Date endDate = new Date(endYear - 1900, endMonth, endDayOfMonth, 23, 59, 59);
        long startTime = startDate.getTime();
        long endTime = endDate.getTime();

        if (listener != null) {
            listener.onDateSelected(startTime, endTime);
        }
        // Dismisses last, because dismiss unbinds the pickers that were read above.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views exist only after this, so setListener is the only setup that is safe to call
        // before show.
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
    }
}
