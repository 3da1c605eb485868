/*
 * Builds one shared OkHttpClient and keeps the token state that authorizes its calls, all in
 * static fields. An init method stores the base URL and converter, and optionally userId and
 * appCode. It then calls setupClient, which builds the client with logging, token and URL-rewrite
 * interceptors, picks the TLS setup by its flag, and starts a thread that fetches a token.
 * tokenAuthenticator puts an Authorization header on each request: a signed access token once
 * userId and appCode are set, otherwise the bare init token. On a 401 it refreshes the token and
 * resends the request once. newPostRequest, removeRequest and cancelRequest track PostRequests in
 * pendingRequests, keyed by a unique timestamp.
 */
package app.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.auth.token.crypto.util.TokenCrypto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;
import com.torrono.libnetwork.request.Request;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.log.Logger;
import app.json.GsonConverter;
import app.json.JsonConverter;
import app.security.ProxyToolDetector;
import app.security.Tls12SocketFactory;

public class HttpManager {
    public static String baseUrl;
    /**
     * Handed out by getCallback; both init methods replace a null argument with a new
     * GsonConverter, so after init it is never null.
     */
    public static JsonConverter callback;
    /**
     * Replaced on every setupClient call and null before it, so fetchAccessToken and requestToken
     * only work after an init method has run.
     */
    public static OkHttpClient httpClient;
    public static String userId;
    public static String appCode;
    /**
     * Written only by fetchAccessToken, after a 200 reply whose body has code 0 and non-null data;
     * once non-empty and credentials are set, it is signed into the Authorization header.
     */
    public static String accessToken;
    /**
     * Sent as the Authorization value while credentials or an access token are missing;
     * requestToken overwrites this starting value.
     */
    public static String initToken = "init";
    public static Context context;
    /**
     * Raw resource ids of CA certificates read by buildCertSocketFactory; together with context
     * they must be set before setupClient(true), or that call throws.
     */
    public static List<Integer> certResIds;
    @SuppressLint("UseSparseArrays")
    public static Map<Long, Request> pendingRequests = new HashMap();
    /**
     * Last key issued by newPostRequest, kept so that keys strictly increase even if the clock
     * repeats a value or goes back.
     */
    private static long lastTimestamp;
    /**
     * Regular expressions; under setupClient(true) a host name must fully match one of them before
     * the platform hostname check runs.
     */
    public static ArrayList<String> hostWhitelist;
    static {
        // Each pattern needs at least one label before the domain, so api.alpha-host.example
        // matches but a bare alpha-host.example matches none.
        hostWhitelist = new ArrayList<>();
        hostWhitelist.add(".+\\.alpha-host\\.example");
        hostWhitelist.add(".+\\.beta-host\\.example");
        hostWhitelist.add(".+\\.gamma-host\\.example");
    }

    public static ArrayList getHostWhitelist(){
        return hostWhitelist;
    }

    public static boolean isReady(){
        return isConfigured();
    }

    /**
     * 仅设置BaseUrl
     */
    public static void init(String baseUrl, JsonConverter callback) {
        HttpManager.baseUrl = baseUrl;
        HttpManager.callback = callback == null ? new GsonConverter<>() : callback;

        // Always takes the platform-checked TLS path (useHttps false); without userId and appCode
        // the thread it starts asks for an init token.
        setupClient(false);
    }

    /**
     * 设置BaseUrl和userId、appCode
     */
    public static void initWithCredentials(String baseUrl, JsonConverter callback, String userId, String appCode) {
        HttpManager.baseUrl = baseUrl;
        HttpManager.callback = callback == null ? new GsonConverter<>() : callback;
        HttpManager.userId = userId;
        HttpManager.appCode = appCode;

        // userId and appCode are stored before the client is built, so the thread started in
        // setupClient sees isReady true and fetches an access token instead.
        setupClient(false);
    }

    /**
     * baseUrl must already be set, because the background thread builds the token URLs from it.
     */
    public static void setupClient(boolean useHttps) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.log("OkHttp", message);
            }
        });
        // BODY level passes headers and full bodies of each request and response to Logger.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // Interceptors run in the order added, so the logger records the request before
        // tokenAuthenticator adds the header and before NewUrlInterceptor rewrites the URL.
        okHttpBuilder.readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(tokenAuthenticator)
                .addInterceptor(new NewUrlInterceptor());

        X509TrustManager trustManager;
        SSLSocketFactory sslSocketFactory;
        // With useHttps, the certificates from certResIds form the trust store. Otherwise,
        // trustAllManager (which forwards to the platform's default trust manager) is paired with
        // a factory wrapped in Tls12SocketFactory.
        if(useHttps) {
            // 检查证书
            trustManager = validatingTrustManager;
            sslSocketFactory = buildCertSocketFactory();
        } else {
            // 使用系统默认证书校验
            trustManager = trustAllManager;
            sslSocketFactory = buildTrustAllSocketFactory();
        }

        // Only buildCertSocketFactory can return null (no context, no certificate ids, or a load
        // failure), so this check catches a useHttps call made without certificates.
        if(sslSocketFactory == null){
            throw new IllegalStateException("SSLSocketFactory 对象不能为null");
        }

        okHttpBuilder
                .sslSocketFactory(sslSocketFactory, trustManager)
                .proxy(Proxy.NO_PROXY)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        // Under useHttps, the lower-cased host must match a whitelist pattern and
                        // then pass the platform verifier; a host matching no pattern is refused.
                        if(useHttps){
                            ArrayList<String> whitelistDomain = getHostWhitelist();
                            for (String pattern : whitelistDomain) {
                                try {
                                    // Pattern.matches needs the entire host to match, not just a
                                    // substring.
                                    boolean isMatched = Pattern.matches(pattern, s.toLowerCase());
                                    if (isMatched) {
                                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                                    }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return false;
                        }
                        // Without useHttps, only the platform verifier decides.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                    }
                })
                .connectionSpecs(buildConnectionSpecs());
        httpClient = okHttpBuilder.build();

        new java.lang.Thread(){
            @Override
            public void run() {
                super.run();
                if(isReady()){
                    fetchAccessToken();
                } else
                    requestToken();
            }
        }.start();
    }

    /**
     * Offers, in order: MODERN_TLS narrowed to TLS 1.2, then COMPATIBLE_TLS, then CLEARTEXT, which
     * lets plain http URLs through.
     */
    public static List<ConnectionSpec> buildConnectionSpecs(){
        ConnectionSpec.Builder builder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
        builder.tlsVersions(TlsVersion.TLS_1_2);
        ConnectionSpec cs1 = builder.build();

        List<ConnectionSpec> specs = new ArrayList<>();
        specs.add(cs1);
        specs.add(ConnectionSpec.COMPATIBLE_TLS);
        specs.add(ConnectionSpec.CLEARTEXT);

        return specs;
    }

    public static final X509TrustManager validatingTrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType)
                throws java.security.cert.CertificateException {
            // Client chains are passed to checkServerTrusted of each platform trust manager; a
            // missing algorithm or a key store error is only printed.
            if(chain != null){
                try {
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                    trustManagerFactory.init((KeyStore) null);
                    TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

                    for (TrustManager trustManager : trustManagers) {
                        ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                    }

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (KeyStoreException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return new java.security.cert.X509Certificate[0];
        }

        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType)
                throws java.security.cert.CertificateException {
            // A null chain ends the check at once, without an exception.
            if(chain == null){
                return;
            }
            try {
                // Each trust manager built from the system's default store checks the chain, and a
                // rejection throws out of this method. A missing algorithm or a key store error is
                // only printed, and the loop below still runs.
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

                for (TrustManager trustManager : trustManagers) {
                    ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                }

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }

            // Every certificate is then checked: an issuer distinguished name flagged by
            // ProxyToolDetector is rejected, and an expired or not yet valid certificate rethrows
            // its exception.
            for (X509Certificate cert : chain) {
                String hostName = cert.getIssuerDN().getName();
                if(ProxyToolDetector.isProxyTool(hostName)){
                    throw new CertificateException();
                }

                try {
                    cert.checkValidity();
                }catch (CertificateExpiredException e){
                    throw e;
                }catch (CertificateNotYetValidException e){
                    throw e;
                }
            }
        }
    };

    /**
     * Rebuilt on each call from the default algorithm and the system's default key store,
     * returning the first X509TrustManager found, so every trustAllManager check creates a new
     * factory.
     */
    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * Each method forwards to platformTrustManager, so chains are judged by the platform's default
     * store. CertificateException passes through as it is, and other security failures are wrapped
     * in one.
     */
    public static final X509TrustManager trustAllManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType)
                throws java.security.cert.CertificateException {
            try {
                platformTrustManager().checkClientTrusted(chain, authType);
            } catch (CertificateException e) {
                throw e;
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
        }

        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType)
                throws java.security.cert.CertificateException {
            try {
                platformTrustManager().checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                throw e;
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (GeneralSecurityException e) {
                // If no platform manager can be built, an empty issuer list is reported instead of
                // an exception.
                return new java.security.cert.X509Certificate[0];
            }
        }
    };

    /**
     * A TLS context around trustAllManager, wrapped in Tls12SocketFactory; a missing TLS
     * implementation ends in AssertionError, so this never returns null.
     */
    public static SSLSocketFactory buildTrustAllSocketFactory(){
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { trustAllManager }, new SecureRandom());
            SSLSocketFactory delegate = sslContext.getSocketFactory();
            return new Tls12SocketFactory(delegate);
        } catch (GeneralSecurityException e) {
            throw new AssertionError(); // The system has no TLS. Just give up.
        }
    }

    /**
     * Returns a factory trusting only the certificates in certResIds. It returns null when context
     * or the ids are missing or empty, or when any step throws, in which case the exception is
     * printed.
     */
    public static SSLSocketFactory buildCertSocketFactory(){
        try {
            if(context != null && certResIds != null && !certResIds.isEmpty()){
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null, null) creates an empty store that is filled in memory.
                keyStore.load(null, null);
                for(Integer resId : certResIds){
                    Certificate caCertificate;
                    try (InputStream certStream = context.getResources().openRawResource(resId)) {
                        caCertificate = cf.generateCertificate(certStream);
                    }
                    // The alias comes from the id's first index, so ids [A, B] give ca0 and ca1; a
                    // repeated id gets the same alias again and overwrites the entry.
                    String alias = "ca" + certResIds.indexOf(resId);
                    keyStore.setCertificateEntry(alias, caCertificate);
                }

                SSLContext sslContext = SSLContext.getInstance("TLS");
                TrustManagerFactory tmf = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // The factory is initialised from this store alone, so the platform's default CAs
                // are not trusted here.
                tmf.init(keyStore);

                sslContext.init(null,
                        tmf.getTrustManagers(),
                        new SecureRandom());

                return sslContext.getSocketFactory();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 作废当前token，然后重新激活新的token
     */
    public static Interceptor tokenAuthenticator = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Sends the request with the current Authorization header. On a 401 the token is
            // refreshed on this thread and the request is sent once more. The second reply is
            // returned whatever its code.
            Response response = chain.proceed(authorize(chain).build());
            String path = chain.request().url().encodedPath();
            // The token endpoints are excluded because fetchAccessToken and requestToken use this
            // same client; a 401 from them would otherwise start another token fetch inside
            // itself.
            if (response.code() == 401 && !path.endsWith("isg/token") && !path.endsWith("isg/token/get")) {
                // Closing releases the first response's connection before proceed is called again
                // on the same chain.
                response.close();
                if(isReady()) {
                    fetchAccessToken();
                }
                else
                    requestToken();

                // authorize runs again, so the resend carries whatever token the refresh stored.
                return chain.proceed(authorize(chain).build());
            }
            return response;
        }
    };

    /**
     * Copies the chain's current request and sets Authorization only when buildAuthorizedRequest
     * gives a non-empty value; otherwise the header is left off.
     */
    public static okhttp3.Request.Builder authorize(Interceptor.Chain chain){
        okhttp3.Request.Builder builder = chain.request().newBuilder();
        String tokenHeader = buildAuthorizedRequest(chain);
        if (!TextUtils.isEmpty(tokenHeader)) {
            builder.header("Authorization", tokenHeader);
        }
        return builder;
    }

    /**
     * Blocking POST through httpClient, so it passes through the same interceptors; the body holds
     * the encrypted, trimmed userId and the appCode as JSON.
     */
    public static void fetchAccessToken(){
        JSONObject values = new JSONObject();
        try {
            values.put("userId", TokenCrypto.encrypt(userId).trim());
            values.put("appCode",appCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(baseUrl + "isg/token/get");
        requestBuilder.post(RequestBody.create(MEDIA_TYPE_JSON,values.toString()));

        Call call = httpClient.newCall(requestBuilder.build());
        // The response is closed automatically. Only a 200 whose body parses to code 0 with
        // non-null data replaces accessToken; any other reply keeps the old value, and IO errors
        // are only printed.
        try (Response response = call.execute()) {
            if (response.code() == 200) {
                String responseData = response.body().string();
                Gson gson = new Gson();
                ApiResponse<String> apiResponse = gson.fromJson(responseData, new TypeToken<ApiResponse<String>>() {
                }.getType());
                if (apiResponse != null && apiResponse.getCode() == 0) {
                    if (apiResponse.getData() != null)
                        accessToken = apiResponse.getData();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking POST with an empty body; a 200 reply with code 0 and non-null data becomes the new
     * initToken.
     */
    public static void requestToken(){
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(baseUrl + "isg/token");
        requestBuilder.post(RequestBody.create(null,""));

        Call call = httpClient.newCall(requestBuilder.build());
        try {
            Response response = call.execute();
            String responseData = response.body().string();
            if (response.code() == 200) {
                Gson gson = new Gson();
                ApiResponse<String> apiResponse = gson.fromJson(responseData, new TypeToken<ApiResponse<String>>() {
                }.getType());
                if (apiResponse != null && apiResponse.getCode() == 0) {
                    if (apiResponse.getData() != null)
                        initToken = apiResponse.getData();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Once credentials and an access token both exist, the header is TokenCrypto.sign of userId,
     * appCode and accessToken; otherwise it is the raw initToken. An empty result becomes null, so
     * authorize skips the header.
     */
    private static String buildAuthorizedRequest(Interceptor.Chain chain){
        String token = "";
        if(isConfigured() && !TextUtils.isEmpty(accessToken)) {
            token = TokenCrypto.sign(userId, appCode, accessToken);
        }else
            token = initToken;
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return null;
    }

    public static synchronized <T> PostRequest<T> newPostRequest(String uri){
        // The key is the larger of the current time and the last key plus one, so two calls in the
        // same millisecond get 1000 and 1001; synchronized keeps the read and write of
        // lastTimestamp together.
        long timestamp = lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
        PostRequest<T> request = new PostRequest<>(baseUrl + uri, timestamp);
        // The timestamp given to the PostRequest is also its map key, the sequence value that
        // removeRequest and cancelRequest accept.
        pendingRequests.put(timestamp, request);
        return request;
    }

    /**
     * Drops the entry without cancelling the request; an unknown sequence does nothing.
     */
    public static void removeRequest(long sequence){
        if (pendingRequests.containsKey(sequence)) {
            pendingRequests.remove(sequence);
        }
    }

    /**
     * Removes the entry and cancels its request; unknown sequences are ignored.
     */
    public static void cancelRequest(long sequence){
        if (pendingRequests.containsKey(sequence)) {
            Request request = pendingRequests.remove(sequence);
            if(request != null)
                request.cancel();
        }
    }

    /**
     * Both values must be non-empty; TextUtils.isEmpty treats null as empty.
     */
    public static boolean isConfigured(){
        return !TextUtils.isEmpty(appCode) && !TextUtils.isEmpty(userId);
    }

    public static JsonConverter getCallback() {
        return callback;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
