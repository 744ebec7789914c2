/*
 * Wraps a single image string in a request and declares a DataResponse of FaceUnlockFaceBean as
 * the result type; this file declares no Rest interface for sending it.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.FaceUnlockFaceBean;
import com.cynonex.o2o.model.DataResponse;

public class FaceUnlockUploadImgEvent  extends BaseEvent<FaceUnlockUploadImgEvent.Request,FaceUnlockUploadImgEvent.Response> {
    public static class Request{
        /**
         * Package-private, unlike the other fields here, so classes in this package can read it
         * directly as well as through getImg.
         */
        String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    public static class Response extends DataResponse<FaceUnlockFaceBean>{

    }
    private FaceUnlockUploadImgEvent(long eventId){
        super(eventId);
    }

    public static FaceUnlockUploadImgEvent createEvent(long eventId,String img){
        FaceUnlockUploadImgEvent event  = new FaceUnlockUploadImgEvent(eventId);
        Request request = new Request();
        request.setImg(img);
        event.setRequest(request);
        return event;
    }

}
