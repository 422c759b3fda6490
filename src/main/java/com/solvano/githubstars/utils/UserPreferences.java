/*
 * Reads and writes the app's settings in one private SharedPreferences file, each under its own
 * "userPreferences." key. Getters supply defaults when a key is absent. Setters commit with apply,
 * which updates memory at once and writes to disk in the background. The access token is stored as
 * a Gson JSON string.
 */
package com.solvano.githubstars.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvano.githubstars.model.AccessToken;
import com.google.gson.Gson;

public class UserPreferences {

    private static SharedPreferences getPreferences(Context context){
        return context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context){
        return getPreferences(context).edit();
    }

    public static void setPeriod(Context context, int period) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt("userPreferences.periodPreferences", period);
        editor.apply();
    }

    public static int getPeriod(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // The default period 1 selects the one-week range in PeriodHelper.
        return preferences.getInt("userPreferences.periodPreferences", 1);
    }

    public static void setFirstRun(Context context, boolean isFirstRun) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean("userPreferences.firstRun", isFirstRun);
        editor.apply();
    }

    public static boolean isFirstRun(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // Defaults to true, so an install that has never finished seeding counts as a first run.
        return preferences.getBoolean("userPreferences.firstRun", true);
    }

    public static void setLanguage(Context context, String language) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("userPreferences.language", language);
        editor.apply();
    }

    public static String getLanguage(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString("userPreferences.language", "All");
    }

    public static void setVersionCode(Context context, int versionCode) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt("userPreferences.versionCode", versionCode);
        editor.apply();
    }

    public static int getVersionCode(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // -1 means no version was ever stored; CustomApplication treats it as older than 104 and
        // seeds.
        return preferences.getInt("userPreferences.versionCode", -1);
    }

    public static void saveAccessToken(Context context, AccessToken accessToken) {
        SharedPreferences.Editor editor = getEditor(context);
        Gson gson = new Gson();
        // The whole object is serialised, so the stored string is JSON such as
        // {"access_token":"..."} rather than the bare token.
        String json = gson.toJson(accessToken);
        editor.putString("userPreferences.accessToken", json);
        editor.apply();
    }

    public static AccessToken getAccessToken(Context context) {
        SharedPreferences preferences = getPreferences(context);
        Gson gson = new Gson();
        // With nothing saved, the fallback is an empty string, for which Gson returns null, so
        // callers get null until a token is saved and again after clearAccessToken.
        String json = preferences.getString("userPreferences.accessToken", "");
        return gson.fromJson(json, AccessToken.class);
    }

    public static void clearAccessToken(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove("userPreferences.accessToken");
        editor.apply();
    }
}
