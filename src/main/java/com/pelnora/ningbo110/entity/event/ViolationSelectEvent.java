package com.pelnora.ningbo110.entity.event;

/**
 * 上传图像界面全选改变状态
 */

public final class ViolationSelectEvent {
}
