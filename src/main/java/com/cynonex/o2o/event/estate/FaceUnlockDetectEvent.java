/*
 * Carries an image URL and a type code into a face-detection step, with a response that holds the
 * decoded Bitmap, the number of faces and Android FaceDetector.Face entries. createEvent attaches
 * both the request and an empty response, so results can be written into a response that already
 * exists on the event.
 */
package com.cynonex.o2o.event.estate;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import com.cynonex.o2o.event.BaseEvent;

public class FaceUnlockDetectEvent extends BaseEvent<FaceUnlockDetectEvent.Request,FaceUnlockDetectEvent.Response> {
    public static class Request{
        private String imgUrl;
        private int type;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getType() {
            return type;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
    public static class Response{
        private Bitmap bitmap;
        /**
         * With FaceDetector.findFaces, the face array is allocated in advance and may hold fewer
         * faces than its length, so faceNum rather than faces.length gives the count found.
         */
        private int faceNum;
        private FaceDetector.Face[] faces;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getFaceNum() {
            return faceNum;
        }

        public FaceDetector.Face[] getFaces() {
            return faces;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setFaceNum(int faceNum) {
            this.faceNum = faceNum;
        }

        public void setFaces(FaceDetector.Face[] faces) {
            this.faces = faces;
        }
    }
    private FaceUnlockDetectEvent(long eventId){
        super(eventId);
    }

    public static FaceUnlockDetectEvent createEvent(long eventId,String imgUrl,int type){
        FaceUnlockDetectEvent event =new FaceUnlockDetectEvent(eventId);
        Request request = new Request();
        request.setImgUrl(imgUrl);
        request.setType(type);
        // Starts with a null bitmap, null faces and a faceNum of zero until a result is written
        // into it.
        Response response = new Response();
        event.setRequest(request);
        event.setResponse(response);
        return event;
    }

}
