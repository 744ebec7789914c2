/*
 * Wraps one LinphoneCall for SDK users. It answers, hangs up and switches video, mute and speaker
 * on the shared Linphone core. It also translates the core's call state, direction and error
 * reason into the SDK's own constants. The remote-microphone exchange travels as SIP INFO text
 * payloads on the call, and the unlock command as a JSON chat message to the remote user. Replies
 * are matched against currentAccount's username, so a login through EVVoipAccountManager must come
 * before those calls.
 */
package com.cynonex.voip.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneContent;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneInfoMessage;
import org.linphone.core.Reason;
import org.linphone.sdk.LinphoneManager;

/**
 * 呼叫对象
 *
 */
public final class EVVoipCall {
	/**
	 * 通话状态回调 
	 *
	 */
	public interface CallStateCallback {
		/**
		 * 当通话状态改变回调函数
		 * @param state
		 * @param endReason
		 * @see EndReason
		 */
		void onState(CallState state, EndReason endReason);
	}

	/**
	 * 请求远程麦克通话状态回调 
	 *
	 */
	public interface ApplyRemoteMicrophoneCallback {
		/**
		 * 请求成功
		 */
		public void onSuccess();

		/**
		 * 请求失败
		 */
		public void onFailure();

		/**
		 * 请求超时
		 */
		public void onTimeout();

		/**
		 * 释放远程麦克风
		 */
		public void onRelease();

	};
	/**
	 * 远程通话类型
	 *
	 */
	public static final class CallDirection extends EVVoipState {

		/**
		 * none
		 */
		public final static CallDirection NONE = new CallDirection(0, "none");

		/**
		 * 呼入
		 */
		public final static CallDirection INCOMING = new CallDirection(1, "incoming");
		/**
		 * 呼出
		 */
		public final static CallDirection OUTGOING = new CallDirection(2, "outgoing");

		protected CallDirection(int code, String values) {
			super(code, values);
		}
	}

	/**
	 * 通话状态
	 *
	 */
	public static final class CallState extends EVVoipState {

		/**
		 * 呼入
		 */
		public final static CallState INCOMING = new CallState(0, "incoming");

		/**
		 * 呼出
		 */
		public final static CallState OUTGOING = new CallState(0, "outgoing");
		
		/**
		 * 通话中
		 */
		public final static CallState CONNECTED = new CallState(0, "connected");

		/**
		 * 通话结束
		 */
		public final static CallState END = new CallState(0, "end");

		/**
		 * All four constants pass code 0; getCallState returns the constants themselves, so
		 * callers can compare them by reference.
		 */
		protected CallState(int code, String values) {
			super(code, values);
		}
	}
	
	/**
	 * 通话错误原因
	 *
	 */
	public static final class EndReason extends EVVoipState {

		/**
		 * 通话没有错误
		 */
		public final static EndReason NONE = new EndReason(0, "none");

		/**
		 * 通话失败，对方处理忙
		 */
		public final static EndReason BUSY = new EndReason(0, "busy");

		/**
		 * 超时
		 */
		public final static EndReason TIMEOUT = new EndReason(0, "timeout");

		/**
		 * 找不到对方
		 */
		public final static EndReason NOTFOUND = new EndReason(0, "notfound");
		/**
		 * 对方拒绝接受
		 */
		public final static EndReason REJECTED = new EndReason(0, "rejected");

		/**
		 * 未知错误
		 */
		public final static EndReason UNKNOW = new EndReason(0, "unknow");
		
		private int errorCode;

		/**
		 * These constants likewise all pass code 0; the numeric detail lives in errorCode, which
		 * starts at 0 and is assigned only by setErrorCode.
		 */
		protected EndReason(int code, String values) {
			super(code, values);
		}
		
		/**
		 * 获取错误码
		 * @return
		 */
		public int getCode() {
			return errorCode;
		}
		
		/**
		 * Maps each core Reason to 3000 plus its place in the chain; for example Busy gives 3006
		 * and Unknown gives 3020, while an unlisted reason, including null, keeps 3000.
		 */
		protected void setErrorCode(Reason reason) {
			errorCode = 3000;
			if(Reason.None == reason) {
				errorCode = 3000;
			} else if(Reason.NoResponse == reason) {
				errorCode = 3001;
			} else if(Reason.BadCredentials == reason) {
				errorCode = 3002;
			} else if(Reason.Declined == reason) {
				errorCode = 3003;
			} else if(Reason.NotFound == reason) {
				errorCode = 3004;
			} else if(Reason.NotAnswered == reason) {
				errorCode = 3005;
			} else if(Reason.Busy == reason) {
				errorCode = 3006;
			} else if(Reason.Media == reason) {
				errorCode = 3007;
			} else if(Reason.IOError == reason) {
				errorCode = 3008;
			} else if(Reason.DoNotDisturb == reason) {
				errorCode = 3009;
			} else if(Reason.Unauthorized == reason) {
				errorCode = 3010;
			} else if(Reason.NotAcceptable == reason) {
				errorCode = 3011;
			} else if(Reason.NoMatch == reason) {
				errorCode = 3012;
			} else if(Reason.MovedPermanently == reason) {
				errorCode = 3013;
			} else if(Reason.Gone == reason) {
				errorCode = 3014;
			} else if(Reason.TemporarilyUnavailable == reason) {
				errorCode = 3015;
			} else if(Reason.AddressIncomplete == reason) {
				errorCode = 3016;
			} else if(Reason.NotImplemented == reason) {
				errorCode = 3017;
			} else if(Reason.BadGateway == reason) {
				errorCode = 3018;
			} else if(Reason.ServerTimeout == reason) {
				errorCode = 3019;
			} else if(Reason.Unknown == reason) {
				errorCode = 3020;
			}
		}
	}

	/**
	 * LinphoneCall 对象
	 */
	private LinphoneCall call;

	/**
	 * 通话状态回调
	 */
	private CallStateCallback callStateCallback;
	/**
	 * 远程麦克风状态回调
	 */
	protected ApplyRemoteMicrophoneCallback applyRemoteMicrophoneCallback;

	/**
	 * videoView 视频对象
	 */
	private EVVideoView mDisplay;

	protected final static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Created by package code around an existing core call and keeps the reference, so every
	 * getter reflects the call's live state.
	 */
	protected EVVoipCall(LinphoneCall call) {
		this.call = call;
	}

	/**
	 * 接受来电
	 * @param videoView 视频对象
	 * @throws EVVoipException 
	 */
	public void accept(EVVideoView videoView) throws EVVoipException {
		// The view is stored even if answering fails, so setDisplayVisibility still acts on it
		// afterwards.
		mDisplay = videoView;
		LinphoneCore lc = LinphoneManager.getLc();
		if (lc == null)
			throw new EVVoipException("VoipSDK internal error");
		// Params start from the core's defaults for this call; video is requested only when a view
		// is supplied.
		LinphoneCallParams params = lc.createCallParams(call);
		if (videoView == null) {
			params.setVideoEnabled(false);
		} else {
			params.setVideoEnabled(true);
		}
		
		// A failure while accepting is thrown to the caller, as the call was not answered.
		try {
			LinphoneManager.getLc().acceptCallWithParams(call, params);
		} catch (LinphoneCoreException e) {
			throw new EVVoipException(e.getMessage());
		}
	}

	/**
	 * 请求远程麦克风
	 */
	public void applyRemoteMicrophone() {
		// The INFO body is a text/simple2 payload of the form a=<local username> then CRLF, so
		// user 1001 sends a=1001 with CRLF. The peer's answer arrives through
		// handleApplyRemoteMicphone.
		LinphoneInfoMessage ms = LinphoneManager.getLc().createInfoMessage();
		LinphoneContent info = LinphoneCoreFactory.instance().createLinphoneContent("text", "simple2", "a="
				+ EVVoipAccountManager.currentAccount.getUsername() + "\r\n");
		ms.setContent(info);
		call.sendInfoMessage(ms);

	}

	protected void callbackState() {
		if (callStateCallback != null) {
			// Both values are read from the call when the callback fires; getEndReason gives null
			// when the call has no error info.
			callStateCallback.onState(getCallState(), getEndReason());
		}
	}
	
	/**
	 * 释放远程麦克风
	 */	
	public void cancelRemoteMicrophone() {
		LinphoneInfoMessage ms = LinphoneManager.getLc().createInfoMessage();
		// An empty a= line asks the peer to release the microphone that applyRemoteMicrophone
		// requested.
		LinphoneContent info = LinphoneCoreFactory.instance().createLinphoneContent("text", "simple2", "a=\r\n");
		ms.setContent(info);
		call.sendInfoMessage(ms);
	}
	
	/**
	 * 启用或禁止麦克通话
	 * @param isMicMute true为禁止通话，flase为启用通话
	 */	
	public void muteMicrophone(boolean isMicMute) {
		LinphoneManager.getLc().muteMic(isMicMute);
	}
	
	/**
	 * 启用或禁止扬声器
	 * @param  isSpeakerOn true为启用扬声器通话，flase为禁止扬声器通话
	 */	
	public void enableSpeaker(boolean isSpeakerOn) {
		LinphoneManager.getLc().enableSpeaker(isSpeakerOn);
	}
	
	/**
	 * 启用或禁止视频传输
	 * @param  enableVideo true为启用视频，flase为禁止视频 
	 */	
	public void enableVideo(boolean enableVideo) {
		if (call != null) {
			// Starts from a copy of the call's current params so only the video flag changes; with
			// no core the request is skipped without error.
			LinphoneCallParams callParams = call.getCurrentParamsCopy();
			callParams.setVideoEnabled(enableVideo);
			LinphoneCore lc = LinphoneManager.getLc();
			if (lc != null)
				lc.updateCall(call, callParams);
		}
	}

	protected boolean equalToCall(EVVoipCall voipCall) {
		// Compares the underlying LinphoneCall by reference, so two wrappers around one call
		// match; gives false when either side has no call.
		return (this.call != null && voipCall != null && this.call == voipCall.getCall());
	}

	/**
	 * 获取实际呼叫对象
	 * @return
	 */	
	public LinphoneCall getCall() {
		return call;
	}

	/**
	 * 获取通话状态
	 * @return
	 */	
	public CallState getCallState() {
		// An established call (streams running, paused, updating) reports CONNECTED; states not
		// listed here report END.
		CallState callState = CallState.END;
		if (call != null) {
			if (LinphoneCall.State.IncomingReceived == call.getState()) {
				callState = CallState.INCOMING;

			} else if (LinphoneCall.State.OutgoingInit == call.getState() || LinphoneCall.State.OutgoingProgress == call.getState()
					|| LinphoneCall.State.OutgoingRinging == call.getState() || LinphoneCall.State.OutgoingEarlyMedia == call.getState()) {
				callState = CallState.OUTGOING;

			} else if (LinphoneCall.State.Connected == call.getState() || LinphoneCall.State.StreamsRunning == call.getState()
					|| LinphoneCall.State.Pausing == call.getState() || LinphoneCall.State.Paused == call.getState()
					|| LinphoneCall.State.Resuming == call.getState() || LinphoneCall.State.CallUpdating == call.getState()) {
				callState = CallState.CONNECTED;

			} else if (LinphoneCall.State.CallEnd == call.getState() || LinphoneCall.State.Error == call.getState()) {
				callState = CallState.END;

			} else if (LinphoneCall.State.CallReleased == call.getState() || call.getState() == LinphoneCall.State.Idle) {
				callState = CallState.END;
			}
		}
		
		return callState;
	}

	/**
	 * 获取通话类型
	 * @return
	 */	
	public CallDirection getDirection() {
		// No call, or a core direction other than Incoming or Outgoing, yields NONE.
		CallDirection direction = CallDirection.NONE;
		if (call != null) {
			if (org.linphone.core.CallDirection.Incoming.equals(call.getDirection())) {
				direction = CallDirection.INCOMING;

			} else if (org.linphone.core.CallDirection.Outgoing.equals(call.getDirection())) {
				direction = CallDirection.OUTGOING;
			}
		}
		
		return direction;
	}

	/**
	 * 获取通话时长
	 * @return
	 */	
	public int getDuration() {
		return (call != null) ? call.getDuration() : 0;
	}

	/**
	 * 获取通话错误原因
	 * @return
	 * @see EndReason
	 */	
	public EndReason getEndReason() {
		// Returns null when the call has no error info. Five reasons map to their own constants,
		// and every other reason yields UNKNOW with a numeric code; for example Reason.Media gives
		// UNKNOW whose getCode is 3007.
		EndReason endReason = null;
		if (call.getErrorInfo() != null) {
			EVVoipLog.d("weiju_sdk", "reason:" +call.getErrorInfo().getReason().toString());
			if (Reason.None == call.getErrorInfo().getReason()) {
				endReason = EndReason.NONE;

			} else if (Reason.Busy == call.getErrorInfo().getReason()) {
				endReason = EndReason.BUSY;

			} else if (Reason.ServerTimeout == call.getErrorInfo().getReason()) {
				endReason = EndReason.TIMEOUT;

			} else if (Reason.NotFound == call.getErrorInfo().getReason()) {
				endReason = EndReason.NOTFOUND;
				
			} else if (Reason.Declined == call.getErrorInfo().getReason()) {
				endReason = EndReason.REJECTED;
				
			} else {
				endReason = EndReason.UNKNOW;
				// UNKNOW is one shared static instance, so the code set here is what getCode
				// returns until the next call reaching this branch overwrites it.
				endReason.setErrorCode(call.getErrorInfo().getReason());
			}
		}
		
		return endReason;
	}

	/**
	 * 获取通话对方账户信息
	 * @return
	 */	
	public EVVoipAccount getRemoteAccount() {
		// Builds a new account from the remote address on each call: the username as it is, and
		// the display name either as plain text or as JSON.
		EVVoipAccount account = null;
		if (call != null && call.getRemoteAddress() != null) {
			account = new EVVoipAccount();
			String username = call.getRemoteAddress().getUserName();
			String displayName = call.getRemoteAddress().getDisplayName();
			
			account.setUsername(username);
			if (displayName != null) {
				try {
					// A display name like {"name":"Door","cid":5,"code":"A1","group":"G"} gives
					// display name Door and a PayLoad with those three values; JSON without a name
					// key keeps the raw string and gets no PayLoad.
					JSONObject jsomName = new JSONObject(displayName);
					if (jsomName.isNull("name")) {
						account.setDisplayName(displayName);
					} else {
						if (!jsomName.isNull("name")) {
							account.setDisplayName(jsomName.getString("name"));
						}
						
						EVVoipAccount.PayLoad payLoad = new EVVoipAccount.PayLoad();
						if (!jsomName.isNull("cid")) {
							int cid = jsomName.getInt("cid");
							payLoad.setCid(cid);
						}
						
						if (!jsomName.isNull("code")) {
							String deviceCode = jsomName.getString("code");
							payLoad.setDeviceCode(deviceCode);
						}
						
						if (!jsomName.isNull("group")) {
							String group = jsomName.getString("group");
							payLoad.setGroup(group);
						}
						
						account.setPayLoad(payLoad);
					}
				} catch (JSONException e) {
					// A plain-text display name is kept as it is.
					account.setDisplayName(displayName);
				}
			}
		}

		return account;
	}

	/**
	 * 处理是否启用远程麦克风,该方法为内部方法
	 * @param ms
	 */	
	protected void handleApplyRemoteMicphone(LinphoneInfoMessage ms) {
		// Only text/simple2 payloads are handled. An empty m= line means the microphone was
		// released, m= with the local username means this user got it, and m= with another name
		// means the request failed. With local user 1001, m=1001 CRLF calls onSuccess and m=1002
		// CRLF calls onFailure. Other text, a null body or a missing callback is ignored.
		if (ms.getContent().getType().equals("text") && ms.getContent().getSubtype().equals("simple2")) {
			String msg = ms.getContent().getDataAsString();
			if (msg != null && applyRemoteMicrophoneCallback != null)
				if (msg.equals("m=\r\n"))
					applyRemoteMicrophoneCallback.onRelease();
				else if (msg.equals(String.format("m=%s\r\n", EVVoipAccountManager.currentAccount.getUsername())))
					applyRemoteMicrophoneCallback.onSuccess();
				else if (msg.startsWith("m="))
					applyRemoteMicrophoneCallback.onFailure();
		}
	}

	/**
	 * 挂断该呼叫
	 * @throws EVVoipException
	 */	
	public void hangup() throws EVVoipException {
		// Throws only when no call is wrapped; with no core the hangup is skipped without error.
		if (call == null) {
			throw new EVVoipException("There are currently no call");
		}
		LinphoneCore lc = LinphoneManager.getLc();
		if (lc != null)
			lc.terminateCall(call);
	}

	/**
	 * 视频传输是否启用
	 * @return true启用视频，否则为false
	 */	
	public boolean isEnableVideo() {
		return call != null ? call.getCurrentParamsCopy().getVideoEnabled() : false;
	}

	/**
	 * 判断指定呼叫是否启用视频传输,该方法为内部方法
	 * @return true启用视频，否则为false
	 */	
	protected boolean isEnableVideo(LinphoneCall call) {
		return call != null ? call.getCurrentParamsCopy().getVideoEnabled() : false;
	}

	/**
	 * 麦克风是否静音
	 * @return true为已静音，否则为false
	 */	
	public boolean isMicrophoneMuted() {
		return LinphoneManager.getLc().isMicMuted();
	}

	/**
	 * 是否为最新的呼叫
	 * @return
	 */	
	protected boolean isNewCall() {
		LinphoneCore lc = LinphoneManager.getLc();
		// True when the core holds zero or one call; false when there is no core.
		return lc != null && lc.getCallsNb() <= 1;
	}

	/**
	 * 是否启用扬声器
	 * @return true启用扬声器，否则为false
	 */	
	public boolean isSpeakerEnabled() {
		return LinphoneManager.getLc().isSpeakerEnabled();
	}

	/**
	 * 是否网络对方发送该视频给本地
	 * @return true网络对方发送该视频给本地
	 */	
	public boolean isVideoActive() {
		// True for every negotiated video direction other than Inactive.
		return call.getCurrentParamsCopy().getVideoDirection() != LinphoneCore.MediaDirection.Inactive;
	}

	/**
	 * 取消暂停
	 */	
	public void resumeIfPaused(){
		// Only a paused or pausing call is resumed; in any other state this does nothing.
		if(call.getState()==LinphoneCall.State.Paused ||call.getState()==LinphoneCall.State.Pausing ){
			 LinphoneManager.getLc().resumeCall(call);
		}
	}

	/**
	 * 设置远程麦克风回调
	 * @param applyRemoteMicrophoneCallback
	 * @see ApplyRemoteMicrophoneCallback
	 */	
	public void setApplyRemoteMicrophoneCallback(ApplyRemoteMicrophoneCallback applyRemoteMicrophoneCallback) {
		this.applyRemoteMicrophoneCallback = applyRemoteMicrophoneCallback;
	}

	/**
	 * 设置通话状态回调
	 * @param callStateCallback
	 * @see CallStateCallback
	 */	
	public void setCallStateCallback(CallStateCallback callStateCallback) {
		this.callStateCallback = callStateCallback;
	}

	/**
	 * 设置视频对象
	 * @param videoView
	 */	
	public void setDisplay(EVVideoView videoView) {
		// Only stores the view; it neither attaches it to the core nor changes the call's video
		// params.
		this.mDisplay = videoView;
	}

	/**
	 * 设置视频是否显示
	 * @param visibility
	 */	
	public void setDisplayVisibility(int visibility) {
		if (mDisplay != null)
			mDisplay.setVisibility(visibility);
	}

	/**
	 * 获取当前视频快照,并存在imageFile下
	 * @param imageFile	包含文件名的全路径文件
	 * @return 是否拍照成功
	 */	
	public boolean snapshot(File imageFile) {
		boolean isSuccess = false;
		// Nothing is written and false is returned unless a call is wrapped and has video enabled.
		if (call != null && isEnableVideo(call)) {
			// An existing file is deleted first so the snapshot replaces it.
			if (!imageFile.exists()) {
				imageFile.getParentFile().mkdirs();// 必须确保明确该文件的路径
			} else {
				imageFile.delete();
			}
			call.takeSnapshot(imageFile.getAbsolutePath());
			// isSuccess shows only that takeSnapshot was called; the outcome of takeSnapshot
			// itself is not checked.
			isSuccess = true;
		}
		return isSuccess;
	}


	/**
	 * 给对方发送开门命令
	 * @throws EVVoipException
	 */	
	public void unlock() throws EVVoipException {
		if (call == null) {
			throw new EVVoipException("There are currently no call");
		}
		LinphoneCore lc = LinphoneManager.getLc();
		if (lc != null) {
			LinphoneAddress linphoneAddress = call.getRemoteAddress();
			// The chat room targets sip:<remote user>@<remote domain>, built from the call's
			// remote address.
			LinphoneChatRoom room = lc.getOrCreateChatRoom("sip:" + linphoneAddress.getUserName() + "@" + linphoneAddress.getDomain());
			if (room == null || !lc.isNetworkReachable()) {
				// 没有聊天室 或者 网络不可达
				return;
			} else {
				JSONObject json = new JSONObject();
				try {
					// The message body is the JSON text {"cmd":"unlock"}; the state listener below
					// ignores delivery updates, so the caller is not told whether the message
					// arrived.
					json.put("cmd", "unlock");
				} catch (Exception e) {
					e.printStackTrace();
				}

				room.sendMessage(room.createLinphoneChatMessage(json.toString()), new LinphoneChatMessage.StateListener() {

					@Override
					public void onLinphoneChatMessageStateChanged(LinphoneChatMessage msg, LinphoneChatMessage.State state) {

					}

				});
			}
		}
	}
}
