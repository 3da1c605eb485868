/*
 * Sends a single request to another host: if a new_url header holds a non-empty value, that value
 * replaces HttpManager's base URL inside the request URL, and the header is removed before
 * sending.
 */
package app.net;

import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

public class NewUrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Request.Builder aBuilder = request.newBuilder();

        // a "new_url" header replaces the base URL of the request
        List<String> newUrlTag = request.headers("new_url");
        if (newUrlTag != null && newUrlTag.size() > 0) {
            String urlPrefix = newUrlTag.get(0);
            if (!TextUtils.isEmpty(urlPrefix)) {
                String originUrl = url.toString();
                originUrl = originUrl.replace(HttpManager.getBaseUrl(), urlPrefix);
                aBuilder.url(originUrl);
                aBuilder.removeHeader("new_url");
                return chain.proceed(aBuilder.build());
            }
        }
        return chain.proceed(request);
    }
}
