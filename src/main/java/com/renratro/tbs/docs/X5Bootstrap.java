package com.renratro.tbs.docs;

import android.app.Activity;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Starts the X5 core. reloadState is 0 when the core loaded and 1 when it did not, so that
 * DocOpenFragment initialises it again before it shows a file.
 */
public class X5Bootstrap {

    public static int reloadState = 0;

    public static void init(Activity act) {
        QbSdk.initX5Environment(act.getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean coreLoaded) {
                reloadState = coreLoaded ? 0 : 1;
            }

            @Override
            public void onCoreInitFinished() {

            }
        });
    }
}
