package com.garmelor.customer.me.mvp.model.me.mvp.model;


/**
 * Empty model contract for the combined drafts screen.
 */
public interface MyDraftsInOneModel {


}
