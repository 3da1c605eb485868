package com.torrono.ott.lib.voice.interfaces;

import com.torrono.ott.lib.flytek.flytek.IFlytekCallback;

/** Receives a voice input's results, the same callbacks as the older flytek library's. */
public interface IVoiceCallback extends IFlytekCallback {
}
