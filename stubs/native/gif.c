/*
 * Stand-in for the native part of android-gif-drawable (libpl_droidsonroids_gif), which is built for Android alone: it
 * opens a file descriptor (one the host failed to duplicate is found among the open files) or a file, tells a GIF from
 * other data by its header (other data fails as the library fails,
 * with GifIOException "not a GIF file") and reads a GIF's size; it draws the first frame (LZW-decoded, with its colour
 * table and transparent colour) into the drawable's bitmap and no further frames.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <dirent.h>
#include <fcntl.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

typedef struct {
    int width, height;
    unsigned char *data;
    size_t size;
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

/* A GIF of the bytes read from fd (closed here), or 0 with GifIOException "not a GIF file". */
static jlong open_gif(JNIEnv *env, int fd, off_t offset) {
    size_t size = 0, room = 4096;
    unsigned char *data = malloc(room);
    ssize_t n;
    while ((n = pread(fd, data + size, room - size, offset + (off_t) size)) > 0) {
        size += (size_t) n;
        if (size == room) {
            data = realloc(data, room *= 2);
        }
    }
    close(fd);
    if (size < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F' || data[3] != '8' || (data[4] != '7' && data[4] != '9')
        || data[5] != 'a') {
        free(data);
        throw_gif_error(env, 103, "not a GIF file");
        return 0;
    }
    Gif *gif = malloc(sizeof(Gif));
    gif->width = data[6] | data[7] << 8;
    gif->height = data[8] | data[9] << 8;
    gif->data = data;
    gif->size = size;
    return (jlong) (intptr_t) gif;
}

/*
 * The descriptor the library duplicated (Os.dup2) onto the one createTempNativeFileDescriptor opened. On a host whose
 * Os.dup2 does nothing (Robolectric's), fd still reads /dev/null: the descriptor meant is the process's open file that
 * holds a GIF at offset (a resource's, in the resource table).
 */
static int duplicated(int fd, off_t offset) {
    struct stat st;
    if (fstat(fd, &st) != 0 || !S_ISCHR(st.st_mode)) {
        return fd;
    }
    DIR *open_files = opendir("/proc/self/fd");
    struct dirent *entry;
    unsigned char head[4];
    while (open_files != NULL && (entry = readdir(open_files)) != NULL) {
        int other = atoi(entry->d_name);
        if (entry->d_name[0] != '.' && other != fd && other != dirfd(open_files) && fstat(other, &st) == 0 && S_ISREG(st.st_mode)
            && pread(other, head, 4, offset) == 4 && memcmp(head, "GIF8", 4) == 0) {
            close(fd);
            fd = dup(other);
            break;
        }
    }
    if (open_files != NULL) {
        closedir(open_files);
    }
    return fd;
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openNativeFileDescriptor(JNIEnv *env, jclass type, jint fd,
                                                                                          jlong offset) {
    return open_gif(env, duplicated(fd, (off_t) offset), (off_t) offset);
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openFile(JNIEnv *env, jclass type, jstring path) {
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    int fd = open(name, O_RDONLY | O_CLOEXEC);
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (fd < 0) {
        throw_gif_error(env, 101, "can't open the file");
        return 0;
    }
    return open_gif(env, fd, 0);
}

/* Decodes the first image of the GIF into argb (width x height, transparent where it draws nothing); 0 on bad data. */
static int decode_first_frame(const Gif *gif, uint32_t *argb) {
    const unsigned char *d = gif->data, *end = gif->data + gif->size;
    const unsigned char *palette = NULL;
    int colours = 0, transparent = -1;
    const unsigned char *p = d + 13;
    if (d[10] & 0x80) {
        palette = p;
        colours = 2 << (d[10] & 7);
        p += 3 * colours;
    }
    while (p < end && *p == 0x21) { /* extensions: the graphic control one names the transparent colour */
        if (p + 7 < end && p[1] == 0xF9 && (p[3] & 1)) {
            transparent = p[6];
        }
        for (p += 2; p < end && *p; p += *p + 1) {
        }
        p++;
    }
    if (p + 10 > end || *p != 0x2C) {
        return 0;
    }
    int left = p[1] | p[2] << 8, top = p[3] | p[4] << 8, w = p[5] | p[6] << 8, h = p[7] | p[8] << 8;
    int interlaced = p[9] & 0x40;
    if (p[9] & 0x80) {
        palette = p + 10;
        colours = 2 << (p[9] & 7);
    }
    p += 10 + ((p[9] & 0x80) ? 3 * colours : 0);
    if (p >= end || palette == NULL) {
        return 0;
    }
    int min_size = *p++, clear = 1 << min_size, code_size = min_size + 1, next = clear + 2, previous = -1;
    unsigned short prefix[4096];
    unsigned char suffix[4096], stack[4097];
    for (int i = 0; i < clear; i++) {
        prefix[i] = 0xFFFF;
        suffix[i] = (unsigned char) i;
    }
    uint32_t bits = 0;
    int nbits = 0, block = 0, written = 0, total = w * h;
    unsigned char first = 0;
    while (written < total) {
        while (nbits < code_size) { /* the data sub-blocks, as one bit stream */
            if (block == 0) {
                if (p >= end || (block = *p++) == 0) {
                    return 1;
                }
            }
            if (p >= end) {
                return 1;
            }
            bits |= (uint32_t) *p++ << nbits;
            nbits += 8;
            block--;
        }
        int code = bits & ((1 << code_size) - 1);
        bits >>= code_size;
        nbits -= code_size;
        if (code == clear) {
            code_size = min_size + 1;
            next = clear + 2;
            previous = -1;
            continue;
        }
        if (code == clear + 1) {
            break;
        }
        int depth = 0, c = code;
        if (code >= next) { /* the code being defined: the previous string and its own first byte */
            if (previous < 0) {
                return 0;
            }
            stack[depth++] = first;
            c = previous;
        }
        while (c >= clear) {
            stack[depth++] = suffix[c];
            c = prefix[c];
        }
        stack[depth++] = (unsigned char) c;
        first = (unsigned char) c;
        if (previous >= 0 && next < 4096) {
            prefix[next] = (unsigned short) previous;
            suffix[next++] = first;
            if (next == 1 << code_size && code_size < 12) {
                code_size++;
            }
        }
        previous = code;
        while (depth > 0 && written < total) {
            int index = stack[--depth], row = written / w, x = left + written % w;
            if (interlaced) { /* rows in four passes: every 8th from 0, every 8th from 4, every 4th from 2, odd rows */
                int pass1 = (h + 7) / 8, pass2 = (h + 3) / 8, pass3 = (h + 1) / 4;
                row = row < pass1 ? row * 8 : row < pass1 + pass2 ? (row - pass1) * 8 + 4
                        : row < pass1 + pass2 + pass3 ? (row - pass1 - pass2) * 4 + 2 : (row - pass1 - pass2 - pass3) * 2 + 1;
            }
            int y = top + row;
            if (index != transparent && index < colours && x < gif->width && y < gif->height) {
                const unsigned char *rgb = palette + 3 * index;
                argb[y * gif->width + x] = 0xFF000000u | rgb[0] << 16 | rgb[1] << 8 | rgb[2];
            }
            written++;
        }
    }
    return 1;
}

/* Draws the first frame into the bitmap (Bitmap.setPixels); -1: no frame follows. */
JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_renderFrame(JNIEnv *env, jclass type, jlong handle, jobject bitmap) {
    Gif *gif = (Gif *) (intptr_t) handle;
    if (gif == NULL || gif->width <= 0 || gif->height <= 0) {
        return -1;
    }
    int count = gif->width * gif->height;
    uint32_t *argb = calloc((size_t) count, sizeof(uint32_t));
    if (decode_first_frame(gif, argb)) {
        jintArray pixels = (*env)->NewIntArray(env, count);
        (*env)->SetIntArrayRegion(env, pixels, 0, count, (const jint *) argb);
        jmethodID set = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bitmap), "setPixels", "([IIIIIII)V");
        (*env)->CallVoidMethod(env, bitmap, set, pixels, 0, gif->width, 0, 0, gif->width, gif->height);
        (*env)->DeleteLocalRef(env, pixels);
    }
    free(argb);
    return -1;
}

JNIEXPORT void JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_free(JNIEnv *env, jclass type, jlong handle) {
    if (handle != 0) {
        free(((Gif *) (intptr_t) handle)->data);
    }
    free((Gif *) (intptr_t) handle);
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_getWidth(JNIEnv *env, jclass type, jlong handle) {
    return handle == 0 ? 0 : ((Gif *) (intptr_t) handle)->width;
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_getHeight(JNIEnv *env, jclass type, jlong handle) {
    return handle == 0 ? 0 : ((Gif *) (intptr_t) handle)->height;
}

/* The bitmap keeps its alpha: a GIF may have a transparent colour. */
JNIEXPORT jboolean JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_isOpaque(JNIEnv *env, jclass type, jlong handle) {
    return JNI_FALSE;
}

/* Only the first frame is drawn, so the loop count has nothing to repeat. */
JNIEXPORT void JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_setLoopCount(JNIEnv *env, jclass type, jlong handle, jchar count) {
}
