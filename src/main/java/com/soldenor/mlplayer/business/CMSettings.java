/*
 * Exposes native application settings through one shared instance. Server URLs, user credentials,
 * login and loading flags, play mode, buffer time and full-screen mode each have a native getter
 * and setter. There is no handler or callback here, so every value and status comes back directly
 * as a return value. Load has a no-argument form and a form taking name and pass, and Save, Logout
 * and DeleteCache return booleans.
 */
package com.soldenor.mlplayer.business;

public class CMSettings {
    protected int mNativeObj = 0;

    private native void nativeConstructor();

    private native void nativeDestructor();

    public native boolean DeleteCache();

    public native int GetAPId();

    public native boolean GetAutoLoadMore();

    public native boolean GetAutoLogin();

    public native int GetBufTime();

    public native String GetCenterServerUrl();

    public native String GetCustomer();

    public native String GetDefautlEnterpriseID();

    public native String GetDefautlEnterpriseSlogan();

    public native String GetDefautlEnterpriseTitle();

    public native int GetFullScreenMode();

    public native boolean GetNewContent();

    public native int GetPlayMode();

    /**
     * No matching setter is declared for rotation.
     */
    public native int GetRotation();

    public native boolean GetSelServer();

    public native String GetServerUrl();

    public native boolean GetShake();

    public native String GetUserId();

    public native String GetUserName();

    public native String GetUserPass();

    public native boolean Load();

    public native boolean Load(String name, String pass);

    public native boolean Logout();

    public native boolean Save();

    public native void SetAPId(int id);

    public native void SetAutoLoadMore(boolean autoLoad);

    public native void SetAutoLogin(boolean autoLogin);

    public native void SetBufTime(int time);

    public native void SetCenterServerUrl(String url);

    public native void SetCustomer(String customer);

    public native void SetFullScreenMode(int mode);

    public native void SetNewContent(boolean newContent);

    public native void SetPlayMode(int mode);

    public native void SetSelServer(boolean selServer);

    public native void SetServerUrl(String url);

    public native void SetShake(boolean shake);

    public native void SetUserId(String id);

    public native void SetUserName(String name);

    public native void SetUserPass(String pass);

    private static CMSettings gCMSettings = null;

    protected CMSettings(int nobj) {
    }

    /**
     * Calls nativeConstructor without arguments, so unlike the callback-based classes no reference
     * to this object is given to native code.
     */
    protected CMSettings() {
        nativeConstructor();
    }

    /**
     * Created lazily on the first call and returned unchanged afterwards.
     */
    public static CMSettings GetInstance() {
        if (gCMSettings == null)
            gCMSettings = new CMSettings();
        return gCMSettings;
    }

    protected void finalize() {
        nativeDestructor();
    }

}
