/*
 * Text-to-speech request for the Aliyun path that carries the user id, aiName, the text, a volume
 * and an endInput flag on top of the inherited app code, all as plain bean fields.
 */
package com.torrono.lib.ai.net.request;

public class TtsAliyunRequest extends AiRequest{
    public String userId;
    public String aiName;
    public boolean endInput;
    public String text;
    /**
     * Plain int with no range check; it stays 0 until setVolume is called.
     */
    public int volume;

    public String getAiName() {
        return aiName;
    }

    public String getText() {
        return text;
    }

    public String getUserId() {
        return userId;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isEndInput() {
        return endInput;
    }

    public void setAiName(String aiName) {
        this.aiName = aiName;
    }

    public void setEndInput(boolean endInput) {
        this.endInput = endInput;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
