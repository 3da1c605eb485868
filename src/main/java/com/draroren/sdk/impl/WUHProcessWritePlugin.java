/*
 * Declares one hook mapping outgoing write bytes to a returned byte array.
 */
package com.draroren.sdk.impl;

public interface WUHProcessWritePlugin {

    byte[] processWrite(byte[] data);
}
