/*
 * Lazily created singleton that turns login arguments into an EVVoipAccount and a Linphone proxy
 * account, and keeps the result in the static currentAccount. Registration events from the core
 * reach callbackAccountState, which maps them onto currentAccount's state so its callback fires.
 * EVVoipCall reads currentAccount for the local username. logout and refreshRegisters act on the
 * core directly.
 */
package com.cynonex.voip.sdk;

import android.text.TextUtils;

import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.sdk.LinphoneManager;

public final class EVVoipAccountManager {
	private static EVVoipAccountManager instance = null;
	protected static EVVoipAccount currentAccount;

	private EVVoipAccountManager() {
	}

	/**
	 * Creates the instance on first call and returns that same one afterwards.
	 */
	protected static EVVoipAccountManager getInstance() {
		if (instance == null) {
			instance = new EVVoipAccountManager();
		}
		return instance;
	}

	/**
	 * 注册 Voip账户
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            信令密码
	 * @param displayName
	 *            displayName
	 * @param domain
	 *            服务器地址
	 * @param port
	 *            服务器端口
	 * @return 返回 Voip账户对象
	 * @throws EVVoipException
	 *             当username为空，或者端口号不在0,65535中，抛出EVVoipException异常
	 */
	protected EVVoipAccount login(String username, String password, String displayName, String domain, int port) throws EVVoipException {
		if (TextUtils.isEmpty(username)) {
			throw new EVVoipException("username is empty");
		}

		// Accepts any port from 0 to 65535; for example 5060 and 0 pass, while -1 and 70000 throw.
		if (port != 5060 && (port < 0 || port > 65535)) {
			throw new EVVoipException("port is invalit");
		}

		EVVoipAccount account = new EVVoipAccount();
		account.setUsername(username);
		account.setPassword(password);
		account.setDisplayName(displayName);
		account.setDomain(domain);
		account.setPort(port);

		LinphoneCore lc = LinphoneManager.getLc();
		// With no core available the account is still built and stored as currentAccount, just not
		// registered.
		if (lc != null) {
			LinphonePreferences.AccountBuilder builder;
			try {
				builder = new LinphonePreferences.AccountBuilder(lc).setUsername(username).setPassword(password)
						.setDisplayName(displayName).setDomain(domain).setProxy(domain + ":" + port)
						.setExpires("60");
				builder.saveNewAccount();
			} catch (LinphoneCoreException e) {
				// The core's message is dropped, and currentAccount keeps its previous value
				// because the assignment below is skipped.
				throw new EVVoipException("");
			}

		}
		currentAccount = account;
		return account;
	}

	/**
	 * 注 销账号
	 */
	protected void logout() {
		LinphoneManager.getInstance().deleteAllAccount();
	}
	
	/**
	 * 重新注册账号
	 */
	protected void refreshRegisters() {
		LinphoneCore lc = LinphoneManager.getLc();
		if (lc != null) {
			lc.refreshRegisters();
		}
	}

	protected static void callbackAccountState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState cstate, String smessage) {

		// Events before the first login are ignored; a registration state not listed below leaves
		// the account state unchanged.
		if (EVVoipAccountManager.currentAccount != null) {
			if (cstate == LinphoneCore.RegistrationState.RegistrationOk) {
				EVVoipAccountManager.currentAccount.setState(EVVoipAccount.AccountState.ONLINE);
			} else if (cstate == LinphoneCore.RegistrationState.RegistrationFailed) {
				EVVoipAccountManager.currentAccount.setState(EVVoipAccount.AccountState.OFFLINE);
			} else if (cstate == LinphoneCore.RegistrationState.RegistrationNone || cstate == LinphoneCore.RegistrationState.RegistrationCleared) {
				EVVoipAccountManager.currentAccount.setState(EVVoipAccount.AccountState.NONE);
			} else if (cstate == LinphoneCore.RegistrationState.RegistrationProgress) {
				EVVoipAccountManager.currentAccount.setState(EVVoipAccount.AccountState.LOGINPROCESS);
			}
		}

	}

}
