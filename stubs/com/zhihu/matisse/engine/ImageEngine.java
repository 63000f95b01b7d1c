/*
 * Stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine): the type of the picker's image
 * loader. The device's gallery draws its own thumbnails, so nothing is asked of it.
 */
package com.zhihu.matisse.engine;

/**
 * Empty in this stub; Matisse's ImageEngine declares the image-loading methods.
 */
public interface ImageEngine {
}
