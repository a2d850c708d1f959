package com.pelnora.ningbo110.entity.event;

/**
 * 网络权限申请界面打开权限
 */

public class DeblockingEvent {
}
