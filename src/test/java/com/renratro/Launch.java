package com.renratro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renratro.view.activity.X5MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here: opens the main screen and prints the label of
 * each button on it. Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        X5MainActivity activity = Robolectric.buildActivity(X5MainActivity.class).setup().get();
        printButtons(activity.getWindow().getDecorView());
    }

    private static void printButtons(View view) {
        if (view instanceof Button && view.isShown()) {
            System.out.println(((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
