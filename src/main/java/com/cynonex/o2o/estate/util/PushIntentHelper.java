/*
 * Turns a push notification's JSON extra into an Intent for the screen to open and the
 * notification text. Both methods parse the extra as PushBean to read its type, and the repair
 * types 401, 404 and 405 parse it again as RepairPushBean to reach the repair detail id. The extra
 * must parse into a non-null PushBean, because its type is read without a check.
 */
package com.cynonex.o2o.estate.util;

import android.content.Context;
import android.content.Intent;

import com.cynonex.o2o.common.JsonUtils;
import com.cynonex.o2o.common.StringUtils;
import com.cynonex.o2o.estate.ui.account.LoginActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoingActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoneActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsToDoActivity;
import com.cynonex.o2o.event.estate.bean.PushBean;
import com.cynonex.o2o.event.estate.bean.RepairPushBean;
import com.tonell.cqhodc.wuye.R;

public class PushIntentHelper {

    /**
     * Falls back to the app's launcher (LoginActivity) for unknown types. The extra JSON is parsed a second time as
     * RepairPushBean to reach the detail id.
     */
    public static Intent buildIntent(Context context, String extra) {
        PushBean pushBean = JsonUtils.fromJson(extra, PushBean.class);
        Intent intent = new Intent(context, LoginActivity.class);
        // 401 opens the to-do repair screen, 405 the in-progress one and 404 the finished one.
        // Each adds the detail id as the 'pushId' extra only when that id is non-blank.
        switch (pushBean.getType()) {
        case 401:
            intent = new Intent(context, RepairDetailsToDoActivity.class);
            RepairPushBean pushBean1 = JsonUtils.fromJson(extra, RepairPushBean.class);
            if (pushBean1.getDetail() != null && !StringUtils.isBlank(pushBean1.getDetail().getId())) {
                intent.putExtra("pushId", pushBean1.getDetail().getId());
            }
            break;
        case 405:
            intent = new Intent(context, RepairDetailsDoingActivity.class);
            RepairPushBean pushBean2 = JsonUtils.fromJson(extra, RepairPushBean.class);
            if (pushBean2.getDetail() != null && !StringUtils.isBlank(pushBean2.getDetail().getId())) {
                intent.putExtra("pushId", pushBean2.getDetail().getId());
            }
            break;
        case 404:
            intent = new Intent(context, RepairDetailsDoneActivity.class);
            RepairPushBean pushBean3 = JsonUtils.fromJson(extra, RepairPushBean.class);
            if (pushBean3.getDetail() != null && !StringUtils.isBlank(pushBean3.getDetail().getId())) {
                intent.putExtra("pushId", pushBean3.getDetail().getId());
            }
            break;
        default:
            break;
        }
        return intent;
    }

    /**
     * Returns the payload's own desc when it is not blank. Otherwise, for the repair types, it
     * fills the push_content_repair format string with the detail id. Other types, or a missing or
     * blank id, fall through to the empty-string fallback.
     */
    public static String buildDescription(Context context, String extra) {
        PushBean pushBean = JsonUtils.fromJson(extra, PushBean.class);
        String result = pushBean.getDesc();
        if (StringUtils.isBlank(result)) {
            switch (pushBean.getType()) {
            case 401:
            case 404:
            case 405:
                RepairPushBean pushBean1 = JsonUtils.fromJson(extra, RepairPushBean.class);
                if (pushBean1.getDetail() != null && !StringUtils.isBlank(pushBean1.getDetail().getId())) {
                    result = StringUtils.isBlank(result) ? String.format(context.getString(R.string.push_content_repair),
                            pushBean1.getDetail().getId()) : result;
                }
                break;

            default:
                break;
            }
            // Any blank result is normalised to the empty string.
            if (StringUtils.isBlank(result)) {
                result = "";
            }
        }
        return result;
    }
}
