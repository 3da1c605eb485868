package com.torrono.ott.lib.pay.interfaces;

import com.torrono.ott.lib.pay.util.OrderCallback;

/** A page's pay callback: the order library's callback under the web host's name. */
public interface IPayCallback extends OrderCallback {
}
