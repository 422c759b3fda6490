/*
 * Checks that the app's first start fills the stored language list from the resource arrays, in
 * order and with defaults flagged, and clears the first-run flag, and that a second onCreate adds
 * no duplicates.
 */
package com.solvano.githubstars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.solvano.githubstars.R;
import com.solvano.githubstars.Wait;
import com.solvano.githubstars.model.Language;
import com.solvano.githubstars.utils.UserPreferences;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomApplicationTest {

    @Test
    public void firstStartSeedsTheLanguagesOnce() throws Exception {
        CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
        Context context = app.getApplicationContext();
        // The test waits for the first-run flag to clear before it reads the store, since seeding
        // may finish after the app starts.
        Wait.until(() -> !UserPreferences.isFirstRun(context));
        String[] all = app.getResources().getStringArray(R.array.allLanguages);
        List<String> defaults = Arrays.asList(app.getResources().getStringArray(R.array.defaultLanguages));
        RealmResults<Language> languages = Realm.getDefaultInstance().where(Language.class).findAll();
        assertEquals(all.length, languages.size());
        for (int i = 0; i < all.length; i++) {
            // The stored order must follow allLanguages, index for index.
            assertEquals(all[i], languages.get(i).getName());
            assertEquals(defaults.contains(all[i]), languages.get(i).getDefault());
        }
        assertFalse(UserPreferences.isFirstRun(context));
        assertEquals(104, UserPreferences.getVersionCode(context));

        // A second start must leave the count unchanged; the sleep gives any background seeding it
        // starts time to finish.
        app.onCreate();
        Thread.sleep(200);
        Wait.until(() -> true);
        assertEquals(all.length, Realm.getDefaultInstance().where(Language.class).findAll().size());
    }
}
