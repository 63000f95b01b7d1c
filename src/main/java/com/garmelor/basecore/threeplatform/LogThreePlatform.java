/*
 * Registers a Logger adapter whose pretty format takes its thread display, method count and global
 * tag from Config.Logger; init never reads the context it receives.
 */
package com.garmelor.basecore.threeplatform;

import android.content.Context;
import android.support.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.garmelor.basecore.grobal.Config;

public class LogThreePlatform implements ThreePlatform {
    @Override
    public void init(Context context) {
        PrettyFormatStrategy strategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(Config.Logger.Show_Thread)   //（可选）是否显示线程信息
                .methodCount(Config.Logger.Method_Count)         //（可选）要显示的方法行数
                .tag(Config.Logger.Base_Tag)   //（可选）每个日志的全局标记
                .build();
        //默认配置的log不输出，发布的版本将没日志
        Logger.addLogAdapter(new AndroidLogAdapter(strategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                // Rejecting every priority and tag means no message passes this adapter, so the
                // strategy built above formats nothing until this returns true for some input.
                return false;
            }
        });
    }
}
