package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

public class CommunityDynamicBean implements Serializable {
}
