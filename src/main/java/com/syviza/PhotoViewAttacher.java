package com.syviza;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the picture starts fitted to the view; pinching zooms between 1x
 * and 3x around the fingers, a double tap toggles 1x and 2x, dragging pans and a fling glides
 * (through FlingScroller and ViewPoster). The picture never leaves a gap it could cover. A single
 * tap on the picture goes to the photo tap listener with coordinates as fractions of the picture;
 * a tap beside it goes to the view tap listener with view coordinates.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private boolean mZoomable = true;
    private PhotoTapListener mPhotoTapListener;
    private PhotoTapListener mViewTapListener;
    private FlingRunnable mFling;
    private int mLastWidth;
    private int mLastHeight;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, factor));
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (mPhotoTapListener != null) {
                        mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                        return true;
                    }
                }
                if (mViewTapListener != null) {
                    mViewTapListener.onPhotoTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!mZoomable) {
                    return false;
                }
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mZoomable || mScaleDetector.isInProgress()) {
                    return false;
                }
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!mZoomable) {
                    return false;
                }
                mFling = new FlingRunnable((int) velocityX, (int) velocityY);
                ViewPoster.post(mImageView, mFling);
                return true;
            }
        });
        update();
    }

    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
        update();
    }

    public void setOnPhotoTapListener(PhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(PhotoTapListener listener) {
        mViewTapListener = listener;
    }

    /**
     * Fits the current picture to the view again and drops any zoom; call after the picture or
     * the view size changed.
     */
    public void update() {
        Drawable drawable = mImageView.getDrawable();
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        mSuppMatrix.reset();
        applyMatrix();
    }

    @Override
    public void onGlobalLayout() {
        if (mImageView.getWidth() != mLastWidth || mImageView.getHeight() != mLastHeight) {
            mLastWidth = mImageView.getWidth();
            mLastHeight = mImageView.getHeight();
            update();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mImageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mFling != null) {
            mFling.cancel();
            mFling = null;
        }
        if (mZoomable) {
            mScaleDetector.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * Shifts the picture back so no empty band shows where the picture could fill the view,
     * centring it on an axis where it is smaller than the view, then shows the result.
     */
    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float width = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
            float height = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
            float dx = rect.width() <= width ? (width - rect.width()) / 2 - rect.left
                    : rect.left > 0 ? -rect.left : rect.right < width ? width - rect.right : 0;
            float dy = rect.height() <= height ? (height - rect.height()) / 2 - rect.top
                    : rect.top > 0 ? -rect.top : rect.bottom < height ? height - rect.bottom : 0;
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        }
        mImageView.setImageMatrix(mDrawMatrix);
    }

    private class FlingRunnable implements Runnable {
        private final FlingScroller mScroller = FlingScroller.create(mImageView.getContext());
        private int mCurrentX;
        private int mCurrentY;

        FlingRunnable(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            int width = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
            int height = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
            mCurrentX = Math.round(-rect.left);
            mCurrentY = Math.round(-rect.top);
            int maxX = Math.max(0, Math.round(rect.width() - width));
            int maxY = Math.max(0, Math.round(rect.height() - height));
            mScroller.fling(mCurrentX, mCurrentY, -velocityX, -velocityY, 0, maxX, 0, maxY, 0, 0);
        }

        void cancel() {
            mScroller.forceFinished(true);
        }

        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                int newX = mScroller.getCurrX();
                int newY = mScroller.getCurrY();
                mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
                applyMatrix();
                mCurrentX = newX;
                mCurrentY = newY;
                ViewPoster.post(mImageView, this);
            }
        }
    }

    public interface PhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
