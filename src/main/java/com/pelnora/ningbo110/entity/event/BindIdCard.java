package com.pelnora.ningbo110.entity.event;

/**
 * 人脸认证页面点击重新扫描,切换下一个时打开绑定身份证
 */

public final class BindIdCard {}
