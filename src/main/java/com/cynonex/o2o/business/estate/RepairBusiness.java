/*
 * Serves repair-order events: process() hands each event type to its own handler. A handler either
 * answers at once from the local Repair table or makes a REST call whose callback writes the
 * server's RepairBean data into that table. Finishing a repair with photos takes two passes: the
 * images are compressed and uploaded, then the same event is requested again with the upload flag
 * set, so the second pass goes straight to the finish request. copyDataFromDb and saveData2Db map
 * between the bean's base, order and comment parts and the Repair columns. List loads and saves
 * are scoped to the session's community id.
 */
package com.cynonex.o2o.business.estate;

import rx.Subscription;

import com.qiniu.android.http.ResponseInfo;
import com.cynonex.o2o.business.BaseBusiness;
import com.cynonex.o2o.business.R;
import com.cynonex.o2o.common.AppContextHolder;
import com.cynonex.o2o.common.DateUtils;
import com.cynonex.o2o.common.ImageUtils;
import com.cynonex.o2o.common.StoragePaths;
import com.cynonex.o2o.common.StreamUtils;
import com.cynonex.o2o.common.StringUtils;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.core.estate.BusinessSession;
import com.cynonex.o2o.db.RepairHelper;
import com.cynonex.o2o.db.estate.Account;
import com.cynonex.o2o.db.estate.Repair;
import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.RepairDealEvent;
import com.cynonex.o2o.event.estate.RepairDetailEvent;
import com.cynonex.o2o.event.estate.RepairListEvent;
import com.cynonex.o2o.event.estate.RepairReadEvent;
import com.cynonex.o2o.event.estate.RepairTypeEvent;
import com.cynonex.o2o.event.estate.RepairUnreadCountEvent;
import com.cynonex.o2o.event.estate.bean.RepairBase;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.cynonex.o2o.event.estate.bean.RepairComment;
import com.cynonex.o2o.event.estate.bean.RepairOrder;
import com.cynonex.o2o.upload.QiniuConfig;
import com.cynonex.o2o.upload.QiniuUploader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RepairBusiness extends BaseBusiness {

    /**
     * Holds only the most recently started REST call; each handler that calls startRest overwrites
     * it, and abort() cancels whatever is stored.
     */
    private Subscription subscription = null;

    public RepairBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void process() {

        // Dispatch is by runtime type, in this order; an event matching none of these classes gets
        // no handler and no response here.
        if( getEvent() instanceof RepairListEvent){
            processListEvent((RepairListEvent) getEvent());
        }else if( getEvent() instanceof RepairTypeEvent){
            processTypeEvent((RepairTypeEvent) getEvent());
        }else if( getEvent() instanceof RepairDealEvent){
            processRepairEvent((RepairDealEvent) getEvent());
        }else if( getEvent() instanceof RepairDetailEvent ){
            processDetailEvent((RepairDetailEvent)getEvent());
        }else if( getEvent() instanceof RepairUnreadCountEvent){
            processUnreadCountEvent((RepairUnreadCountEvent) getEvent());
        }else if( getEvent() instanceof RepairReadEvent){
            processReadEvent((RepairReadEvent) getEvent());
        }
    }

    private void processTypeEvent(RepairTypeEvent event){
        RepairTypeEvent.RepairTypeRest rest = getRetrofit().create(RepairTypeEvent.RepairTypeRest.class);

        RestCallback<RepairTypeEvent.Response> callback = new RestCallback<RepairTypeEvent.Response>() {

            @Override
            public boolean onResponse(RepairTypeEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return true;
            }
        };

        subscription = startRest(rest.createRequest(), callback);

    }

    private void processDetailEvent(RepairDetailEvent event){
        // fromServer chooses the source. The server path refreshes the stored row from the reply,
        // and the database path builds the response from the stored row without any request.
        if( event.fromServer ){
            processDetailEventFromServer(event);
        }else{
            processDetailEventFromDB(event);
        }
    }

    public void processDetailEventFromServer(RepairDetailEvent event){
        RestCallback<RepairDetailEvent.Response> callback = new RestCallback<RepairDetailEvent.Response>() {

            @Override
            public boolean onResponse(RepairDetailEvent.Response response) {
                // Null sets code 1 and returns false. ret 0 stores the returned bean and returns
                // true. Any other ret sets code 3 with the general failure text and returns false.
                if( response == null) {
                    event.setResult(1, AppContextHolder.getStringRes(R.string.repair_finish_none));
                }else if( response.getRet() == 0 ) {
                    RepairBean repairBean = response.getResult();
                    saveData2Db(repairBean);
                    return true;
                }else{
                    event.setResult(3, AppContextHolder.getStringRes(R.string.general_operal_failed));
                }
                return false;
            }

            @Override
            public boolean onError() {
                return true;
            }
        };


        RepairDetailEvent.RepairDetialRest rest = getRetrofit().create(RepairDetailEvent.RepairDetialRest.class);
        subscription = startRest(rest.createRepairDetialRequst(event.request()), callback);
    }

    public void processDetailEventFromDB(RepairDetailEvent event){
        // The response bean is attached to the event before copyDataFromDb fills it, so the object
        // the caller receives is the populated one. An unknown id ends with BATABASE_NO_DATA
        // instead.
        Repair repair = RepairHelper.loadById(event.request().getRepairId());
        if( repair != null ) {
            RepairBean repairBean = new RepairBean();
            event.createResponse().setResult(repairBean);
            copyDataFromDb(repair, repairBean);
            responseSuccess();
        }else{
            com.orhanobut.logger.Logger.d("processDetailEvent database no datarepairId is" + event.request().getRepairId());
            responseError(BaseEvent.Result.BATABASE_NO_DATA, "database no data.");
        }
    }


    /**
     * 获取列表
     */
    private void processListEvent(RepairListEvent event) {
        // Requests not marked for the server are answered only from the local table,
        // synchronously.
        if( !event.request().isFromeServer() ){
            loadListFromDb(event, null);
            responseSuccess();
        }else{
            RestCallback<RepairListEvent.Response> callback = new RestCallback<RepairListEvent.Response>() {


                @Override
                public boolean onResponse(RepairListEvent.Response response) {
                    // A successful page is written locally, and a first page replaces the stored
                    // rows. A failed reply is filled from the local table instead, so the caller
                    // still receives cached rows.
                    if( response != null && response.isSuccess()){
                        saveData2Db(response.getResult().getData(), event);

                    }else{
                        loadListFromDb(event, response);
                    }
                    return true;
                }

                @Override
                public boolean onError() {
                    // A transport error falls back to the stored copy as well.
                    loadListFromDb(event, null);
                    return true;
                }
            };

            RepairListEvent.RepairListRest rest = getRetrofit().create(RepairListEvent.RepairListRest.class);

            // Three request shapes: a time search only when both start and end are positive, else
            // a plain list when curFlow is null, else a curFlow list that also sends orderBy. For
            // example, start 3000 with end 0 falls through to the list requests, while start 3000
            // with end 9000 sends 3 and 9, since both are divided by 1000.
            if( event.request().getStartTime() > 0 && event.request().getEndTime() > 0 ){
                subscription = startRest(rest.createSearchListRequest(event.request().getSize(),
                                event.request().getCursor(),
                                event.request().getStartTime() / 1000, event.request().getEndTime()/1000,
                                ((RepairListEvent.Request) event.request()).isOwner(),
                                ((RepairListEvent.Request) event.request()).getCommunityId()),
                        callback);
            }else{
                RepairListEvent.Request request = (RepairListEvent.Request)event.request();
                if( request.getCurFlow() == null ) {
                    subscription = startRest(rest.createListRequest(event.request().getSize(), event.request().getCursor(),
                            request.isOwner(),
                            request.getCommunityId()), callback);
                }else{
                    subscription = startRest(rest.createCurFlowListRequest(event.request().getSize(), event.request().getCursor(),
                            request.getCurFlow(), request.getOrderBy(),
                            request.isOwner(),
                            request.getCommunityId()), callback);
                }
            }
        }
    }

    private void loadListFromDb(RepairListEvent event, RepairListEvent.Response response){
        // Reads a page for the session's community, filtered by cursor, size, time range, curFlow
        // and orderBy, and maps each row to a bean. It then creates the event response with the
        // community's total row count. When a server response is passed in, its result is replaced
        // by that same list.
        List<RepairBean> orderBeanList = new ArrayList<RepairBean>();

        String communityId = BusinessSession.getInstance().getCommunityId();
        RepairListEvent.Request request = (RepairListEvent.Request)event.request();
        List<Repair> orders = RepairHelper.load(
                communityId,
                event.request().getCursor(), event.request().getSize(),
                event.request().getStartTime(), event.request().getEndTime(), request.getCurFlow(), ((RepairListEvent.Request) event.request()).getOrderBy());

        for(Repair order : orders){
            RepairBean orderBean = new RepairBean();
            copyDataFromDb(order, orderBean);
            orderBeanList.add(orderBean);
        }

        event.createResponse(orderBeanList, RepairHelper.count(communityId));
        if( response != null){
            response.setResult(event.response().getResult());
        }
    }

    private void copyDataFromDb(Repair order, RepairBean orderBean){
        // Fresh base, order and comment parts are attached before filling, so every bean built
        // here has all three present. Null timestamps stay null rather than being formatted, and a
        // null star count becomes 0. Picture columns are split back into lists, the reverse of
        // joinStrings in saveData2Db.
        RepairBase repairBase = new RepairBase();
        RepairOrder repairOrder = new RepairOrder();
        RepairComment repairComment = new RepairComment();
        orderBean.setRepairComment(repairComment);
        orderBean.setRepairBase(repairBase);
        orderBean.setRepairOrders(repairOrder);

        repairBase.setRepairId(order.getId());
        repairBase.setRepairAddr(order.getAddr());
        repairBase.setPhone(order.getPhone());
        repairBase.setSn(order.getSerial());
        repairBase.setRepairType(new RepairTypeEvent.RepairTypeItem(order.getType(), order.getTypeName()));
        repairBase.setRepairDetail(order.getTypeDetail());
        repairBase.setRepairPics(StringUtils.splitStrings(order.getPics()));
        repairBase.setRepairState(order.getState());
        repairBase.setCreateTime(order.getSubmitTime() == null ? null : DateUtils.formatTime(order.getSubmitTime()));

        repairOrder.setName(order.getWorkmanName());
        repairOrder.setPhone(order.getWorkmanPhone());
        repairOrder.setAcceptInfo(order.getDealDetail());
        repairOrder.setBeginTime(order.getAcceptTime() == null ? null : DateUtils.formatTime(order.getAcceptTime()));
        repairOrder.setFinishTime(order.getDoneTime() == null ? null : DateUtils.formatTime(order.getDoneTime()));
        repairOrder.setAcceptPics(StringUtils.splitStrings(order.getDonePics()));

        repairComment.setCommentStars(order.getStar() == null ? 0 : order.getStar());
        repairComment.setCommentInfo(order.getComment());
        repairComment.setCommentPics(StringUtils.splitStrings(order.getCommentPics()));

        orderBean.setRead(order.getIsRead());
    }


    /**
     * 处理报修进行中的处理
     */
    public void processRepairEvent(RepairDealEvent event){

        // The requested state picks the action: done goes through the upload step to the finish
        // request, doing accepts, and none cancels. Any other state starts nothing.
        if( event.request().getRepairState() == RepairDealEvent.STATE_DONE ){
            processRepairFinishEventWithImage(event);
        }else if( event.request().getRepairState() == RepairDealEvent.STATE_DOING ){
            processAcceptEvent(event);
        }else if( event.request().getRepairState() == RepairDealEvent.STATE_NONE ){
            processRepairCancelEvent(event);
        }
    }

    private void processAcceptEvent(RepairDealEvent event){

        if( event.request().getRepairState() == RepairDealEvent.STATE_DOING ){
            // The worker's name and phone come from the logged-in account. Without a session,
            // SESSION_NO_ACTIVE is reported and no request is sent.
            Account account = BusinessSession.getInstance().getAccount();
            if (account == null) {
                responseError(BaseEvent.Result.SESSION_NO_ACTIVE, "no active session.");
                return;
            }

            event.request().setWorkmanName(account.getName());
            event.request().setWorkmanPhone(account.getPhonenum());
        }

        RestCallback<RepairDealEvent.Response> callback = new RestCallback<RepairDealEvent.Response>() {

            @Override
            public boolean onResponse(RepairDealEvent.Response response) {
                // Null sets code 1 and returns false. A successful reply is stored locally. A
                // non-null unsuccessful reply returns true without storing anything.
                if( response == null) {
                    event.setResult(1, AppContextHolder.getStringRes(R.string.repair_finish_none));
                    return false;
                }else if( response.isSuccess() ) {
                    RepairBean repairBean = response.getResult();
                    saveData2Db(repairBean);
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        RepairDealEvent.RepairDealRest rest = getRetrofit().create(RepairDealEvent.RepairDealRest.class);
        subscription = startRest(rest.createAcceptRequest(event.request()), callback);
    }

    private void processRepairCancelEvent(RepairDealEvent event){

        RestCallback<RepairDealEvent.Response> callback = new RestCallback<RepairDealEvent.Response>() {

            @Override
            public boolean onResponse(RepairDealEvent.Response response) {

                // The cancel reply carries no bean. On ret 0, the stored row is copied instead,
                // its state is set to the requested one and its finish time to now, and it is
                // saved and placed in the response. If no row exists, the response stays as
                // received and true is still returned.
                if( response == null) {
                    event.setResult(1, AppContextHolder.getStringRes(R.string.repair_finish_none));
                    return false;
                }else if( response.getRet() == 0 ) {
                    List<RepairBean> repairBeanList = new ArrayList<>();
                    RepairBean repairBean = new RepairBean();
                    Repair repair = RepairHelper.loadById(event.request().getRepairId());
                    if( repair != null ){
                        copyDataFromDb(repair, repairBean);
                        repairBean.getRepairBase().setRepairState(event.request().getRepairState());
                        // 结束时间
                        repairBean.getRepairOrders().setFinishTime(DateUtils.formatTime(new Date().getTime()));
                        response.setResult(repairBean);

                        repairBeanList.add(repairBean);
                        saveData2Db(repairBeanList);
                    }
                    return true;
                }else{
                    event.setResult(3, AppContextHolder.getStringRes(R.string.general_operal_failed));
                }
                return false;
            }

            @Override
            public boolean onError() {
                return true;
            }
        };

        RepairDealEvent.RepairDealRest rest = getRetrofit().create(RepairDealEvent.RepairDealRest.class);
        subscription = startRest(rest.createCancelRequest(event.request()), callback);
    }

    private void processRepairFinishEventWithImage(RepairDealEvent event){
        // This is the first pass: images are present and not yet uploaded. A null or empty list,
        // or the resubmitted event after upload, goes straight to the finish request.
        List<String> imgs = event.request().getImgs();
        if( !event.isImageUpload() && imgs != null && imgs.size() > 0 ) {
            QiniuUploader.UploadCallback callback = new QiniuUploader.UploadCallback() {

                @Override
                public void oneComplete(ResponseInfo responseInfo, String key, String hash) {

                }

                @Override
                public void complete(boolean success, ArrayList<String> fileNames) {
                    if (success) {
                        // Setting the flag before resubmitting keeps the second pass from
                        // uploading again. The request's image list now holds the names returned
                        // by the uploader.
                        event.setImageUpload(true);
                        event.request().setImgs(fileNames);
                        BusinessInterface.getInstance().request(event);
                    } else {
                        // A failed upload ends the event with code -6, and no finish request is
                        // sent.
                        responseError(-6, "file upload error");
                    }
                }
            };

            List<String> keys = new ArrayList<String>();
            List<String> fileNames = new ArrayList<String>();

            for (String imgPath : imgs) {
                // Each image gets a fresh key. A compressed copy goes to the temp directory under
                // the source's suffix, and when compression fails the original path is uploaded
                // instead. Keys and file names therefore stay equal in length and order.
                keys.add(QiniuConfig.newOrderCommentKey());
                String newPictureCache = StoragePaths.getTempDir() + StreamUtils.getPathSuffix(imgPath);
                boolean success = ImageUtils.compressImage(imgPath, newPictureCache);
                if (success) {
                    fileNames.add(newPictureCache);
                } else {
                    fileNames.add(imgPath);
                }
            }

            QiniuUploader.getInstance().uploadFilePaths(fileNames, keys, QiniuConfig.getUploadToken(),
                    callback, null);
        }else{
            processRepairFinishEvent(event);
        }
    }

    private void processRepairFinishEvent(RepairDealEvent event){
        RestCallback<RepairDealEvent.Response> callback = new RestCallback<RepairDealEvent.Response>() {

            @Override
            public boolean onResponse(RepairDealEvent.Response response) {
                // Unlike the accept path, a null reply sets code 1 but still returns true. A
                // successful reply is stored locally.
                if( response == null) {
                    event.setResult(1, AppContextHolder.getStringRes(R.string.repair_finish_none));
                }else if( response.isSuccess() ) {
                    RepairBean repairBean = response.getResult();
                    saveData2Db(repairBean);
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        RepairDealEvent.RepairDealRest rest = getRetrofit().create(RepairDealEvent.RepairDealRest.class);
        if( event.request().getRepairState() == RepairDealEvent.STATE_DONE ){
            subscription = startRest(rest.createFinishRequest(event.request()), callback);
        }else {
            subscription = startRest(rest.createCancelRequest(event.request()), callback);
        }
    }

    /**
     * 获取未读报修订单数量
     */
    private void processUnreadCountEvent(RepairUnreadCountEvent event){
        // Counted from the local table by the requested state; no server call is made.
        int count = RepairHelper.unreadCount(event.request().getState());
        event.createResponse(count);
        responseSuccess();
    }

    /**
     * 将订单保存到数据库
     */
    private void saveData2Db(RepairBean repairBean){
        // Wraps one bean in a list so a single loop does all the mapping.
        List<RepairBean> repairBeanList = new ArrayList<>();
        repairBeanList.add(repairBean);
        saveData2Db(repairBeanList);
    }

    private void saveData2Db(List<RepairBean> repairBeanList){
        saveData2Db(repairBeanList, null);
    }

    /**
     * 数据保存在数据库
     */
    private void saveData2Db(List<RepairBean> repairBeanList, RepairListEvent event){
        // Rows are tagged with and deleted by the session's community id. The cursor-0 delete is
        // also limited to the request's curFlow and runs before the empty check, so an empty first
        // page still clears them.
        String communityId = BusinessSession.getInstance().getCommunityId();
        // 如果是刷新，则将数据库的数据清除
        if( event != null &&  event.request().getCursor() == 0) {
            RepairHelper.delete(communityId, ((RepairListEvent.Request) event.request()).getCurFlow());
        }

        if( repairBeanList == null || repairBeanList.size() == 0 ){
            return ;
        }

        List<Repair> orders = new ArrayList<Repair>();
        for (RepairBean repairBean : repairBeanList) {
            RepairBase repairBase = repairBean.getRepairBase();

            // Beans without a base part carry no id and are skipped.
            if( repairBase == null ){
                continue;
            }

            // Reusing the stored row keeps its read flag across server refreshes, and the flag is
            // copied back into the bean. New rows start unread.
            Repair repair = RepairHelper.loadById(repairBase.getRepairId());

            if( repair == null ){
                repair = new Repair();
                repair.setIsRead(false);
            }else{
                repairBean.setRead(repair.getIsRead());
            }

            repair.setId(repairBase.getRepairId());
            repair.setSerial(repairBase.getSn());
            repair.setAddr(repairBase.getRepairAddr());
            repair.setPhone(repairBase.getPhone());
            repair.setSubmitTime(DateUtils.parseTime(repairBase.getCreateTime()));
            // The base must carry a repair type, since its id and name are read directly.
            repair.setType(repairBase.getRepairType().getId());
            repair.setTypeName(repairBase.getRepairType().getName());
            repair.setTypeDetail(repairBase.getRepairDetail());
            repair.setPics(StringUtils.joinStrings(repairBase.getRepairPics()));
            repair.setState(repairBase.getRepairState());

            repair.setCommunityId(communityId);
            RepairOrder repairOrder = repairBean.getRepairOrders();
            // A missing order or comment part leaves those columns as they were on an existing
            // row, or unset on a new one.
            if( repairOrder != null ) {
                repair.setWorkmanName(repairOrder.getName());
                repair.setWorkmanPhone(repairOrder.getPhone());
                repair.setDealDetail(repairOrder.getAcceptInfo());
                repair.setDoneTime(DateUtils.parseTime(repairOrder.getFinishTime()));
                repair.setDonePics(StringUtils.joinStrings(repairOrder.getAcceptPics()));
                repair.setAcceptTime(DateUtils.parseTime(repairOrder.getBeginTime()));
            }

            RepairComment repairComment = repairBean.getRepairComment();
            if( repairComment != null ) {
                repair.setStar(repairComment.getCommentStars());
                repair.setComment(repairComment.getCommentInfo());
                repair.setCommentPics(StringUtils.joinStrings(repairComment.getCommentPics()));
            }

            orders.add(repair);
        }
        // All mapped rows are written in one transaction call.
        RepairHelper.insertOrReplaceInTx(orders);

    }

    /**
     * 将未读设置为已读
     */
    private void processReadEvent(RepairReadEvent event){
        // Ids with no stored row are skipped. The write runs only when something matched, but
        // success is reported either way.
        List<Repair> repairs = new ArrayList<Repair>();
        for(String repairId : event.request().getRepairIds()){
            Repair repair = RepairHelper.loadById(repairId);
            if( repair != null ){
                repair.setIsRead(true);
                repairs.add(repair);
            }
        }
        if( repairs.size() > 0 ) {
            RepairHelper.insertOrReplaceInTx(repairs);
        }
        responseSuccess();
    }


}
