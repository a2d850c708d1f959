package com.pelnora.ningbo110.widget.zoomable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a picture fitted to the view with a square frame in the middle; saveCroppedIamge writes
 * the part of the picture inside the frame.
 */
public class CropImageView extends ImageView {

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mFrame = new RectF();
    private Bitmap mBitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
    }

    private void updateFrame() {
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        mFrame.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateFrame();
        canvas.drawRect(mFrame, mFramePaint);
    }

    /**
     * Writes the framed part as a JPEG to the given file path, creating its folder. Nothing is
     * written before a picture is set.
     */
    public void saveCroppedIamge(String path) {
        if (mBitmap == null) {
            return;
        }
        updateFrame();
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF source = new RectF(mFrame);
        source.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(source);
        int left = Math.max(0, (int) source.left);
        int top = Math.max(0, (int) source.top);
        int width = Math.min(mBitmap.getWidth() - left, (int) source.width());
        int height = Math.min(mBitmap.getHeight() - top, (int) source.height());
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(mBitmap, left, top, width, height);
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
