/*
 * name() of each constant matches a level string GCallBack receives.
 */
package com.tencent.vmp;

public enum GPicQuality {
    DEFAULT, HIGH, MIDDLE, LOW
}
