/*
 * Fetches a URL by HTTP GET and wraps the response stream in a SAX InputSource for XML parsing.
 */
package tv.huan.sdk.pay2.jar;

import java.net.HttpURLConnection;
import java.net.URL;

import org.xml.sax.InputSource;

public class ConnectUitls {
	public synchronized static InputSource getXMLStream(String url){
		Log.print("getXMLStream-->" + url);
		InputSource in = null;
		try {
			URL rssUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) rssUrl.openConnection();
			conn.setConnectTimeout(30000);// 30秒
			conn.setRequestMethod("GET");
			conn.connect();
			in = new InputSource(conn.getInputStream());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Stays null if the URL is malformed, connecting fails or times out, or the response
		// stream can't be opened, so callers must check it.
		return in;
	}
}
