/*
 * Maps text names of FMOD DSP types, their parameters and some enumerated parameter values to
 * integer indices, and converts a parameter's text value into a boxed number chosen by its
 * value-type name. Every lookup trims the input, uppercases it with the English locale and takes
 * the matching constant's ordinal, so the order of constants inside each enum defines the numbers
 * produced. getParamIndexFromString first picks the parameter enum by a DSP type ordinal, while
 * getDSPParamValue chooses between float parsing and the filter or slope enums. Unknown names are
 * caught, printed and reported as -1, except DSP types, which fall back to 0.
 */
package com.torrono.tv.lib.fmod.effect.bean;

import java.util.Locale;

/**
 * 特效中dsp相关信息封装
 */
public final class SoundDSPEffect {

    /**
     * Ordinals are the DSP type numbers compared in getParamIndexFromString and returned by
     * getDSPTypeFromString; for example FMOD_DSP_TYPE_ECHO is 6 and FMOD_DSP_TYPE_SFXREVERB is 19,
     * and inserting or reordering a constant shifts every later number.
     */
    public enum DSP_Type_Enum {
        FMOD_DSP_TYPE_UNKNOWN,
        FMOD_DSP_TYPE_MIXER,
        FMOD_DSP_TYPE_OSCILLATOR,
        FMOD_DSP_TYPE_LOWPASS,
        FMOD_DSP_TYPE_ITLOWPASS,
        FMOD_DSP_TYPE_HIGHPASS,
        FMOD_DSP_TYPE_ECHO,
        FMOD_DSP_TYPE_FADER,
        FMOD_DSP_TYPE_FLANGE,
        FMOD_DSP_TYPE_DISTORTION,
        FMOD_DSP_TYPE_NORMALIZE,
        FMOD_DSP_TYPE_LIMITER,
        FMOD_DSP_TYPE_PARAMEQ,
        FMOD_DSP_TYPE_PITCHSHIFT,
        FMOD_DSP_TYPE_CHORUS,
        FMOD_DSP_TYPE_VSTPLUGIN,
        FMOD_DSP_TYPE_WINAMPPLUGIN,
        FMOD_DSP_TYPE_ITECHO,
        FMOD_DSP_TYPE_COMPRESSOR,
        FMOD_DSP_TYPE_SFXREVERB,
        FMOD_DSP_TYPE_LOWPASS_SIMPLE,
        FMOD_DSP_TYPE_DELAY,
        FMOD_DSP_TYPE_TREMOLO,
        FMOD_DSP_TYPE_LADSPAPLUGIN,
        FMOD_DSP_TYPE_SEND,
        FMOD_DSP_TYPE_RETURN,
        FMOD_DSP_TYPE_HIGHPASS_SIMPLE,
        FMOD_DSP_TYPE_PAN,
        FMOD_DSP_TYPE_THREE_EQ,
        FMOD_DSP_TYPE_FFT,
        FMOD_DSP_TYPE_LOUDNESS_METER,
        FMOD_DSP_TYPE_ENVELOPEFOLLOWER,
        FMOD_DSP_TYPE_CONVOLUTIONREVERB,
        FMOD_DSP_TYPE_CHANNELMIX,
        FMOD_DSP_TYPE_TRANSCEIVER,
        FMOD_DSP_TYPE_OBJECTPAN,
        FMOD_DSP_TYPE_MULTIBAND_EQ,
        FMOD_DSP_TYPE_MAX,
    }

    /**
     * Each parameter enum gives a parameter its ordinal as index, so FMOD_DSP_PITCHSHIFT_PITCH is
     * 0 and FMOD_DSP_PITCHSHIFT_MAXCHANNELS is 3; the constants must stay in this order.
     */
    public enum DSP_PitchShift_Enum {
        FMOD_DSP_PITCHSHIFT_PITCH,
        FMOD_DSP_PITCHSHIFT_FFTSIZE,
        FMOD_DSP_PITCHSHIFT_OVERLAP,
        FMOD_DSP_PITCHSHIFT_MAXCHANNELS,
    }

    public enum DSP_Echo_Enum {
        FMOD_DSP_ECHO_DELAY,
        FMOD_DSP_ECHO_FEEDBACK,
        FMOD_DSP_ECHO_DRYLEVEL,
        FMOD_DSP_ECHO_WETLEVEL,
    }

    public enum DSP_Tremolo_Enum {
        FMOD_DSP_TREMOLO_FREQUENCY,
        FMOD_DSP_TREMOLO_DEPTH,
        FMOD_DSP_TREMOLO_SHAPE,
        FMOD_DSP_TREMOLO_SKEW,
        FMOD_DSP_TREMOLO_DUTY,
        FMOD_DSP_TREMOLO_SQUARE,
        FMOD_DSP_TREMOLO_PHASE,
        FMOD_DSP_TREMOLO_SPREAD
    }

    public enum DSP_Flange_Enum {
        FMOD_DSP_FLANGE_MIX,
        FMOD_DSP_FLANGE_DEPTH,
        FMOD_DSP_FLANGE_RATE
    }

    public enum DSP_LOWPASS_Enum {
        FMOD_DSP_LOWPASS_CUTOFF,
        FMOD_DSP_LOWPASS_RESONANCE
    }

    public enum DSP_HIGHPASS_Enum {
        FMOD_DSP_HIGHPASS_CUTOFF,
        FMOD_DSP_HIGHPASS_RESONANCE
    }

    public enum DSP_THREE_EQ_Enum {
        FMOD_DSP_THREE_EQ_LOWGAIN,
        FMOD_DSP_THREE_EQ_MIDGAIN,
        FMOD_DSP_THREE_EQ_HIGHGAIN,
        FMOD_DSP_THREE_EQ_LOWCROSSOVER,
        FMOD_DSP_THREE_EQ_HIGHCROSSOVER,
        FMOD_DSP_THREE_EQ_CROSSOVERSLOPE
    }

    /**
     * Five bands, A to E, with four parameters each give indices 0 to 19; a band's gain sits at
     * four times its position plus 3, so FMOD_DSP_MULTIBAND_EQ_B_GAIN is 7.
     */
    public enum DSP_MULTIBAND_EQ_Enum {
        FMOD_DSP_MULTIBAND_EQ_A_FILTER,
        FMOD_DSP_MULTIBAND_EQ_A_FREQUENCY,
        FMOD_DSP_MULTIBAND_EQ_A_Q,
        FMOD_DSP_MULTIBAND_EQ_A_GAIN,
        FMOD_DSP_MULTIBAND_EQ_B_FILTER,
        FMOD_DSP_MULTIBAND_EQ_B_FREQUENCY,
        FMOD_DSP_MULTIBAND_EQ_B_Q,
        FMOD_DSP_MULTIBAND_EQ_B_GAIN,
        FMOD_DSP_MULTIBAND_EQ_C_FILTER,
        FMOD_DSP_MULTIBAND_EQ_C_FREQUENCY,
        FMOD_DSP_MULTIBAND_EQ_C_Q,
        FMOD_DSP_MULTIBAND_EQ_C_GAIN,
        FMOD_DSP_MULTIBAND_EQ_D_FILTER,
        FMOD_DSP_MULTIBAND_EQ_D_FREQUENCY,
        FMOD_DSP_MULTIBAND_EQ_D_Q,
        FMOD_DSP_MULTIBAND_EQ_D_GAIN,
        FMOD_DSP_MULTIBAND_EQ_E_FILTER,
        FMOD_DSP_MULTIBAND_EQ_E_FREQUENCY,
        FMOD_DSP_MULTIBAND_EQ_E_Q,
        FMOD_DSP_MULTIBAND_EQ_E_GAIN
    }

    /**
     * These ordinals are parameter values, not indices: getDSPParamValue returns them for the
     * MULTI_EQ_FILTER value type, so FMOD_DSP_MULTIBAND_EQ_FILTER_PEAKING yields 9.
     */
    public enum DSP_MULTIBAND_EQ_FILTER_Enum {
        FMOD_DSP_MULTIBAND_EQ_FILTER_DISABLED,          /* Disabled */
        FMOD_DSP_MULTIBAND_EQ_FILTER_LOWPASS_12DB,      /* Low-pass 12db. */
        FMOD_DSP_MULTIBAND_EQ_FILTER_LOWPASS_24DB,      /* Low-pass 24db. */
        FMOD_DSP_MULTIBAND_EQ_FILTER_LOWPASS_48DB,      /* Low-pass 48db. */
        FMOD_DSP_MULTIBAND_EQ_FILTER_HIGHPASS_12DB,     /* High-pass 12db. */
        FMOD_DSP_MULTIBAND_EQ_FILTER_HIGHPASS_24DB,     /* High-pass 24db. */
        FMOD_DSP_MULTIBAND_EQ_FILTER_HIGHPASS_48DB,     /* High-pass 48db. */
        FMOD_DSP_MULTIBAND_EQ_FILTER_LOWSHELF,          /* Low-shelf. */
        FMOD_DSP_MULTIBAND_EQ_FILTER_HIGHSHELF,         /* High-shelf. */
        FMOD_DSP_MULTIBAND_EQ_FILTER_PEAKING,           /* Peaking filter. */
        FMOD_DSP_MULTIBAND_EQ_FILTER_BANDPASS,          /* Bandpass filter. */
        FMOD_DSP_MULTIBAND_EQ_FILTER_NOTCH,             /* Notch filter. */
        FMOD_DSP_MULTIBAND_EQ_FILTER_ALLPASS            /* All-pass filter. */
    }

    /**
     * Also a value enum, returned for the THREE_EQ_CROSSOVERSLOPE_TYPE value type, running from
     * 12DB as 0 to 48DB as 2.
     */
    public enum DSP_THREE_EQ_CROSSOVERSLOPE_TYPE_Enum {
        FMOD_DSP_THREE_EQ_CROSSOVERSLOPE_12DB,
        FMOD_DSP_THREE_EQ_CROSSOVERSLOPE_24DB,
        FMOD_DSP_THREE_EQ_CROSSOVERSLOPE_48DB
    }

    public enum DSP_SFXREVERB_Enum {
        FMOD_DSP_SFXREVERB_DECAYTIME,
        FMOD_DSP_SFXREVERB_EARLYDELAY,
        FMOD_DSP_SFXREVERB_LATEDELAY,
        FMOD_DSP_SFXREVERB_HFREFERENCE,
        FMOD_DSP_SFXREVERB_HFDECAYRATIO,
        FMOD_DSP_SFXREVERB_DIFFUSION,
        FMOD_DSP_SFXREVERB_DENSITY,
        FMOD_DSP_SFXREVERB_LOWSHELFFREQUENCY,
        FMOD_DSP_SFXREVERB_LOWSHELFGAIN,
        FMOD_DSP_SFXREVERB_HIGHCUT,
        FMOD_DSP_SFXREVERB_EARLYLATEMIX,
        FMOD_DSP_SFXREVERB_WETLEVEL,
        FMOD_DSP_SFXREVERB_DRYLEVEL
    }

    /**
     * Lists the value_type strings accepted by getDSPParamValue after trimming and uppercasing, so
     * "float" selects FLOAT.
     */
    public enum DSP_VALUE_Type_Enum {
        FLOAT,
        MULTI_EQ_FILTER,
        THREE_EQ_CROSSOVERSLOPE_TYPE
    }

    /**
     * A name such as " fmod_dsp_pitchshift_fftsize" is trimmed and uppercased to
     * FMOD_DSP_PITCHSHIFT_FFTSIZE and yields 1; the English locale keeps uppercasing the same
     * under any device locale. A null pn throws NullPointerException, which the catch does not
     * handle.
     */
    public static int getPitchShiftIndexFromString(String pn) {
        int value = -1;
        try {
            value = DSP_PitchShift_Enum.valueOf(pn.trim().toUpperCase(Locale.ENGLISH)).ordinal();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same lookup against the echo parameters; for example FMOD_DSP_ECHO_WETLEVEL gives 3.
     */
    public static int getEchoIndexFromString(String pn) {
        int value = -1;
        try {
            value = DSP_Echo_Enum.valueOf(pn.trim().toUpperCase(Locale.ENGLISH)).ordinal();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * For example FMOD_DSP_TREMOLO_SPREAD gives 7.
     */
    public static int getTremoloIndexFromString(String pn) {
        int value = -1;
        try {
            value = DSP_Tremolo_Enum.valueOf(pn.trim().toUpperCase(Locale.ENGLISH)).ordinal();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getFlangeIndexFromString(String pn) {
        int value = -1;
        try {
            value = DSP_Flange_Enum.valueOf(pn.trim().toUpperCase(Locale.ENGLISH)).ordinal();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Low-pass and high-pass lookups both map CUTOFF to 0 and RESONANCE to 1.
     */
    public static int getLowPassFilterIndexFromString(String pn) {
        int value = -1;
        try {
            value = DSP_LOWPASS_Enum.valueOf(pn.trim().toUpperCase(Locale.ENGLISH)).ordinal();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getHighPassFilterIndexFromString(String pn) {
        int value = -1;
        try {
            value = DSP_HIGHPASS_Enum.valueOf(pn.trim().toUpperCase(Locale.ENGLISH)).ordinal();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getMultiEQIndexFromString(String pn) {
        int value = -1;
        try {
            value = DSP_MULTIBAND_EQ_Enum.valueOf(pn.trim().toUpperCase(Locale.ENGLISH)).ordinal();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * For example FMOD_DSP_THREE_EQ_CROSSOVERSLOPE gives 5.
     */
    public static int getThreeEQIndexFromString(String pn) {
        int value = -1;
        try {
            value = DSP_THREE_EQ_Enum.valueOf(pn.trim().toUpperCase(Locale.ENGLISH)).ordinal();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * For example FMOD_DSP_SFXREVERB_DRYLEVEL gives 12.
     */
    public static int getSfxReverbIndexFromString(String pn) {
        int value = -1;
        try {
            value = DSP_SFXREVERB_Enum.valueOf(pn.trim().toUpperCase(Locale.ENGLISH)).ordinal();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Unlike the parameter lookups, an unknown type name yields 0, the ordinal of
     * FMOD_DSP_TYPE_UNKNOWN, rather than -1; getParamIndexFromString then returns -1 for it, since
     * 0 matches none of its branches.
     */
    public static int getDSPTypeFromString(String pn) {
        int value = 0;
        try {
            value = DSP_Type_Enum.valueOf(pn.trim().toUpperCase(Locale.ENGLISH)).ordinal();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Turns a slope name into its value ordinal for getDSPParamValue; for example
     * FMOD_DSP_THREE_EQ_CROSSOVERSLOPE_24DB gives 1, and an unknown name gives -1.
     */
    public static int getThreeEQXSlopeIndexFromString(String pn) {
        int value = -1;
        try {
            value = DSP_THREE_EQ_CROSSOVERSLOPE_TYPE_Enum.valueOf(pn.trim().toUpperCase(Locale.ENGLISH)).ordinal();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Turns a filter-type name into the value for a multiband EQ filter parameter; for example
     * FMOD_DSP_MULTIBAND_EQ_FILTER_LOWSHELF gives 7, and an unknown name gives -1.
     */
    public static int getMultiEQFilterIndexFromString(String pn) {
        int value = -1;
        try {
            value = DSP_MULTIBAND_EQ_FILTER_Enum.valueOf(pn.trim().toUpperCase(Locale.ENGLISH)).ordinal();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns an Integer for the two enum value types or a Float for FLOAT, so callers must check
     * the runtime type before unboxing.
     */
    public static Object getDSPParamValue(String vt, String value) {
        // The -1 default is always overwritten, because the switch has a case for each of the
        // three value types.
        Number v = new Integer(-1);

        // A missing type name is treated as float, the same as SoundParameter's default
        // value_type.
        if (vt == null || vt.length() == 0) vt = "float";

        // An unrecognised type name makes valueOf throw IllegalArgumentException, which is not
        // caught here and reaches the caller.
        DSP_VALUE_Type_Enum dvt = DSP_VALUE_Type_Enum.valueOf(vt.trim().toUpperCase(Locale.ENGLISH));
        switch (dvt) {
            case MULTI_EQ_FILTER: {
                v = getMultiEQFilterIndexFromString(value);
                break;
            }
            case FLOAT: {
                // A null or empty value becomes 0.0f; any other text goes to Float.parseFloat,
                // which throws NumberFormatException on text such as "abc".
                if (value == null || value.length() == 0)
                    v = new Float(0);
                else
                    v = Float.parseFloat(value);
                break;
            }
            case THREE_EQ_CROSSOVERSLOPE_TYPE: {
                v = getThreeEQXSlopeIndexFromString(value);
                break;
            }
        }
        return v;
    }

    /**
     * Picks the parameter enum that matches a DSP type ordinal and looks up pn in it; for example
     * dsType 6 (echo) with "FMOD_DSP_ECHO_FEEDBACK" gives 1. Only nine types are handled, and any
     * other type, such as chorus at 14, returns -1 without reading pn.
     */
    public static int getParamIndexFromString(int dsType, String pn) {
        if (dsType == DSP_Type_Enum.FMOD_DSP_TYPE_PITCHSHIFT.ordinal())
            return getPitchShiftIndexFromString(pn);
        else if (dsType == DSP_Type_Enum.FMOD_DSP_TYPE_ECHO.ordinal())
            return getEchoIndexFromString(pn);
        else if (dsType == DSP_Type_Enum.FMOD_DSP_TYPE_FLANGE.ordinal())
            return getFlangeIndexFromString(pn);
        else if (dsType == DSP_Type_Enum.FMOD_DSP_TYPE_TREMOLO.ordinal())
            return getTremoloIndexFromString(pn);
        else if (dsType == DSP_Type_Enum.FMOD_DSP_TYPE_MULTIBAND_EQ.ordinal())
            return getMultiEQIndexFromString(pn);
        else if (dsType == DSP_Type_Enum.FMOD_DSP_TYPE_LOWPASS.ordinal())
            return getLowPassFilterIndexFromString(pn);
        else if (dsType == DSP_Type_Enum.FMOD_DSP_TYPE_HIGHPASS.ordinal())
            return getHighPassFilterIndexFromString(pn);
        else if (dsType == DSP_Type_Enum.FMOD_DSP_TYPE_THREE_EQ.ordinal())
            return getThreeEQIndexFromString(pn);
        else if (dsType == DSP_Type_Enum.FMOD_DSP_TYPE_SFXREVERB.ordinal())
            return getSfxReverbIndexFromString(pn);
        else
            return -1;
    }
}
