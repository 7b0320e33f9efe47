package com.tencent.tauth;

/** Stand-in for the QQ SDK's answer callback (see Tencent). */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
