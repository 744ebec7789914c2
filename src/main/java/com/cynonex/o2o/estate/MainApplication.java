/*
 * Application entry point that sets up shared services at start-up and reacts to session-loss
 * events. onCreate stores the singleton, initialises networking, VoIP, analytics and the image
 * gallery, starts two background services and registers this object with BusinessInterface.
 * onTerminate undoes the registration and stops those services. Both @Subscribe handlers share one
 * dialog field, request an AccountLogoutEvent, and send the user from the top activity to login
 * when the dialog's two-argument callback fires.
 */
package com.cynonex.o2o.estate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.StrictMode;

import android.support.multidex.MultiDex;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.cynonex.o2o.common.AppContextHolder;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.estate.ui.account.LoginActivity;
import com.cynonex.o2o.estate.ui.account.PasswordForgetActivity;
import com.cynonex.o2o.estate.ui.base.ActivityStack;
import com.cynonex.o2o.estate.ui.dialog.ResultCallback;
import com.cynonex.o2o.estate.ui.dialog.ShowMsgDialog;
import com.cynonex.o2o.estate.ui.services.ListenerService;
import com.cynonex.o2o.estate.ui.services.PushService;
import com.cynonex.o2o.estate.util.AppInitializer;
import com.cynonex.o2o.estate.util.DialogFactory;
import com.cynonex.o2o.estate.util.GalleryImageLoader;
import com.cynonex.o2o.estate.util.ImageDisplayHelper;
import com.cynonex.o2o.estate.util.IntentUtils;
import com.cynonex.o2o.event.estate.AccountLogoutEvent;
import com.cynonex.o2o.event.estate.CommunityListEvent;
import com.cynonex.o2o.event.simpleEvent.AuthFailEvent;
import com.cynonex.o2o.voip.VoipManager;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;
import com.umeng.analytics.MobclickAgent;

public class MainApplication extends Application {
	/**
	 * Set at the start of onCreate, and null before that.
	 */
	private static MainApplication instance;
	/**
	 * Shared by both event handlers. While it is non-null and showing, new events are ignored, so
	 * only one prompt is up at a time. Each callback resets it to null.
	 */
	private ShowMsgDialog dialog = null;

	public static MainApplication getInstance() {
		return instance;
	}
	
	/**
	 * Returns false on the login and password-reset screens, so authFailEvent shows nothing there.
	 * communityNotExistEvent does not consult this check.
	 */
	private boolean canShowDialog(Activity topActivity) {
		if ((topActivity instanceof LoginActivity) || (topActivity instanceof PasswordForgetActivity)) {
			return false;
		}
		return true;
	}

	/**
	 * Configures GalleryFinal with camera, edit, square-only crop, rotate and preview enabled, and
	 * images loaded through GalleryImageLoader. It is called at the end of onCreate.
	 */
	private void initGallery() {
		ThemeConfig themeConfig = new ThemeConfig.Builder().setIconCamera(R.drawable.ic_camera_sm).build();

		FunctionConfig functionConfig = new FunctionConfig.Builder().setEnableCamera(true).setEnableEdit(true).setEnableCrop(true)
				.setEnableRotate(true).setCropSquare(true).setEnablePreview(true).build();

		GalleryImageLoader imageLoader = new GalleryImageLoader();
		GalleryFinal.init(new CoreConfig.Builder(this, imageLoader, themeConfig).setFunctionConfig(functionConfig).build());
	}

	@Subscribe
	public void authFailEvent(final AuthFailEvent authFailEvent) {
		if (dialog != null && dialog.isShowing()) {
			return;
		}
	
		final Activity topActivity = ActivityStack.getInstance().getTopActivity();
		if (topActivity == null || !canShowDialog(topActivity)) {
			return;
		}
		
		// Logout is requested before the dialog appears, so the session is ended even if the user
		// never taps the dialog.
		BusinessInterface.getInstance().request(AccountLogoutEvent.create(8L));

		dialog = DialogFactory.createMsgDialog(topActivity, getString(R.string.general_token_error), null);
		// The one-argument result only clears the field. The two-argument result also dismisses
		// the dialog, opens login from the captured top activity and finishes that activity.
		dialog.setCallback(new ResultCallback() {

			@Override
			public void onResult(Object obj) {
				dialog = null;
			}

			@Override
			public void onResult(Object obj0, Object obj1) {
				dialog.dismiss();
				dialog = null;
				IntentUtils.startLogin(topActivity);
				topActivity.finish();
			}
		});

		// The back key cannot dismiss this dialog.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Subscribe
	public void communityNotExistEvent(CommunityListEvent event) {
		BusinessSession businessSession = BusinessSession.getInstance();

		// Acts only when the session has no community. Otherwise the event is ignored.
		if (businessSession.getCommunity() != null) {
			return;
		}

		if (dialog != null && dialog.isShowing()) {
			return;
		}
		final Activity topActivity = ActivityStack.getInstance().getTopActivity();
		// As in authFailEvent: with no foreground activity there is nothing to show the dialog on.
		if (topActivity == null) {
			return;
		}
		BusinessInterface.getInstance().request(AccountLogoutEvent.create(8L));

		dialog = DialogFactory.createMsgDialog(topActivity, getString(R.string.general_no_community), null);
		dialog.setCallback(new ResultCallback() {

			@Override
			public void onResult(Object obj) {
				dialog = null;
			}

			@Override
			public void onResult(Object obj0, Object obj1) {
				dialog.dismiss();
				dialog = null;
				IntentUtils.startLogin(topActivity);
				topActivity.finish();
			}
		});

		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any other initialisation, so code run during onCreate can already use
		// getInstance().
		instance = this;
		MultiDex.install(this);

		AppInitializer.getInstance().init(getApplicationContext());

		// 初始化图片处理管理器
		ImageDisplayHelper.init(this);

		BusinessInterface.getInstance().init(this, false, false, "Estate",
				getString(R.string.base_url));
		// Registers this instance with BusinessInterface. onTerminate unregisters it.
		BusinessInterface.getInstance().registerResponse(this);

		VoipManager.init(this);

		AppContextHolder.init(this);

		// Both services are started here and stopped again in onTerminate.
		Intent intentService=new Intent(this,ListenerService.class);
		startService(intentService);

		Intent pushIntentService=new Intent(this,PushService.class);
		startService(pushIntentService);

		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		
		// 设置空的 VmPolicy，不检测 file:// Uri 的暴露
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
		
		//Gallery初始化
		initGallery();
	}

	@Override
	public void onTerminate() {
		BusinessInterface.getInstance().unregisterResponse(this);
		AppContextHolder.clear();
		Intent intentService=new Intent(this,ListenerService.class);
		stopService(intentService);
		Intent pushIntentService=new Intent(this,PushService.class);
		stopService(pushIntentService);
		super.onTerminate();
	}
}
