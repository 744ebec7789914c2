/*
 * Turns a push message's JSON text into an Intent and a description string. Both methods first
 * parse the text as PushBean to read its type. For repair types 401, 404 and 405 they parse the
 * same text again as RepairPushBean to reach the detail id. Each call parses the JSON afresh, so
 * the two methods can be called in either order.
 */
package com.cynonex.o2o.estate.utils;

import android.content.Context;
import android.content.Intent;

import com.cynonex.o2o.estate.ui.account.LoginActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoingActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDoneActivity;
import com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsToDoActivity;
import com.cynonex.o2o.event.estate.bean.PushBean;
import com.cynonex.o2o.event.estate.bean.RepairPushBean;
import com.cynonex.o2o.utils.JsonUtils;
import com.cynonex.o2o.utils.StringUtils;
import com.tonell.cqhodc.wuye.R;

public class PushUtil {


    /**
     * Types 401, 404 and 405 open the to-do, done and in-progress repair detail screens. Any other
     * type opens the app's launcher, LoginActivity. For repair types, the whole message is parsed
     * again as RepairPushBean. "pushId" is added only when a detail id is present and non-empty.
     */
    public static Intent getPushIntent(Context context, String pushStrMsg) {
        PushBean bean = JsonUtils.fromJson(pushStrMsg, PushBean.class);
        Intent intent = new Intent(context, LoginActivity.class);
        switch (bean.getType()) {
            case 401: //待受理
                intent = new Intent(context, RepairDetailsToDoActivity.class);
                RepairPushBean repairPushBean = JsonUtils.fromJson(pushStrMsg,RepairPushBean.class);
                if (repairPushBean.getDetail() != null && !StringUtils.isEmpty(repairPushBean.getDetail().getId())){
                    intent.putExtra("pushId",repairPushBean.getDetail().getId());
                }
                break;
            case 404:  //已完工
                intent = new Intent(context, RepairDetailsDoneActivity.class);
                RepairPushBean repairPushBean1 = JsonUtils.fromJson(pushStrMsg,RepairPushBean.class);
                if (repairPushBean1.getDetail() != null && !StringUtils.isEmpty(repairPushBean1.getDetail().getId())){
                    intent.putExtra("pushId",repairPushBean1.getDetail().getId());
                }
                break;
            case 405:  //待完工
                intent = new Intent(context, RepairDetailsDoingActivity.class);
                RepairPushBean repairPushBean2 = JsonUtils.fromJson(pushStrMsg,RepairPushBean.class);
                if (repairPushBean2.getDetail() != null && !StringUtils.isEmpty(repairPushBean2.getDetail().getId())){
                    intent.putExtra("pushId",repairPushBean2.getDetail().getId());
                }
                break;

        }
        return intent;
    }

    /**
     * Returns the message's own desc when it is non-empty. Otherwise, for a repair type with a
     * detail id, it formats push_content_repair with that id. Every remaining case returns an
     * empty string, never null.
     */
    public static String getPushDesc(Context context, String pushStrMsg) {
        PushBean bean = JsonUtils.fromJson(pushStrMsg,PushBean.class);
        String desc = bean.getDesc();
        if (StringUtils.isEmpty(desc)){
            switch (bean.getType()){
                case 401: //待受理
                case 404:  //已完工
                case 405:  //待完工
                    RepairPushBean repairPushBean = JsonUtils.fromJson(pushStrMsg,RepairPushBean.class);
                    if (repairPushBean.getDetail() != null && !StringUtils.isEmpty(repairPushBean.getDetail().getId())){
                        // For example, an empty desc with type 404 and detail id "R1" gives
                        // push_content_repair formatted with "R1".
                        desc = StringUtils.isEmpty(desc) ? String.format(context.getString(R.string.push_content_repair),repairPushBean.getDetail().getId()) : desc;
                    }
                    break;
            }
            // Types other than 401, 404 and 405, or a repair message without an id, end here with
            // "" instead of null.
            desc = StringUtils.isEmpty(desc) ? "" : desc;
        }
        return desc;
    }
}
