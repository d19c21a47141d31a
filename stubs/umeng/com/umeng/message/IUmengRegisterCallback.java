// Stand-in for the Umeng push SDK, which can't be had.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
