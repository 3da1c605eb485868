/*
 * Implements IInjectionProxy for JsPomelo; the injection call JsPomelo makes in its constructor
 * can reach injectIM, which creates a PomeloOption from the Context and callback and stores it in
 * the target's public mPomeloOption field. Every JsPomelo bridge method checks that field for null
 * before using it.
 */
package com.torrono.lib.app.compat;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.torrono.ott.lib.im.interfaces.IMessageCallback;
import com.torrono.ott.lib.im.pomelo.PomeloOption;
import com.torrono.ott.lib.injection.api.IInjectionProxy;

public class JsPomelo$$Proxy implements IInjectionProxy<JsPomelo> {
	
	@Override
	public void injectVoice(JsPomelo target, Context context, Object voiceCallback){
		//TODO 未实现
	}

	@SuppressWarnings("UnnecessaryLocalVariable")
	@Override
	public void injectIM(JsPomelo target, Context context, Object messageCallback){
		target.mPomeloOption = new PomeloOption(context, (IMessageCallback) messageCallback);
	}

	@Override
	public void injectWebView(JsPomelo target, Context context) {
		//TODO 未实现
	}

	@Override
	public void injectWebViewClient(JsPomelo target) {
		//TODO 未实现
	}

	@Override
	public void injectPay(JsPomelo target, Context context, String channelId, String productId, Object payCallback) {
		//TODO 未实现
	}

	@Override
	public void injectKaraoke(JsPomelo target) {
		//TODO 未实现
	}

	@Override
	public void injectMedia(JsPomelo target, Context context, String channelCode, FrameLayout container, View loadingView, Object mediaCallback) {
		//TODO 未实现
	}

	@Override
	public void injectAdvertisement(JsPomelo target) {
		//TODO 未实现
	}

	@Override
	public void injectHardware(JsPomelo target, Context context, Object hardwareCallback) {
		//TODO 未实现
	}

	@Override
	public void injectHardwareFitness(JsPomelo target, Context context, Object hardwareCallback) {
		//TODO 未实现
	}

	@Override
	public void injectHardwareFitness(JsPomelo target, Context context, Object callback, String apiService, String epgService) {
		//TODO 未实现
	}

	@Override
	public void injectLive(JsPomelo target) {
		//TODO 未实现
	}
}
