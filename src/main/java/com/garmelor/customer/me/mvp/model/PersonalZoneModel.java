/*
 * Declares an empty interface with no members or supertypes.
 */
package com.garmelor.customer.me.mvp.model;


public interface PersonalZoneModel {


}
