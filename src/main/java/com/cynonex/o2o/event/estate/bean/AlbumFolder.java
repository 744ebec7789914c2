package com.cynonex.o2o.event.estate.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹Bean
 */

public class AlbumFolder {
    String path;// 文件夹路径
    String name;// 文件夹名称
    List<AlbumBean> imgList=new ArrayList<AlbumBean>();// 文件夹下的图片

    /**
     * setImgList can store null, so a null list counts as 0.
     */
    public int count(){
        return imgList == null?0:imgList.size();
    }

    public List<AlbumBean> getImgList() {
        return imgList;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * 文件夹下第一张照片的缩略图路径
     */
    public String getFirstPhoto(){
        // Returns null for an empty or null folder instead of throwing.
        return count()>0?imgList.get(0).getThumbUrl():null;
    }

    public void setImgList(List<AlbumBean> imgList) {
        this.imgList = imgList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
