package com.cynonex.o2o.core.estate;

import android.content.Context;

import com.cynonex.o2o.push.EventRegistry;
import com.cynonex.o2o.common.StoragePaths;
import com.cynonex.o2o.common.StringUtils;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.db.estate.Account;
import com.cynonex.o2o.db.estate.Community;
import com.cynonex.o2o.event.estate.AccountLoginEvent;
import com.cynonex.o2o.event.estate.AccountOneKeyEvent;
import com.cynonex.o2o.event.estate.MonitorViopInfoEvent;
import com.cynonex.o2o.event.estate.bean.VoipBean;
import com.cynonex.o2o.event.estate.bean.WaveBean;
import com.cynonex.o2o.voip.VoipManager;

/**
 * 此类保存当前有效的数据中心
 *
 */
public class BusinessSession {

    /**
     * 唯一实例
     */
    private static BusinessSession instance = null;

    private Context context = null;

    /**
     * 电话号码 此值在登录后会被传入
     */
    private String phone = "";

    /**
     * 授权Token 作为用户身份令牌
     */
    private String token = "";

    /**
     * 当前登录的用户 当注销时被设置为 null
     */
    private Account account = null;

    /**
     * VIOP 信息 当注销时被设置为 null
     */
    private VoipBean viopInfo = null;

    /**
     * 数据中心关联的小区
     */
    private Community community;

    /**
     * 声波
     */
    private WaveBean waveBean = null;

    /**
     * 构造函数
     */
    private BusinessSession() {

    }

    /**
     * 获取 唯一实例instance
     *
     * @return {@link BusinessSession}
     */
    public static BusinessSession getInstance() {
        if (null == instance) {
            instance = new BusinessSession();
        }

        return instance;
    }

    /**
     * 清除 当前的 数据中心
     */
    public void clearActiveSession() {
        account = null;
        viopInfo = null;
        community = null;

        waveBean = null;
        token = "";
        // Only the token is blanked in preferences. Phone, password, account id and sign info stay
        // stored, and the in-memory phone field is kept.
        BusinessPrefences.getInstance().setSessionToken(token);

        VoipManager.getInstance().logout();
        // This uses the context passed to setContext, which BusinessService supplies in onCreate,
        // so it relies on that having run.
        EventRegistry.getInstance().unregister(context);
    }

    /**
     * 创建当前的 数据中心
     *
     * @param account 当前的 账户
     */
    public void createActiveSession(Account account) {
        // account must not be null. Phone and token are persisted before the two follow-up
        // requests are sent.
        this.phone = account.getPhonenum();
        this.token = account.getToken();

        this.account = account;

        BusinessPrefences.getInstance().setSessionPhonenum(this.phone);
        BusinessPrefences.getInstance().setSessionToken(this.token);

        BusinessInterface.getInstance().request(MonitorViopInfoEvent.createRequest(57));
        BusinessInterface.getInstance().request(AccountOneKeyEvent.getOwnerWave(9, StoragePaths.getWaveDir()));//在登陆后请求声波密钥
    }

    /**
     * 设置签名信息
     *
     * @param _signType  签名方式
     * @param _signValue 签名Code
     */
    public void createSignInfo(int _signType, String _signValue) {
        BusinessPrefences.getInstance().setSessionSignType(_signType);
        BusinessPrefences.getInstance().setSessionSignValue(_signValue);
    }

    /**
     * 更新Token、signType、signCode
     */
    public void createSignInfo(String token, int signType, String signCode) {
        // Unlike the two-argument overload, this also replaces the in-memory token.
        this.token = token;
        BusinessPrefences.getInstance().setSessionToken(this.token);
        BusinessPrefences.getInstance().setSessionSignType(signType);
        BusinessPrefences.getInstance().setSessionSignValue(signCode);
    }

    /**
     * 设置 当前的 VOIP 信息
     *
     * @param _viopInfo {@link VoipBean}
     */
    public void createViopInfo(VoipBean _viopInfo) {
        this.viopInfo = _viopInfo;
    }

    /**
     * 获取 当前有效的 账户
     *
     * @return {@link Account}
     */
    public Account getAccount() {
        return account;
    }

    /**
     * 获取 当前有效的 小区
     *
     * @return {@link Community}
     */
    public Community getCommunity() {
        return community;
    }

    public String getCommunityId() {
        return (null == community) ? null : community.getId();
    }

    /**
     * 获取 当前有效的 用户电话号码
     *
     * @return 电话号码
     */
    public String getPhoneNum() {
        // This reads from account, not the phone field, so it returns null after
        // clearActiveSession even though phone still holds the last number.
        return (null == account) ? null : account.getPhonenum();
    }

    /**
     * 获取 当前有效的 Token
     *
     * @return String
     */
    public String getToken() {
        // A blank token triggers a reload from preferences and an auto-login request on every call
        // until a non-blank token is set. If the stored token is blank too, the blank value is
        // returned.
        if (StringUtils.isBlank(token)) {
            token = BusinessPrefences.getInstance().getSessionToken();
            // 从配置中读取，并请求自动登录
            BusinessInterface.getInstance().request(AccountLoginEvent.createAutoLogin(0));
        }
        return token;
    }

    /**
     * 获取 当前有效的 Viop 信息
     *
     * @return {@link VoipBean}
     */
    public VoipBean getViopInfo() {
        return viopInfo;
    }

    /**
     * 获取 当前有效的 声波信息
     *
     * @return {@link WaveBean}
     */
    public WaveBean getWaveBean() {
        return waveBean;
    }

    /**
     * 设置 当前的 小区信息
     *
     * @param community {@link Community}
     */
    public void setCommunity(Community community) {
        this.community = community;
    }


    /**
     * 设置上下文
     *
     * @param context 上下文
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置 当前的 声波信息
     *
     * @param waveBean {@link WaveBean}
     */
    public void setWaveBean(WaveBean waveBean) {
        this.waveBean = waveBean;
    }

    /**
     * 更新当前账户信息
     *
     * @param account {@link Account}
     */
    public void update(Account account) {
        // account must not be null. VoIP info, community and wave data are left unchanged.
        this.account = account;

        this.token = account.getToken();

        this.account = account;

        BusinessPrefences.getInstance().setSessionPhonenum(account.getPhonenum());
        BusinessPrefences.getInstance().setSessionToken(this.token);
    }
}
