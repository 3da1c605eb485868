// Stand-in for the P2P video SDK's XML reader base (the SDK is not served): fetches the set address and hands the document to parse().
package com.mirono.tvutils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;

public abstract class BaseParser {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    protected void parseUrl() throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            parse(parser);
        } finally {
            in.close();
        }
    }

    public abstract void parse(XmlPullParser parser) throws Exception;
}
