package com.pelnora.ningbo110.entity.event;

/**
 * 激活网络权限申请界面的时候锁住第一次点击
 */

public class DeblockingCheckingEvent {
}
