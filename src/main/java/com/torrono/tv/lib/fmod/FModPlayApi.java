/*
 * A Java front for a native audio player. A static block loads three shared libraries, and every
 * method except the constructor is native, covering playback, a background track, volume, pitch,
 * EQ, reverb, 3D and DSP units.
 */
package com.torrono.tv.lib.fmod;

public class FModPlayApi {

    static {
        // Libraries load in the order fmod, fmodL, fmod-play inside one try, so a failure skips
        // the rest. The error is only printed, and a later call to a native method whose library
        // did not load throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("fmod");
            System.loadLibrary("fmodL");
            System.loadLibrary("fmod-play");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Set to 0 by the constructor, and no Java code here changes it.
     */
    public long mFmodInstance;

    public native long initial(String path);

    public native void play(String path);

    public native void stop();

    public native void pausePlay();

    public native void continuePlay();

    public native int getPosition();

    public native int getDuration();

    public native void setPosition(int position);

    public native void setEQ(int eqType, int type, float[] params);

    public native void setReverb(int type, float[] params);

    public native void setPitch(float params);

    public native void set3D(boolean params);

    public native void setVolume(float volume);

    public native void release();

    public native void playBackground(String path);

    public native float getVolume();

    public native boolean isPlaying();

    public native boolean isPaused();

    public native void stopBackground();

    public native void setBgVolume(float volume);

    public native float getBgVolume();

    public native float getPitch();

    public native void update();

    /**
     * The DSP methods below take a long lpDsp, the same type this method returns.
     */
    public native long createDSPByType(int type);

    public native void setParameterInt(long lpDsp, int mType, int params);

    public native void setParameterFloat(long lpDsp, int mType, float params);

    public native void addDSP(int index, long lpDsp);

    public native void removeDSP(long lpDsp);

    public native void save();

    public native int getOffset();

    public native void setOffset(int offset);

    public FModPlayApi() {
        mFmodInstance = 0;
    }

}
