// Stand-in for the CA security SDK's XML tag tracker (the SDK's own classes are not in the tree): callbacks for the elements at the paths it tracks.
package ccit.security;

import java.io.CharArrayWriter;
import java.util.HashMap;
import java.util.Map;

public class TagTracker {
    private final Map<String, TagTracker> tracked = new HashMap<String, TagTracker>();

    /** Has the tracker called for each element at the path ("/ROOT/CHILD"), counted from the document's root. */
    public void track(String path, TagTracker tracker) {
        tracked.put(path, tracker);
    }

    TagTracker trackerFor(String path) {
        return tracked.get(path);
    }

    /** The document starts. */
    public void onActivate() {
    }

    /** The root element starts: the trackers below take over from here. */
    public void onDeactivate() {
    }

    /** A tracked element ended, with its text. */
    public void onEnd(String namespace, String tag, String fullTag, CharArrayWriter content) {
    }
}
