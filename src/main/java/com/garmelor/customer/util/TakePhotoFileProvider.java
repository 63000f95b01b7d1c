/*
 * Plain FileProvider subclass with no added behaviour, usable as its own provider entry.
 */
package com.garmelor.customer.util;

import android.support.v4.content.FileProvider;

public class TakePhotoFileProvider extends FileProvider {
}
