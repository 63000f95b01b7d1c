/*
 * greenDAO entity in which each field is a column. A row carries one fetched tag together with its
 * UI selection, so a draft can be stored with its chosen tags and the selection restored later.
 */
package com.garmelor.customer.home.mvp.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A content tag as the server sends it; rows of it are kept with a draft, did pointing at the draft.
 */
@Entity
public class TagModel {

    /**
     * Local row key, left null on a new row so that greenDAO assigns the next value on insert. It
     * is distinct from id, which is the tag's id as sent.
     */
    @Id(autoincrement = true)
    private Long aid;
    private Long did;
    private String id;
    private String status;
    private String labelNo;
    private String labelName;
    private String weight;
    private String createUserCode;
    private String gmtCreate;
    private String gmtModified;
    /**
     * Selection state stored with the row; both accessor pairs below read and write this one
     * field.
     */
    private boolean isSelected;

    /**
     * Sets every column, aid included; a null aid means the row has not been inserted yet.
     */
    public TagModel(Long aid, Long did, String id, String status, String labelNo, String labelName,
                    String weight, String createUserCode, String gmtCreate, String gmtModified,
                    boolean isSelected) {
        this.aid = aid;
        this.did = did;
        this.id = id;
        this.status = status;
        this.labelNo = labelNo;
        this.labelName = labelName;
        this.weight = weight;
        this.createUserCode = createUserCode;
        this.gmtCreate = gmtCreate;
        this.gmtModified = gmtModified;
        this.isSelected = isSelected;
    }

    /**
     * Leaves every reference null and isSelected false, so aid stays unset until insert.
     */
    public TagModel() {
    }

    public Long getAid() {
        return this.aid;
    }

    public void setAid(Long aid) {
        this.aid = aid;
    }

    public Long getDid() {
        return this.did;
    }

    public void setDid(Long did) {
        this.did = did;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLabelNo() {
        return this.labelNo;
    }

    public void setLabelNo(String labelNo) {
        this.labelNo = labelNo;
    }

    public String getLabelName() {
        return this.labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCreateUserCode() {
        return this.createUserCode;
    }

    public void setCreateUserCode(String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public String getGmtCreate() {
        return this.gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtModified() {
        return this.gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    /**
     * Reads the same field as isSelected(), so this pair and isSelected/setSelected are
     * interchangeable. PublishArticleSection uses the second pair.
     */
    public boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
