/*
 * Implements a parser that handles nothing: parse returns false and never calls the callback.
 */
package d.c.b.route;

import android.net.Uri;

public class NullRuleParser implements RuleParser {

    public boolean parse(Uri uri, RuleCallback callback) {
        return false;
    }

}
