// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served): one recognition result as JSON text.
package com.iflytek.cloud;

/**
 * The JSON holds the sentence number "sn", "ls" (true for the last one) and the recognized "text".
 */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
