package com.alibaba.gov.android.face.common;

/**
 * What a face-recognition init request answers (its body is read as JSON by the service that sent it).
 */
public class FaceRecognitionInitResponse {
}
