package com.torrono.ott.blkg.im;

import android.util.Log;

import com.torrono.ott.lib.im.IMDataHandler;

import io.a.a.b.a_2;
import io.a.d.d_2;
import io.a.f_2;

import org.b.c_2;

public abstract class OnGateListener implements IMDataHandler, d_2<String> {

    public final String TAG = "PomeloClient";


    @Override
    public void onData(String data) {
        // Parsing is left to accept, which this object supplies to the chain below.
        f_2.a(data)
                .a(a_2.a())
                .a(this);
    }

    @Override
    public void accept(String data) {
        Log.d(TAG, "OnGateListener >> accept: " + data);
        try{
            c_2 jsonObject = new c_2(data);
            int code = jsonObject.m("code");
            String host = jsonObject.q("host");
            int port = jsonObject.m("port");

            // Only code 200 counts as success. The 500 and 502 replies from
            // MessageClient.handleError always end in onGateFail.
            if(code == 200) {
                onGateSuccess(host, port);
            } else {
                onGateFail("gate fail,errorCode is " + code );
            }
        } catch (Exception e) {
            onGateFail("gate Exception of " + e.getMessage());
        }


    }

    protected abstract void onGateSuccess(String host, int port);

    protected abstract void onGateFail(String errorMsg);
}
