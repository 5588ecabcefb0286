/*
 * Stand-in for the Tencent TBS SDK's QbSdk. The real SDK downloads its X5 core from its maker's
 * servers at run time, which cannot be had here; this stand-in's core is always ready.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean coreLoaded);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(true);
    }
}
