/*
 * Compound view for a finished repair. showRepair fills in the staff name and phone, the
 * acceptance text and up to four acceptance photo thumbnails. If the resident left a comment, it
 * also shows a rating label with a matching background, the comment text and up to four comment
 * thumbnails. Tapping a thumbnail opens the image viewer on that row's full picture list at the
 * thumbnail's index. VISIBILITY_SETTER lets ButterKnife.apply switch a whole thumbnail row at
 * once.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynonex.o2o.estate.util.ImageDisplayHelper;
import com.cynonex.o2o.estate.util.IntentUtils;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.cynonex.o2o.event.estate.bean.RepairComment;
import com.cynonex.o2o.event.estate.bean.RepairOrder;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;
import java.util.List;

public class RepairDetailsDone extends LinearLayout {
    @Bind(R.id.staffNameTipTextView)
    TextView mStaffNameTipTextView;

    @Bind(R.id.staffPhoneTipTextView)
    TextView mStaffPhoneTipTextView;

    @Bind(R.id.resultTipTextView)
    TextView mResultTipTextView;

    @Bind(R.id.starTipTextView)
    TextView mStarTipTextView;

    @Bind(R.id.commentTipTextView)
    TextView mCommentTipTextView;

    @Bind({R.id.repairDoneIconImageView1,
            R.id.repairDoneIconImageView2, R.id.repairDoneIconImageView3,
            R.id.repairDoneIconImageView4})
    List<ImageView> mRepairDoneIconViews;

    @Bind({R.id.repairCommentIconImageView1, R.id.repairCommentIconImageView2,
            R.id.repairCommentIconImageView3, R.id.repairCommentIconImageView4})
    List<ImageView> mCommentIconViews;

    public RepairDetailsDone(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.repair_details_done, this);
        // Binds after inflating so the ids resolve inside this view's children.
        ButterKnife.bind(this);

        setGravity(Gravity.BOTTOM);

    }

    public void showRepair(RepairBean bean) {
        // A null bean leaves the panel untouched.
        if (bean != null) {
            RepairOrder order = bean.getRepairOrders();

            mStaffNameTipTextView.setText(order.getName());
            mStaffPhoneTipTextView.setText(order.getPhone());

            mResultTipTextView.setText(order.getAcceptInfo());
            final RepairComment comment = bean.getRepairComment();

            final List<String> acceptPics = order.getAcceptPics();
            final int total = acceptPics == null ? 0 : acceptPics.size();
            // With no pictures the row collapses with GONE. Otherwise all four slots start
            // INVISIBLE, which keeps the row's height, and the loop below reveals the used ones.
            // Example: two pictures leave slots 0 and 1 visible and slots 2 and 3 blank.
            if (total <= 0) {
                ButterKnife.apply(mRepairDoneIconViews, VISIBILITY_SETTER,
                        View.GONE);
            } else {
                ButterKnife.apply(mRepairDoneIconViews, VISIBILITY_SETTER,
                        View.INVISIBLE);
            }
            OnClickListener listener = new OnClickListener() { // 查看大图

                @Override
                public void onClick(View v) {
                    // The list is rebuilt on each tap from the pictures captured at bind time. The
                    // start index is the tag the loop below put on the tapped view.
                    ArrayList<String> uris = new ArrayList<String>();
                    for (int i = 0; i < total; ++i) {
                        uris.add(acceptPics.get(i));
                    }
                    IntentUtils.showImages(RepairDetailsDone.this.getContext(),
                            uris, (Integer) v.getTag());
                }
            };
            for (int i = 0; i < total; ++i) {
                // Slots wrap with i % 4. With six pictures, slot 0 ends up showing picture 4 and
                // slot 1 picture 5, while slots 2 and 3 keep pictures 2 and 3; the viewer still
                // receives all six.
                ImageView iconView = mRepairDoneIconViews.get(i
                        % 4);
                iconView.setVisibility(VISIBLE);
                iconView.setTag(i);
                iconView.setOnClickListener(listener);
                ImageDisplayHelper.displayByType(iconView, acceptPics.get(i),
                        3);
            }

            // With no comment, the comment thumbnails are hidden and the rating and comment text
            // views are left as they are.
            if (comment == null) {
                ButterKnife.apply(mCommentIconViews, VISIBILITY_SETTER,
                        View.GONE);
            } else {
                // Only 1, 3 and values above 3 are matched: 1 gives the first label and
                // background, 3 the second, and 4 or more the third. Any other value, such as 2 or
                // 0, sets neither the label nor the comment text.
                if (comment.getCommentStars() == 1) {
                    mStarTipTextView.setText("不满意");
                    mCommentTipTextView.setText(comment.getCommentInfo());
                    mStarTipTextView
                            .setBackgroundResource(R.drawable.bg_repair_evaluate_title_1);
                } else if (comment.getCommentStars() == 3) {
                    mStarTipTextView.setText("一般");
                    mCommentTipTextView.setText(comment.getCommentInfo());
                    mStarTipTextView
                            .setBackgroundResource(R.drawable.bg_repair_evaluate_title_2);
                } else if (comment.getCommentStars() > 3) {
                    mStarTipTextView.setText("满意");
                    mCommentTipTextView.setText(comment.getCommentInfo());
                    mStarTipTextView
                            .setBackgroundResource(R.drawable.bg_repair_evaluate_title_3);
                }

                // Comment pictures follow the same rules as acceptance pictures: GONE when there
                // are none, otherwise INVISIBLE and then revealed one per picture.
                final List<String> commentPics = comment.getCommentPics();
                final int commentCount = commentPics == null ? 0 : commentPics
                        .size();
                if (commentCount <= 0) {
                    ButterKnife.apply(mCommentIconViews, VISIBILITY_SETTER,
                            View.GONE);

                } else {
                    ButterKnife.apply(mCommentIconViews, VISIBILITY_SETTER,
                            View.INVISIBLE);
                }
                OnClickListener commentListener = new OnClickListener() { // 查看大图

                    @Override
                    public void onClick(View v) {
                        ArrayList<String> uris = new ArrayList<String>();
                        // Builds from the comment list, not the acceptance list, so each row's
                        // viewer shows only its own pictures.
                        for (int i = 0; i < commentCount; ++i) {
                            uris.add(commentPics.get(i));
                        }
                        IntentUtils.showImages(
                                RepairDetailsDone.this.getContext(), uris,
                                (Integer) v.getTag());
                    }
                };

                for (int i = 0; i < commentCount; ++i) {
                    // Same wrap-around as the acceptance row; the tags index into the comment
                    // list.
                    ImageView iconView = mCommentIconViews.get(i
                            % 4);
                    iconView.setVisibility(VISIBLE);
                    iconView.setTag(i);
                    iconView.setOnClickListener(commentListener);
                    ImageDisplayHelper.displayByType(iconView,
                            commentPics.get(i),
                            3);
                }
            }
        }
    }

    /**
     * A shared setter that holds no state: the value is a View visibility constant, and the list
     * index is ignored.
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
}
