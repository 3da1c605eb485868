package com.torrono.ott.blkg.bean;

/**
 * A key of the nine-key keyboard: its number and the three letters it stands for.
 */
public class KeyboardBean {

    private int num;
    private String letter;

    public KeyboardBean(int num, String letter) {
        this.num = num;
        this.letter = letter;
    }

    public int getNum() {
        return num;
    }

    public String getLetter() {
        return letter;
    }
}
