package com.pelnora.ningbo110.entity.bean;

/**
 * description : 律师送递
 */

public class LawywerEvent {
}
