/*
 * Enumerates three injection channel constants, one of them DEFAULT.
 */
package com.torrono.ott.lib.injection.annotation;

/**
 * inject频道
 */
public enum  InjectChannel {
    SPECIFIED,
    TEXTUREPLAYER,
    DEFAULT,
    ;
}
