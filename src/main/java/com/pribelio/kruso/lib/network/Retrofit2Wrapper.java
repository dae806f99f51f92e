/*
 * Wraps Retrofit set-up and RxJava2 subscriptions for one response type T. Callers construct it,
 * may call setInterceptQueryParameter, then call setUp with a base URL, which builds the Retrofit
 * instance that getRetrofit returns for creating service interfaces. Each Flowable given to hitAPI
 * runs on the io scheduler, delivers items and errors on the Android main thread to the current
 * listener, and is kept in a CompositeDisposable until dispose clears it.
 */
package com.pribelio.kruso.lib.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;

public final class Retrofit2Wrapper<T> implements Callback<T> {

    private Retrofit retrofit;
    private IRetrofit2Response<T> retrofit2Listener;
    /**
     * Holds every subscription from hitAPI so dispose can cancel them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Serialises only fields marked with Gson's Expose annotation.
     */
    private final Gson gson;
    private Retrofit.Builder retrofitBuilder;

    /**
     * Puts the key/value query parameter on every outgoing request URL
     */
    static final class QueryParamInterceptor implements Interceptor {
        final String key;
        final String value;

        @Override
        public final okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url()
                    .newBuilder().addQueryParameter(key, value).build();

            return chain.proceed(request.newBuilder().url(url).build());
        }

        QueryParamInterceptor(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public final Retrofit getRetrofit() {
        return this.retrofit;
    }

    /**
     * API to set response callback
     */
    public final void setRetrofit2Listener(IRetrofit2Response<T> retrofit2Listener) {
        this.retrofit2Listener = retrofit2Listener;
    }

    /**
     * API to set common parameter which will be attached in every request
     */
    public final void setInterceptQueryParameter(String key, String value) {
        // Must run before setUp, because setUp builds Retrofit from the builder's current client.
        // A second call replaces the client, so only the last key/value pair is added.
        OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor((Interceptor)(new Retrofit2Wrapper.QueryParamInterceptor(key, value))).build();
        this.retrofitBuilder.client(client);
    }

    public final void setUp(String baseUrl) {
        this.retrofitBuilder.baseUrl(baseUrl);
        // The RxJava2 adapter added next is what lets service methods return the Flowable that
        // hitAPI takes.
        this.retrofitBuilder.addConverterFactory((Converter.Factory) GsonConverterFactory.create(this.gson));
        this.retrofitBuilder.addCallAdapterFactory((CallAdapter.Factory) RxJava2CallAdapterFactory.create());
        this.retrofit = this.retrofitBuilder.build();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }

    public final void hitAPI(Flowable<T> flowable) {
        this.compositeDisposable
                .add(flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map((Function<T, T>) Retrofit2Wrapper.IdentityFunction.INSTANCE).subscribe(new Consumer<T>() {
                    @Override
                    public final void accept(T it) {
                        // The listener is read as each item arrives, so changing it affects
                        // running streams; with none set, the item is dropped.
                        Retrofit2Wrapper.IRetrofit2Response<T> listener = Retrofit2Wrapper.this.retrofit2Listener;
                        if (listener != null) {
                            listener.success(it);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable t) {
                        // An error ends that stream; with no listener it is dropped rather than
                        // rethrown.
                        Retrofit2Wrapper.IRetrofit2Response<T> listener = Retrofit2Wrapper.this.retrofit2Listener;
                        if (listener != null) {
                            listener.failure(t);
                        }
                    }
                }));
    }

    /**
     * API to dispose all the instance
     */
    public final void dispose() {
        // clear cancels every held subscription but leaves the container usable, so hitAPI still
        // works afterwards.
        this.compositeDisposable.clear();
    }


    public interface IRetrofit2Response<T> {
        void success(T s);
        void failure(Throwable t);
    }


    /**
     * Passes each item through unchanged
     */
    static final class IdentityFunction<T> implements Function<T, T> {

        /**
         * One raw instance serves every T, because apply only returns its argument.
         */
        public static final IdentityFunction INSTANCE = new IdentityFunction();

        @Override
        public final T apply(T s) {
            return s;
        }

        IdentityFunction() {
        }
    }

    public Retrofit2Wrapper() {
        gson = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().create();
        retrofitBuilder = new Retrofit.Builder();
    }
}
