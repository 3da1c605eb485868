/*
 * Receiver for the type and data strings that CsOrderInteractor forwards from page script.
 */
package com.torrono.ott.lib.base.orderHandle;

public interface IOrderHandleCallback {
    void orderResult(String type, String data);
}
