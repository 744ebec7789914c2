package com.cynonex.o2o.event.estate.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 维修评论
 */

public class RepairComment implements Serializable {
    /**
     * "commentId": 25545,	    评论标识 id
     * "commentInfo": "cxxsfgv",	评论内容
     * "commentPics": [
     * <p>
     * ],
     * "commentStars": 5	        满意度
     */

    @SerializedName("commentId")
    private int commentId;

    @SerializedName("commentInfo")
    private String commentInfo;

    /**
     * Stored as ArrayList but returned as List. The setter still requires an ArrayList.
     */
    @SerializedName("commentPics")
    private ArrayList<String> commentPics;

    /**
     * Per the note, this is the satisfaction score, e.g. 5. If the field is absent it stays 0.
     */
    @SerializedName("commentStars")
    private int commentStars;

    public int getCommentId() {
        return commentId;
    }

    public String getCommentInfo() {
        return commentInfo;
    }

    /**
     * Returns the stored list itself, or null if the JSON had none.
     */
    public List<String> getCommentPics() {
        return commentPics;
    }

    public int getCommentStars() {
        return commentStars;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setCommentInfo(String commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setCommentPics(ArrayList<String> commentPics) {
        this.commentPics = commentPics;
    }

    public void setCommentStars(int commentStars) {
        this.commentStars = commentStars;
    }
}
