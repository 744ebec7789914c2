/*
 * Data holder for a SIP account: either the logged-in one built by EVVoipAccountManager.login, or
 * a remote party's account built by EVVoipCall.getRemoteAccount from the call's address. Setters
 * are protected, so only code in this package fills the fields, while public code reads them and
 * may register an AccountStateCallback. State changes arrive through setState, which
 * EVVoipAccountManager.callbackAccountState calls on registration events. PayLoad carries extra
 * fields parsed from a JSON display name.
 */
package com.cynonex.voip.sdk;

/**
 * 账号对象
 *
 */
public final class EVVoipAccount {
	private String username;
	private String password;
	private String displayName;
	private String domain;
	private int port;
	private PayLoad payLoad;
	private AccountState state;
	/**
	 * 账号状态回调
	 */
	private AccountStateCallback accountStateCallback;

	/**
	 * 默认公共接口
	 * 
	 */
	public interface AccountStateCallback {
		/**
		 * 账号状态改变回调函数
		 * @param state
		 */
		void onState(AccountState state);
	};
	
	/**
	 * 设置账号状态回调接口 
	 * 
	 * @param accountStateCallback 账号状态回调接口
	 */
	public void setAccountStateCallback(AccountStateCallback accountStateCallback) {
		// The new callback takes effect on the next setState; passing null means states are stored
		// but no one is told.
		this.accountStateCallback = accountStateCallback;
	}
	
	/**
	 * 账号混淆信息
	 *
	 */
	public static class PayLoad {
		private String group;
		private String deviceCode;
		/**
		 * When built by EVVoipCall.getRemoteAccount, each field is set only if the display-name
		 * JSON has a non-null value under cid, code or group; otherwise it stays null or 0.
		 */
		private int cid;
		public PayLoad() {
			
		}
		
		/**
		 * 获取group
		 * 
		 * @return group
		 */
		public String getGroup() {
			return group;
		}
		
		/**
		 * 获取设备编码
		 * 
		 * @return 设备编码
		 */
		public String getDeviceCode() {
			return deviceCode;
		}
		
		/**
		 * 获取cid
		 * 
		 * @return cid
		 */
		public int getCid() {
			return cid;
		}
		
		/**
		 * 设置group
		 * @param group
		 */
		public void setGroup(String group) {
			this.group = group;
		}
		
		/**
		 * 设置设备号
		 * @param deviceCode
		 */
		public void setDeviceCode(String deviceCode) {
			this.deviceCode = deviceCode;
		}
		
		/**
		 * 设置cid
		 * @param cid
		 */
		public void setCid(int cid) {
			this.cid = cid;
		}
	}
	
	/**
	 *  账户状态
	 */
	public static class AccountState extends EVVoipState{
		/**
		 * none
		 */
		public final static AccountState NONE = new AccountState(0,"none");
		
		/**
		 * 在线
		 */
		public final static AccountState ONLINE = new AccountState(1,"online");
		/**
		 * 离线
		 */
		public final static AccountState OFFLINE = new AccountState(2,"offline");

		/**
		 * 登录中
		 */
		public final static AccountState LOGINPROCESS = new AccountState(3,"login process");
		
	    /**
	     * Protected, so outside this package and subclasses the four constants above are the only
	     * AccountState values.
	     */
	    protected AccountState(int code,String values) {
			super(code,values);
		}
	}
	
	
	protected EVVoipAccount() {}
	
	/**
	 * 获取displayName
	 * @return 		返回displayName
	 */
	public String getDisplayName() {
		return displayName;
	}
	
	/**
	 * 获取域或服务器的IP地址 
	 * @return 		返回域或服务器的IP地址
	 */
	public String getDomain() {
		return domain;
	}
	
	/**
	 * 获取信令认证密码
	 * @return 		返回信令密码
	 */
	public String getPassword() {
		return password;
	}
	
	/**
	 * 获取PayLoad
	 * @return PayLoad
	 * @see PayLoad
	 */
	public PayLoad getPayLoad() {
		return payLoad;
	}
	
	/**
	 * 获取域或服务器的端口
	 * @return 			返回域或服务器的端口
	 */
	public int getPort() {
		return port;
	}
	
	/**
	 *获取账户状态
	 *@see AccountState
	 * @return
	 */
	public AccountState getState() {
		return state;
	}
	
	/**
	 * 获取用户名
	 * @return 			返回用户名
	 */
	public String getUsername() {
		return username;
	}
	
	/**
	 * 退出该账号
	 */
	public void logout() {
		// The manager's logout calls LinphoneManager.deleteAllAccount whichever account this is;
		// this object's fields and state are left unchanged here.
		EVVoipAccountManager.getInstance().logout();
	}
	
	protected void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	protected void setDomain(String domain) {
		this.domain = domain;
	}
	
	protected void setPassword(String password) {
		this.password = password;
	}
	
	protected void setPayLoad(PayLoad payLoad) {
		this.payLoad = payLoad;
	}
	
	protected void setPort(int port) {
		this.port = port;
	}
	
	/**
	 * 设置账户状态
	 *@see AccountState
	 * @param state
	 */
	protected void setState(AccountState state) {
		// The state is stored before the callback runs, so getState called inside onState already
		// returns the new value.
		this.state = state;
		if(accountStateCallback!=null)
			accountStateCallback.onState(state);
	}
	
	protected void setUsername(String username) {
		this.username = username;
	}
	
}
