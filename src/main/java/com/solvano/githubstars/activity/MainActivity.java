/*
 * Runs the main screen. Each search is built from the chosen language and the stored period and
 * sent through one Retrofit service. Its answer decides whether the repository list or an error,
 * empty or rate-limit fragment fills R.id.content. Realm holds the languages: the drawer shows the
 * default ones, the dialog toggles them, and every Realm write rebuilds the drawer. A sign-in
 * redirect reaches handleIntent, whose code is exchanged on a second service for a token that
 * UserPreferences keeps and later searches send. Every start, retry, menu choice and drawer tap
 * goes back through load.
 */
package com.solvano.githubstars.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvano.githubstars.R;
import com.solvano.githubstars.adapter.LanguageAdapter;
import com.solvano.githubstars.adapter.NavigationAdapter;
import com.solvano.githubstars.adapter.RepositoryAdapter;
import com.solvano.githubstars.api.GitHubService;
import com.solvano.githubstars.fragment.NetworkErrorFragment;
import com.solvano.githubstars.fragment.NotFoundFragment;
import com.solvano.githubstars.fragment.RateLimitFragment;
import com.solvano.githubstars.model.AccessToken;
import com.solvano.githubstars.model.Language;
import com.solvano.githubstars.model.NetworkError;
import com.solvano.githubstars.model.SearchResult;
import com.solvano.githubstars.utils.PeriodHelper;
import com.solvano.githubstars.utils.UserPreferences;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the most-starred repositories for the chosen language and period. The drawer picks the
 * language, the menu the period, and an error screen takes the list's place when a search fails.
 * The base URLs are the system properties githubstars.apiUrl and githubstars.signInUrl.
 */
public class MainActivity extends AppCompatActivity implements NavigationAdapter.LanguageSelectListener,
        LanguageAdapter.LanguageCheckListener, NetworkErrorFragment.ActionListener,
        RateLimitFragment.RateLimitListener {

    /**
     * Where the sign-in page sends the browser back. onRateLimitAction passes it encoded, and the
     * returning intent reaches handleIntent carrying the code query parameter.
     */
    static final String REDIRECT_URI = "githubstars://oauth";
    // The menu's period items, in PeriodHelper's order
    static final int[] PERIODS = {R.id.period_today, R.id.period_this_week, R.id.period_this_month, R.id.period_this_year};

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigationList)
    RecyclerView navigationList;
    @BindView(R.id.repositoryList)
    RecyclerView repositoryList;

    /**
     * Opened in onCreate and closed in onDestroy; every query and write in this class goes through
     * this one instance.
     */
    Realm realm;
    /**
     * Set only when the language dialog opens, so the positions onLanguageChecked gets index the
     * same results the dialog's adapter shows; null before that.
     */
    RealmResults<Language> allLanguages;
    /**
     * The dialog's list, built anew each time the dialog opens.
     */
    RecyclerView languageList;
    /**
     * Must end with a slash, since onRateLimitAction appends the authorize path to it directly.
     */
    String signInUrl;
    /**
     * Search service on the API base URL.
     */
    GitHubService api;
    /**
     * Second service on the sign-in base URL, used only for the code-to-token exchange.
     */
    GitHubService signIn;
    /**
     * Read from UserPreferences in onCreate and replaced by drawer taps; load puts it in the title
     * and, unless it is All, in the query's language qualifier.
     */
    String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView, since the bound views come from this layout.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        navigationList.setLayoutManager(new LinearLayoutManager(this));
        repositoryList.setLayoutManager(new LinearLayoutManager(this));
        // Both services must exist before handleIntent runs, because it can start a search at
        // once.
        api = GitHubService.Factory.create(System.getProperty("githubstars.apiUrl", "https://api.github.com/"));
        signInUrl = System.getProperty("githubstars.signInUrl", "https://github.com/");
        signIn = GitHubService.Factory.create(signInUrl);
        language = UserPreferences.getLanguage(this);
        realm = Realm.getDefaultInstance();
        // On the first start the languages may be seeded after this query, so the drawer is
        // filled again on every change.
        realm.addChangeListener(new RealmChangeListener<Realm>() {
            @Override
            public void onChange(Realm element) {
                showLanguages();
            }
        });
        // Fills the drawer once now, because the listener only fires on later changes.
        showLanguages();
        // Runs last so the views, services and language it needs are in place; onNewIntent reuses
        // it for the sign-in redirect.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Closing the instance also ends its change listener and the RealmResults taken from it,
        // allLanguages included.
        realm.close();
        super.onDestroy();
    }

    private void showLanguages() {
        // A new adapter every time, over only the languages marked isDefault, so a dialog toggle
        // adds or drops that drawer row.
        navigationList.setAdapter(new NavigationAdapter(this, realm.where(Language.class).equalTo("isDefault", true).findAll()));
    }

    // The sign-in redirect brings a code to exchange for a token; any other start just loads.
    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        // A null uri, as on a plain launcher start, or a uri without code means there is nothing
        // to exchange.
        String code = uri == null ? null : uri.getQueryParameter("code");
        if (code == null) {
            load();
            return;
        }
        // The client id and secret come from string resources.
        signIn.getAccessToken(getString(R.string.client_id), getString(R.string.client_secret), code).enqueue(new Callback<AccessToken>() {
            @Override
            public void onResponse(Call<AccessToken> call, Response<AccessToken> response) {
                // Saves only when the answer carries a token; otherwise any earlier token stays.
                // The list loads either way.
                if (response.body() != null && response.body().getToken() != null)
                    UserPreferences.saveAccessToken(MainActivity.this, response.body());
                load();
            }

            @Override
            public void onFailure(Call<AccessToken> call, Throwable t) {
                // A failed exchange still loads the list, just without a new token.
                load();
            }
        });
    }

    void load() {
        // Clears any error, empty or rate-limit screen first, so a retry starts from the list.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content);
        if (shown != null)
            getSupportFragmentManager().beginTransaction().remove(shown).commitAllowingStateLoss();
        repositoryList.setVisibility(View.VISIBLE);
        int period = UserPreferences.getPeriod(this);
        setTitle(language);
        getSupportActionBar().setSubtitle(PeriodHelper.getPeriodLabel(this, period));
        // Example: period 3 with language Java gives created:>= followed by PeriodHelper's date
        // for that period, then a space and language:Java. All adds no qualifier.
        String query = "created:>=" + PeriodHelper.getPeriodDate(period);
        if (!"All".equals(language))
            query += " language:" + language;
        // Read once per search and final, so the callback knows whether this search carried a
        // token.
        final AccessToken token = UserPreferences.getAccessToken(this);
        api.searchRepositories(query, "stars", "desc", token == null ? null : token.getAuthorizationHeader()).enqueue(new Callback<SearchResult>() {
            @Override
            public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
                // Only a search that sent a token retries on 401, and the retry sends none. A
                // second 401 therefore falls through to the error screen instead of looping.
                if (response.code() == 401 && token != null) {
                    // The token was revoked: forget it and search without it
                    UserPreferences.clearAccessToken(MainActivity.this);
                    load();
                } else if (response.code() == 403 && "0".equals(response.headers().get("X-RateLimit-Remaining"))) {
                    show(new RateLimitFragment());
                } else if (!response.isSuccessful()) {
                    showError(false);
                } else if (response.body().getItems().isEmpty()) {
                    show(new NotFoundFragment());
                } else {
                    // The items are copied into a new ArrayList before RepositoryAdapter gets
                    // them.
                    repositoryList.setAdapter(new RepositoryAdapter(new ArrayList<>(response.body().getItems()),
                            R.layout.item_repository, MainActivity.this));
                }
            }

            @Override
            public void onFailure(Call<SearchResult> call, Throwable t) {
                // An IOException means no answer came back, such as on a dropped connection, and
                // offers the network settings. Other failures, such as a body Gson cannot read,
                // show the server error.
                showError(t instanceof IOException);
            }
        });
    }

    private void showError(boolean noConnection) {
        // The action code chosen here is the one onActionSelected switches on.
        show(NetworkErrorFragment.newInstance(noConnection
                ? new NetworkError(R.string.iconnoconnection, R.string.no_connection, R.string.network_settings, 1)
                : new NetworkError(R.string.iconerror, R.string.server_error, R.string.try_again, 0)));
    }

    private void show(Fragment fragment) {
        // Hiding the list keeps it from showing behind the fragment; load makes it visible again.
        repositoryList.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.languages) {
            showLanguageDialog();
            return true;
        }
        // A period's index in PERIODS is what UserPreferences stores, so period_this_year saves 3.
        for (int period = 0; period < PERIODS.length; period++) {
            if (PERIODS[period] == item.getItemId()) {
                UserPreferences.setPeriod(this, period);
                load();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void showLanguageDialog() {
        // Queries all languages, not only the defaults, so each can be switched on or off.
        allLanguages = realm.where(Language.class).findAll();
        languageList = new RecyclerView(this);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.setAdapter(new LanguageAdapter(this, allLanguages));
        // OK only closes the dialog; each switch is saved as soon as it is toggled.
        new AlertDialog.Builder(this).setTitle(R.string.languages).setView(languageList)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onLanguageChecked(final int position, final boolean isChecked) {
        // The write fires Realm's change listener, which rebuilds the drawer. Position is the
        // dialog row, which is also the index in allLanguages.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                allLanguages.get(position).setDefault(isChecked);
            }
        });
    }

    @Override
    public void onLanguageSelected(String language) {
        // Only the field changes here; the load below uses it for the title and query.
        this.language = language;
        drawerLayout.closeDrawers();
        load();
    }

    @Override
    public void onActionSelected(int actionCode) {
        // Matches the codes showError builds: 1 leaves for system settings, anything else searches
        // again.
        if (actionCode == 1)
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        else
            load();
    }

    @Override
    public void onRateLimitAction() {
        // The authorize page redirects back to REDIRECT_URI with a code, which onNewIntent hands
        // to handleIntent. Uri.encode turns the redirect into githubstars%3A%2F%2Foauth.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(signInUrl + "login/oauth/authorize?client_id="
                + getString(R.string.client_id) + "&redirect_uri=" + Uri.encode(REDIRECT_URI))));
    }
}
