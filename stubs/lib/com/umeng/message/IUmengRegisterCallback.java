// Stand-in for Umeng push's IUmengRegisterCallback: receives the device token once registered.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String deviceToken);
}
