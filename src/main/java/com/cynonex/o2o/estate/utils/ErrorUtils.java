/*
 * Turns failures from network events, server error codes and VoIP calls into user-facing text and
 * shows it as a toast. Negative local codes and VoIP codes map to string resources through
 * switches. Server codes are first cut to their "WS..." segment, then matched by group keyword and
 * exact value. showEventError ties these together: it decides whether a failure is local or
 * reported by the server and picks the matching lookup. Any code without a mapping falls back to
 * the caller's default message id.
 */
package com.cynonex.o2o.estate.utils;

import android.content.Context;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.rest.BaseResult;
import com.cynonex.o2o.utils.StringUtils;
import com.cynonex.o2o.utils.StringValueUtils;
import com.tonell.cqhodc.wuye.R;

public class ErrorUtils {

    /**
     * Maps the local codes carried by a failed event's result (-1, -3, -4, -5, -8, -9) to message
     * ids. Any other code, including 0 and positive values, keeps defaultMsgId.
     */
    private static String getCodeMessage(int errorCode, int defaultMsgId) {
        int id = defaultMsgId;

        switch (errorCode) {
            case -9:
                id = R.string.general_error_connect;
                break;
            case -8:
                id = R.string.general_error_no_network;
                break;
            case -5:
                id = R.string.general_error_process;
                break;
            case -4:
                id = R.string.general_error_analysis;
                break;
            case -3:
                id = R.string.general_error_time_out;
                break;
            case -1:
                id = R.string.general_error_none;
                break;
            default:
                break;
        }

        return "" + StringValueUtils.getString(id);
    }

    /**
     * Returns the part of the server code before its first dot, or null when the input is empty or
     * doesn't start with "WS". For example, "WS_AUTH_1002.detail" gives "WS_AUTH_1002".
     */
    public static String extractErrorCode(String errorCodePrefix) {
        String errorCode = null;
        if (!StringUtils.isEmpty(errorCodePrefix) && errorCodePrefix.startsWith("WS")) {
            // split takes a regex, so the dot must be escaped. An input with no dot comes back
            // whole as the only element.
            String[] codes = errorCodePrefix.split("\\.");
            if (codes.length > 0) {
                errorCode = codes[0];
            }
        }
        return errorCode;
    }

    public static String getErrorMessage(String errorCodePrefix, int defaultMsgId) {
        // The default message is what remains when a code falls in a known group but matches none
        // of its exact values, or falls in no group at all.
        String msg = StringValueUtils.getString(defaultMsgId);
        String errorCode = extractErrorCode(errorCodePrefix);
        // A missing, empty or non-"WS" code reports the general server error, not the default
        // message.
        if (StringUtils.isEmpty(errorCode)) {
            msg = StringValueUtils.getString(R.string.general_error_server);
        } else {
            // Groups are tested by substring in the order SYS, AUTH, ESTATE, DEVICE, PRIVATE. A
            // code that contains two keywords is handled only by the earlier group.
            if (errorCode.contains("SYS")) {
                if (errorCode.equals("WS_SYS_1")) {
                    msg = StringValueUtils.getString(R.string.general_error_system);
                } else if (errorCode.equals("WS_SYS_2")) {
                    msg = StringValueUtils.getString(R.string.general_error_params);
                } else if (errorCode.equals("WS_SYS_3")) {
                    msg = StringValueUtils.getString(R.string.general_error_micro_server);
                } else if (errorCode.equals("WS_SYS_4")) {
                    msg = StringValueUtils.getString(R.string.general_error_micro_server_not_found);
                } else if (errorCode.equals("WS_SYS_5")) {
                    msg = StringValueUtils.getString(R.string.general_error_export_info);
                } else if (errorCode.equals("WS_SYS_6")) {
                    msg = StringValueUtils.getString(R.string.general_error_server);
                }
            } else if (errorCode.contains("AUTH")) {
                // 鉴权系统
                if (errorCode.equals("WS_AUTH_1002") || errorCode.equals("WS_AUTH_1003")) {
                    msg = StringValueUtils.getString(R.string.loginAct_request_failed);
                } else if (errorCode.equals("WS_AUTH_1005")) {
                    msg = StringValueUtils.getString(R.string.msgVerifyAct_failed_account_exit);
                } else if (errorCode.equals("WS_AUTH_1007")) {
                    msg = StringValueUtils.getString(R.string.msgVerifyAct_failed_aacount_not_exit);
                } else if (errorCode.equals("WS_AUTH_1008")) {
                    msg = StringValueUtils.getString(R.string.msgVerify_failed);
                } else if (errorCode.equals("WS_AUTH_1006")) {
                    msg = StringValueUtils.getString(R.string.msgVerify_pastdue);
                }
            } else if (errorCode.contains("ESTATE")) {
                // 物管系统
                if (errorCode.equals("WS_ESTATE_2012") || errorCode.equals("WS_ESTATE_2013")) {
                    msg = StringValueUtils.getString(R.string.repair_error_accepted);
                } else if (errorCode.equals("WS_ESTATE_2018")) {
                    msg = StringValueUtils.getString(R.string.repair_error_no_permision);
                }
            } else if (errorCode.contains("DEVICE")) {
                // 设备系统
                if (errorCode.equals("WS_DEVICE_6001")) {
                    msg = StringValueUtils.getString(R.string.general_error_not_fond_apartment);
                } else if (errorCode.equals("WS_DEVICE_6002")) {
                    msg = StringValueUtils.getString(R.string.alarmSettingSet_error_no_permission);
                } else if (errorCode.equals("WS_DEVICE_6011")) {
                    msg = StringValueUtils.getString(R.string.alarmSettingSet_error_no_suppor);
                } else if (errorCode.equals("WS_DEVICE_6021")) {
                    msg = StringValueUtils.getString(R.string.alarmSettingSet_error_deploy);
                } else if (errorCode.equals("WS_DEVICE_6022")) {
                    msg = StringValueUtils.getString(R.string.alarmSettingSet_error_alarm);
                } else if (errorCode.equals("WS_DEVICE_6023")) {
                    msg = StringValueUtils.getString(R.string.alarmSettingSet_error_no_found);
                } else if (errorCode.equals("WS_DEVICE_6024")) {
                    msg = StringValueUtils.getString(R.string.alarmSettingSet_error_password);
                }
            } else if (errorCode.contains("PRIVATE")) {
                // Codes 0005 to 0007 return null, and showEventError then shows no toast.
                if (errorCode.equals("WS_PRIVATE_0005")) {
                    msg = null;
                } else if (errorCode.equals("WS_PRIVATE_0006")) {
                    msg = null;
                } else if (errorCode.equals("WS_PRIVATE_0007")) {
                    msg = null;
                } else if (errorCode.equals("WS_PRIVATE_0062")) {
                    msg = StringValueUtils.getString(R.string.img_verify_code_null);
                } else if (errorCode.equals("WS_PRIVATE_0061")) {
                    msg = StringValueUtils.getString(R.string.img_verify_code_error);
                }
            } else if (errorCode.equals("WS_VERSION_11023")) {
                msg = StringValueUtils.getString(R.string.settingAct_check_apk_version_not_update);
            }

            if (msg != null) {
                msg += "";
            }
        }
        return msg;
    }

    /**
     * Maps VoIP codes -110 to -121 to message ids and keeps defaultMsgId for any other code. The
     * toast appears only while the app is not in the background.
     */
    public static void showVoipError(Context context, int errorcode, int defaultMsgId) {
        int msg = defaultMsgId;
        switch (errorcode) {
            case -121:
                msg = R.string.monitor_error_voip_login_error;
                break;
            case -120:
                msg = R.string.monitor_error_voip_not_connected;
                break;
            case -119:
                msg = R.string.monitor_error_voip_not_idle;
                break;
            case -118:
                msg = R.string.monitor_error_voip_not_online;
                break;
            case -117:
                msg = R.string.monitor_error_voip_not_account;
                break;
            case -116:
                msg = R.string.monitor_error_voip_hand_up_error;
                break;
            case -115:
                msg = R.string.monitor_error_voip_is_not_connneced;
                break;
            case -114:
                msg = R.string.monitor_error_voip_info_is_not_voip;
                break;
            case -113:
                msg = R.string.monitor_error_voip_not_call;
                break;
            case -112:
                msg = R.string.monitor_error_voip_info_is_null;
                break;
            case -111:
                msg = R.string.monitor_error_voip_init_error;
                break;
            case -110:
                msg = R.string.monitor_error_voip_not_init;
                break;
            default:
                break;
        }

        ToastUtility.showIfAllowed(context, msg);
    }

    /**
     * Chooses the message in three tiers. A null event shows the default message. A failed event
     * uses its result code through getCodeMessage. A successful event whose BaseResult failed uses
     * the server error code through getErrorMessage. A successful BaseResult shows nothing.
     */
    public static void showEventError(Context context, BaseEvent event, int defaultMsgId) {
        if (event == null) {
            ToastUtility.show(context, defaultMsgId);
        } else if (!event.isSuccess()) {
            // Calls getResult() without a null check, so a failed event is expected to carry a
            // result.
            ToastUtility.show(context, getCodeMessage(event.getResult().getCode(), defaultMsgId));
        } else {
            boolean isOcuur = false;
            if (event.response() != null) {
                if (event.response() instanceof BaseResult) {
                    if (!((BaseResult)event.response()).isSuccess()) {
                        String msg = getErrorMessage(((BaseResult)event.response()).getErrorCode(),
                            defaultMsgId);
                        // Null here means one of the PRIVATE codes mapped to no text, so no toast
                        // appears.
                        if (msg != null) {
                            ToastUtility.show(context, msg);
                        }
                    }
                } else {
                    isOcuur = true;
                }
            } else {
                isOcuur = true;
            }
            // Set when the event succeeded but its response is null or is not a BaseResult. Both
            // cases show the default message.
            if (isOcuur) {
                ToastUtility.show(context, defaultMsgId);
            }
        }
    }

    /**
     * Shows defaultMsgId and returns true when the response's error code contains "WS_SYS_2". It
     * expects a non-null event whose response, when present, is a BaseResult with a non-null error
     * code. A null response returns false with no toast.
     */
    public static boolean handleParamsError(Context context, BaseEvent event, int defaultMsgId) {
        boolean isParams = false;
        if (event.response() != null
            && ((BaseResult)event.response()).getErrorCode().contains("WS_SYS_2")) {
            isParams = true;
            ToastUtility.show(context, defaultMsgId);
        }
        return isParams;
    }
}
