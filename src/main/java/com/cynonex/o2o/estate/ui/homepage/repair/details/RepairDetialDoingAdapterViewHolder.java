/*
 * Holds the image view and delete button of one photo cell, found once by id; deleteButton is null
 * when the layout lacks it, which bindViewHolder checks.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import android.view.View;
import android.widget.ImageView;

import com.tonell.cqhodc.wuye.R;

class RepairDetialDoingAdapterViewHolder {

    ImageView icon;//显示的图片
    ImageView deleteButton;//删除按钮

    public RepairDetialDoingAdapterViewHolder(View itemView) {
        icon=(ImageView) itemView.findViewById(R.id.iconImageView);
        deleteButton =(ImageView) itemView.findViewById(R.id.deleteImageView);
    }
}
