/*
 * Deprecated twin of PictureLoaderRequestCreator, typed against the IZW creator interface and its
 * OnPicLoaderCallback. The flow is the same: a constructor fixes the Glide source and default
 * options, fluent calls change the shared options in place, and into() applies them and starts the
 * load. When a callback is set, that load goes through a target that reports back. The sibling's
 * static helper is reused to hand the callback a bitmap drawable.
 */
package com.ali.zw.foundation.picloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.gov.android.api.picLoader.IZWPicLoaderRequestCreator;
import com.alibaba.gov.android.api.picLoader.OnPicLoaderCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

@Deprecated
public class ZWPicLoaderRequestCreator extends IZWPicLoaderRequestCreator {

  /**
   * Source-specific raw request; it receives the options only when into() runs.
   */
  private RequestBuilder requestBuilder;
  private RequestOptions requestOptions;
  /**
   * Optional; when null, into() lets Glide bind straight to the view.
   */
  private OnPicLoaderCallback onPicloaderCallback;

  public ZWPicLoaderRequestCreator(Context context, Uri uri) {
    initRequestOptions();
    this.requestBuilder = Glide.with(context).load(uri);
  }

  public ZWPicLoaderRequestCreator(Context context, File file) {
    initRequestOptions();
    this.requestBuilder = Glide.with(context).load(file);
  }

  public ZWPicLoaderRequestCreator(Context context, String file) {
    initRequestOptions();
    this.requestBuilder = Glide.with(context).load(file);
  }

  public ZWPicLoaderRequestCreator(Context context, int rs) {
    initRequestOptions();
    this.requestBuilder = Glide.with(context).load(rs);
  }

  /**
   * The two classes set these defaults separately, so changing one does not change the other.
   */
  private void initRequestOptions() {
    requestOptions = new RequestOptions()
        .skipMemoryCache(true)   // 禁用掉Glide的内存缓存
        .diskCacheStrategy(DiskCacheStrategy.ALL)  // 设置磁盘缓存策略
        .priority(Priority.LOW);
  }

  @Override
  public IZWPicLoaderRequestCreator errorPlaceHolder(int rs) {
    // The return value is ignored, so this relies on the options changing in place, since they are
    // not locked before into().
    requestOptions.error(rs);
    return this;
  }

  @Override
  public IZWPicLoaderRequestCreator loadingPlaceHolder(int rs) {
    requestOptions.placeholder(rs);
    return this;
  }

  @Override
  public IZWPicLoaderRequestCreator centerCrop() {
    requestOptions.centerCrop();
    return this;
  }

  @Override
  public IZWPicLoaderRequestCreator round(float topLeft, float topRight, float bottomRight,
                                          float bottomLeft) {
    // Merges a rounded-corner bitmap transformation built from the four radii, top left first and
    // then clockwise.
    requestOptions.apply(
        RequestOptions.bitmapTransform(
            new RoundBitmapTransformation(
                topLeft, topRight, bottomRight, bottomLeft)));
    return this;
  }

  @Override
  public IZWPicLoaderRequestCreator onLoadCallback(OnPicLoaderCallback callback) {
    // Replaces any earlier callback; only the last one set is notified.
    this.onPicloaderCallback = callback;
    return this;
  }

  @Override
  public IZWPicLoaderRequestCreator resize(int width, int height) {
    return this;
  }

  @Override
  public void into(ImageView imageView) {
    if (onPicloaderCallback == null) {
      requestBuilder.apply(requestOptions);
      requestBuilder.into(imageView);
    } else {
      requestBuilder.apply(requestOptions);
      // The anonymous target is sized to the original image and sets the view's drawables itself
      // instead of leaving that to Glide.
      requestBuilder
          .into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
              // Unlike the sibling class, this target also runs the base handling before it shows
              // the placeholder.
              super.onLoadStarted(placeholder);
              imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(
                @NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
              // The converted copy goes to the callback first, then the view shows the unconverted
              // drawable.
              onPicloaderCallback.onSuccess(PictureLoaderRequestCreator.toBitmapDrawable(imageView, resource));
              imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
              super.onLoadFailed(errorDrawable);
              // A null errorDrawable clears the view.
              imageView.setImageDrawable(errorDrawable);
              // The error drawable is not forwarded to the callback; it only ever receives an exception
              // with this fixed message.
              onPicloaderCallback.onFail(new Exception("图片加载失败"));
            }
          });
    }
  }
}
