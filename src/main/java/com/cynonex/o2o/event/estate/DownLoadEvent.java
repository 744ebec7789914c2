/*
 * Describes a file download. The request holds the source URL, the save path and an attached
 * object of any type, and the event records how the download is shown (nothing, notification or
 * dialog) and whether progress is shown. Rest streams the body from whatever URL it is given. As
 * the download advances, createPrepareResponse, createPrgressResponse and createSuccessResponse
 * move one response object through its states, creating it on first use and updating it in place
 * afterwards.
 */
package com.cynonex.o2o.event.estate;

import okhttp3.ResponseBody;

import rx.Observable;

import com.cynonex.o2o.event.BaseEvent;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class DownLoadEvent extends BaseEvent<DownLoadEvent.Request, DownLoadEvent.Response>  {

    /**
     * Display modes stored in showType; each of the three factory methods fixes one of them.
     */
    public static final int FLAG_NONE = 0;																		//不显示任何内容
    public static final int FLAG_NOTIFICATION = 1;																//显示通知栏
    public static final int FLAG_DIALOG = 2;																	//显示对话框

    public class Response {
        /**
         * A flag of FLAG_ERROR makes isDowning, isFinish and isPreper all return false.
         */
        public static final int FLAG_ERROR = -1;
        public static final int FLAG_DOWNING = 0;
        public static final int FLAG_SUCCESS = 1;
        public static final int FLAG_PREPARE_START = 2;
        private int flag;
        private long totleLength;
        private long curdown;

        /**
         * Leaves both lengths at zero, so a response created in the preparing state reports 0 of
         * 0.
         */
        public Response(int flag){
            this.flag = flag;
        }

        public Response(long totleLength, long curdown, int flag) {
            this.totleLength = totleLength;
            this.curdown = curdown;
            this.flag = flag;
        }

        public long getCurdown() {
            return curdown;
        }

        public long getTotleLength() {
            return totleLength;
        }

        public boolean isDowning(){
            return flag == FLAG_DOWNING;
        }

        public boolean isFinish(){
            return flag==FLAG_SUCCESS;
        }

        public boolean isPreper(){
            return flag==FLAG_PREPARE_START;
        }

        public void setCurdown(long curdown) {
            this.curdown = curdown;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setTotleLength(long totleLength) {
            this.totleLength = totleLength;
        }
    }

    public class Request {
        private String url;
        private String savePath;
        private Object obj;
        public Request(String url, String savePath) {
            this.url = url;
            this.savePath = savePath;
        }

        public Request(String url, String savePath, Object o) {
            this.url = url;
            this.savePath = savePath;
            this.obj =o;
        }

        public Object getObj() {
            return obj;
        }

        public String getSavePath() {
            return savePath;
        }

        public String getUrl() {
            return url;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }

        /**
         * Replaces savePath, the value that getSavePath returns.
         */
        public void setSaveFile(String saveFile) {
            this.savePath = saveFile;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
    public interface Rest {
        @GET
        @Streaming
        Observable<ResponseBody> download(@Url String url);
    }

    /**
     * The constructor always overwrites these initial values with its arguments.
     */
    private int showType = FLAG_NOTIFICATION;
    private boolean showProgress = false;

    /**
     * Public, so a caller can pass any showType; the factories fix it to FLAG_NONE,
     * FLAG_NOTIFICATION or FLAG_DIALOG.
     */
    public DownLoadEvent(long eventId, String url, String saveFile,int showType, boolean showProgress, Object o) {
        super(eventId);
        this.showType = showType;
        this.showProgress = showProgress;
        setRequest(new Request(url, saveFile,o));
    }

    /**
     * Silent download: no notification or dialog, no progress and no attached object.
     */
    public static DownLoadEvent createDownLoadEvent(long eventId,String url,String savePath){
        return new DownLoadEvent(eventId,url,savePath, FLAG_NONE,false,null);
    }

    public static DownLoadEvent createDownLoadEvent(long eventId,String url,String savePath,boolean showProgress,Object o){
        return new DownLoadEvent(eventId,url,savePath, FLAG_NOTIFICATION,showProgress,o);
    }

    public static DownLoadEvent createDownLoadFroDialogEvent(long eventId,String url,String savePath,boolean showProgress,Object o){
        return new DownLoadEvent(eventId,url,savePath, FLAG_DIALOG,showProgress,o);
    }

    /**
     * A showType outside the three flags makes both isShowDialog and isShowNotification return
     * false, the same as FLAG_NONE.
     */
    public boolean isShowDialog(){
        return showType == FLAG_DIALOG;
    }

    public boolean isShowNotification(){
        return showType == FLAG_NOTIFICATION;
    }

    public boolean isShowProgress(){
        return showProgress;
    }

    /**
     * 创建返回对象
     * @param totleLength
     * @param curdown
     */
    public void createSuccessResponse(long totleLength, long curdown){
        // The first call creates the response; later calls mutate the same object, so anything
        // already holding response() sees the newest lengths and the success flag.
        if (response() == null){
            setResponse(new Response(totleLength,curdown,Response.FLAG_SUCCESS));
        }else {
            response().setCurdown(curdown);
            response().setTotleLength(totleLength);
            response().setFlag(Response.FLAG_SUCCESS);
        }
    }

    /**
     * 创建返回对象
     * @param totleLength
     * @param curdown
     */
    public void createPrgressResponse(long totleLength, long curdown){
        // Uses the same create-or-update path as the success case but sets FLAG_DOWNING, so
        // repeated progress reports reuse one response object instead of allocating a new one each
        // time.
        if (response() == null){
            setResponse(new Response(totleLength,curdown,Response.FLAG_DOWNING));
        }else {
            response().setCurdown(curdown);
            response().setTotleLength(totleLength);
            response().setFlag(Response.FLAG_DOWNING);
        }
    }

    /**
     * 创建返回对象
     */
    public void createPrepareResponse(){
        // When a response exists, only its flag changes, so the lengths from an earlier progress
        // or success call are kept; on first use they start at zero.
        if (response() == null){
            setResponse(new Response(Response.FLAG_PREPARE_START));
        }else {
            response().setFlag(Response.FLAG_PREPARE_START);
        }
    }

    public void setShowProgress(boolean showProgress) {
    }
}
