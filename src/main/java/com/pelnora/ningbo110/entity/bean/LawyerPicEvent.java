/*
 * Carries one int position and nothing else.
 */
package com.pelnora.ningbo110.entity.bean;

public class LawyerPicEvent {

    public int position;

}
