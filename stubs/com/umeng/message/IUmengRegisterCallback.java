package com.umeng.message;

/** Stand-in for the Umeng push SDK's registration callback: told the device token once registered. */
public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
