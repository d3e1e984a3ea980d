/*
 * Extends BaseResp with one int, likesCount, which stays 0 until it is set.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * 点赞
 *
 */

public class UpDownBean extends BaseResp {

    /**
     * 点赞数
     */
    private int likesCount;

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }
}
