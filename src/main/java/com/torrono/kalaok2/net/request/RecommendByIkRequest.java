package com.torrono.kalaok2.net.request;

/**
 * blkg/content/recommend-by-ik: songs and singers matching a spoken sentence.
 */
public class RecommendByIkRequest extends BaseRequest {
    public String text;

    public void setText(String text) {
        this.text = text;
    }
}
