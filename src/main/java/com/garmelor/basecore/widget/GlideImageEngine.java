package com.garmelor.basecore.widget;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image picker's image engine. The picker hands picking to the device's gallery, which draws
 * its own thumbnails, so the engine is asked for nothing.
 */
public class GlideImageEngine implements ImageEngine {
}
