package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

public class MpCurrentBean implements Serializable {
}
