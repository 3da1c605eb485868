/*
 * Declares one hook mapping incoming read bytes to a returned byte array.
 */
package com.draroren.sdk.impl;

public interface WUHProcessReadPlugin {

    byte[] processRead(byte[] data);

}
