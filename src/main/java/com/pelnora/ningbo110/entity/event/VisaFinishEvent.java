package com.pelnora.ningbo110.entity.event;

/**
 * 通知出入境页面签证预约结束
 */

public class VisaFinishEvent {
}
