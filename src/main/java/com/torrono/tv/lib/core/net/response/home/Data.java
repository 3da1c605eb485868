package com.torrono.tv.lib.core.net.response.home;

import java.io.Serializable;

public class Data implements Serializable {
}
