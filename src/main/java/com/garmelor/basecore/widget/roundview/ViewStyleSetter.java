/*
 * Gives one wrapped view a clipped shape on API 21 and above. setRound and setOval each turn on
 * outline clipping and install a new provider, which replaces any provider set before.
 */
package com.garmelor.basecore.widget.roundview;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

/**
 * 类描述：设置View样式，为圆角、圆形
 */
public class ViewStyleSetter {


    private View mView;

    public ViewStyleSetter(View view) {
        mView = view;
    }


    /**
     * android 5.0以上实现圆角
     * @param radius 圆角大小
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setRound(float radius){
        mView.setClipToOutline(true);
        mView.setOutlineProvider(new RoundViewOutlineProvider(radius));
    }

    /**
     * android 5.0以上实现圆形
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setOval(){
        mView.setClipToOutline(true);
        mView.setOutlineProvider(new OvalViewOutlineProvider());
    }

    /**
     * android 5.0以上重置样式
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clearShapeStyle(){
        // Only clipping is turned off here. The last outline provider stays installed on the view,
        // and a later setRound or setOval call turns clipping back on.
        mView.setClipToOutline(false);
    }

}
