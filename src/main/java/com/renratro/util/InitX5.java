/*
 * Passes the given Activity to X5Bootstrap.init; X5MainActivity calls it from onCreate.
 */
package com.renratro.util;

import android.app.Activity;

import com.renratro.tbs.docs.X5Bootstrap;

public class InitX5 {

    public static void initX5(Activity act) {
        X5Bootstrap.init(act);
    }
}
