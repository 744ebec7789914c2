/*
 * Turns failure results into user-facing text and toasts. Local result codes from an event map
 * through getResourceString, server error codes of the form WS_... go through parseErrorCode and
 * getErrorMessage, and VoIP codes go through showVoipError; in each path an unrecognised code
 * falls back to the resource id the caller passed in. showEventError picks which path applies to
 * an event, and showParamError checks one parameter error code on its own.
 */
package com.cynonex.o2o.estate.util;

import android.content.Context;

import com.cynonex.o2o.common.AppContextHolder;
import com.cynonex.o2o.common.StringUtils;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.model.BaseResponse;
import com.tonell.cqhodc.wuye.R;

public class ErrorHelper {

    /**
     * Replaces resId only for the six listed negative result codes; any other value, such as 0 or
     * -2, keeps the caller's resource. Example: -3 gives the time-out text. Appending an empty
     * string makes the return value a non-null String.
     */
    private static String getResourceString(int result, int resId) {
        switch (result) {
        case -3:
            resId = R.string.general_error_time_out;
            break;
        case -4:
            resId = R.string.general_error_analysis;
            break;
        case -5:
            resId = R.string.general_error_process;
            break;
        case -1:
            resId = R.string.general_error_none;
            break;
        case -9:
            resId = R.string.general_error_connect;
            break;
        case -8:
            resId = R.string.general_error_no_network;
            break;
        default:
            break;
        }
        
        return AppContextHolder.getStringRes(resId) + "";
    }

    /**
     * Keeps the text before the first dot, and only for codes starting with WS. Example:
     * WS_AUTH_1006.detail gives WS_AUTH_1006, a WS code with no dot comes back whole, and blank,
     * null or non-WS input gives null.
     */
    public static String parseErrorCode(String errorCode) {
        String code = null;
        if (!StringUtils.isBlank(errorCode) && errorCode.startsWith("WS")) {
            String[] errors = errorCode.split("\\.");
            if (errors.length > 0) {
                code = errors[0];
            }
        }
        return code;
    }

    /**
     * Starts from the caller's text, then a blank or unparseable code switches to the generic
     * server error. A parsed code is sorted by substring into the SYS, AUTH, ESTATE, DEVICE or
     * PRIVATE group, tested in that order, and then matched exactly inside the group. A code that
     * lands in a group but matches nothing there keeps the caller's text. Example: WS_AUTH_1099
     * keeps resId's text, while WS_AUTH_1006 gives msgVerify_pastdue.
     */
    public static String getErrorMessage(String errorCode, int resId) {
        String message = AppContextHolder.getStringRes(resId);
        String code = parseErrorCode(errorCode);

        if (StringUtils.isBlank(code)) {
            message = AppContextHolder.getStringRes(R.string.general_error_server);
        } else if (code.contains("SYS")) {
            if (code.equals("WS_SYS_1")) {
                message = AppContextHolder.getStringRes(R.string.general_error_system);
            } else if (code.equals("WS_SYS_2")) {
                message = AppContextHolder.getStringRes(R.string.general_error_params);
            } else if (code.equals("WS_SYS_3")) {
                message = AppContextHolder.getStringRes(R.string.general_error_micro_server);
            } else if (code.equals("WS_SYS_4")) {
                message = AppContextHolder.getStringRes(R.string.general_error_micro_server_not_found);
            } else if (code.equals("WS_SYS_5")) {
                message = AppContextHolder.getStringRes(R.string.general_error_export_info);
            } else if (code.equals("WS_SYS_6")) {
                message = AppContextHolder.getStringRes(R.string.general_error_server);
            } else if (code.equals("WS_SYS_13")){
                message = "该功能暂时不支持";
            } else if (code.equals("WS_SYS_14")) {
                message = "数据已经存在";
            } else if (code.equals("WS_SYS_15")) {
                message = "数据不存在";
            }
        } else if (code.contains("AUTH")) {
            if (code.equals("WS_AUTH_1002") || code.equals("WS_AUTH_1003") ) {
                message = AppContextHolder.getStringRes(R.string.loginAct_request_failed);
            } else if (code.equals("WS_AUTH_1005")) {
                message = AppContextHolder.getStringRes(R.string.msgVerifyAct_failed_account_exit);
            } else if (code.equals("WS_AUTH_1007")) {
                message = AppContextHolder.getStringRes(R.string.msgVerifyAct_failed_aacount_not_exit);
            } else if (code.equals("WS_AUTH_1008")) {
                message = AppContextHolder.getStringRes(R.string.msgVerify_failed);
            } else if (code.equals("WS_AUTH_1006")) {
                message = AppContextHolder.getStringRes(R.string.msgVerify_pastdue);
            }
        } else if (code.contains("ESTATE")) {
            if (code.equals("WS_ESTATE_2012") || code.equals("WS_ESTATE_2013")) {
                message = AppContextHolder.getStringRes(R.string.repair_error_accepted);
            } 
            if (code.equals("WS_ESTATE_2063")) {
                message = "业主房间不匹配，请重新切换房间";
            }
            if(code.equals("WS_ESTATE_2121")){
                message = "该社区未绑定商户信息";
            } else if (code.equals("WS_ESTATE_2018")) {
                message = AppContextHolder.getStringRes(R.string.repair_error_no_permision);
            }
        } else if (code.contains("DEVICE")) {
            if (code.equals("WS_DEVICE_6001")) {
                message = AppContextHolder.getStringRes(R.string.general_error_not_fond_apartment);
            } else if (code.equals("WS_DEVICE_6002")) {
                message = AppContextHolder.getStringRes(R.string.alarmSettingSet_error_no_permission);
            }else if (code.equals("WS_DEVICE_6011")) {
                message = AppContextHolder.getStringRes(R.string.alarmSettingSet_error_no_suppor);
            } else if (code.equals("WS_DEVICE_6021")) {
                message = AppContextHolder.getStringRes(R.string.alarmSettingSet_error_deploy);
            } else if (code.equals("WS_DEVICE_6022")) {
                message = AppContextHolder.getStringRes(R.string.alarmSettingSet_error_alarm);
            } else if (code.equals("WS_DEVICE_6023")) {
                message = AppContextHolder.getStringRes(R.string.alarmSettingSet_error_no_found);
            } else if (code.equals("WS_DEVICE_6024")) {
                message = AppContextHolder.getStringRes(R.string.alarmSettingSet_error_password);
            }
        } else if (code.contains("PRIVATE")) {
            if (code.equals("WS_PRIVATE_0005")) {
                // A null message means no toast: showEventError shows nothing for these three
                // codes.
                message = null;
            } else if (code.equals("WS_PRIVATE_0006")) {
                message = null;
            } else if (code.equals("WS_PRIVATE_0007")) {
                message = null;
            } else if (code.equals("WS_PRIVATE_0062")) {
                message = AppContextHolder.getStringRes(R.string.img_verify_code_null);
            } else if (code.equals("WS_PRIVATE_0061")) {
                message = AppContextHolder.getStringRes(R.string.img_verify_code_error);
            }
        } else if (code.equals("WS_VERSION_11023")) {
            message = AppContextHolder.getStringRes(R.string.settingAct_check_apk_version_not_update);
        }
        
        // Only a non-null message is turned into a String by concatenation, so the null set for
        // the PRIVATE codes above reaches the caller unchanged.
        if (message != null) {
            message += "";
        }
        return message;
    }
    
    /**
     * resId is kept for codes outside -110 to -121. The result goes through showToastIfForeground,
     * not showToast.
     */
    public static void showVoipError(Context context, int errorCode, int resId) {
        // Example: -115 shows monitor_error_voip_is_not_connneced, while -100 or 0 shows the
        // caller's resId.
        switch (errorCode) {
        case -110:
            resId = R.string.monitor_error_voip_not_init;
            break;
        case -111:
            resId = R.string.monitor_error_voip_init_error;
            break;
        case -112:
            resId = R.string.monitor_error_voip_info_is_null;
            break;
        case -113:
            resId = R.string.monitor_error_voip_not_call;
            break;
        case -114: 
            resId = R.string.monitor_error_voip_info_is_not_voip;
            break;
        case -115: 
            resId = R.string.monitor_error_voip_is_not_connneced;
            break;
        case -116:
            resId = R.string.monitor_error_voip_hand_up_error;
            break;
        case -117:
            resId = R.string.monitor_error_voip_not_account;
            break;
        case -118:
            resId = R.string.monitor_error_voip_not_online;
            break;
        case -119:
            resId = R.string.monitor_error_voip_not_idle;
            break;
        case -120:
            resId = R.string.monitor_error_voip_not_connected;
            break;
        case -121:
            resId = R.string.monitor_error_voip_login_error;
            break;
        default:
            break;
        }
        ToastHelper.showToastIfForeground(context, resId);
    }
    
    /**
     * Checks in order. No event shows resId. A failed event is a local failure and maps its result
     * code through getResourceString. A successful event whose BaseResponse reports failure maps
     * the server error code through getErrorMessage, and shows nothing if that returns null. A
     * successful BaseResponse shows nothing. Any other response, or none, shows resId.
     */
    public static void showEventError(Context context, BaseEvent event, int resId) {
        if (event == null) {
            ToastHelper.showToast(context, resId);
        } else if (!event.isSuccess()) {
            ToastHelper.showToast(context, getResourceString(event.getResult().getCode(), resId));
        } else if (event.response() != null && 
                   event.response() instanceof BaseResponse) {
            
            if (!((BaseResponse) event.response()).isSuccess()) {
                String msg = getErrorMessage(((BaseResponse) event.response()).getErrorCode(), resId);
                if (msg != null) {
                    ToastHelper.showToast(context, msg);
                }
            }
        } else {
            ToastHelper.showToast(context, resId);
        }
    }
    
    /**
     * Shows resId and returns true only when the response's error code contains WS_SYS_2 as a
     * substring; otherwise it shows nothing and returns false. The event must be non-null, and its
     * response, if present, must be a BaseResponse with a non-null error code, since each is used
     * directly.
     */
    public static boolean showParamError(Context context, BaseEvent event, int resId) {
        boolean isCode = false;
        if (event.response() != null && 
            ((BaseResponse) event.response()).getErrorCode().contains("WS_SYS_2")) {
            ToastHelper.showToast(context, resId);
            isCode = true;
        }
        
        return isCode;
    }
}
