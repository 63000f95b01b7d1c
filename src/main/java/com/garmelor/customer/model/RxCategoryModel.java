/*
 * Holds per-item state keyed by a list position and a publish number: star, follow and collect
 * flags, comment and reply counts, a tag and a followed user number. One constructor sets the
 * position and publish number, the other only the followed user number; every other field keeps
 * its Java default (0, false or null) until a setter runs.
 */
package com.garmelor.customer.model;

public class RxCategoryModel {

    private int position;
    private String publishNo;
    private boolean isStar;
    private boolean isFollow;
    private boolean isCollect;
    private long commentCount;
    private String followUserNo;
    private long replyCount;
    private String tag;

    public RxCategoryModel(int position, String publishNo) {
        this.position = position;
        this.publishNo = publishNo;
    }

    /**
     * followUserNo has no setter, so this constructor is the only place it is set; objects made
     * with the other constructor always return null for it.
     */
    public RxCategoryModel(String followUserNo) {
        this.followUserNo = followUserNo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPublishNo() {
        return publishNo;
    }

    public void setPublishNo(String publishNo) {
        this.publishNo = publishNo;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public String getFollowUserNo() {
        return followUserNo;
    }

    public long getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(long replyCount) {
        this.replyCount = replyCount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
