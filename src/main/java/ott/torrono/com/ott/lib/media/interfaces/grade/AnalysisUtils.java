/*
 * Pitch-detection helpers. convertToDouble scales 16-bit samples to doubles, addHamming windows an
 * array in place, devuelvePitch scans a frequency band of a spectrum for the strongest bin
 * weighted by 1/frequency, and CalculationIndex2 maps a frequency in Hz to a 7-step scale index.
 * devuelvePitch indexes data as interleaved real/imaginary pairs, so it expects spectrum output
 * rather than raw samples. calc1 scales shorts down in place.
 */
package ott.torrono.com.ott.lib.media.interfaces.grade;

public class AnalysisUtils {
    /**
     * These bounds set the band devuelvePitch searches; they are static and not final, so changing
     * them affects every later call.
     */
    static double MIN_FREQUENCY = 100.0; // eliminate frequency components
    // below this frequency
    static double MAX_FREQUENCY = 2000.0; // in Hz

    /**
     * Multiplies in place and returns the same array. The ends get weight 0.07672 and the middle
     * about 1. With a single element the angle is 0/0, which gives NaN.
     */
    public static double[] addHamming(double[] data) {
        double A0 = 0.53836; // ventana hamming usual.
        double A1 = (1 - A0);
        int len = data.length;

        for (int k = 0; k < len; k++) {
            data[k] *= (A0 - A1 * Math.cos(2 * Math.PI * k / (len - 1))); // Hamming window
        }
        return data;
    }

    public static double devuelvePitch(double data[], int sample_rate) {

        // Bin i covers frequency i*2*sample_rate/length, because length counts two doubles per
        // bin. Example: length 4096 and 44100 Hz give min round(4.644)=5 and max round(92.88)=93.
        int min_frequency_fft = (int) Math.round(MIN_FREQUENCY * data.length
                / (2.0 * sample_rate));
        int max_frequency_fft = (int) Math.round(MAX_FREQUENCY * data.length
                / (2.0 * sample_rate));

        // picks the frequency with the largest amplitude weighted by
        // 1/frequency, a kind of normalization

        double best_frequency_amplitude = 0;
        // This starts as a bin number, not Hz, and is returned unchanged if no bin has a positive
        // weighted amplitude.
        double best_frequency = min_frequency_fft;
        // Reads up to data[2*max+1], so data must be longer than that.
        for (int i = min_frequency_fft; i <= max_frequency_fft; i++) {

            // Example: bin 5 at 44100 Hz with length 4096 is 5*88200/4096 ≈ 107.7 Hz.
            double current_frequency = i * 2.0 * sample_rate / data.length;
            // squared magnitude of the complex bin (real, imaginary)
            double current_frequency_amplitude = Math.pow(data[i * 2], 2.0)
                    + Math.pow(data[i * 2 + 1], 2.0);
           // The constant sqrt(100*2000) ≈ 447.2 scales every bin equally and never changes which
           // bin wins. Dividing by frequency favours lower bins over their harmonics.
           double current_frequency_amplitude_normalized = Math.pow(MIN_FREQUENCY * MAX_FREQUENCY,0.5) * current_frequency_amplitude/current_frequency;
            if (current_frequency_amplitude_normalized > best_frequency_amplitude) {
                best_frequency = current_frequency;
                best_frequency_amplitude = current_frequency_amplitude_normalized;

            }

        }

        return best_frequency;
    }

    public static int CalculationIndex2(double pitch) {

        // semitone number relative to A4 (440 Hz), mapped onto the 7-note scale
        double num = ((12*(Math.log10(pitch/440)/Math.log10(2)))+57);
        int indice = (int) (Math.round(num));
        // The semitone within the octave picks one of 7 steps per octave. Example: 57 gives
        // 57%12=9, so 4*7+5=33. For 1, 3, 6, 8 and 10, num<indice means the value was rounded up,
        // so the lower step is taken: 57.8 gives 33 and 58.2 gives 34. A negative index has a
        // negative remainder, falls to default and is returned unmapped.
        switch (indice % 12) {
            case 0:
                indice = (indice / 12) * 7 + 0;
                break;
            case 1:
                if (num<indice){
                    indice = (indice / 12) * 7 + 0;
                }else {
                    indice = (indice / 12) * 7 + 1;
                }
                break;
            case 2:
                indice = (indice / 12) * 7 + 1;
                break;
            case 3:
                if (num<indice){
                    indice = (indice / 12) * 7 + 1;
                }else {
                    indice = (indice / 12) * 7 + 2;
                }
                break;
            case 4:
                indice = (indice / 12) * 7 + 2;
                break;
            case 5:
            indice = (indice / 12) * 7 + 3;
            break;
            case 6:
                if (num<indice){
                    indice = (indice / 12) * 7 + 3;
                }else {
                    indice = (indice / 12) * 7 + 4;
                }
                break;
            case 7:
                indice = (indice / 12) * 7 + 4;
                break;
            case 8:
                if (num<indice){
                    indice = (indice / 12) * 7 + 4;
                }else {
                    indice = (indice / 12) * 7 + 5;
                }
                break;
            case 9:
                indice = (indice / 12) * 7 + 5;
                break;
            case 10:
                if (num<indice){
                    indice = (indice / 12) * 7 + 5;
                }else {
                    indice = (indice / 12) * 7 + 6;
                }
                break;
            case 11:
                indice = (indice / 12) * 7 + 6;
                break;
            default:
                break;
        }

        return indice;
    }

    /* convierte a double coun de sample byte lowendian */
    public static void convertToDouble(short in[], double out[]) {

        // This equals 2^-15, so -32768 maps to -1.0 and 32767 to just under 1.0. out must be at
        // least as long as in.
        double FULL_SCALE = (float) 2 / 65536;

        for (int sample = 0; sample < in.length; sample++) {
            out[sample] = in[sample] * FULL_SCALE;
        }

    }

    /**
     * The arithmetic shift by 2 divides lin[off..off+len-1] by 4 and rounds toward negative
     * infinity, so -5 becomes -2.
     */
    public static void calc1(short[] lin, int off, int len) {
        int i, j;
        for (i = 0; i < len; i++) {
            j = lin[i + off];
            lin[i + off] = (short) (j >> 2);
        }
    }

}
