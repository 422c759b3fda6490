/*
 * Drives the real app startup under Robolectric and prints the title, subtitle and visible texts
 * after each step. It starts with the plain search. When the signin property is set, it then
 * covers the rate-limit screen, the authorize request and the search after the code exchange.
 * Network answers come back on background threads, so settle and Wait keep the main looper running
 * until their callbacks land.
 */
package com.solvano.githubstars;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvano.githubstars.activity.MainActivity;
import com.solvano.githubstars.fragment.RateLimitFragment;
import com.solvano.githubstars.utils.UserPreferences;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app and MainActivity under Robolectric (start.sh points them at the GitHub stand-in)
 * and prints what the main screen shows. With -Dsignin=true it searches until the rate limit
 * answers, then signs in as a browser would and prints the list searched with the token.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Blocks until UserPreferences no longer reports a first run, so startup work has finished
        // before the activity is built.
        Wait.until(() -> !UserPreferences.isFirstRun(RuntimeEnvironment.getApplication()));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity activity = controller.get();
        print(activity);
        if (!Boolean.getBoolean("signin"))
            return;
        // Each menu click runs another search, and the loop ends when one is answered with the
        // rate-limit screen.
        while (!(content(activity) instanceof RateLimitFragment)) {
            shadowOf(activity).clickMenuItem(R.id.period_this_week);
            settle();
        }
        print(activity);
        // The button calls onRateLimitAction, whose browser intent Robolectric records instead of
        // starting.
        content(activity).getView().findViewById(R.id.btn).performClick();
        String authorize = shadowOf(activity).getNextStartedActivity().getDataString();
        HttpURLConnection connection = (HttpURLConnection) new URL(authorize).openConnection();
        // Redirects are not followed, so the Location header with the code can be read as a
        // browser would get it.
        connection.setInstanceFollowRedirects(false);
        String redirect = connection.getHeaderField("Location");
        System.out.println("Signed in: " + authorize + " -> " + redirect);
        // Delivering the redirect as a new intent runs handleIntent, which exchanges the code and
        // searches again.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
        print(activity);
    }

    private static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    // Gives the search time to answer
    private static void settle() throws InterruptedException {
        // About two seconds of 20 ms sleeps, idling the main looper after each so posted callbacks
        // run.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            Wait.until(() -> true);
        }
    }

    private static void print(MainActivity activity) throws InterruptedException {
        settle();
        System.out.println("\n== " + activity.getTitle() + ", " + activity.getSupportActionBar().getSubtitle());
        if (content(activity) != null) {
            printTexts(content(activity).getView());
            return;
        }
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.repositoryList);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Rows are bound one by one into fresh holders, since the list may not have laid any out;
        // every row is created with view type 0.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            printTexts(holder.itemView);
        }
    }

    private static void printTexts(View view) {
        // Prints only visible TextViews, walking children depth-first.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            System.out.println("   " + ((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            printTexts(((ViewGroup) view).getChildAt(i));
    }
}
