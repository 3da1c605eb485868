package com.torrono.tv.lib.core.net.response.beans;

import com.torrono.tv.lib.core.net.response.AnswerBean;

import java.io.Serializable;
import java.util.List;

/**
 * A daily quiz question: its code, its text and its answer options.
 */
public class QuestionBean implements Serializable {

    private String code;
    private String name;
    private List<AnswerBean> option;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<AnswerBean> getOption() {
        return option;
    }
}
