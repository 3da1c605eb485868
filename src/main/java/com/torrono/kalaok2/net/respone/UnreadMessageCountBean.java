package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * A count answered by the server: the note balance (ssg/integral/get-integral), the number of
 * quiz participants (ssg/question/get-participate-number).
 */
public class UnreadMessageCountBean implements Serializable {
    public int count;

    public int getCount() {
        return count;
    }
}
