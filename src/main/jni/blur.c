/*
 * libblur: com.pelnora.util.ImageBlur.blurBitmap(Bitmap, int). Blurs the bitmap in place: a box blur of the given
 * radius across the rows, then down the columns, each channel (ARGB) on its own, edges repeated. The pixels are read
 * and written through the Bitmap's own getPixels/setPixels, so the bitmap must be mutable.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

/* One line of n pixels, step apart in p, blurred into out (step 1). */
static void blur_line(const jint *p, int n, int step, int radius, jint *out) {
    int window = 2 * radius + 1;
    long sum[4] = {0, 0, 0, 0};
    for (int i = -radius; i <= radius; i++) {
        uint32_t c = (uint32_t) p[(i < 0 ? 0 : i >= n ? n - 1 : i) * step];
        for (int k = 0; k < 4; k++) sum[k] += (c >> (8 * k)) & 0xFF;
    }
    for (int x = 0; x < n; x++) {
        uint32_t c = 0;
        for (int k = 0; k < 4; k++) c |= (uint32_t) (sum[k] / window) << (8 * k);
        out[x] = (jint) c;
        int in = x + radius + 1, gone = x - radius;
        uint32_t a = (uint32_t) p[(in >= n ? n - 1 : in) * step], b = (uint32_t) p[(gone < 0 ? 0 : gone) * step];
        for (int k = 0; k < 4; k++) sum[k] += (long) ((a >> (8 * k)) & 0xFF) - (long) ((b >> (8 * k)) & 0xFF);
    }
}

JNIEXPORT void JNICALL Java_com_pelnora_util_ImageBlur_blurBitmap(JNIEnv *env, jclass cls, jobject bitmap, jint radius) {
    jclass type = (*env)->GetObjectClass(env, bitmap);
    int w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, type, "getWidth", "()I"));
    int h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, type, "getHeight", "()I"));
    if (radius < 1 || w < 1 || h < 1 || (*env)->ExceptionCheck(env)) return;
    jintArray array = (*env)->NewIntArray(env, w * h);
    if (array == NULL) return;
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, type, "getPixels", "([IIIIIII)V"), array, 0, w, 0, 0, w, h);
    if ((*env)->ExceptionCheck(env)) return;
    jint *pixels = malloc(sizeof(jint) * w * h), *line = malloc(sizeof(jint) * (w > h ? w : h));
    if (pixels != NULL && line != NULL) {
        (*env)->GetIntArrayRegion(env, array, 0, w * h, pixels);
        for (int y = 0; y < h; y++) {
            blur_line(pixels + y * w, w, 1, radius, line);
            for (int x = 0; x < w; x++) pixels[y * w + x] = line[x];
        }
        for (int x = 0; x < w; x++) {
            blur_line(pixels + x, h, w, radius, line);
            for (int y = 0; y < h; y++) pixels[y * w + x] = line[y];
        }
        (*env)->SetIntArrayRegion(env, array, 0, w * h, pixels);
        (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, type, "setPixels", "([IIIIIII)V"), array, 0, w, 0, 0, w, h);
    }
    free(pixels);
    free(line);
}
