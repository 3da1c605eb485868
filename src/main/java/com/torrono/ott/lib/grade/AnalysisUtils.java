/*
 * Numeric helpers for pitch detection on audio. They convert 16-bit or int samples to doubles in
 * [-1, 1), attenuate, window and normalize buffers, pick the strongest frequency from an
 * interleaved spectrum, and map a frequency to a semitone or seven-step scale index. The array
 * methods change their argument in place and return it, so calls can be chained but no copy is
 * made.
 */
package com.torrono.ott.lib.grade;

public class AnalysisUtils {

    /**
     * Lower and upper bounds of the band that devuelvePitch searches, in the same units as
     * sample_rate.
     */
    static double MIN_FREQUENCY = 100;
    static double MAX_FREQUENCY = 2000;

    /**
     * 加窗函数
     * @param data  double[] data
     * @return
     */
    public static double[] addHamming(double[] data) {
        double A0 = 0.53836;
        double A1 = 0.46164;
        int len = data.length;
        for (int k = 0; k < len; k++) {
            // Each sample is scaled by A0 - A1·cos(2πk/(len-1)), which is about 0.077 at both ends
            // and 1.0 at the middle.
            data[k] *= (A0 - A1 * Math.cos(2 * Math.PI * k / (len - 1)));
        }
        return data;
    }

    /**
     * 归一化
     * @param data
     */
    public static double[] normaliza(double[] data) {

        int i;
        double maximo = 0;

        for (i = 0; i < data.length; i++) {
            if (Math.abs(data[i]) > maximo) {
                maximo = Math.abs(data[i]);
            }
        }
        // An all-zero buffer is returned unchanged, which avoids dividing by zero.
        if (maximo == 0)
            return data;
        for (i = 0; i < data.length; i++) {
            data[i] /= maximo;
        }
        return data;
    }

    /**
     * data holds the spectrum as interleaved real/imaginary pairs, so bin i sits at data[2i] and
     * data[2i+1] and stands for i·2·sample_rate/data.length. With 4096 doubles at 44100 the
     * 100–2000 band becomes bins 5 to 93, so data must reach index 2·93+1.
     */
    public static double devuelvePitch(double[] data, int sample_rate) {
        int min_frequency_fft = (int) Math.round(MIN_FREQUENCY * data.length / (2.0 * sample_rate));
        int max_frequency_fft = (int) Math.round(MAX_FREQUENCY * data.length / (2.0 * sample_rate));

        double best_frequency = min_frequency_fft;
        double best_amplitude = 0.0;


        for (int i = min_frequency_fft; i <= max_frequency_fft; i++) {

            double current_frequency = i * 2.0 * sample_rate / data.length;
            double current_amplitude = Math.pow(data[i * 2], 2.0) + Math.pow(data[i * 2 + 1], 2.0);
            // Power is divided by the bin frequency and scaled by √(100·2000) ≈ 447, which favours
            // lower bins over higher ones of equal power.
            double normalized_amplitude = Math.pow(MIN_FREQUENCY * MAX_FREQUENCY, 0.5) * current_amplitude / current_frequency;

            if (normalized_amplitude > best_amplitude) {
                best_frequency = current_frequency;
                best_amplitude = normalized_amplitude;
            }
        }
        return best_frequency;
    }

    public static int CalculationIndex(double pitch) {

        // Semitone index with 440 placed at 57: 880 gives 69 and 220 gives 45.
        double num = 12 * Math.log10(pitch / 440) / Math.log10(2) + 57;
        return (int) Math.round(num);
    }

    public static int CalculationIndex2(double pitch) {
        double num = 12 * Math.log10(pitch / 440) / Math.log10(2) + 57;
        int indice = (int) Math.round(num);

        // Each octave of 12 semitones becomes 7 steps, so the result is indice/12·7 plus a step.
        // Residues 1, 3, 6, 8 and 10 go to the lower step when num was rounded up and to the upper
        // step when it was rounded down. Example: 440 gives 57, residue 9, so 4·7+5 = 33. A
        // negative indice gives a negative residue, no case matches, and the rounded value is
        // returned unchanged.
        switch (indice % 12) {
            case 0:
                indice = indice / 12 * 7 + 0;
                break;
            case 1:
                if (num < indice) {
                    indice = indice / 12 * 7 + 0;
                } else {
                    indice = indice / 12 * 7 + 1;
                }
                break;
            case 2:
                indice = indice / 12 * 7 + 1;
                break;
            case 3:
                if (num < indice) {
                    indice = indice / 12 * 7 + 1;
                } else {
                    indice = indice / 12 * 7 + 2;
                }
                break;
            case 4:
                indice = indice / 12 * 7 + 2;
                break;
            case 5:
                indice = indice / 12 * 7 + 3;
                break;
            case 6:
                if (num < indice) {
                    indice = indice / 12 * 7 + 3;
                } else {
                    indice = indice / 12 * 7 + 4;
                }
                break;
            case 7:
                indice = indice / 12 * 7 + 4;
                break;
            case 8:
                if (num < indice) {
                    indice = indice / 12 * 7 + 4;
                } else {
                    indice = indice / 12 * 7 + 5;
                }
                break;
            case 9:
                indice = indice / 12 * 7 + 5;
                break;
            case 10:
                if (num < indice) {
                    indice = indice / 12 * 7 + 5;
                } else {
                    indice = indice / 12 * 7 + 6;
                }
                break;
            case 11:
                indice = indice / 12 * 7 + 6;
                break;
        }
        return indice;
    }

    public static void convertToDouble(short[] input, double[] output)
    {
        // Dividing by 32768 maps -32768..32767 onto [-1, 1). Only the overlap of the two array
        // lengths is written.
        double f_reverse_32767 = 1 / 32768.0;
        for (int i = 0; i < Math.min(input.length, output.length); i++) {
            output[i] = input[i] * f_reverse_32767;
        }
    }

    public static void intConvertToDouble(int[] input, double[] output)
    {
        double f_reverse_32767 = 1 / 32768.0;
        // The loop runs over input.length, so output must be at least as long as input.
        for (int i = 0; i < input.length; i++) {
            output[i] = input[i] * f_reverse_32767;
        }
    }
    public static void calc1(short[] lin, int off, int len) {
        int i, j;
        for (i = 0; i < len; i++) {
            if (i + off >= lin.length)
                break;
            j = (lin[i + off]);
            // An arithmetic shift by 2 divides each sample by 4, rounding toward negative infinity
            // (−5 becomes −2). The loop stops at the array end instead of throwing.
            lin[i + off] = (short) (j >> 2);
        }
    }
}
