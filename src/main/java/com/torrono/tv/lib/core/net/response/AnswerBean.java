package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

/**
 * An answer option of a daily quiz question.
 */
public class AnswerBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
