/*
 * Wraps a FileUploadBean in a request and uses a DataResponse of FileUploadBean as the result
 * type; the public constructor and the createRequest factory build the same event.
 */
package com.cynonex.o2o.event.estate;

import com.cynonex.o2o.event.BaseEvent;
import com.cynonex.o2o.event.estate.bean.FileUploadBean;
import com.cynonex.o2o.model.DataResponse;

public class FileUploadEvent extends BaseEvent<FileUploadEvent.Request, FileUploadEvent.Response> {
    public class Response extends DataResponse<FileUploadBean>{

    }

    public class Request{
        /**
         * Package-private; the constructor and setter store the bean as given, not a copy.
         */
        FileUploadBean fileUploadBean;

        public Request(FileUploadBean fileUploadBean) {
            this.fileUploadBean = fileUploadBean;
        }

        public FileUploadBean getFileUploadBean() {
            return fileUploadBean;
        }

        public void setFileUploadBean(FileUploadBean fileUploadBean) {
            this.fileUploadBean = fileUploadBean;
        }
    }

    public FileUploadEvent(long eventID,FileUploadBean fileUploadBean){
        super(eventID);
        setRequest(new Request(fileUploadBean));
    }

    public static FileUploadEvent createRequest(long eventId,FileUploadBean fileUploadBean){
        return new FileUploadEvent(eventId,fileUploadBean);
    }

}
