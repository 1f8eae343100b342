/*
 * Runs one RAM clean off the main thread and reports its stages to the caller's ICleanCallback:
 * onBegin before the work, then onProgress and the kill, then onFinish.
 */
package com.cyrivex.cooler.master.pro.android.cooler.ProcessManager;

import android.content.Context;
import android.os.AsyncTask;

import com.cyrivex.cooler.master.pro.android.cooler.callback.ICleanCallback;
import com.cyrivex.cooler.master.pro.android.cooler.utils.Utils;

public class SysRamCleanTask extends AsyncTask<Void,Void,Void>{
    private ICleanCallback mCallback;
    private Context ctx;

    public SysRamCleanTask(ICleanCallback callback, Context c){
        mCallback=callback;
        ctx = c;
    }

    @Override
    protected void onPreExecute() {
        mCallback.onBegin();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // onProgress is called directly here on the background thread, not through
        // publishProgress, so an implementation must not touch views.
        mCallback.onProgress();

        // This kills processes from the lists already stored in Utils, so those lists must be
        // loaded before execute is called.
        Utils.boostmobile(ctx);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        mCallback.onFinish();

    }
}
