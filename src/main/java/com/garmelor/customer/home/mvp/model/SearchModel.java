/*
 * Marker interface with no members, so implementing it adds no methods.
 */
package com.garmelor.customer.home.mvp.model;

public interface SearchModel {

}
