// Stand-in for the CA security SDK's XML mapper (the SDK's own classes are not in the tree): reads a document with SAX and calls
// the trackers its network names for each element's path; the subclass builds its object in them.
package ccit.security;

import java.io.CharArrayWriter;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public abstract class SaxMapper {
    public abstract TagTracker createTagTrackerNetwork();

    public abstract Object getMappedObject();

    /** Reads the document and returns the mapped object. */
    @SuppressWarnings("unchecked")
    public <T> T fromXML(InputStream in) throws Exception {
        final TagTracker root = createTagTrackerNetwork();
        SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
            private final StringBuilder path = new StringBuilder();
            private final CharArrayWriter content = new CharArrayWriter();

            @Override
            public void startDocument() {
                root.onActivate();
            }

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                if (path.length() == 0) {
                    root.onDeactivate();
                }
                path.append('/').append(qName);
                content.reset();
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                content.write(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                String fullTag = path.toString();
                TagTracker tracker = root.trackerFor(fullTag);
                if (tracker != null) {
                    CharArrayWriter text = new CharArrayWriter();
                    text.append(content.toString().trim());
                    tracker.onEnd(uri, qName, fullTag, text);
                }
                path.setLength(path.length() - qName.length() - 1);
                content.reset();
            }
        });
        return (T) getMappedObject();
    }
}
