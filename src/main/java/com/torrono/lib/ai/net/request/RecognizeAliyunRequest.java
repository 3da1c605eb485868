/*
 * Speech-recognition request for the Aliyun path: a chunk of audio bytes with the user id, the
 * flow flag and endInput, which marks that the client has finished its input.
 */
package com.torrono.lib.ai.net.request;

public class RecognizeAliyunRequest extends AiRequest {

    public String userId;
    public boolean endInput; //客户端是否说完了
    /**
     * Stored by reference as given by the setter; null and empty arrays pass unchecked.
     */
    public byte[] audioData;
    public boolean flow;

    public byte[] getAudioData() {
        return audioData;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isEndInput() {
        return endInput;
    }

    public boolean isFlow() {
        return flow;
    }

    public void setAudioData(byte[] audioData) {
        this.audioData = audioData;
    }

    public void setEndInput(boolean endInput) {
        this.endInput = endInput;
    }

    public void setFlow(boolean flow) {
        this.flow = flow;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
