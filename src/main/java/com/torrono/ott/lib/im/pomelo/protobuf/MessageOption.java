/*
 * Four constants: the three protobuf field labels plus message.
 */
package com.torrono.ott.lib.im.pomelo.protobuf;

public enum MessageOption {
    required, optional, repeated,
    message,
    ;
}
