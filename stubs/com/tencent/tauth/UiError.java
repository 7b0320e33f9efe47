package com.tencent.tauth;

/** Stand-in for the QQ SDK's error answer (this stand-in never fails, so it carries nothing). */
public class UiError {
}
