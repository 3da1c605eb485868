// Stand-in for the P2P video SDK's portal-list reader (the SDK is not served): fetches the portal address and reads each element's text into a UrlList.
package com.mirono.epg.ap;

import com.mirono.tvutils.BaseParser;

import org.xmlpull.v1.XmlPullParser;

public class UrlListParser extends BaseParser {
    private UrlList urlList;

    public UrlList getUrlList() throws Exception {
        urlList = new UrlList();
        parseUrl();
        return urlList;
    }

    @Override
    public void parse(XmlPullParser parser) throws Exception {
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (parser.next() == XmlPullParser.TEXT) {
                    urlList.put(name, parser.getText().trim());
                }
            }
        }
    }
}
