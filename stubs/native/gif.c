/*
 * Stand-in for the native part of android-gif-drawable (libpl_droidsonroids_gif), which is built for Android alone: it
 * opens a file descriptor, tells a GIF from other data by its header (other data fails as the library fails, with
 * GifIOException "not a GIF file") and reads a GIF's size. It decodes no frames.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <fcntl.h>
#include <unistd.h>

typedef struct {
    int width, height;
} Gif;

static void throw_gif_error(JNIEnv *env, int code, const char *message) {
    jclass type = (*env)->FindClass(env, "pl/droidsonroids/gif/GifIOException");
    jmethodID init = (*env)->GetMethodID(env, type, "<init>", "(ILjava/lang/String;)V");
    jobject error = (*env)->NewObject(env, type, init, code, (*env)->NewStringUTF(env, message));
    (*env)->Throw(env, (jthrowable) error);
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_createTempNativeFileDescriptor(JNIEnv *env, jclass type) {
    return open("/dev/null", O_RDONLY | O_CLOEXEC);
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openNativeFileDescriptor(JNIEnv *env, jclass type, jint fd,
                                                                                          jlong offset) {
    unsigned char h[10];
    ssize_t n = pread(fd, h, sizeof h, (off_t) offset);
    close(fd);
    if (n < 10 || h[0] != 'G' || h[1] != 'I' || h[2] != 'F' || h[3] != '8' || (h[4] != '7' && h[4] != '9') || h[5] != 'a') {
        throw_gif_error(env, 103, "not a GIF file");
        return 0;
    }
    Gif *gif = malloc(sizeof(Gif));
    gif->width = h[6] | h[7] << 8;
    gif->height = h[8] | h[9] << 8;
    return (jlong) (intptr_t) gif;
}

JNIEXPORT void JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_free(JNIEnv *env, jclass type, jlong handle) {
    free((Gif *) (intptr_t) handle);
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_getWidth(JNIEnv *env, jclass type, jlong handle) {
    return handle == 0 ? 0 : ((Gif *) (intptr_t) handle)->width;
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_getHeight(JNIEnv *env, jclass type, jlong handle) {
    return handle == 0 ? 0 : ((Gif *) (intptr_t) handle)->height;
}
