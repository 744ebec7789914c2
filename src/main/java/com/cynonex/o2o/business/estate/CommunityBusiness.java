/*
 * Keeps the community list and the selected community in step between the server, the local table
 * and BusinessSession. A list event either fetches from the server, replaces the table and picks a
 * session community, or builds its response from the table and picks one there. A select event
 * stores the chosen community in the session and flags it as last visited in the table; another
 * event reads the last-visited row back. When no community exists, a CommunityNotExsistEvent is
 * posted on BusinessBus.
 */
package com.cynonex.o2o.business.estate;

import rx.Subscription;

import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.core.BusinessBus;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.db.CommunityHelper;
import com.cynonex.o2o.db.estate.Community;
import com.cynonex.o2o.model.PageResult;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.CommunityListEvent;
import com.cynonex.o2o.event.estate.CommunityListEvent.Communitity;
import com.cynonex.o2o.event.estate.CommunitySelectEvent;
import com.cynonex.o2o.event.estate.GetLastVisitedCommunityEvent;
import com.cynonex.o2o.event.simpleEvent.CommunityNotExsistEvent;

import java.util.ArrayList;
import java.util.List;

public class CommunityBusiness extends BaseBusiness {
    private Subscription subscription = null;

    public CommunityBusiness(BaseEvent event) {
        super(event);
    }

    /**
     * 处理小区列表请求
     *
     * @param event 事件
     */
    private void processCommnunityList(CommunityListEvent event) {
        // The source is chosen by a flag on the event itself, not on its request.
        if (event.isFromServer()) {// 从服务器获取小区列表
            processCommnunityListFromServer(event);
        } else {// 从数据库获取小区列表
            processCommnunityListFromDB(event);
        }
    }

    private void processCommnunityListFromDB(CommunityListEvent event) {
        // 从数据库获取小区列表
        List<Community> dbList = CommunityHelper.loadAll();

        // 数据库返回的列表存储于PageResult并放到response
        List<CommunityListEvent.Communitity> communitys = dbChangeComnunityToBean(dbList);
        // The response is built by hand with ret 0 and the local list, even when the table is
        // empty.
        CommunityListEvent.Response response = new CommunityListEvent.Response();
        PageResult<CommunityListEvent.Communitity> result = new PageResult<>();
        response.setResult(result);
        response.setRet(0);
        result.setData(communitys);
        event.setResponse(response);

        // 如果当前用户没有小区则发送CommunityNotExsistEvent广播出去
        if (dbList == null || dbList.isEmpty()) {
            // With an empty table the session is left unchanged, but the event still gets a
            // success response.
            BusinessBus.getInstance().postResponse(new CommunityNotExsistEvent());
        } else {
            Community community = CommunityHelper.getLastVisitedCommunity();
            if (community == null) {// 最后访问小区为null时，将小区列表中的第一个定为默认访问小区
                // With no last-visited row, the first row in load order becomes the session
                // community.
                community = dbList.get(0);
            }
            BusinessSession.getInstance().setCommunity(community);
        }

        responseSuccess();
    }

    private void processCommnunityListFromServer(CommunityListEvent event) {
        RestCallback<CommunityListEvent.Response> restCallback = new RestCallback<CommunityListEvent.Response>() {
            @Override
            public boolean onResponse(CommunityListEvent.Response response) {
                // Only a successful reply with a result is stored; a null data list inside it
                // reaches saveToDb and clears the table.
                if (response != null && response.isSuccess() && response.getResult() != null) {
                    PageResult<Communitity> pageBeans = response.getResult();
                    saveToDb(pageBeans.getData());
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        CommunityListEvent.Rest rest = getRetrofit().create(CommunityListEvent.Rest.class);
        subscription = startRest(rest.createCommunityListRequest(true), restCallback);
    }

    private void processCommunitySelect(CommunitySelectEvent event) {
        try {

            // The session copy is built only from request fields and carries no code, unlike the
            // new row written below.
            Community community = new Community();
            community.setId(event.request().getCommunityId());
            community.setName(event.request().getCommunityName());
            community.setVid(event.request().getVid());
            community.setSdkCommunitiesId(event.request().getSdkCommunitiesId());
            community.setLastVisit(true);
            BusinessSession.getInstance().setCommunity(community);// 将参数中的小区信息放入BusinessSession

            Community dbCommunity = CommunityHelper.loadById(event.request().getCommunityId());    //从数据库中获取当前访问的小区
            // Clearing every last-visit flag first leaves this community as the only flagged one
            // after the write.
            CommunityHelper.setUnLastCommunity();                            //将所有小区的lastvisit设为0
            if (dbCommunity != null) {
                dbCommunity.setVisit(true);
                dbCommunity.setLastVisit(true);
                CommunityHelper.insertOrReplace(dbCommunity);
            } else {
                Community newCommunity = new Community();
                newCommunity.setId(event.request().getCommunityId());
                newCommunity.setVid(event.request().getVid());
                newCommunity.setCode(event.request().getCommunityCode());
                newCommunity.setName(event.request().getCommunityName());
                newCommunity.setSdkCommunitiesId(event.request().getSdkCommunitiesId());
                newCommunity.setVisit(true);
                newCommunity.setLastVisit(true);
                CommunityHelper.insertOrReplace(newCommunity);
            }
            responseSuccess();
        } catch (Exception e) {
            responseError(e);
        }
    }

    private void processGEtLastVisitedCommunity(GetLastVisitedCommunityEvent event) {
        Community community = CommunityHelper.getLastVisitedCommunity();
        // The response may carry null when no row is flagged as last visited.
        event.createRespone(community);

        responseSuccess();
    }

    /**
     * 小区列表保存到本地DB
     *
     * @param beans 小区列表
     */
    private void saveToDb(List<Communitity> beans) {
        // Null and empty differ: null only clears the table, while an empty list also posts
        // CommunityNotExsistEvent.
        if (beans != null) {
            List<Community> dbList = CommunityHelper.loadAll();
            List<Community> results = new ArrayList<>();
            Community lastVisitedCommunity = null;

            for (Communitity bean : beans) {
                Community community = new Community();
                community.setId(bean.getId());
                community.setVid(bean.getVid());
                community.setCode(bean.getCode());
                community.setName(bean.getName());
                community.setLat(bean.getLat());
                community.setLon(bean.getLon());
                community.setSdkCommunitiesId(bean.getSdkCommunitiesId());        //将sdkcommunitiesId放入数据库

                // Server rows match stored rows by code, not id; a match marks the row visited and
                // keeps its stored last-visit flag, and the first matched row with that flag
                // becomes the session community.
                if (dbList != null) {
                    for (Community dbCommunity : dbList) {
                        if (dbCommunity.getCode().equals(community.getCode())) {
                            community.setVisit(true);
                            community.setLastVisit(dbCommunity.getLastVisit());
                            if (lastVisitedCommunity == null) {
                                lastVisitedCommunity = community.getLastVisit() ? community : null;
                            }
                        }
                    }
                }
                results.add(community);
            }
            // E.g. a reply [A, B] with B stored as last visited selects B; with nothing stored it
            // selects A. The flag is set before the insert, so it is saved.
            if (!results.isEmpty()) {
                // 没有最后访问的小区，则将第一个小区设为默认小区
                if (lastVisitedCommunity == null) {
                    lastVisitedCommunity = results.get(0);
                }
                // 设置小区到公共配置
                lastVisitedCommunity.setLastVisit(true);
                BusinessSession.getInstance().setCommunity(lastVisitedCommunity);
            } else {
                BusinessBus.getInstance().postResponse(new CommunityNotExsistEvent());
            }

            // The table is emptied before the insert, so communities missing from the reply are
            // removed locally.
            CommunityHelper.clearAll();
            CommunityHelper.insertOrReplaceInTx(results);
        } else {
            // 清除小区数据
            CommunityHelper.clearAll();
        }
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * Copies only name, code, latitude and longitude; id, vid and the sdk communities id are not
     * carried over, and a null input gives an empty list.
     */
    public List<Communitity> dbChangeComnunityToBean(List<Community> dbResult) {
        List<Communitity> result = new ArrayList<>();
        if (dbResult != null) {
            for (Community c : dbResult) {
                Communitity communitity = new Communitity();
                communitity.setName(c.getName());
                communitity.setCode(c.getCode());
                communitity.setLat(c.getLat());
                communitity.setLon(c.getLon());
                result.add(communitity);
            }
        }
        return result;
    }

    @Override
    protected void process() {
        // Events of any other type get no response.
        if (getEvent() instanceof CommunityListEvent) {
            processCommnunityList((CommunityListEvent) getEvent());
        } else if (getEvent() instanceof CommunitySelectEvent) {
            processCommunitySelect((CommunitySelectEvent) getEvent());
        } else if (getEvent() instanceof GetLastVisitedCommunityEvent) {
            processGEtLastVisitedCommunity((GetLastVisitedCommunityEvent) getEvent());
        }
    }

}
