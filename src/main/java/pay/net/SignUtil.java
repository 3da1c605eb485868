/*
 * Builds signed query strings: every parameter is URL-encoded as key=value, the pairs are sorted
 * without regard to case and joined with "&", and an MD5 hex digest of that joined text followed
 * by the secret is appended as "sign". md5Hex does the hashing for both buildSignedQuery and sign.
 */
package pay.net;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class SignUtil {

    // Encodes the parameters, sorts them case-insensitively and appends an MD5 "sign" parameter
    public static String buildSignedQuery(HashMap<String, String> params, String secret) {
        ArrayList<String> paramList = new ArrayList<String>();
        StringBuffer paramSign = new StringBuffer();
        try {
            if (params != null) {
                Iterator<Entry<String, String>> iter = params.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> m = iter.next();
                    // A null value is encoded as an empty string, so {"a": null} yields "a=".
                    paramList.add(URLEncoder.encode(m.getKey(), "UTF-8")+"="+URLEncoder.encode(m.getValue() == null ? "" : m.getValue(), "UTF-8"));
                }

                // Sorting compares whole encoded pairs, so "a=1" comes before "ab=1" because '='
                // sorts before 'b'.
                Collections.sort(paramList, new Comparator<String>() {
                    public int compare(String o1, String o2) {
                        return o1.compareToIgnoreCase(o2);
                    }
                });

                for (String det : paramList) {
                    paramSign.append(det);
                    paramSign.append("&");
                }
            }

            // With no parameters the result is only "sign=" followed by the digest of the secret
            // alone.
            if (TextUtils.isEmpty(paramSign.toString())) {
                paramSign.append("sign=" + md5Hex(paramSign.toString(), secret));
            } else {
                // The trailing "&" is left out of the signed text but kept before "sign":
                // {"b":"2","a":"x y"} gives "a=x+y&b=2&sign=" plus md5Hex("a=x+y&b=2", secret).
                paramSign.append("sign=" + md5Hex(paramSign.substring(0, paramSign.length() - 1), secret));
            }
        } catch (Exception localException) {
            // On an encoding or hashing failure the partly built string is returned.
            localException.printStackTrace();
        }
        return paramSign.toString();
    }

    // MD5 hex of the string alone (no secret appended)
    public static String sign(String str) {
        return md5Hex(str, "");
    }

    public static String md5Hex(String str, String appSecret) {
        // Under Java string concatenation, a null secret appends the text "null".
        str += appSecret;
        String md5Sign = "";
        final StringBuffer stringBuffer = new StringBuffer();
        try {
            final MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes("UTF-8"));
            final byte[] digest = instance.digest();
            for (final byte b : digest) {
                // Each byte becomes two lowercase hex digits, giving a 32-character digest; on
                // failure an empty string is returned.
                stringBuffer.append(String.format("%02x", b & 0xFF));
            }
            md5Sign = stringBuffer.toString();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return md5Sign;
    }
}
