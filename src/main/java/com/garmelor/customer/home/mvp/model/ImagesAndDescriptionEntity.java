/*
 * greenDAO entity with four columns; DraftEntity.getImagesAndDescription loads every row whose
 * link column equals a draft's id. The link is a plain column with no foreign key in the schema,
 * so nothing ties a row to an existing draft or removes it when that draft goes.
 */
package com.garmelor.customer.home.mvp.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One picture of an article draft with the text written under it; didImageAndDescription is the
 * draft's id.
 */
@Entity
public class ImagesAndDescriptionEntity {

    /**
     * Null until the row is inserted; the DAO then sets it from the SQLite row id.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Must be set to a stored draft's id before insert, or that draft's query will not find this
     * picture.
     */
    private Long didImageAndDescription;
    private String image;
    private String description;

    /**
     * The DAO calls this when reading rows, with the arguments in column order.
     */
    public ImagesAndDescriptionEntity(Long id, Long didImageAndDescription, String image,
                                      String description) {
        this.id = id;
        this.didImageAndDescription = didImageAndDescription;
        this.image = image;
        this.description = description;
    }

    public ImagesAndDescriptionEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDidImageAndDescription() {
        return this.didImageAndDescription;
    }

    public void setDidImageAndDescription(Long didImageAndDescription) {
        this.didImageAndDescription = didImageAndDescription;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
