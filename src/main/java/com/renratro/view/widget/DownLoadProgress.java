/*
 * A ProgressBar that draws one centered label and turns the part of it left of the current
 * progress white. setStateType picks the label (download, pause, percentage or finish) and
 * setProgress stores a float percent and formats the percentage text. Both setters call invalidate
 * so the next onDraw shows the change. onDraw works out the clip width, centers the label, and
 * hands it to drawClippedText, which paints the white part through an offscreen bitmap and a
 * SRC_IN mode. The paint is shared and reset after each clipped draw.
 */
package com.renratro.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.renratro.x5.R;

public class DownLoadProgress extends ProgressBar {

    //画笔
    private Paint paint;

    //文字矩形范围
    private Rect progressBounds;

    private Rect pauseBounds;
    //文字大小
    private final int textSize = 20;
    //文字内容
    private String progressText = "0.0%";

    /**
     * The label strings are read through getResources() in field initializers, so they are set
     * before any constructor body runs.
     */
    private String pauseText = getResources().getString(R.string.redPause);

    private String downloadText = getResources().getString(R.string.redDownload);

    private String finishText = getResources().getString(R.string.redFinish);

    //混合模式
    private PorterDuffXfermode xfermode;

    //进度条刷新宽度
    private float clipWidth;

    //进度值
    private float progressValue;

    private Context context;


    //设置进度的类型 0:download,1:pause,2:progress,3:finish
    private int stateType = 0;

    public DownLoadProgress(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public DownLoadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public DownLoadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    public synchronized void setStateType(int type) {
        stateType = type;
        invalidate();
    }

    /**
     * The label keeps one decimal while the base class only gets the truncated int, so 42.7 shows
     * "42.7%" but sets progress 42. It redraws itself, since the int may not change.
     */
    public synchronized void setProgress(float progress) {
        progressValue = progress;
        progressText = String.format("%.1f%%", progress);
        super.setProgress((int) progress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // clipWidth is recomputed on every draw, so a resize between frames is picked up. With
        // width 300 and progress 40, it is 120, and label pixels left of x = 120 turn white.
        super.onDraw(canvas);
        //绘制进度条
        clipWidth = (getWidth() * progressValue) / 100;
        //--------获取文字相关图形信息----------
        paint.getTextBounds(progressText, 0, progressText.length(), progressBounds);
        paint.getTextBounds(pauseText, 0, pauseText.length(), pauseBounds);

        //居中x
        int centerX = (getWidth() / 2 - pauseBounds.centerX());
        //居中y
        int centerY = (getHeight() / 2 - pauseBounds.centerY());
        int centerProgressX = (getWidth() / 2 - progressBounds.centerX());
        int centerProgressY = (getHeight() / 2 - progressBounds.centerY());
        // A fresh full-size bitmap is created each frame to hold the white overlay for
        // drawClippedText.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasBit = new Canvas(bitmap);
        switch (stateType) {
            case 0:
                drawClippedText(canvas, centerX, centerY, downloadText, bitmap, canvasBit);
                break;
            case 1:
                drawClippedText(canvas, centerX, centerY, pauseText, bitmap, canvasBit);
                break;
            case 2:
                drawClippedText(canvas, centerProgressX, centerProgressY, progressText, bitmap, canvasBit);
                break;
            case 3:
                // The finish state draws plain white text with no clipped overlay.
                paint.setColor(Color.WHITE);
                canvas.drawText(finishText, centerX, centerY, paint);
                break;
            // Any value outside 0 to 3 falls back to the download label.
            default:
                drawClippedText(canvas, centerX, centerY, downloadText, bitmap, canvasBit);
        }
    }

    /**
     * Draws the label in color on the real canvas, then builds the white part on the bitmap. Order
     * matters: the text must be on the bitmap before the rectangle, because SRC_IN keeps the white
     * rectangle only where the bitmap already has text pixels. The result is white text up to
     * clipWidth, which is laid over the colored text.
     */
    private void drawClippedText(Canvas canvas, int centerX, int centerY, String drawText, Bitmap bitmap, Canvas canvasBit) {
        paint.setColor(Color.parseColor("#0894EC"));
        canvas.drawText(drawText, centerX, centerY, paint);
        canvasBit.drawText(drawText, centerX, centerY, paint);
        paint.setXfermode(xfermode);
        paint.setColor(Color.WHITE);
        canvasBit.drawRect(new RectF(0, 0, clipWidth, getHeight()), paint);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The mode and color are reset because the paint is shared; the next text draw would
        // otherwise go through SRC_IN.
        paint.setXfermode(null);
        paint.setColor(Color.parseColor("#0894EC"));
    }

    /**
     * Called by every constructor. Text size 20 is in pixels, as setTextSize takes pixels.
     */
    public void initPaint() {
        pauseBounds = new Rect();
        progressBounds = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint.setColor(Color.parseColor("#0894EC"));
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setXfermode(null);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
