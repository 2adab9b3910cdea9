/*
 * Builds and caches one Retrofit-backed ApiService per base URL for the app's HTTP calls. Callers
 * go through getDefaultInstance or getInstanceForUrl. These first set the static mode and baseUrl,
 * then look up or create a client, so the constructor depends on that static state being set
 * beforehand. Each client gets its own OkHttp stack with cookies and 15-second default timeouts,
 * plus a Gson set up with custom numeric and string adapters. In BASE and BASE_URL modes it also
 * gets the IPv4-first resolver and the logging, timeout and header interceptors.
 */
package com.ixdetor.xmfforb.api;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.ZHyCommonTool;

import android.text.TextUtils;
import android.util.Log;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.cookie.CookieManger;
import com.ixdetor.xmfforb.base.gson.DoubleDefaultAdapter;
import com.ixdetor.xmfforb.base.gson.IntegerDefaultAdapter;
import com.ixdetor.xmfforb.base.gson.LongDefaultAdapter;
import com.ixdetor.xmfforb.base.gson.StringNullAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApiClient {
    private static ApiClient instance;
    /**
     * Grows in step with clients: the constructor appends each Retrofit and findOrCreateInstance
     * then appends its client, so index i in both lists refers to the same instance.
     */
    private static List<Retrofit> retrofits = new ArrayList<>();
    private static List<ApiClient> clients = new ArrayList<>();


    /**
     * Read by the constructor to choose the OkHttp configuration; the static factories set it
     * before each lookup and it keeps its last value afterwards.
     */
    private static volatile ServerMode mode = ServerMode.BASE;
    /**
     * Shared target URL that findOrCreateInstance compares with each cached Retrofit's base URL
     * and that the constructor hands to Retrofit.
     */
    public static String baseUrl = BaseContent.baseUrl;

    private String userAgent;

    private Gson gson;

    private ApiService apiService;

    private Retrofit retrofit;

    private String logTag = "ApiRetrofit %s";

    /**
     * A null or empty url falls back to the default base URL while the mode stays BASE_URL; both
     * modes configure the client the same way, so a cached client for that URL is returned as is.
     */
    public static ApiClient getInstanceForUrl(String url) {
        setMode(ServerMode.BASE_URL);
        if (!TextUtils.isEmpty(url)) {
            baseUrl = url;
        } else {
            baseUrl = BaseContent.baseUrl;
        }
        return findOrCreateInstance();
    }

    public static ApiClient getDefaultInstance() {
        setMode(ServerMode.BASE);
        baseUrl = BaseContent.baseUrl;
        Log.i("dfc", "getInstance: "+baseUrl);
        return findOrCreateInstance();
    }


    /**
     * Linear search by exact base URL string; on a miss it constructs a client, which reads the
     * current mode and baseUrl, and caches it. Example: two calls with the same URL create one
     * client, and the second call returns clients.get(pos).
     */
    private static ApiClient findOrCreateInstance() {
        int pos = -1;
        for (int i = 0; i < retrofits.size(); i++) {
            if (baseUrl.equals(retrofits.get(i).baseUrl().toString())) {
                pos = i;
                break;
            }
        }
        if (pos == -1) {
            synchronized (Object.class) {
                instance = new ApiClient();
                clients.add(instance);
                return instance;
            }
        } else {
            return clients.get(pos);
        }
    }

    public static void setMode(ServerMode serverMode) {
        mode = serverMode;
    }

    /**
     * Built lazily once per client and reused by the converter factory. Each adapter is registered
     * for both the boxed and the primitive type because Gson looks adapters up by exact type, so
     * Integer.class alone would not cover int fields.
     */
    public Gson getGson() {
        if (null == gson) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Integer.class, new IntegerDefaultAdapter());
            builder.registerTypeAdapter(Integer.TYPE, new IntegerDefaultAdapter());
            builder.registerTypeAdapter(Double.class, new DoubleDefaultAdapter());
            builder.registerTypeAdapter(Double.TYPE, new DoubleDefaultAdapter());
            builder.registerTypeAdapter(Long.class, new LongDefaultAdapter());
            builder.registerTypeAdapter(Long.TYPE, new LongDefaultAdapter());
            builder.registerTypeAdapter(String.class, new StringNullAdapter());
            gson = builder.create();
        }
        return gson;
    }


    public ApiService getApiService() {
        return apiService;
    }


    /**
     * The cookie jar set here is replaced in BASE and BASE_URL modes, because the later cookieJar
     * call in configureDefault overrides it on the same builder; only FILE mode keeps it.
     */
    public ApiClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new CookieManger(ZhyApplication.getAppContext()));
        builder.connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        switch (getMode()) {
            case BASE:
                configureDefault(builder);
                break;
            case BASE_URL:
                configureDefault(builder);
                break;
            case FILE:
                configureFile(builder);
                break;
        }
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build());
        retrofit = retrofitBuilder.build();
        apiService = retrofit.create(ApiService.class);

        retrofits.add(retrofit);
    }


    public ServerMode getMode() {
        return mode;
    }

    /**
     * 配置默认配置(多环境服务器)
     */
    public void configureDefault(OkHttpClient.Builder builder) {
        // Interceptors run in the order added. LoggingInterceptor is outermost and logs the
        // request before the other two change it, then TimeoutInterceptor adjusts timeouts, and
        // HeaderInterceptor adds headers just before the network call.
        builder.dns(new DnsResolver());
        builder.cookieJar(new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(ZhyApplication.getAppContext())));
        builder.addInterceptor(new LoggingInterceptor());
        builder.addInterceptor(new TimeoutInterceptor());
        builder.addInterceptor(new HeaderInterceptor());
    }

    /**
     * 配置文件处理
     */
    public void configureFile(OkHttpClient.Builder builder) {
    }


    public enum ServerMode {
        FILE,//静态文件处理
        BASE,//默认
        BASE_URL,//其他自定义地址
    }

    /**
     * 添加header
     */
    public class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            // Recomputed, with the token re-read, on every request, so a token stored after the
            // client was built is still sent.
            userAgent = ZHyCommonTool.getUserAgent(ZhyApplication.getAppContext()) + " xmfapp";
            Request.Builder reqBuilder = chain.request().newBuilder();
            reqBuilder.addHeader("x-token", SPUtils.getString("token"));
            reqBuilder.addHeader("Content-Type", "application/json");
            reqBuilder.addHeader("User-Agent", userAgent);
            reqBuilder.addHeader("x-terminal", "android");
            reqBuilder.addHeader("Connection", "close");
            Request request = reqBuilder.build();

            // 日志中不输出 token
            Request logRequest = request.newBuilder().removeHeader("x-token").build();
            com.orhanobut.logger.Logger.i(logTag, "| " + logRequest.toString() + "===========" + logRequest.headers().toString());

            return chain.proceed(request);
        }
    }

    /**
     * 接口超时时间配置(在接口添加@Headers("x-app-timeout:20"),其中value就是秒数)
     */
    public class TimeoutInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String timeoutStr = request.header("x-app-timeout");
            if (TextUtils.isEmpty(timeoutStr)) {//没配置则使用默认
                return chain.proceed(request);
            }

            // The header value, in seconds, is clamped to 15..60 and an unparseable value uses 15.
            // Example: "5" becomes 15, "30" stays 30, "90" becomes 60, "abc" becomes 15.
            int timeout;
            try {
                timeout = Integer.parseInt(timeoutStr.trim());
            } catch (NumberFormatException e) {
                timeout = 15;
            }
            if (timeout < 15) {
                timeout = 15;
            }

            if (timeout > 60) {
                timeout = 60;
            }

            Request timeoutRequest = request.newBuilder().removeHeader("x-app-timeout").build();

            // These timeouts apply only to this call, and the marker header is stripped so the
            // server never sees it; other requests keep the builder's 15-second defaults.
            return chain.withConnectTimeout(timeout, TimeUnit.SECONDS)
                    .withReadTimeout(timeout, TimeUnit.SECONDS)
                    .withWriteTimeout(timeout, TimeUnit.SECONDS)
                    .proceed(timeoutRequest);
        }
    }

    /**
     * 日志打印
     */
    public class LoggingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response newResponse;
            try {
                long startTime = System.currentTimeMillis();
                Response response = chain.proceed(request);

                if (response == null) return chain.proceed(request);
                // Measured around proceed, so the time includes the inner interceptors as well as
                // the network round trip.
                long responseTime = System.currentTimeMillis() - startTime;

                // string() consumes the body, so the response is rebuilt below with a new body
                // holding the same text and media type; without that, the converter further down
                // would find the body already read.
                MediaType mediaType = response.body().contentType();
                String content = response.body().string();
                com.orhanobut.logger.Logger.d(logTag, "----------Request Start----------------");
                com.orhanobut.logger.Logger.i(logTag, "| " + request.toString() + "===========" + request.headers().toString());
                com.orhanobut.logger.Logger.json(content);
                com.orhanobut.logger.Logger.i(content);
                com.orhanobut.logger.Logger.d(logTag, "----------Request End:" + responseTime + "毫秒----------");
                newResponse = response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
                return newResponse;
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof IOException) {
                    throw (IOException) e;
                }
                throw new IOException(e);
            }
        }
    }
}
