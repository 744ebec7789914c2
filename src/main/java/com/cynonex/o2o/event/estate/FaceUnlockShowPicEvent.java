/*
 * Carries an image string in the response of an event whose request type is empty and never set;
 * createEvent writes the image straight into a new response.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;

public class FaceUnlockShowPicEvent extends BaseEvent<FaceUnlockShowPicEvent.Request,FaceUnlockShowPicEvent.Response> {
    public static class Request{}

    public static class Response{
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
    private FaceUnlockShowPicEvent(long eventId){
        super(eventId);
    }

    public static FaceUnlockShowPicEvent createEvent(long eventId,String img){
        FaceUnlockShowPicEvent event = new FaceUnlockShowPicEvent(eventId);
        Response response = new Response();
        response.setImg(img);
        event.setResponse(response);
        return event;
    }
}
