package com.torrono.ott.blkg.im;

import com.torrono.androidframework.TvApplicationLike;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Masks the words of the app's word list (assets/sensitive_words.txt, one word a line; none when the
 * app ships no list) in the barrages it sends.
 */
public class SensitiveWordUtil {
    private static SensitiveWordUtil sInstance;
    private final List<String> mWords = new ArrayList<>();

    public static synchronized SensitiveWordUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SensitiveWordUtil();
        }
        return sInstance;
    }

    private SensitiveWordUtil() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                TvApplicationLike.getAppContext().getAssets().open("sensitive_words.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    mWords.add(line.trim());
                }
            }
        } catch (IOException e) {
            // no list
        }
    }

    /** The text with each listed word replaced by as many '*'. */
    public String filterInfo(String text) {
        String result = text;
        for (String word : mWords) {
            result = result.replace(word, new String(new char[word.length()]).replace('\0', '*'));
        }
        return result;
    }
}
