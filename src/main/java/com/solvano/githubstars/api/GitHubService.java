/*
 * Declares the two HTTP calls the app makes. Factory builds a Retrofit client for one base URL
 * whose callbacks are posted to the main thread, so MainActivity can touch views inside them. The
 * same interface serves both the API host and the sign-in host, and each caller uses only the
 * method its host answers.
 */
package com.solvano.githubstars.api;

import android.os.Handler;
import android.os.Looper;

import com.solvano.githubstars.model.AccessToken;
import com.solvano.githubstars.model.SearchResult;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * GitHub's search API and its OAuth token exchange. A null authorization sends no header.
 */
public interface GitHubService {

    /**
     * Sort and order are sent as given; MainActivity passes stars and desc.
     */
    @GET("search/repositories")
    Call<SearchResult> searchRepositories(@Query("q") String query, @Query("sort") String sort,
                                          @Query("order") String order, @Header("Authorization") String authorization);

    /**
     * Asks for JSON so the Gson converter can read the token answer; the three fields go in a
     * form-encoded body.
     */
    @Headers("Accept: application/json")
    @FormUrlEncoded
    @POST("login/oauth/access_token")
    Call<AccessToken> getAccessToken(@Field("client_id") String clientId, @Field("client_secret") String clientSecret,
                                     @Field("code") String code);

    class Factory {
        /**
         * Callbacks run on the main thread, also where Retrofit does not detect Android.
         */
        public static GitHubService create(String baseUrl) {
            // Created once per service and captured by the executor below.
            final Handler handler = new Handler(Looper.getMainLooper());
            // Retrofit rejects a base URL that does not end in a slash.
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build()
                    .create(GitHubService.class);
        }
    }
}
