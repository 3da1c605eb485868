/*
 * Reports whether a string contains the name of a known traffic-inspection tool, using a
 * case-insensitive substring match against a fixed list; null input gives false.
 */
package app.security;

public class ProxyToolDetector {

    public static boolean isProxyTool(String value){
        String[] tools = new String[]{"httpcanary", "fiddler", "charles","portswigger"};
        if(value != null){
            for (String tool: tools) {
                if(value.toLowerCase().contains(tool)){
                    return true;
                }
            }
        }
        return false;
    }
}
