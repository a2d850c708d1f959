/*
 * Holds a user's id, phone, name, avatar URL and numeric gender. It converts gender between that
 * number and localized text from the app's string resources. getGenderText and getGenderType read
 * the same two resources, so text produced by one is recognized by the other. setUserAvatar loads
 * an avatar URL into an ImageView with Glide and picks a default image by gender.
 */
package com.pelnora.ningbo110.model;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.R;
import com.pelnora.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;

/**
 * 用户信息模型
 */
public class User implements Serializable {
    /**
     * 用户ID
     */
    public String user_id;
    /**
     * 用户名
     */
    public String user_phone;
    /**
     * 真实姓名
     */
    public String user_name;
    /**
     * 头像链接地址
     */
    public String avatar;

    /**
     * 性别 0:未知 1:男 2:女
     */
    public int gender;

    public static final int GENDER_MALE = 1;
    /**
     * 女
     */
    public static final int GENDER_FEMALE = 2;


    /**
     * 得到性别文字
     */
    public String getGenderText(){
        // Only 1 and 2 have text. 0, which means unknown, and any other value yield an empty
        // string.
        switch(gender){
            case User.GENDER_MALE:
                return PelnoRaApp.getAppContext().getString(R.string.common_user_male);
            case User.GENDER_FEMALE:
                return PelnoRaApp.getAppContext().getString(R.string.common_user_female);
        }
        return "";
    }


    /**
     * 得到Gender的值
     */
    public static int getGenderType(String genderText){
        // Inverse of getGenderText; it needs an exact match against the localized text. Anything
        // else, including the empty string that getGenderText gives for an unknown gender, returns
        // -1 rather than 0.
        if(StringUtils.isNullString(genderText)){
            return -1;
        }
        String maleStr = PelnoRaApp.getAppContext().getString(R.string.common_user_male);
        String femaleStr = PelnoRaApp.getAppContext().getString(R.string.common_user_female);
        if(maleStr.equals(genderText)){
            return 1;
        }

        if(femaleStr.equals(genderText)){
            return 2;
        }

        return -1;
    }


    /**
     * 设置用户的头像
     */
    public static void setUserAvatar(ImageView avatarImg, String avatarUrl, int gender) {
        // Both the placeholder and the error image use the boy default only for GENDER_MALE;
        // female, unknown and any other value get the girl default. Only the transformed resource
        // is disk-cached, and the image is cropped to a circle with no animation.
        RequestBuilder<Drawable> requestBuilder = Glide.with(avatarImg.getContext()).load(avatarUrl);

        requestBuilder.apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(gender == User.GENDER_MALE ? R.drawable.default_avatar_boy : R.drawable.default_avatar_girl)
                .error(gender != User.GENDER_MALE ? R.drawable.default_avatar_girl : R.drawable.default_avatar_boy)
                .transform(new CircleCrop())
                .dontAnimate());

        requestBuilder.into(avatarImg);
    }
}
