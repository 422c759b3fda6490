/*
 * Sets up process-wide libraries at startup, then fills the local Realm database with the language
 * list when stored preferences say it is needed. onCreate runs JodaTime setup, crash reporting and
 * Realm initialisation with a named default configuration, and only then runs the seeding check.
 * That check reads flags from UserPreferences, and they are written back only after the insert
 * succeeds.
 */
package com.solvano.githubstars.app;

import android.app.Application;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solvano.githubstars.R;
import com.solvano.githubstars.model.Language;
import com.solvano.githubstars.utils.UserPreferences;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import net.danlew.android.joda.JodaTimeAndroid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        JodaTimeAndroid.init(this);
        Fabric.with(this, new Crashlytics());
        // Realm.init must come before setDefaultConfiguration and before the getDefaultInstance
        // call reached through seedIfNecessary, so this order cannot change.
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
            .name("githubstars.realm")
            .schemaVersion(0)
            .build());

        seedIfNecessary();
    }

    // Seeds the language list on first run or when coming from a version code below 104
    private void seedIfNecessary() {
        // An unset version code reads as -1, so a fresh install passes the below-104 test as well
        // as the first-run test.
        int oldVersion = UserPreferences.getVersionCode(getApplicationContext());
        if(UserPreferences.isFirstRun(getApplicationContext()) || oldVersion < 104)
            seedLanguages();
    }

    public void seedLanguages() {
        ArrayList<String> allLanguages = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.allLanguages)));
        final ArrayList<String> defaultLanguages = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.defaultLanguages)));
        final List<Language> languages = new ArrayList<>();
        // Every name in allLanguages becomes a Language row, marked default only when it also
        // appears in defaultLanguages; names found only in defaultLanguages are dropped.
        for (String language : allLanguages)
            languages.add(new Language(language, defaultLanguages.contains(language)));

        // The insert runs on a background thread, and the callbacks return to this thread and
        // close the instance opened here.
        final Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insert(languages);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The flags are written only after a successful insert, so a failed seed leaves
                // them unchanged and seeding is tried again on the next launch.
                UserPreferences.setFirstRun(getApplicationContext(), false);
                UserPreferences.setVersionCode(getApplicationContext(), 104);
                defaultRealm.close();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.d("realm", error.getMessage());
                defaultRealm.close();
            }
        });
    }
}
