/*
 * Declares an empty class with no fields or methods.
 */
package com.garmelor.customer.util;

public class TakePhotoHelper {
}
