/*
 * Enum naming the four rectangle corners, top and bottom, each left and right.
 */
package com.pelnora.ningbo110.widget.idcardcamera.cropper;

public enum CropPosition {
	TOP_LEFT,TOP_RIGHT,BOTTOM_LEFT,BOTTOM_RIGHT
}
