package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

public class LyricBean implements Serializable {
}
