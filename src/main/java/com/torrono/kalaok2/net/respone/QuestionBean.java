package com.torrono.kalaok2.net.respone;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A quiz question (ssg/question/list-random-by-number) and its answer options.
 */
public class QuestionBean implements Serializable {
    public String code;
    public String name;
    public ArrayList<ItemListBean> itemList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ItemListBean> getItemList() {
        return itemList;
    }

    public static class ItemListBean implements Serializable {
        public String name;

        public String getName() {
            return name;
        }
    }
}
