/*
 * Draws a recorded movement track scaled to fit the view. setData stores the track and picks the
 * line color, and setCBitmap supplies the start, destination and current-position markers. onDraw
 * draws only when there is a track with at least two entries and all three bitmaps are set and
 * unrecycled. On the first draw, drawTrack converts every non-null position into canvas pixels and
 * caches the result in the track's mConvertPoints, so later draws reuse those pixels even if the
 * view size changes. The path is drawn as segments and dots, and the markers go on top.
 */
package com.pelnora.ningbo110.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.MoveInfo;
import com.pelnora.ningbo110.model.TrackHistory;
import com.pelnora.ningbo110.model.TrackPosPoint;
import com.pelnora.ningbo110.model.UserLocInfo;
import com.pelnora.util.ScreenUtils;

import java.util.ArrayList;

public class MoveTracksImageView extends ImageView {
    /**
     * Stroke width in pixels; half of it is also the radius of the dots drawn at path points.
     */
    private final int mLineW = ScreenUtils.dpToPx(5.0F);
    private TrackHistory mTrack;
    private Paint mLinePaint;
    private Bundle mBundle;
    private Bitmap mStartBitmap;
    private Bitmap mDestBitmap;
    private Bitmap mCurrentBitmap;

    public MoveTracksImageView(Context context) {
        super(context);
    }

    public MoveTracksImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveTracksImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passing null clears the track so onDraw draws nothing; each non-null call builds a fresh
     * Paint.
     */
    public void setData(TrackHistory track) {
        if(track == null) {
            mTrack = null;
            return;
        }
        mTrack = track;
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(mLineW);
        MoveInfo move_info = track.move_info;
        // Statuses 100 and 110 get the gray line color; any other status, or a track without
        // move_info, gets the light one.
        if(move_info != null && (move_info.status == 100 || move_info.status == 110)) {
            mLinePaint.setColor(getResources().getColor(R.color.move_tracks_line_gray));
        } else {
            mLinePaint.setColor(getResources().getColor(R.color.move_tracks_line_light));
        }
    }

    public void setCBitmap(Bitmap startBitmap, Bitmap destBitmap, Bitmap currentBitmap) {
        mStartBitmap = startBitmap;
        mDestBitmap = destBitmap;
        mCurrentBitmap = currentBitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTrack != null && mTrack.pos_track != null && mTrack.pos_track.length >= 2
                && mStartBitmap != null && !mStartBitmap.isRecycled()
                && mDestBitmap != null && !mDestBitmap.isRecycled()
                && mCurrentBitmap != null && !mCurrentBitmap.isRecycled()) {
            drawTrack(canvas);
        }
    }

    private void drawTrack(Canvas canvas) {
        // Conversion runs only while the cache is empty, so the canvas size at the first draw
        // fixes the layout; mConvertPoints must be set back to null to force a recompute.
        if(mTrack.mConvertPoints == null) {
            int hei = canvas.getHeight();
            int wid = canvas.getWidth();
            // The start marker is drawn above its point with its bottom edge on it, so the top
            // padding must hold its full height; the current marker is centered on its point and
            // needs only half its height.
            int paddingT = Math.max(mCurrentBitmap.getHeight()/2, mStartBitmap.getHeight());
            int paddingB = mCurrentBitmap.getHeight()/2;
            int paddingLR = Math.max(mCurrentBitmap.getHeight()/2, mStartBitmap.getHeight()/2);
            int contentH = hei - paddingT - paddingB;
            int contentW = wid - paddingLR*2;

            //绘制轨迹（绘制起点/中间点/终点)
            //find max/min
            mTrack.mConvertPoints = new ArrayList<>();
            // Bounds are seeded from the first entry that has a position; entries with a null pos
            // are skipped everywhere below.
            UserLocInfo start = new UserLocInfo();
            for(TrackPosPoint p : mTrack.pos_track) {
                if(p.pos != null) {
                    start = p.pos;
                    break;
                }
            }
            long minLat = start.lat;
            long maxLat = start.lat;
            long minLng = start.lng;
            long maxLng = start.lng;
            for(int i=0; i<mTrack.pos_track.length; i++) {
                TrackPosPoint posPoint = mTrack.pos_track[i];
                if(posPoint.pos != null) {
                    UserLocInfo loc = new UserLocInfo();
                    loc.lng = posPoint.pos.lng;
                    loc.lat = posPoint.pos.lat;
                    mTrack.mConvertPoints.add(loc);
                    // The last entry is converted like the rest but left out of the min/max
                    // bounds, so it does not affect the scale.
                    if(i != mTrack.pos_track.length -1) {
                        minLat = Math.min(minLat, posPoint.pos.lat);
                        maxLat = Math.max(maxLat, posPoint.pos.lat);
                        minLng = Math.min(minLng, posPoint.pos.lng);
                        maxLng = Math.max(maxLng, posPoint.pos.lng);
                    }
                }
            }

            //装换位置到画布空间
            if(mTrack.mConvertPoints.size()>0) {
                for(UserLocInfo info:mTrack.mConvertPoints) {
                    // Latitude grows northward while canvas y grows downward, so it is negated,
                    // and the bounds are swapped and negated to match: bounds 10..30 become
                    // -30..-10.
                    info.lat = 0 - info.lat;
                }
                {
                    long tmp = minLat;
                    minLat = 0-maxLat;
                    maxLat = 0-tmp;
                }
                // Shifting by the minimums moves the bounding box's top-left corner to 0,0.
                for(UserLocInfo info:mTrack.mConvertPoints) {
                    info.lat = info.lat - minLat;
                    info.lng = info.lng - minLng;
                }
            }
            maxLat = maxLat - minLat;
            maxLng = maxLng - minLng;
            // A zero span, when all points share one coordinate, becomes 1 to avoid dividing by
            // zero.
            maxLat = maxLat == 0 ? 1 : maxLat;
            maxLng = maxLng == 0 ? 1 : maxLng;
            float dw = (float) contentW / (float) maxLng;
            float dh = (float) contentH / (float) maxLat;
            // Taking the smaller factor keeps the aspect ratio. Example: content 600x400 px with
            // spans of 300 lng and 100 lat gives dw 2 and dh 4, so d is 2 and a point at lng
            // offset 150 lands at x = 300 + paddingLR.
            float d = Math.min(dw, dh);
            if(mTrack.mConvertPoints.size()>0) {
                for(UserLocInfo info:mTrack.mConvertPoints) {
                    info.lng = (long)(info.lng*d + paddingLR);
                    info.lat = (long)(info.lat*d + paddingT);
                }
            }
        }

        //分段绘制路劲
        if(mTrack.mConvertPoints.size()>2) {
            // Segments join each pair of points from point 0 up to the second-to-last point; no
            // line reaches the last (destination) point.
            for(int i=1; i<mTrack.mConvertPoints.size()-1; i++) {
                UserLocInfo st = mTrack.mConvertPoints.get(i-1);
                UserLocInfo to = mTrack.mConvertPoints.get(i);
                canvas.drawLine(st.lng, st.lat, to.lng, to.lat, mLinePaint);
            }

            //分段绘制路点
            int r = mLineW/2;
            // Dots at the same points round off the joints between the thick segments.
            for(int i=0; i<mTrack.mConvertPoints.size()-1; i++) {
                UserLocInfo point = mTrack.mConvertPoints.get(i);
                canvas.drawCircle(point.lng, point.lat, r, mLinePaint);
            }
        }

        //画起始位置
        if(mTrack.mConvertPoints.size()>0) {
            UserLocInfo info = mTrack.mConvertPoints.get(0);
            // The start marker is centered horizontally on the first point, with its bottom edge
            // on that point.
            long l = info.lng - mStartBitmap.getWidth() / 2;
            long t = info.lat - mStartBitmap.getHeight();
            canvas.drawBitmap(mStartBitmap, l, t, mLinePaint);
        }

        //终末位置
        if(mTrack.mConvertPoints.size()>1) {
            UserLocInfo info = mTrack.mConvertPoints.get(mTrack.mConvertPoints.size()-1);
            // The destination marker sits bottom-centered on the last point, and the current
            // marker is centered on the point before it.
            canvas.drawBitmap(mDestBitmap, info.lng - mDestBitmap.getWidth()/2,
                    info.lat - mDestBitmap.getHeight(), mLinePaint);

            info = mTrack.mConvertPoints.get(mTrack.mConvertPoints.size()-2);//当前位置
            long l = info.lng-mCurrentBitmap.getWidth()/2;
            long t = info.lat-mCurrentBitmap.getHeight()/2;
            canvas.drawBitmap(mCurrentBitmap, l, t, mLinePaint);
        }
    }
}
