/*
 * Stand-in for the FMOD audio engine behind com.torrono.tv.lib.fmod.FModPlayApi (libfmod, libfmodL, libfmod-play are
 * not served). It keeps the state the Java side reads (the file played, position, duration, volumes, pitch, offset,
 * effects) and save() writes the played WAV (16-bit PCM) to the output file given to initial(), at the set volume and
 * shifted by the offset. No sound is made; effects and reverb are kept, not rendered.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

typedef struct {
    char out[1024];
    char in[1024];
    float volume, bgVolume, pitch;
    int offset, playing, paused, dsps;
    long startedAt, pausedAt, seekTo;
    int duration;
} Engine;

static long now_ms(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000L + t.tv_nsec / 1000000L;
}

static Engine *engine(JNIEnv *env, jobject self) {
    jclass type = (*env)->GetObjectClass(env, self);
    jfieldID field = (*env)->GetFieldID(env, type, "mFmodInstance", "J");
    Engine *e = (Engine *) (intptr_t) (*env)->GetLongField(env, self, field);
    if (e == NULL) {
        e = calloc(1, sizeof(Engine));
        e->volume = e->bgVolume = e->pitch = 1.0f;
        (*env)->SetLongField(env, self, field, (jlong) (intptr_t) e);
    }
    return e;
}

static void copy_string(JNIEnv *env, jstring s, char *to) {
    to[0] = 0;
    if (s != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
        strncpy(to, chars, 1023);
        to[1023] = 0;
        (*env)->ReleaseStringUTFChars(env, s, chars);
    }
}

static uint32_t le32(const unsigned char *b) {
    return b[0] | b[1] << 8 | b[2] << 16 | (uint32_t) b[3] << 24;
}

/*
 * Opens a 16-bit PCM WAV file at its samples: reads its format chunk into fmt (16 bytes) and the size of its data chunk,
 * skipping other chunks (ffmpeg writes a LIST chunk). NULL when it isn't one.
 */
static FILE *open_wav(const char *path, unsigned char *fmt, uint32_t *size) {
    unsigned char h[12], chunk[8];
    FILE *f = fopen(path, "rb");
    if (f == NULL) return NULL;
    if (fread(h, 1, 12, f) < 12 || memcmp(h, "RIFF", 4) != 0 || memcmp(h + 8, "WAVE", 4) != 0) {
        fclose(f);
        return NULL;
    }
    int haveFmt = 0;
    while (fread(chunk, 1, 8, f) == 8) {
        uint32_t length = le32(chunk + 4);
        if (memcmp(chunk, "fmt ", 4) == 0 && length >= 16) {
            if (fread(fmt, 1, 16, f) < 16) break;
            fseek(f, (long) (length - 16 + (length & 1)), SEEK_CUR);
            haveFmt = 1;
        } else if (memcmp(chunk, "data", 4) == 0 && haveFmt) {
            *size = length;
            return f;
        } else {
            fseek(f, (long) (length + (length & 1)), SEEK_CUR);
        }
    }
    fclose(f);
    return NULL;
}

/* The length in ms of a 16-bit PCM WAV file, or 0. */
static int wav_duration(const char *path) {
    unsigned char fmt[16];
    uint32_t size = 0;
    FILE *f = open_wav(path, fmt, &size);
    if (f == NULL) return 0;
    fclose(f);
    uint32_t byteRate = le32(fmt + 8);
    return byteRate == 0 ? 0 : (int) (size * 1000LL / byteRate);
}

static void put32(unsigned char *b, uint32_t v) {
    b[0] = v & 0xff;
    b[1] = v >> 8 & 0xff;
    b[2] = v >> 16 & 0xff;
    b[3] = v >> 24 & 0xff;
}

static int position(Engine *e) {
    if (!e->playing) return 0;
    long at = e->seekTo + ((e->paused ? e->pausedAt : now_ms()) - e->startedAt);
    return at > e->duration ? e->duration : (int) at;
}

JNIEXPORT jlong JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_initial(JNIEnv *env, jobject self, jstring out) {
    Engine *e = engine(env, self);
    copy_string(env, out, e->out);
    return (jlong) (intptr_t) e;
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_play(JNIEnv *env, jobject self, jstring in) {
    Engine *e = engine(env, self);
    copy_string(env, in, e->in);
    e->duration = wav_duration(e->in);
    e->playing = 1;
    e->paused = 0;
    e->seekTo = 0;
    e->startedAt = now_ms();
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_stop(JNIEnv *env, jobject self) {
    engine(env, self)->playing = 0;
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_pausePlay(JNIEnv *env, jobject self) {
    Engine *e = engine(env, self);
    if (e->playing && !e->paused) {
        e->pausedAt = now_ms();
        e->paused = 1;
    }
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_continuePlay(JNIEnv *env, jobject self) {
    Engine *e = engine(env, self);
    if (e->paused) {
        e->startedAt += now_ms() - e->pausedAt;
        e->paused = 0;
    }
}

JNIEXPORT jint JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_getPosition(JNIEnv *env, jobject self) {
    return position(engine(env, self));
}

JNIEXPORT jint JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_getDuration(JNIEnv *env, jobject self) {
    return engine(env, self)->duration;
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_setPosition(JNIEnv *env, jobject self, jint at) {
    Engine *e = engine(env, self);
    e->seekTo = at;
    e->startedAt = e->paused ? e->pausedAt : now_ms();
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_setEQ(JNIEnv *env, jobject self, jint eq, jint type, jfloatArray params) {
    engine(env, self)->dsps++;
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_setReverb(JNIEnv *env, jobject self, jint type, jfloatArray params) {
    engine(env, self)->dsps++;
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_setPitch(JNIEnv *env, jobject self, jfloat pitch) {
    engine(env, self)->pitch = pitch;
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_set3D(JNIEnv *env, jobject self, jboolean on) {
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_setVolume(JNIEnv *env, jobject self, jfloat volume) {
    engine(env, self)->volume = volume;
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_release(JNIEnv *env, jobject self) {
    jclass type = (*env)->GetObjectClass(env, self);
    jfieldID field = (*env)->GetFieldID(env, type, "mFmodInstance", "J");
    free((Engine *) (intptr_t) (*env)->GetLongField(env, self, field));
    (*env)->SetLongField(env, self, field, 0);
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_playBackground(JNIEnv *env, jobject self, jstring path) {
}

JNIEXPORT jfloat JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_getVolume(JNIEnv *env, jobject self) {
    return engine(env, self)->volume;
}

JNIEXPORT jboolean JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_isPlaying(JNIEnv *env, jobject self) {
    Engine *e = engine(env, self);
    return e->playing && !e->paused && position(e) < e->duration;
}

JNIEXPORT jboolean JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_isPaused(JNIEnv *env, jobject self) {
    return engine(env, self)->paused;
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_stopBackground(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_setBgVolume(JNIEnv *env, jobject self, jfloat volume) {
    engine(env, self)->bgVolume = volume;
}

JNIEXPORT jfloat JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_getBgVolume(JNIEnv *env, jobject self) {
    return engine(env, self)->bgVolume;
}

JNIEXPORT jfloat JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_getPitch(JNIEnv *env, jobject self) {
    return engine(env, self)->pitch;
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_update(JNIEnv *env, jobject self) {
}

/* A DSP is a handle counted per engine; its parameters are not rendered. */
JNIEXPORT jlong JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_createDSPByType(JNIEnv *env, jobject self, jint type) {
    return (jlong) (++engine(env, self)->dsps) << 8 | (type & 0xff);
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_setParameterInt(JNIEnv *env, jobject self, jlong dsp, jint type, jint value) {
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_setParameterFloat(JNIEnv *env, jobject self, jlong dsp, jint type, jfloat value) {
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_addDSP(JNIEnv *env, jobject self, jint index, jlong dsp) {
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_removeDSP(JNIEnv *env, jobject self, jlong dsp) {
}

/* Writes the file played to the output file as a WAV: the same format, each sample at the volume, the offset (ms) applied. */
JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_save(JNIEnv *env, jobject self) {
    Engine *e = engine(env, self);
    unsigned char fmt[16], h[44];
    uint32_t size = 0;
    FILE *in = open_wav(e->in, fmt, &size);
    if (in == NULL) return;
    FILE *out = fopen(e->out, "wb");
    if (out == NULL) {
        fclose(in);
        return;
    }
    long shift = (long) e->offset * (long) le32(fmt + 8) / 1000 / 2 * 2;
    long samples = (long) size;
    if (shift < 0) {
        fseek(in, -shift, SEEK_CUR);
        samples += shift;
    }
    long written = (shift > 0 ? shift : 0) + (samples > 0 ? samples : 0);
    memcpy(h, "RIFF", 4);
    put32(h + 4, (uint32_t) (written + 36));
    memcpy(h + 8, "WAVEfmt ", 8);
    put32(h + 16, 16);
    memcpy(h + 20, fmt, 16);
    memcpy(h + 36, "data", 4);
    put32(h + 40, (uint32_t) written);
    fwrite(h, 1, 44, out);
    for (long i = 0; i < shift; i += 2) {
        fputc(0, out);
        fputc(0, out);
    }
    unsigned char s[2];
    for (long i = 0; i + 1 < samples && fread(s, 1, 2, in) == 2; i += 2) {
        float v = (int16_t) (s[0] | s[1] << 8) * e->volume;
        int16_t sample = v > 32767 ? 32767 : v < -32768 ? -32768 : (int16_t) v;
        fputc(sample & 0xff, out);
        fputc((sample >> 8) & 0xff, out);
    }
    fclose(in);
    fclose(out);
}

JNIEXPORT jint JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_getOffset(JNIEnv *env, jobject self) {
    return engine(env, self)->offset;
}

JNIEXPORT void JNICALL Java_com_torrono_tv_lib_fmod_FModPlayApi_setOffset(JNIEnv *env, jobject self, jint offset) {
    engine(env, self)->offset = offset;
}
