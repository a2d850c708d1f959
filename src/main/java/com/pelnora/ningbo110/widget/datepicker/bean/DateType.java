package com.pelnora.ningbo110.widget.datepicker.bean;

/**
 * Which parts of a date the picker offers; TYPE_YM is year and month.
 */
public enum DateType {
    TYPE_YM
}
