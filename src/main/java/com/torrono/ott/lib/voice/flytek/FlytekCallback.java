package com.torrono.ott.lib.voice.flytek;

import com.torrono.ott.lib.voice.interfaces.IVoiceCallback;

/**
 * 科大讯飞回调接口
 */

public interface FlytekCallback extends IVoiceCallback {

}
