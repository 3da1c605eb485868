// Stand-in for the P2P video SDK's domain table reader (the SDK is not served): reads each element's domainName and ip attributes from an XML file.
package com.mirono.main.util;

import android.util.Xml;

import com.mirono.main.domain.Result;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class XMLReadUtil {
    public static List<Result> getResult(String path) throws Exception {
        List<Result> results = new ArrayList<Result>();
        InputStream in = new FileInputStream(path);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getAttributeValue(null, "domainName") != null) {
                    results.add(new Result(parser.getAttributeValue(null, "domainName"),
                            parser.getAttributeValue(null, "ip")));
                }
            }
        } finally {
            in.close();
        }
        return results;
    }
}
