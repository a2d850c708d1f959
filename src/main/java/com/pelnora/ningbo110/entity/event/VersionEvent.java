package com.pelnora.ningbo110.entity.event;

/**
 * app端安装升级提示事件
 */

public class VersionEvent {
}
