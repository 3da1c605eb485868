package com.torrono.tv.lib.log;

public final class R {
}
