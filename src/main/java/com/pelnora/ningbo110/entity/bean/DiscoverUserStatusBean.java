/*
 * The updated like and comment counts returned after a like.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 返回的发现页面的点赞成功之后信息更新
 */
public class DiscoverUserStatusBean{
    public int like_count;
    public int comment_count;
}
