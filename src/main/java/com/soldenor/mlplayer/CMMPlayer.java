/*
 * Holds application-wide startup work: the native libraries load when the class initializes, and
 * onCreate sets up push, analytics, CMGlobal and a global image loader. CMGlobal.mApp is assigned
 * before CMGlobal is constructed and before moveDownloadDir runs.
 */
package com.soldenor.mlplayer;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

public class CMMPlayer extends Application {

    static {
        // The static block runs once, before onCreate, so native methods declared elsewhere in the
        // package can link as soon as the app process starts.
        System.loadLibrary("SDL2");
        System.loadLibrary("mlplayer-jni");
    }

    public CMGlobal globalData;

    public CMMPlayer() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        cn.jpush.android.api.JPushInterface.setDebugMode(true);
        cn.jpush.android.api.JPushInterface.init(this);
        MobclickAgent.onError(this);
        MobclickAgent.setDebugMode(true);
        CMGlobal.mApp = this;
        globalData = new CMGlobal();
        CMGlobal.moveDownloadDir();

        // The memory cache gets one eighth of the maximum heap; a 256 MB limit gives 33554432
        // bytes. The cast to int happens before the division.
        int memClass = (int) (Runtime.getRuntime().maxMemory()) / 8;
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .memoryCacheSize(memClass)
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(memClass)).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                .writeDebugLogs().build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(config);
        com.nostra13.universalimageloader.utils.L.disableLogging();

    }

    @Override
    public void onTerminate() {
        globalData = null;
        super.onTerminate();
    }

}
