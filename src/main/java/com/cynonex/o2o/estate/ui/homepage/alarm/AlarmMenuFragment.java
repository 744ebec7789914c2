/*
 * Drawer menu for dealing with one alarm. A list of result options comes from AlarmResultAdapter,
 * with a footer text box for free input. The host activity calls setOperationEvent with the chosen
 * AlarmItem, which also clears the previous selection. Picking a row enables submit. submit sends
 * an AlarmDealEvent with request id 37 and the text box contents. The matching reply dismisses the
 * loading dialog. On success, it posts ToggleState(false) and re-posts the stored AlarmItem, which
 * the host uses to close the drawer.
 */
package com.cynonex.o2o.estate.ui.homepage.alarm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.BaseFragment;
import com.cynonex.o2o.estate.ui.model.AlarmItem;
import com.cynonex.o2o.estate.ui.model.ToggleState;
import com.cynonex.o2o.estate.util.LoadingDialogHelper;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.cynonex.o2o.event.estate.AlarmDealEvent;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

/**
 * 描述：告警处理菜单的Fragment，放在抽屉布局中。
 */
public class AlarmMenuFragment extends BaseFragment {

    @Bind(R.id.listview)
    ListView mListView;

    @Bind(R.id.selectedTextView)
    TextView mSelectedTextView;

    @Bind(R.id.submitButton)
    TextView mSubmitTextView;

    /**
     * This text box sits in the list footer inflated in onCreateView rather than in the bound
     * layout, so it is looked up by hand. Its text is what submit sends.
     */
    EditText resultEditText;

    AlarmResultAdapter adapter;

    /**
     * Stays null until the host calls setOperationEvent. Until then, submit and alarmDealEvent do
     * nothing.
     */
    AlarmItem operationEvent;

    /**
     * This needs onCreateView to have run first, because adapter and resultEditText are created
     * there.
     */
    private void resetMenu() {
        mSubmitTextView.setEnabled(false);
        resultEditText.setVisibility(View.INVISIBLE);
        mSelectedTextView.setHint("--");
        // -1 marks that no result row is selected.
        adapter.setSelectedIndex(-1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View menuLayout = inflater.inflate(R.layout.alarm_menu, null);
        ButterKnife.bind(this, menuLayout);

        // 设置listview的内容
        View resultEditLayout = inflater.inflate(R.layout.alarm_result_edit, null);
        resultEditText = ButterKnife.findById(resultEditLayout, R.id.resultTextView);
        adapter = new AlarmResultAdapter(getActivity());
        int dividerHeight = getResources().getDimensionPixelSize(
                R.dimen.general_margin_small);
        mListView.setDividerHeight(dividerHeight);
        mListView.setAdapter(adapter);
        // The footer is added as not selectable, so tapping it does not reach onItemClick.
        mListView.addFooterView(resultEditLayout, null, false);
        resultEditLayout.setEnabled(false);

        return menuLayout;
    }

    public void setOperationEvent(AlarmItem alarmOperation) {
        operationEvent = alarmOperation;
        resetMenu();
    }

    @Subscribe
    public void alarmDealEvent(AlarmDealEvent event) {
        if (operationEvent != null && operationEvent.getAlarm() != null) {
            // 37 is the id submit uses, so replies to other deal requests are ignored here.
            if (event.getEventId() != 37L) {
                return;
            }

            LoadingDialogHelper.dismissLoading();
            if (event.isSuccess()) {
                // 同时发送两个事件
                BusinessInterface.getInstance().postResponse(new ToggleState(false));
                // By now the host has retagged this item as its close position (2 or 3), so
                // re-posting it closes the drawer.
                BusinessInterface.getInstance().postResponse(operationEvent);
            } else {
                ToastHelper.showToastIfForeground(getActivity(), R.string.alarm_deal_failed);
            }
        }
    }

    @OnItemClick(R.id.listview)
    public void onItemClick(View view, int position) {
        mSubmitTextView.setEnabled(true);
        mSelectedTextView.setHint(R.string.alarm_result_label_hint);
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();

        // 根据标签的不同，改变输入框的显示
        if (TextUtils.isEmpty(adapter.getLabel(position))) {
            resultEditText.setVisibility(View.VISIBLE);
        } else {
            resultEditText.setVisibility(View.INVISIBLE);
        }
        resultEditText.setText(adapter.getLabel(position));
        mSelectedTextView.setText(adapter.getLabel(position));
    }

    @OnClick(R.id.submitButton)
    public void submit() {
        if (operationEvent != null && operationEvent.getAlarm() != null) {
            // The text is trimmed before sending, and it can be empty if nothing was typed.
            String result = resultEditText.getText().toString().trim();
            BusinessInterface.getInstance().request(
                    AlarmDealEvent.create(37L, operationEvent.getAlarm().getId(), result));
            // The dialog is opened with id 0, and the reply handler dismisses it without an id.
            LoadingDialogHelper.showLoading(getActivity(), 0);
        }
    }
}
