package com.torrono.tv.lib.log2;

public final class R {
}
