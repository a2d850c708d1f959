package com.alibaba.gov.android.api.picLoader;

import android.widget.ImageView;

@Deprecated
public abstract class IZWPicLoaderRequestCreator {
    public abstract IZWPicLoaderRequestCreator errorPlaceHolder(int resId);

    public abstract IZWPicLoaderRequestCreator loadingPlaceHolder(int resId);

    public abstract IZWPicLoaderRequestCreator centerCrop();

    public abstract IZWPicLoaderRequestCreator round(float topLeft, float topRight, float bottomRight, float bottomLeft);

    public abstract IZWPicLoaderRequestCreator onLoadCallback(OnPicLoaderCallback callback);

    public abstract IZWPicLoaderRequestCreator resize(int width, int height);

    public abstract void into(ImageView imageView);
}
