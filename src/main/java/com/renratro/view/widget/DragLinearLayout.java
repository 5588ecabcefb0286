/*
 * A LinearLayout that follows the finger once a drag passes 10 pixels on either axis. It keeps
 * itself within the screen width and the screen height minus the status bar, and moves an optional
 * topView to the same spot. onMeasure caches the layout size and screen limits that onTouchEvent
 * clamps against, so a measure pass must come before the first drag. The context must be an
 * Activity, since the screen size is read through its window manager. onDraw draws a bitmap
 * decoded at construction at the top-left, after the children's background drawing.
 */
package com.renratro.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.renratro.x5.R;

/**
 * Layout that follows the finger after a drag threshold, keeps itself on screen, and moves topView
 * to the same place.
 */
public class DragLinearLayout extends LinearLayout {

    //是否能够拖动
    private boolean dragging = false;
    //位图
    private Bitmap bitmap;
    //矩阵
    private Matrix matrix;

    private Context context;

    //用户据点击的位置x
    private float downX;

    //用户据点击的位置y
    private float downY;

    //拖动区域的宽
    private int layoutWidth;

    //拖动区域的高
    private int layoutHeight;

    //屏幕的宽度
    private int screenWidth;
    //除去顶部状态栏的高度
    private int maxHeight;

    //跟随拖动一起移动的view
    View topView;

    public DragLinearLayout(Context context) {
        super(context);
        matrix = new Matrix();
        this.context = context;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.red_net);
    }

    public DragLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.red_net);
        this.context = context;
    }

    public DragLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrix = new Matrix();
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.red_net);
        this.context = context;
    }

    //获取屏幕宽度
    public int getScreenWidth(Context context) {
        // The cast throws ClassCastException if the view was built with a non-Activity context.
        return ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
    }

    //获取屏幕高度
    public int getScreenHeight(Context context) {
        return ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutWidth = getMeasuredWidth();
        layoutHeight = getMeasuredHeight();
        screenWidth = getScreenWidth(context);
        // maxHeight is the lowest bottom edge a drag may reach.
        maxHeight = getScreenHeight(context) - getStatusBarHeight();
        setMeasuredDimension(layoutWidth, layoutHeight);
    }

    //获取顶部状态栏高度
    public int getStatusBarHeight() {
        // If the system dimen is not found, the id is 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    public void setTopView(View view) {
        topView = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event while enabled keeps the whole gesture coming to this view
        // after ACTION_DOWN.
        super.onTouchEvent(event);
        if (!isEnabled()) {
            return false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    // Stored in view-local coordinates. The view moves with the finger, so later
                    // event coordinates stay close to this point, and each offset is roughly the
                    // step since the last move.
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("kid", "ACTION_MOVE");
                    float offsetX = event.getX() - downX;
                    float offsetY = event.getY() - downY;
                    if (Math.abs(offsetX) > 10 || Math.abs(offsetY) > 10) {
                        Log.e("kid", "Drag");
                        dragging = true;
                        // The new left edge is the current translation plus the step. With getX
                        // 50, an offset of 30 and width 200 on a 1080-wide screen, l is 80 and r
                        // is 280. An l of -20 clamps to 0, and r past 1080 pins the right edge at
                        // 1080.
                        int l = (int) (getX() + offsetX);
                        int r = l + layoutWidth;
                        int t = (int) (getY() + offsetY);
                        int b = t + layoutHeight;
                        if (l < 0) {
                            l = 0;
                            r = l + layoutWidth;
                        } else if (r > screenWidth) {
                            r = screenWidth;
                            l = r - layoutWidth;
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + layoutHeight;
                        } else if (b > maxHeight) {
                            b = maxHeight;
                            t = b - layoutHeight;
                        }
                        // topView gets the same clamped coordinates, so both views stay in step.
                        if (topView != null) {
                            topView.setX(l);
                            topView.setY(t);
                        }
                        // The move is a translation, so a later layout pass of the parent keeps it.
                        setX(l);
                        setY(t);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;

            }
            return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, matrix, null);
    }
}
