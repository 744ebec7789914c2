/*
 * Read-only summary of one repair record: construction inflates repair_details_base and binds its
 * views, and bindRepair fills them from a RepairBean. The repair state picks the status
 * background, label, color and which of the three date lines appear. Up to four picture thumbnails
 * are shown, each opening an image viewer on the picture list when tapped. bindRepair resets the
 * date and thumbnail visibility at the start of each call, so it can be called again with another
 * record.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynonex.o2o.estate.util.DateUtils;
import com.cynonex.o2o.estate.util.ImageDisplayHelper;
import com.cynonex.o2o.estate.util.IntentUtils;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;
import java.util.List;
import com.cynonex.o2o.event.estate.RepairDealEvent;

public class RepairDetaisBase extends LinearLayout {

    /**
     * Setter for ButterKnife.apply that gives each view in a list the same visibility value; the
     * index is unused.
     */
    static final ButterKnife.Setter<View, Integer> VISIBILITY_SETTER = new ButterKnife.Setter<View, Integer>() {
        @Override
        public void set(View view, Integer value, int index) {
            applyVisibility(view, value, index);
        }

        public void applyVisibility(View view, Integer value, int index) {
            view.setVisibility(value);
        }
    };

    @Bind(R.id.noTextView)
    TextView mNoTextView;
    @Bind(R.id.todoDateTextView)
    TextView mTodoDateTextView;
    @Bind(R.id.doingDateTextView)
    TextView mDoingDateTextView;
    @Bind(R.id.doneDateTextView)
    TextView mDoneDateTextView;
    @Bind(R.id.iconBgView)
    View mIconBgView;
    @Bind(R.id.stateTextView)
    TextView mStateTextView;
    @Bind(R.id.typeTipTextView)
    TextView mTypeTipTextView;
    @Bind(R.id.addrTipTextView)
    TextView mAddrTipTextView;
    @Bind(R.id.nameTipTextView)
    TextView mNameTipTextView;
    @Bind(R.id.phoneTipTextView)
    TextView mPhoneTipTextView;
    @Bind(R.id.describeTipTextView)
    TextView mDescribeTipTextView;
    @Bind({R.id.iconImageView1, R.id.iconImageView2, R.id.iconImageView3, R.id.iconImageView4})
    List<ImageView> mIconViews;

    public RepairDetaisBase(Context context) {
        super(context);
        init();
    }

    /**
     * All three constructors end in init, so the view works whether it is built in code or
     * inflated from XML.
     */
    public RepairDetaisBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RepairDetaisBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Orientation is set first so the inflated children stack vertically, and inflation must come
     * before ButterKnife.bind, which looks up the ids among those children.
     */
    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.repair_details_base, this);
        ButterKnife.bind(this);
    }

    /**
     * repair and its repair base are dereferenced directly, and outside STATE_NONE so are its
     * repair orders, so all of these must be non-null.
     */
    public void bindRepair(RepairBean repair) {
        mNoTextView.setText(String.format(getResources().getString(R.string.repair_no), repair.getRepairBase().getSn()));

        // All three date lines start hidden so a state shows only the lines it sets, even when the
        // view is rebound from a later state to an earlier one.
        mTodoDateTextView.setVisibility(GONE);
        mDoingDateTextView.setVisibility(GONE);
        mDoneDateTextView.setVisibility(GONE);
        switch (repair.getRepairBase().getRepairState()) {
            case RepairDealEvent.STATE_NONE:
                mIconBgView.setBackgroundResource(R.mipmap.bg_repair_todo);
                mStateTextView.setText(R.string.repair_listitem_todo);
                mStateTextView.setTextColor(getResources().getColor(R.color.text_repair_title_todo));

                mTodoDateTextView.setVisibility(VISIBLE);
                // The create time is parsed by the common DateUtils and formatted by the imported
                // estate DateUtils; the full name avoids a clash between the two classes of the
                // same name.
                mTodoDateTextView.setText(String.format(getResources().getString(R.string.repair_todo_date),
                        DateUtils.formatDateTime(com.cynonex.o2o.common.DateUtils.parseTime(repair.getRepairBase().getCreateTime()))));
                break;
            case RepairDealEvent.STATE_DOING:
                mIconBgView.setBackgroundResource(R.mipmap.bg_repair_doing);
                mStateTextView.setText(R.string.repair_listitem_doing);
                mStateTextView.setTextColor(getResources().getColor(R.color.text_repair_title_doing));

                mTodoDateTextView.setVisibility(VISIBLE);
                mTodoDateTextView.setText(String.format(getResources().getString(R.string.repair_todo_date),
                        DateUtils.formatDateTime(com.cynonex.o2o.common.DateUtils.parseTime(repair.getRepairBase().getCreateTime()))));
                mDoingDateTextView.setVisibility(VISIBLE);
                mDoingDateTextView.setText(String.format(getResources().getString(R.string.repair_doing_date),
                        DateUtils.formatDateTime(com.cynonex.o2o.common.DateUtils.parseTime(repair.getRepairOrders().getBeginTime()))));
                break;
            // Any state other than STATE_NONE and STATE_DOING is shown as done, with the create,
            // begin and finish dates.
            default:
                mIconBgView.setBackgroundResource(R.mipmap.bg_repair_done);
                mStateTextView.setText(R.string.repair_listitem_done);
                mStateTextView.setTextColor(getResources().getColor(R.color.text_repair_title_done));

                mTodoDateTextView.setVisibility(VISIBLE);
                mTodoDateTextView.setText(String.format(getResources().getString(R.string.repair_todo_date),
                        DateUtils.formatDateTime(com.cynonex.o2o.common.DateUtils.parseTime(repair.getRepairBase().getCreateTime()))));
                mDoingDateTextView.setVisibility(VISIBLE);
                mDoingDateTextView.setText(String.format(getResources().getString(R.string.repair_doing_date),
                        DateUtils.formatDateTime(com.cynonex.o2o.common.DateUtils.parseTime(repair.getRepairOrders().getBeginTime()))));

                mDoneDateTextView.setVisibility(VISIBLE);
                mDoneDateTextView.setText(String.format(getResources().getString(R.string.repair_done_date),
                        DateUtils.formatDateTime(com.cynonex.o2o.common.DateUtils.parseTime(repair.getRepairOrders().getFinishTime()))));

                break;
        }

        mTypeTipTextView.setText(repair.getRepairBase().getRepairType().getName());

        mAddrTipTextView.setText(repair.getRepairBase().getRepairAddr());

        mPhoneTipTextView.setText(repair.getRepairBase().getPhone());

        mNameTipTextView.setText(repair.getRepairBase().getName());

        mDescribeTipTextView.setText(repair.getRepairBase().getRepairDetail());


        // A null picture list counts as empty.
        final List<String> pics = repair.getRepairBase().getRepairPics();
        int size = pics == null ? 0 : pics.size();
        // With no pictures all four slots are GONE, so the row takes no space. Otherwise they
        // start INVISIBLE, keeping their space, and only slots holding a picture become visible
        // below.
        if (size <= 0) {
            ButterKnife.apply(mIconViews, VISIBILITY_SETTER, GONE);
        } else {
            ButterKnife.apply(mIconViews, VISIBILITY_SETTER, INVISIBLE);
        }
        final int capturedCount = size;
        // One listener serves every thumbnail: it copies the first capturedCount paths into a new
        // list and opens the viewer at the index stored in the tapped view's tag.
        View.OnClickListener photoClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> newPhotos = new ArrayList<String>();
                for (int j = 0; j < capturedCount; j++) {
                    newPhotos.add(pics.get(j));
                }
                IntentUtils.showImages(getContext(), newPhotos, (Integer) v.getTag());
            }
        };

        // Slots are chosen by i % 4, so past four pictures the earlier slots are reused. With six
        // pictures, slots 0 and 1 end up showing pictures 4 and 5 with tags 4 and 5, and the
        // viewer opens at those indexes.
        for (int i = 0; i < size; i++) {
            ImageView imageView = mIconViews.get(i % 4);
            imageView.setVisibility(VISIBLE);
            imageView.setTag(i);
            imageView.setOnClickListener(photoClickListener);
            ImageDisplayHelper.displayByType(imageView, pics.get(i), 3);
        }
    }

}
