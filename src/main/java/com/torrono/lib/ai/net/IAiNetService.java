/*
 * Retrofit endpoints, relative to the base URL set in AiNetManager.init, for speech recognition,
 * text-to-speech and two chat back ends. Each posts its request object as a Gson JSON body and
 * yields an RxJava Observable of an AiResponse wrapper. Only chatWithAliyun has a typed payload;
 * the others carry a String.
 */
package com.torrono.lib.ai.net;

import com.torrono.lib.ai.net.request.ChatAliyunAiRequest;
import com.torrono.lib.ai.net.request.ChatBaiduAiRequest;
import com.torrono.lib.ai.net.request.RecognizeAliyunRequest;
import com.torrono.lib.ai.net.request.TtsAliyunRequest;
import com.torrono.lib.ai.net.response.AiResponse;
import com.torrono.lib.ai.net.response.ChatAliyunResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IAiNetService {

    @POST("partner-api/aliyun/audio/recognize")
    Observable<AiResponse<String>> aliyunRecognize(@Body RecognizeAliyunRequest request);


    @POST("partner-api/aliyun/audio/tts-stream")
    Observable<AiResponse<String>> aliyunTts(@Body TtsAliyunRequest request);

    @POST("ssg/ai/chat/chat-with-aliyun")
    Observable<AiResponse<ChatAliyunResponse>> chatWithAliyun(@Body ChatAliyunAiRequest request);

    @POST("ssg/ai/chat/chat-with-baidu")
    Observable<AiResponse<String>> chatWithBaidu(@Body ChatBaiduAiRequest request);

}
