/*
 * Draws a circular upload indicator: an optional background bitmap, a progress bitmap rotated by
 * the progress fraction and centred in the padded area, and a percentage label, all fading as
 * progress nears completion. init seeds text, colour, size, drawables, max, progress and the
 * fraction from XML attributes. setProgress and setProgressPercent update progressPercent, and
 * onDraw derives the rotation angle, the alphas and the label from it. Both drawables must be
 * BitmapDrawable instances because onDraw casts them. The fraction is read as 0 to 1: at 0.25 the
 * bitmap turns 90 degrees and the label reads 25%.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.sh.scustom.janren.R;

/**
 * 上传进度圆圈<br>
 * 圆心文字
 * 圆心文字颜色
 * 圆心文字大小
 */
public class UploadProgressBar extends View {

    /**
     * Label drawn at the centre; onDraw overwrites it on every frame with the percentage, so a
     * value from the attribute or setCenterStr is replaced before it is drawn.
     */
    private String    mCenterStr;
    // 文字颜色
    private int       mTextColor = 0xFFFF0000;
    // 文字大小
    private float     mTextSize  = 10;
    // 进度条内容
    private Drawable  progressDrawable;
    // 进度条背景
    private Drawable  progressBg;
    /**
     * Reused for each frame's rotation and reset before use, so rotations do not build up from
     * frame to frame.
     */
    private Matrix    matrix     = new Matrix();
    // 最大进度
    private float     max        = 0;
    // 进度
    private float     progress   = 0;
    // 进度占最大进度百分比
    private float     progressPercent;
    private float     progressAlpha = 1;

    private TextPaint mTextPaint;
    private float     mTextHeight;

    public UploadProgressBar(Context context){
        super(context);
        init(null, 0);
    }

    public UploadProgressBar(Context context, AttributeSet attrs){
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * All three constructors route through init, so the paint exists before any draw; code-built
     * views pass null attrs and keep the field defaults.
     */
    public UploadProgressBar(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Each attribute is read only when present, so the field initializers stay as defaults. An
     * explicit percent attribute wins over progress/max: with max 200 and progress 50 and no
     * percent, the fraction is 0.25. With max 0 and no percent it stays 0.
     */
    private void init(AttributeSet attrs, int defStyle){
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UploadProgressBar, defStyle, 0);
        if (a.hasValue(R.styleable.UploadProgressBar_upload_centerText)){
            mCenterStr = a.getString(R.styleable.UploadProgressBar_upload_centerText);
        }
        if (a.hasValue(R.styleable.UploadProgressBar_upload_textColor)){
            mTextColor = a.getColor(R.styleable.UploadProgressBar_upload_textColor, mTextColor);
        }
        if (a.hasValue(R.styleable.UploadProgressBar_upload_textSize)){
            mTextSize = a.getDimension(R.styleable.UploadProgressBar_upload_textSize, mTextSize);
        }
        if (a.hasValue(R.styleable.UploadProgressBar_upload_progressDrawable)){
            progressDrawable = a.getDrawable(R.styleable.UploadProgressBar_upload_progressDrawable);
            // Lets the drawable request redraws of this view.
            progressDrawable.setCallback(this);
        }
        if (a.hasValue(R.styleable.UploadProgressBar_upload_max)){
            max = a.getFloat(R.styleable.UploadProgressBar_upload_max, max);
        }
        if (a.hasValue(R.styleable.UploadProgressBar_upload_progress)){
            progress = a.getFloat(R.styleable.UploadProgressBar_upload_progress, progress);
        }
        if (a.hasValue(R.styleable.UploadProgressBar_upload_progressPercent)){
            progressPercent = a.getFloat(R.styleable.UploadProgressBar_upload_progressPercent, progressPercent);
        }else if (max != 0){
            progressPercent = progress / max;
        }
        if (a.hasValue(R.styleable.UploadProgressBar_upload_progressBg)){
            progressBg = a.getDrawable(R.styleable.UploadProgressBar_upload_progressBg);
        }
        if (a.hasValue(R.styleable.UploadProgressBar_upload_progressAlpha)){
            progressAlpha = a.getFloat(R.styleable.UploadProgressBar_upload_progressAlpha, progressAlpha);
        }
        // The TypedArray must not be touched after recycle, so every read comes before it.
        a.recycle();
        if (TextUtils.isEmpty(mCenterStr)){
            mCenterStr = "0%";
        }
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Centre alignment makes the x passed to drawText the horizontal midpoint of the text.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        invalidateTextPaintAndMeasurements();
    }

    /**
     * Pushes the current size and colour into the paint and recomputes mTextHeight. onDraw calls
     * it too, so setTextSize and setTextColor take effect on the next draw.
     */
    private void invalidateTextPaintAndMeasurements(){
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // FontMetrics.bottom is the positive distance below the baseline; onDraw adds it to the
        // vertical centre to place the baseline.
        mTextHeight = fm.bottom;
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // TODO consider performance...
        invalidateTextPaintAndMeasurements();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // Content size excludes padding; the progress bitmap and the text are centred within it.
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        // 盛装图
        if (progressBg != null){
            Paint bgPaint = new Paint();
            // Background alpha is 80% of the remaining fraction: at 0.5 it is 255 * 0.5 * 0.8 =
            // 102.
            bgPaint.setAlpha((int) (255 * (1 - progressPercent) * 0.8));
            // Drawn unscaled at the view's top-left corner, ignoring padding.
            canvas.drawBitmap(((BitmapDrawable) progressBg).getBitmap(), 0, 0, bgPaint);
        }
        // 进度图
        matrix.reset();
        // 360 times the fraction: 0.25 gives 90 degrees.
        matrix.postRotate(360 * progressPercent);
        if (progressDrawable != null){
            BitmapDrawable b = (BitmapDrawable) progressDrawable;
            Bitmap source = b.getBitmap();
            // Rotating through createBitmap returns a bitmap sized to the rotated bounds, so a
            // square at 45 degrees comes back about 1.41 times wider; centring therefore uses p's
            // size, not source's.
            Bitmap p = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            Paint bgPaint = new Paint();
            bgPaint.setAlpha((int) (255 * (1 - progressPercent)));
            canvas.drawBitmap(p, (contentWidth - p.getWidth()) / 2 + paddingLeft, (contentHeight - p.getHeight()) / 2 + paddingTop, bgPaint);
        }
        // 文字
        mCenterStr = (int) (100 * progressPercent) + "%";
        if (!TextUtils.isEmpty(mCenterStr)){
            // Draw the text.
            mTextPaint.setAlpha((int) (255 * (1 - progressPercent)));
            canvas.drawText(mCenterStr, contentWidth / 2 + paddingLeft, contentHeight / 2 + paddingTop + mTextHeight, mTextPaint);
        }
        // 透明度
        setAlpha(1 - progressPercent);
    }

    public float getMax(){
        return max;
    }

    public void setMax(float max){
        this.max = max;
    }

    public float getProgress(){
        return progress;
    }

    /**
     * When max is still 0 it becomes 100, so progress is read as a percentage: 40 gives 0.4.
     * postInvalidate lets this be called from a non-UI thread.
     */
    public void setProgress(float progress){
        this.progress = progress;
        if (max == 0){
            max = 100;
        }
        progressPercent = progress / max;
        postInvalidate();
    }
    public float getProgressPercent(){
        return progressPercent;
    }
    /**
     * Sets the fraction directly; progress and max are left as they were, so getProgress may no
     * longer match.
     */
    public void setProgressPercent(float progressPercent){
        this.progressPercent = progressPercent;
        postInvalidate();
    }

    public String getCenterStr(){
        return mCenterStr;
    }

    public void setCenterStr(String mCenterStr){
        this.mCenterStr = mCenterStr;
        postInvalidate();
    }

    public int getTextColor(){
        return mTextColor;
    }

    public void setTextColor(int mTextColor){
        this.mTextColor = mTextColor;
        postInvalidate();
    }

    public float getTextSize(){
        return mTextSize;
    }

    /**
     * Pixels, as Paint.setTextSize expects; the attribute path converts dimensions to pixels
     * through getDimension.
     */
    public void setTextSize(float mTextSize){
        this.mTextSize = mTextSize;
        postInvalidate();
    }

    public Drawable getProgressDrawable(){
        return progressDrawable;
    }

    /**
     * Used on the next draw; it must be a BitmapDrawable because onDraw casts it.
     */
    public void setProgressDrawable(Drawable progressDrawable){
        this.progressDrawable = progressDrawable;
    }

}
