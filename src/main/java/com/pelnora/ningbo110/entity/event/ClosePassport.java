package com.pelnora.ningbo110.entity.event;

/**
 * 通行证关键值不匹配或者撤销时收起登陆页
 */

public final class ClosePassport {
}
