package com.torrono.tv.lib.core.channel;

/**
 * The sales channels whose boxes need their own handling; the classes that branch on a channel
 * implement it.
 */
public interface ChannelCode {
}
