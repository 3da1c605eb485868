/*
 * Captures the PkMatchBean type for Gson; the bridge argument is ignored.
 */
package app.web.bridge;

import com.google.gson.reflect.TypeToken;
import com.torrono.kalaok2.net.respone.PkMatchBean;

public class PkMatchTypeToken extends TypeToken<PkMatchBean> {
    public PkMatchTypeToken(WebJsBridge bridge) {
    }
}
