/*
 * Looks up host names in advance with InetAddress.getByName and logs each resolved address;
 * results are only logged, not returned.
 */
package app.util.dns;

import android.util.Log;

import java.net.InetAddress;

public class DnsPrefetcher {

    public static synchronized void prefetch(String... domains) {

        // A null or empty argument does nothing; domains are resolved one after another, and both
        // methods lock the class, so concurrent calls run one at a time.
        if (domains != null && domains.length != 0) {
            for (String domain : domains) {
                resolve(domain);
            }
        }
    }

    public static synchronized void resolve(String domain) {
        try {
            InetAddress address = InetAddress.getByName(domain);
            if (address == null) {
                Log.i("PrefetchDns",
                        "Unable to resolve host " + domain + ": No address associated with hostname");
            } else {
                Log.i("PrefetchDns", "resolve host " + domain + " to address " + address.getHostAddress());
            }
        } catch (Exception e) {
            // Lookup failures are printed and skipped, so one bad domain does not stop the others.
            e.printStackTrace();
        }
    }
}
