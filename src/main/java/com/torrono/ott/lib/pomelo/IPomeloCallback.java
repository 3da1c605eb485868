/*
 * Receives a result string for an integer callback id.
 */
package com.torrono.ott.lib.pomelo;

public interface IPomeloCallback {

	public void pomeloCallback(int cbid,String data);
}
