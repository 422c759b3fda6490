/*
 * Checks MainActivity end to end under Robolectric, with one MockWebServer serving both the search
 * and the sign-in paths. Each test queues its answers before start builds the activity, then reads
 * the requests back with request or query. It waits through Wait for rows or fragments, since
 * callbacks arrive only when the main looper is idled. Answers are served in queue order, so a
 * test queues one per search it expects.
 */
package com.solvano.githubstars.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvano.githubstars.R;
import com.solvano.githubstars.Wait;
import com.solvano.githubstars.fragment.NetworkErrorFragment;
import com.solvano.githubstars.fragment.NotFoundFragment;
import com.solvano.githubstars.fragment.RateLimitFragment;
import com.solvano.githubstars.model.AccessToken;
import com.solvano.githubstars.model.Language;
import com.solvano.githubstars.utils.PeriodHelper;
import com.solvano.githubstars.utils.UserPreferences;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A search answer with two items: rows 0 and 1 become octocat/hello and hubot/world.
     */
    private static final String ITEMS = "{\"total_count\":2,\"items\":["
            + repository("octocat", "hello", 120) + "," + repository("hubot", "world", 80) + "]}";

    /**
     * A fresh server for each test, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private Context context;

    /**
     * Builds one item's JSON; its html_url is what a row tap opens and a long press shares.
     */
    private static String repository(String owner, String name, int stars) {
        return "{\"name\":\"" + name + "\",\"description\":\"About " + name + "\",\"language\":\"Java\","
                + "\"stargazers_count\":" + stars + ",\"html_url\":\"https://github.com/" + owner + "/" + name + "\","
                + "\"owner\":{\"login\":\"" + owner + "\",\"avatar_url\":\"file:///avatar.png?v=4\"}}";
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Must be set before start, since onCreate reads them; both services point at this server.
        System.setProperty("githubstars.apiUrl", server.url("/").toString());
        System.setProperty("githubstars.signInUrl", server.url("/").toString());
        context = RuntimeEnvironment.getApplication();
        Wait.until(() -> !UserPreferences.isFirstRun(context));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void answer(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    private MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private RecordedRequest request() throws InterruptedException {
        // Waits up to 10 seconds, so a search that never left the app fails with no request
        // instead of hanging.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        if (request == null)
            throw new AssertionError("no request");
        return request;
    }

    private String query() throws InterruptedException {
        // The decoded q parameter of the next request.
        return request().getRequestUrl().queryParameter("q");
    }

    private static View row(RecyclerView list, int position) {
        // Rows exist only after the list lays them out, so this waits for the holder.
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Fragment shown(MainActivity activity) {
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void browseShowsTheMostStarredOfThePeriod() throws Exception {
        answer(ITEMS);
        MainActivity activity = start(new Intent());
        RecordedRequest request = request();
        assertEquals("/search/repositories", request.getRequestUrl().encodedPath());
        // The first search uses period 1, which the info line labels this week, and sends no
        // token.
        assertEquals("created:>=" + PeriodHelper.getPeriodDate(1), request.getRequestUrl().queryParameter("q"));
        assertEquals("stars", request.getRequestUrl().queryParameter("sort"));
        assertEquals("desc", request.getRequestUrl().queryParameter("order"));
        assertNull(request.getHeader("Authorization"));
        View row = row(activity.repositoryList, 0);
        assertEquals("octocat/hello", text(row, R.id.fullName));
        assertEquals("About hello", text(row, R.id.description));
        // The info line joins the language, the star count and the period label.
        assertEquals("Java · 120 stars this week", text(row, R.id.info));
        assertEquals(2, activity.repositoryList.getAdapter().getItemCount());
    }

    @Test
    public void aLanguageFromTheDrawerIsSearchedAndRestored() throws Exception {
        // One answer each for the first start, the drawer tap and the restart.
        answer(ITEMS);
        answer(ITEMS);
        answer(ITEMS);
        MainActivity activity = start(new Intent());
        request();
        // The drawer lists the default languages: All, C++, Go, Java, ...
        View java = row(activity.navigationList, 3);
        assertEquals("Java", text(java, R.id.name));
        // The tap reaches onLanguageSelected, which searches with language:Java.
        java.findViewById(R.id.container).performClick();
        assertEquals("created:>=" + PeriodHelper.getPeriodDate(1) + " language:Java", query());

        // A new activity reads the language back from UserPreferences, so the choice must have
        // been stored.
        MainActivity again = start(new Intent());
        assertEquals("created:>=" + PeriodHelper.getPeriodDate(1) + " language:Java", query());
        int accent = ContextCompat.getColor(context, R.color.colorAccent);
        // The restored language is drawn in the accent color; All is not.
        assertEquals(accent, ((TextView) row(again.navigationList, 3).findViewById(R.id.name)).getCurrentTextColor());
        assertFalse(accent == ((TextView) row(again.navigationList, 0).findViewById(R.id.name)).getCurrentTextColor());
    }

    @Test
    public void aPeriodFromTheMenuChangesTheDateAndTheLabel() throws Exception {
        // Two answers: the startup search and the one the menu choice triggers.
        answer(ITEMS);
        answer(ITEMS);
        MainActivity activity = start(new Intent());
        request();
        // Waits for the first list so that the second answer replaces it.
        row(activity.repositoryList, 0);
        shadowOf(activity).clickMenuItem(R.id.period_this_year);
        assertEquals("created:>=" + PeriodHelper.getPeriodDate(3), query());
        // period_this_year is index 3 in PERIODS, and that index is what gets stored.
        assertEquals(3, UserPreferences.getPeriod(context));
        Wait.until(() -> text(row(activity.repositoryList, 0), R.id.info).endsWith("this year"));
    }

    @Test
    public void aTapOpensTheRepositoryAndALongPressSharesIt() throws Exception {
        answer(ITEMS);
        MainActivity activity = start(new Intent());
        // A tap on hubot/world starts ACTION_VIEW on its html_url; a long press wraps ACTION_SEND
        // in a chooser.
        View row = row(activity.repositoryList, 1);
        row.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://github.com/hubot/world"), view.getData());
        row.performLongClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://github.com/hubot/world", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theLanguagesScreenChoosesWhatTheDrawerLists() throws Exception {
        answer(ITEMS);
        MainActivity activity = start(new Intent());
        // Seven languages are defaults at first. Switching Arduino on and C++ off keeps the count
        // at seven, and the Realm write rebuilds the drawer.
        Wait.until(() -> activity.navigationList.getAdapter().getItemCount() == 7);
        shadowOf(activity).clickMenuItem(R.id.languages);
        // All, Arduino, C, C++, ...: Arduino is off and C++ on
        row(activity.languageList, 1).findViewById(R.id.switchLanguage).performClick();
        row(activity.languageList, 3).findViewById(R.id.switchLanguage).performClick();
        Realm realm = Realm.getDefaultInstance();
        assertTrue(realm.where(Language.class).findAll().get(1).getDefault());
        assertFalse(realm.where(Language.class).findAll().get(3).getDefault());
        // Waits because the drawer changes only after Realm notifies the listener.
        Wait.until(() -> "Arduino".equals(text(row(activity.navigationList, 1), R.id.name)));
        assertEquals("Go", text(row(activity.navigationList, 2), R.id.name));
        assertEquals(7, activity.navigationList.getAdapter().getItemCount());
    }

    @Test
    public void aDroppedConnectionOffersTheSettingsAndARetry() throws Exception {
        QueueDispatcher dispatcher = new QueueDispatcher();
        // While the queue is empty, fail-fast drops every connection, so the search fails with an
        // IOException and the no-connection screen shows.
        dispatcher.setFailFast(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.setDispatcher(dispatcher);
        MainActivity activity = start(new Intent());
        View screen = shown(activity).getView();
        assertEquals(context.getString(R.string.no_connection), text(screen, R.id.text));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retryBtn).getVisibility());
        // This button carries action code 1 and opens the wireless settings.
        screen.findViewById(R.id.btn).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Runs pending main-thread work before the next answer is queued.
        Wait.until(() -> true);
        // A queued answer is served before the fail-fast one, so the retry gets the list.
        answer(ITEMS);
        screen.findViewById(R.id.retryBtn).performClick();
        assertEquals("octocat/hello", text(row(activity.repositoryList, 0), R.id.fullName));
    }

    @Test
    public void aFailedAnswerOffersToTryAgain() throws Exception {
        // A 500 is unsuccessful but not an IOException, so the server-error screen shows with try
        // again on its button and no separate retry.
        server.enqueue(new MockResponse().setResponseCode(500));
        answer(ITEMS);
        MainActivity activity = start(new Intent());
        View screen = shown(activity).getView();
        assertTrue(shown(activity) instanceof NetworkErrorFragment);
        assertEquals(context.getString(R.string.try_again), text(screen, R.id.btn));
        assertEquals(View.GONE, screen.findViewById(R.id.retryBtn).getVisibility());
        // The retry removes the error fragment and fills the list from the second answer.
        screen.findViewById(R.id.btn).performClick();
        assertEquals("octocat/hello", text(row(activity.repositoryList, 0), R.id.fullName));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content));
    }

    @Test
    public void nothingFoundShowsItsScreen() {
        // An empty items array shows NotFoundFragment instead of an empty list.
        answer("{\"total_count\":0,\"items\":[]}");
        assertTrue(shown(start(new Intent())) instanceof NotFoundFragment);
    }

    @Test
    public void theRateLimitLeadsToSignIn() {
        // The rate-limit screen needs both the 403 and the zero remaining header.
        server.enqueue(new MockResponse().setResponseCode(403).addHeader("X-RateLimit-Remaining", "0"));
        MainActivity activity = start(new Intent());
        Fragment fragment = shown(activity);
        assertTrue(fragment instanceof RateLimitFragment);
        fragment.getView().findViewById(R.id.btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The client id comes from string resources, and the redirect URI is percent-encoded.
        assertEquals(server.url("/login/oauth/authorize?client_id=placeholder-client-id&redirect_uri=githubstars%3A%2F%2Foauth").toString(),
                intent.getDataString());
    }

    @Test
    public void theSignInRedirectGetsATokenThatLaterSearchesSend() throws Exception {
        // The exchange is answered first, then the search that follows it.
        answer("{\"access_token\":\"t1\",\"token_type\":\"bearer\"}");
        answer(ITEMS);
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("githubstars://oauth?code=c1")));
        RecordedRequest exchange = request();
        assertEquals("POST /login/oauth/access_token HTTP/1.1", exchange.getRequestLine());
        assertEquals("application/json", exchange.getHeader("Accept"));
        // The fields are form-encoded in their declared order.
        assertEquals("client_id=placeholder-client-id&client_secret=placeholder-client-secret&code=c1",
                exchange.getBody().readUtf8());
        // The saved token goes out as token t1 in the following search.
        assertEquals("token t1", request().getHeader("Authorization"));
    }

    @Test
    public void aRevokedTokenIsDroppedAndTheSearchRepeatedWithoutIt() throws Exception {
        // A saved token, so the first search sends it.
        UserPreferences.saveAccessToken(context, new Gson().fromJson("{\"access_token\":\"old\"}", AccessToken.class));
        // A 401 for the search with the token, then the item list for the retry without it.
        server.enqueue(new MockResponse().setResponseCode(401));
        answer(ITEMS);
        MainActivity activity = start(new Intent());
        assertEquals("token old", request().getHeader("Authorization"));
        // The retry sends no header, and the token is gone from UserPreferences.
        assertNull(request().getHeader("Authorization"));
        assertNull(UserPreferences.getAccessToken(context));
        assertEquals("octocat/hello", text(row(activity.repositoryList, 0), R.id.fullName));
    }
}
