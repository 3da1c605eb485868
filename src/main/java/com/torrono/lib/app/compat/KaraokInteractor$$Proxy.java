/*
 * Implements IInjectionProxy for KaraokInteractor, whose constructor requests injection of the
 * KARAOKE target. No method here assigns anything to the target. KaraokInteractor guards every
 * call with a null test on mKaraoke, which makes most calls return -1 while mKaraoke is unset.
 */
package com.torrono.lib.app.compat;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.torrono.ott.lib.injection.api.IInjectionProxy;

public class KaraokInteractor$$Proxy implements IInjectionProxy<KaraokInteractor> {
	
	@Override
	public void injectVoice(KaraokInteractor target, Context context, Object voiceCallback){
		//TODO 未实现
	}

	@Override
	public void injectIM(KaraokInteractor target, Context context, Object messageCallback){
		//TODO 未实现
	}

	@Override
	public void injectWebView(KaraokInteractor target, Context context) {
		//TODO 未实现
	}

	@Override
	public void injectWebViewClient(KaraokInteractor target) {
		//TODO 未实现
	}

	@Override
	public void injectPay(KaraokInteractor target, Context context, String channelId, String productId, Object payCallback) {
		//TODO 未实现
	}

	/**
	 * Receives only the target and no Context. This matches KaraokInteractor's constructor, which
	 * passes just itself to Injection.injectKaraoke.
	 */
	@Override
	public void injectKaraoke(KaraokInteractor target) {
		//TODO 未实现
	}

	@Override
	public void injectMedia(KaraokInteractor target, Context context, String channelCode, FrameLayout container, View loadingView, Object mediaCallback) {
		//TODO 未实现
	}

	@Override
	public void injectAdvertisement(KaraokInteractor target) {
		//TODO 未实现
	}

	@Override
	public void injectHardware(KaraokInteractor target, Context context, Object hardwareCallback) {
		//TODO 未实现
	}

	@Override
	public void injectHardwareFitness(KaraokInteractor target, Context context, Object hardwareCallback) {
		//TODO 未实现
	}

	@Override
	public void injectHardwareFitness(KaraokInteractor target, Context context, Object callback, String apiService, String epgService) {
		//TODO 未实现
	}

	@Override
	public void injectLive(KaraokInteractor target) {
		//TODO 未实现
	}
}
