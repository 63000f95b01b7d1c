/*
 * greenDAO entity with two columns, an auto-assigned id and the keyword text, read and written by
 * KeywordEntityDao. Nothing here stops the same keyword from being stored twice.
 */
package com.garmelor.customer.home.mvp.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One search-history keyword; the growing id orders the history newest first.
 */
@Entity
public class KeywordEntity {

    /**
     * Null until the row is inserted; the DAO writes the new row id back.
     */
    @Id(autoincrement = true)
    private Long id;
    private String keyWord;

    public KeywordEntity(Long id, String keyWord) {
        this.id = id;
        this.keyWord = keyWord;
    }

    public KeywordEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
