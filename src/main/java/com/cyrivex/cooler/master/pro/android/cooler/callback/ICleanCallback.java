/*
 * The three stages a clean task reports: start, work and finish.
 */
package com.cyrivex.cooler.master.pro.android.cooler.callback;

public interface ICleanCallback {

    void onBegin();
    void onProgress();
    void onFinish();

}
