/*
 * Builds and runs one Glide image request through a fluent API. A constructor picks the source and
 * creates default options. Chained calls then adjust those options, and into() applies them and
 * starts the load. The options object is shared state between these calls and takes effect only
 * when into() runs, so every option must be set before into(). With a callback set, the load goes
 * through a custom target that updates the view itself and reports the outcome; a static helper
 * turns the loaded drawable into a bitmap drawable for the callback.
 */
package com.ali.zw.foundation.picloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.gov.android.api.picLoader.IPictureLoaderRequestCreator;
import com.alibaba.gov.android.api.picLoader.OnPictureLoaderCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class PictureLoaderRequestCreator extends IPictureLoaderRequestCreator {

  /**
   * Raw RequestBuilder, fixed by the constructor to one source; options are attached to it only in
   * into().
   */
  private RequestBuilder requestBuilder;
  /**
   * Created fresh for each instance by initRequestOptions; the builder methods change this object
   * in place and ignore the value returned.
   */
  private RequestOptions requestOptions;
  /**
   * Null unless onLoadCallback is called; whether it is set decides which branch of into() runs.
   */
  private OnPictureLoaderCallback onPicloaderCallback;

  public PictureLoaderRequestCreator(Context context, Uri uri) {
    initRequestOptions();
    this.requestBuilder = Glide.with(context).load(uri);

  }

  public PictureLoaderRequestCreator(Context context, File file) {
    initRequestOptions();
    this.requestBuilder = Glide.with(context).load(file);
  }

  public PictureLoaderRequestCreator(Context context, String file) {
    initRequestOptions();
    this.requestBuilder = Glide.with(context).load(file);
  }

  public PictureLoaderRequestCreator(Context context, int rs) {
    initRequestOptions();
    this.requestBuilder = Glide.with(context).load(rs);
  }

  /**
   * Defaults for every request: no memory cache, every disk cache, low priority. Each constructor
   * calls this before it builds the request.
   */
  private void initRequestOptions() {
    requestOptions = new RequestOptions()
        .skipMemoryCache(true)   // 禁用掉Glide的内存缓存
        .diskCacheStrategy(DiskCacheStrategy.ALL)  // 设置磁盘缓存策略
        .priority(Priority.LOW);
  }

  @Override
  public PictureLoaderRequestCreator errorPlaceHolder(int rs) {
    requestOptions.error(rs);
    return this;
  }

  @Override
  public PictureLoaderRequestCreator loadingPlaceHolder(int rs) {
    requestOptions.placeholder(rs);
    return this;
  }

  @Override
  public PictureLoaderRequestCreator centerCrop() {
    requestOptions.centerCrop();
    return this;
  }

  @Override
  public PictureLoaderRequestCreator round(float topLeft, float topRight, float bottomRight,
      float bottomLeft) {
    // Wraps the four corner radii, passed clockwise starting at top left, in a bitmap
    // transformation and merges it into the shared options.
    requestOptions.apply(
        RequestOptions.bitmapTransform(
            new RoundBitmapTransformation(
                topLeft, topRight, bottomRight, bottomLeft)));
    return this;
  }

  @Override
  public IPictureLoaderRequestCreator onLoadCallback(OnPictureLoaderCallback callback) {
    this.onPicloaderCallback = callback;
    return this;
  }

  @Override
  public IPictureLoaderRequestCreator resize(int width, int height) {
    return this;
  }

  @Override
  public void into(ImageView imageView) {
    if (onPicloaderCallback == null) {
      // Without a callback, Glide binds to the view directly and handles placeholder, sizing and
      // errors itself.
      requestBuilder.apply(requestOptions);
      requestBuilder.into(imageView);
    } else {
      requestBuilder.apply(requestOptions);
      // SimpleTarget loads at the image's original size rather than the view's, so this target has
      // to set the view's drawables by hand.
      requestBuilder
          .into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
              imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(
                @NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
              // The callback gets a bitmap copy before the view shows the original drawable.
              onPicloaderCallback.onSuccess(toBitmapDrawable(imageView, resource));
              imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
              super.onLoadFailed(errorDrawable);
              // errorDrawable may be null, in which case the view is cleared; the callback gets
              // only a fixed-message exception.
              imageView.setImageDrawable(errorDrawable);
              onPicloaderCallback.onFail(new Exception("图片加载失败"));
            }
          });
    }
  }

  /**
   * Returns a BitmapDrawable as is; any other drawable is drawn onto a new ARGB_8888 bitmap at its
   * intrinsic size. Intrinsic sizes below 1, such as -1 for a drawable with no size, are raised to
   * 1, so the bitmap is at least 1x1. The view only supplies the resources that give the result
   * its density.
   */
  static BitmapDrawable toBitmapDrawable(ImageView view, Drawable drawable) {
    if (drawable instanceof BitmapDrawable) {
      return (BitmapDrawable) drawable;
    }
    int width = Math.max(1, drawable.getIntrinsicWidth());
    int height = Math.max(1, drawable.getIntrinsicHeight());
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // Drawing needs bounds, and these are set on the passed drawable itself.
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return new BitmapDrawable(view.getResources(), bitmap);
  }
}
