package com.cynonex.o2o.event.estate.bean;

/**
 * 相册图片
 */
public class AlbumBean {
    private String url;// 图片路径

    /**
     * Both the image and its thumbnail are the local file at this path.
     */
    public AlbumBean(String path) {
        this.url = path;
    }

    public String getThumbUrl() {
        return url;
    }

    public String getUrl() {
        return url;
    }
}
