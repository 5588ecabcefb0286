/*
 * Tests the progress label and the draggable view on the document screen. Both are taken from that
 * screen's layout, which open starts with a bare file name as "fileUrl". The drag test covers
 * three things: a small move that stays under the threshold, a move that shifts both the view and
 * its top view, and a huge move that ends inside the screen. It also checks that a new layout pass
 * keeps the dragged place.
 */
package com.renratro.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renratro.view.activity.DocOpenDemoActivity;
import com.renratro.x5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private static DocOpenDemoActivity open() {
        return Robolectric.buildActivity(DocOpenDemoActivity.class,
                new Intent().putExtra("fileUrl", "none.pdf")).setup().get();
    }

    @Test
    public void progressShowsLabelInEveryState() {
        DownLoadProgress progress = open().findViewById(R.id.dlp);
        // 42.7 comes back as 42 from getProgress, while the label for state 2 keeps the fraction
        // as "42.7%".
        progress.setProgress(42.7f);
        assertEquals(42, progress.getProgress());
        // Gives the view a size, because draw is called directly without a layout pass.
        progress.layout(0, 0, 200, 30);
        String[] labels = {"下载", "暂停", "42.7%", "完成"};
        // The state number is the label's index: 0 to 3 give download, pause, percentage and done.
        for (int state = 0; state < labels.length; state++) {
            progress.setStateType(state);
            // A fresh canvas each time, so event 0 is the label drawn in this state.
            Canvas canvas = new Canvas(Bitmap.createBitmap(200, 30, Bitmap.Config.ARGB_8888));
            progress.draw(canvas);
            assertEquals(labels[state], shadowOf(canvas).getDrawnTextEvent(0).text);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void dragPastThresholdMovesButtonAndTopViewOnScreen() {
        DocOpenDemoActivity activity = open();
        DragLinearLayout drag = activity.findViewById(R.id.dll);
        View top = new View(activity);
        drag.setTopView(top);
        int left = drag.getLeft();
        int topEdge = drag.getTop();

        touch(drag, MotionEvent.ACTION_DOWN, 20, 20);
        // A move of 8 and -8 from the touch-down point leaves the view where it was, so a move
        // this small stays below the drag threshold.
        touch(drag, MotionEvent.ACTION_MOVE, 28, 12);
        assertEquals(left, drag.getLeft());
        assertEquals(topEdge, drag.getTop());

        // From (20, 20) to (-10, -20) is -30 and -40, and the view and its top view both move by
        // that amount.
        touch(drag, MotionEvent.ACTION_MOVE, -10, -20);
        // getX includes the translation, while getLeft above only shows the layout position.
        assertEquals(left - 30, drag.getX(), 0);
        assertEquals(topEdge - 40, drag.getY(), 0);
        assertEquals(drag.getX(), top.getX(), 0);
        assertEquals(drag.getY(), top.getY(), 0);

        // a later layout pass of the parent keeps the dragged place
        View parent = (View) drag.getParent();
        // Measures with the parent's current size and lays it out again to show that the drag
        // offset survives a layout.
        parent.requestLayout();
        parent.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY));
        parent.layout(parent.getLeft(), parent.getTop(), parent.getRight(), parent.getBottom());
        assertEquals(left - 30, drag.getX(), 0);
        assertEquals(topEdge - 40, drag.getY(), 0);

        // A move far past every edge clamps the view to the screen. The left edge stops at 0 and
        // the bottom stays within the display height, and the top view follows.
        touch(drag, MotionEvent.ACTION_MOVE, -5000, 5000);
        assertEquals(0, drag.getX(), 0);
        assertEquals(0, top.getX(), 0);
        assertTrue(drag.getY() + drag.getHeight() <= activity.getWindowManager().getDefaultDisplay().getHeight());
    }
}
