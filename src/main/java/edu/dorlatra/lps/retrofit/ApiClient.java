package edu.dorlatra.lps.retrofit;

import android.os.Handler;
import android.os.Looper;

import edu.dorlatra.lps.conts.ServerApi;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients with Gson. Callbacks are delivered on the main thread.
 */
public class ApiClient {

    /**
     * One HTTP client, with its connection pool and threads, serves every Retrofit built here.
     */
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    /**
     * ServerApi.MAIN_IP is read at each call, as it may be assigned after the class loads.
     */
    public static Retrofit getClient() {
        return getClientdynamic(ServerApi.MAIN_IP);
    }

    public static Retrofit getClientdynamic(String url) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(HTTP_CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .build();
    }
}
