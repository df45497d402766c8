package com.soldenor.mlplayer;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

public class CMMPlayer extends Application {

    static {
        System.loadLibrary("SDL2");
        System.loadLibrary("mlplayer-jni");
    }

    public CMGlobal globalData;

    public CMMPlayer() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        cn.jpush.android.b.f.a(true);
        cn.jpush.android.b.f.a(this);
        MobclickAgent.onError(this);
        MobclickAgent.setDebugMode(true);
        CMGlobal.mApp = this;
        globalData = new CMGlobal();
        CMGlobal.moveDownloadDir();

        int memClass = (int) (Runtime.getRuntime().maxMemory()) / 8;
        com.a.a.b.h config = new com.a.a.b.j(this)
                .a(3)
                .a()
                .a(new com.a.a.a.a.b.c())
                .b(memClass)
                .a(new com.a.a.a.b.a.b(memClass)).a(com.a.a.b.a.l.LIFO)
                .b().c();
        com.a.a.b.g.a()
                .a(config);
        com.a.a.c.e.a();

    }

    @Override
    public void onTerminate() {
        globalData = null;
        super.onTerminate();
    }

}
