/*
 * Runs the in-app APK update flow for the VersionBean passed in the launching intent. initViews
 * shows a release-notes dialog, and accepting it calls startDownload, which posts a download
 * request with event id 1541 through BusinessInterface. Progress comes back as DownLoadEvent on
 * the Otto bus. handleDownloadProgress sends it to a progress dialog, then on finish to an install
 * dialog plus the system installer, or on failure to an error dialog that offers a retry. The
 * three dialog fields are created lazily and reused across events. versionBean.isForceUpdate()
 * decides throughout whether closing a dialog ends only this screen or every activity in
 * ActivityStack.
 */
package com.cynonex.o2o.estate.ui.homepage.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.common.StoragePaths;
import com.cynonex.o2o.common.StreamUtils;
import com.cynonex.o2o.estate.ui.base.ActivityStack;
import com.cynonex.o2o.estate.ui.base.ScreenActivity;
import com.cynonex.o2o.estate.ui.dialog.ConfirmDialog;
import com.cynonex.o2o.estate.ui.dialog.ConfirmWithTitleDialog;
import com.cynonex.o2o.estate.ui.dialog.DownErrorDialog;
import com.cynonex.o2o.estate.ui.dialog.DownProgressDialog;
import com.cynonex.o2o.estate.ui.dialog.ResultCallback;
import com.cynonex.o2o.estate.ui.dialog.ShowMsgDialogWithTitle;
import com.cynonex.o2o.estate.util.DialogFactory;
import com.cynonex.o2o.estate.util.IntentUtils;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.cynonex.o2o.event.estate.DownLoadEvent;
import com.cynonex.o2o.event.estate.bean.VersionBean;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

public class ApkUpdateActivity extends ScreenActivity {

    /**
     * Created lazily by the show methods and then reused, so later events update the same dialog
     * instead of stacking new ones.
     */
    DownProgressDialog progressDialog;
    ConfirmDialog confirmDialog;
    DownErrorDialog errorDialog;

    /**
     * Set once from the intent in initData; every dialog callback reads it to choose between
     * forced and optional behaviour.
     */
    private VersionBean versionBean;

    @Override
    public int getLayoutId() {
        return R.layout.apk_update_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Precondition: the launching intent carries a serialized VersionBean under "versionInfo";
        // without it the field stays null, and initViews dereferences it to build the dialog.
        if (getIntent() != null) {
            if (getIntent().hasExtra("versionInfo")) {
                versionBean = (VersionBean) getIntent().getSerializableExtra("versionInfo");
            }
        }

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        showNewVersionDialog(this, versionBean);
    }

    /**
     * Otto bus handler that only forwards, so the filtering rules live in handleDownloadEvent.
     */
    @Subscribe
    public void downloadEvent(DownLoadEvent event) {
        handleDownloadEvent(event);
    }

    private void handleDownloadEvent(DownLoadEvent event) {
        // Only events that ask for both a progress display and a dialog, and that carry this
        // screen's id 1541, reach the dialogs; all others are ignored.
        if (event.isShowProgress() && event.isShowDialog()) {
            if (event.getEventId() == 1541L) {
                handleDownloadProgress(event);
            }
        }
    }


    /**
     * Forced and optional updates differ only in which DownLoadEvent factory builds the request;
     * the URL, save path, id 1541 and the true flag are the same in both.
     */
    private void startDownload(VersionBean versionBean) {
        String versionUrl = versionBean.getUrl();
        // The file goes under the APK directory and is named by the suffix StreamUtils extracts
        // from the download URL.
        String savePath = StoragePaths.getApkDir() + StreamUtils.getPathSuffix(versionUrl);

        if (versionBean.isForceUpdate()) {
            BusinessInterface.getInstance().request(
                    DownLoadEvent.createDownLoadFroDialogEvent(
                            1541L,
                            versionUrl,
                            savePath,
                            true,
                            versionBean));
        } else {
            BusinessInterface.getInstance().request(
                    DownLoadEvent.createDownLoadEvent(
                            1541L,
                            versionUrl,
                            savePath,
                            true,
                            versionBean));
        }
    }

    /**
     * Called for every progress tick: the dialog is built on the first call, shown only while
     * hidden, then given the latest path and percentage.
     */
    private void showProgressDialog(String text, int progress, String apkFilePath) {
        if (progressDialog == null) {
            progressDialog = new DownProgressDialog(this, text, apkFilePath);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        progressDialog.setData(apkFilePath);
        progressDialog.setProgress(progress);
    }


    /**
     * Pushes the progress dialog to 100 and closes it, then shows a non-cancelable install prompt.
     * The whole prompt setup sits inside the null check, so it is configured and shown only the
     * first time; later finish events skip it and do not call show again.
     */
    private void showInstallDialog(String text, final String apkFilePath) {
        if (progressDialog != null) {
            progressDialog.setProgress(100);
            progressDialog.dismiss();
        }

        if (confirmDialog == null) {
            confirmDialog = DialogFactory.createConfirmDialog(
                    this, text, apkFilePath);
            confirmDialog.setCancelable(false);
            confirmDialog.setListener(new ResultCallback() {
                @Override
                public void onResult(Object rusult) {
                    // Single-argument result: a forced update closes every activity in the stack,
                    // otherwise only this screen.
                    if (versionBean.isForceUpdate()) {
                        confirmDialog.dismiss();
                        ActivityStack.getInstance().finishAll();
                    } else {
                        confirmDialog.dismiss();
                        finish();
                    }
                }

                @Override
                public void onResult(Object rusult1, Object result2) {
                    // Two-argument result: starts the system installer for the saved APK again and
                    // leaves the dialog open.
                    Intent intent = IntentUtils.createInstallIntent(apkFilePath);
                    startActivity(intent);
                }
            });
            confirmDialog.show();
            // Colour and labels are applied after show(); forced updates get their own text on
            // both buttons.
            confirmDialog.setOkTextColor(getResources().getColor(R.color.general_text_base_color));
            if (versionBean.isForceUpdate()) {
                confirmDialog.setOkText(getString(R.string.apk_dialog_success_right));
                confirmDialog.setCancelText(getString(R.string.apk_dialog_success_left));
            }
        }
    }

    /**
     * Progress example: getCurdown() 512 of getTotleLength() 2048 gives 512*100/2048 = 25; with a
     * zero total the division is skipped and 0 is shown.
     */
    private void handleDownloadProgress(DownLoadEvent event) {
        String downloadingPrefix = getString(R.string.apk_downloading);
        int progress = 0;

        if (event.isSuccess() && event.response() != null) {
            // The prepare state shows a 0 progress dialog with an empty path before any byte
            // counts exist.
            if (event.response().isPreper()) {
                showProgressDialog(getString(R.string.apk_prepare), 0, "");
            }

            if (event.response().isDowning()) {
                if (event.response().getTotleLength() != 0) {
                    progress = (int) ((event.response().getCurdown() * 100) / event.response()
                            .getTotleLength());
                }

                showProgressDialog(downloadingPrefix, progress,
                        event.request().getSavePath());
            } else if (event.response().isFinish()) {
                // On finish the installer is launched directly and is also offered through the
                // install dialog.
                showInstallDialog(
                        getString(R.string.apk_downSuccess),
                        event.request().getSavePath());
                startActivity(IntentUtils.createInstallIntent(event.request().getSavePath()));
            }
        } else {
            // Any failure, or a success without a response, ends in the error dialog; result code
            // -13 also raises the downLoad_error_url toast first.
            if (event.getResult() != null && event.getResult().getCode() == -13) {
                ToastHelper.showToastIfForeground(this, R.string.downLoad_error_url);
            }
            showErrorDialog(getString(R.string.apk_down_error),
                    event.request().getSavePath());
        }
    }

    /**
     * Unlike the install dialog, the error dialog is built only once, but show() and the labels
     * run on every call, so a failure after a retry brings it back.
     */
    private void showErrorDialog(String errMsg, final String apkFilePath) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (errorDialog == null) {
            errorDialog = DialogFactory.createDownErrorDialog(this, errMsg,
                    apkFilePath);
            errorDialog.setCancelable(false);
            errorDialog.setCallback(new ResultCallback() {
                @Override
                public void onResult(Object rusult1) {
                    if (versionBean.isForceUpdate()) {
                        errorDialog.dismiss();
                        ActivityStack.getInstance().finishAll();
                    } else {
                        errorDialog.dismiss();
                        finish();
                    }

                }

                @Override
                public void onResult(Object rusult1, Object result2) {
                    // Two-argument result retries, downloading the same VersionBean again to the
                    // same path.
                    errorDialog.dismiss();
                    startDownload(versionBean);
                }
            });
        }
        errorDialog.show();
        errorDialog.setOkTextColor(getResources().getColor(R.color.general_text_base_color));
        if (versionBean.isForceUpdate()) {
            errorDialog.setOkText(getString(R.string.apk_dialog_error_right));
            errorDialog.setCancelText(getString(R.string.apk_dialog_success_left));
        }

    }

    /**
     * Forced updates get a non-cancelable ShowMsgDialogWithTitle; optional ones get a
     * ConfirmWithTitleDialog whose cancelable state is left as the factory made it.
     */
    public void showNewVersionDialog(Context context, final VersionBean version) {
        String titleString = version.getTitle();

        if (version.isForceUpdate()) {
            final ShowMsgDialogWithTitle msgDialog = DialogFactory.createMsgDialogWithTitle(context, titleString,
                    version.getNotes(), version);
            msgDialog.setCallback(new ResultCallback() {
                @Override
                public void onResult(Object rusult1) {
                    finish();
                }

                @Override
                public void onResult(Object rusult1, Object result2) {
                    // The download is requested before the dialog is dismissed, and the activity
                    // stays open so the progress, install and error dialogs can follow.
                    startDownload(version);

                    msgDialog.dismiss();
                }
            });
            msgDialog.setCancelable(false);

            msgDialog.show();
            msgDialog.setOkTextColor(getResources().getColor(R.color.general_text_base_color));
            msgDialog.setOkText(getString(R.string.apk_new_right_btn));
        } else {
            final ConfirmWithTitleDialog confirmDialog = DialogFactory.createConfirmDialogWithTitle(
                    context, titleString, version.getNotes(), version);
            confirmDialog.setListener(new ResultCallback() {
                @Override
                public void onResult(Object rusult1) {
                    finish();
                }

                @Override
                public void onResult(Object rusult1, Object result2) {
                    // The optional path finishes this screen right after requesting the download;
                    // the forced path stays open for the progress dialogs.
                    startDownload(version);

                    confirmDialog.dismiss();
                    finish();
                }
            });
            confirmDialog.show();
            confirmDialog.setOkTextColor(getResources().getColor(R.color.general_text_base_color));
            confirmDialog.setOkText(getString(R.string.apk_new_right_btn));
        }
    }
}
