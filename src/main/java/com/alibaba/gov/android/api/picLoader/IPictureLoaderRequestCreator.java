package com.alibaba.gov.android.api.picLoader;

import android.widget.ImageView;

public abstract class IPictureLoaderRequestCreator {
    public abstract IPictureLoaderRequestCreator errorPlaceHolder(int resId);

    public abstract IPictureLoaderRequestCreator loadingPlaceHolder(int resId);

    public abstract IPictureLoaderRequestCreator centerCrop();

    public abstract IPictureLoaderRequestCreator round(float topLeft, float topRight, float bottomRight, float bottomLeft);

    public abstract IPictureLoaderRequestCreator onLoadCallback(OnPictureLoaderCallback callback);

    public abstract IPictureLoaderRequestCreator resize(int width, int height);

    public abstract void into(ImageView imageView);
}
