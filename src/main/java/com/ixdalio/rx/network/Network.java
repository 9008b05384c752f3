package com.ixdalio.rx.network;

import android.os.Handler;
import android.os.Looper;

import com.squareup.moshi.Moshi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Retrofit services for the app's servers. The system property {@code app.server} (for example
 * {@code http://127.0.0.1:8080}), when set, points every request there, whatever host the code
 * names; {@link #h5Url} follows it too. Responses arrive on the main thread.
 */
public final class Network {
    public static final Network INSTANCE = new Network();
    private static final String DEFAULT_URL = "https://api.example/";
    public static String h5Url = server("https://h5.example/");
    public static final NetworkConfig networkConfig = new NetworkConfig();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                HttpUrl.Builder url = HttpUrl.get(server(chain.request().url().toString())).newBuilder();
                for (Map.Entry<String, String> arg : networkConfig.defaultArgs.get().entrySet()) {
                    url.setQueryParameter(arg.getKey(), arg.getValue());
                }
                Request request = chain.request().newBuilder().url(url.build()).build();
                return chain.proceed(request);
            })
            .build();

    private Network() {
    }

    /** The url with its scheme, host and port replaced by the {@code app.server} setting. */
    public static String server(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.isEmpty()) return url;
        HttpUrl to = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    public <T> T load(Class<T> service) {
        return load(service, DEFAULT_URL);
    }

    /** A service for the Java Api classes, with Gson models. */
    public <T> T load(Class<T> service, String baseUrl) {
        return retrofit(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(service);
    }

    /** A service of suspend functions, whose responses have Moshi adapters. */
    public static <T> T createApi(Class<T> service, String baseUrl) {
        return retrofit(baseUrl).addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build()))
                .build().create(service);
    }

    private static Retrofit.Builder retrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(client).callbackExecutor(mainHandler::post);
    }

    /** The arguments that go with every request (the signed-in user's ids). */
    public static final class NetworkConfig {
        private Supplier<? extends Map<String, String>> defaultArgs = HashMap::new;

        public void setDefaultArgs(Supplier<? extends Map<String, String>> defaultArgs) {
            this.defaultArgs = defaultArgs;
        }
    }

    public interface OnResponseBaseListener {
        void onSuccess();

        void onFailure(int status, String message);

        void onError(String message);
    }

    public interface OnResponseModelListener<T> {
        void onSuccess(T model);

        void onFailure(int status, String message);

        void onError(String message);
    }

    public interface OnResponseListListener<T> {
        void onSuccess(List<? extends T> list);

        void onFailure(int status, String message);

        void onError(String message);
    }

    public interface OnResponseList2Listener<A, B> {
        void onSuccess(List<? extends A> first, List<? extends B> second);

        void onFailure(int status, String message);

        void onError(String message);
    }

    public interface OnResponseStringListener {
        void onSuccess(String data);

        void onFailure(int status, String message);

        void onError(String message);
    }
}
