/*
 * Stand-in for GitHub's search API and OAuth sign-in, so that the app runs on this machine (JDK only,
 * listening on 127.0.0.1). It searches repositories.tsv beside it (owner, name, language, stars,
 * age in days, description), so the creation dates keep matching the periods. Searches are limited
 * per minute (10 without a token, 30 with one); the authorize page redirects at once with a code, as
 * if the user had signed in. Usage, from the project's folder: java stubs/github/GitHubStub.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;

public class GitHubStub {

    static final Path DIR = Path.of("stubs", "github");
    static final Set<String> codes = new HashSet<>();
    static final Set<String> tokens = new HashSet<>();
    static final Map<String, Deque<Long>> searches = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/search/repositories", GitHubStub::search);
        server.createContext("/login/oauth/authorize", GitHubStub::authorize);
        server.createContext("/login/oauth/access_token", GitHubStub::accessToken);
        server.createContext("/avatars/", e -> send(e, 200, "image/png", Files.readAllBytes(DIR.resolve("avatar.png"))));
        server.start();
    }

    static void search(HttpExchange e) throws IOException {
        String authorization = e.getRequestHeaders().getFirst("Authorization");
        String token = authorization == null ? null : authorization.replaceFirst("^token ", "");
        if (token != null && !tokens.contains(token)) {
            send(e, 401, "{\"message\":\"Bad credentials\"}");
            return;
        }
        int limit = token == null ? 10 : 30;
        Deque<Long> times = searches.computeIfAbsent(String.valueOf(token), key -> new ArrayDeque<>());
        long now = System.currentTimeMillis();
        while (!times.isEmpty() && times.peekFirst() <= now - 60_000)
            times.pollFirst();
        if (times.size() >= limit) {
            // Only X-RateLimit-Remaining is sent, and the window slides with each request; GitHub
            // also sends X-RateLimit-Limit and X-RateLimit-Reset and resets at a fixed time.
            e.getResponseHeaders().add("X-RateLimit-Remaining", "0");
            send(e, 403, "{\"message\":\"API rate limit exceeded\"}");
            return;
        }
        times.addLast(now);
        e.getResponseHeaders().add("X-RateLimit-Remaining", String.valueOf(limit - times.size()));

        // q holds qualifiers such as created:>=2026-01-31 and language:Java
        Map<String, String> qualifiers = new HashMap<>();
        for (String term : params(e.getRequestURI().getRawQuery()).getOrDefault("q", "").split(" "))
            if (term.contains(":"))
                qualifiers.put(term.substring(0, term.indexOf(':')), term.substring(term.indexOf(':') + 1));
        LocalDate since = qualifiers.containsKey("created")
                ? LocalDate.parse(qualifiers.get("created").replace(">=", "")) : LocalDate.MIN;
        String language = qualifiers.get("language");
        List<String[]> found = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("repositories.tsv"))) {
            String[] r = line.split("\t");
            if (!LocalDate.now().minusDays(Integer.parseInt(r[4])).isBefore(since)
                    && (language == null || language.equalsIgnoreCase(r[2])))
                found.add(r);
        }
        // Every match comes back in one response sorted by stars, because sort, order, page and
        // per_page are ignored; GitHub defaults to best-match order and 30 items per page.
        found.sort(Comparator.comparingInt((String[] r) -> Integer.parseInt(r[3])).reversed());
        String base = "http://" + e.getRequestHeaders().getFirst("Host") + "/";
        StringJoiner items = new StringJoiner(",");
        for (String[] r : found)
            items.add(String.format("{\"name\":\"%2$s\",\"description\":\"%6$s\",\"language\":\"%3$s\","
                    + "\"stargazers_count\":%4$s,\"created_at\":\"%5$sT00:00:00Z\",\"html_url\":\"%7$s%1$s/%2$s\","
                    + "\"owner\":{\"login\":\"%1$s\",\"avatar_url\":\"%7$savatars/%1$s?v=4\"}}",
                    r[0], r[1], r[2], r[3], LocalDate.now().minusDays(Integer.parseInt(r[4])), r[5], base));
        send(e, 200, "{\"total_count\":" + found.size() + ",\"items\":[" + items + "]}");
    }

    static void authorize(HttpExchange e) throws IOException {
        String code = UUID.randomUUID().toString();
        codes.add(code);
        // The state parameter is not passed back, unlike GitHub, which adds it to the redirect
        // along with the code.
        e.getResponseHeaders().add("Location", params(e.getRequestURI().getRawQuery()).get("redirect_uri") + "?code=" + code);
        send(e, 302, "");
    }

    // A code is exchanged once; GitHub answers a bad one with an error object
    static void accessToken(HttpExchange e) throws IOException {
        String code = params(new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("code");
        if (code == null || !codes.remove(code)) {
            send(e, 200, "{\"error\":\"bad_verification_code\"}");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        // The answer is always JSON and client_id and client_secret are never checked, whereas
        // GitHub answers in form encoding unless the Accept header asks for JSON.
        send(e, 200, "{\"access_token\":\"" + token + "\",\"token_type\":\"bearer\",\"scope\":\"\"}");
    }

    static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    static void send(HttpExchange e, int status, String json) throws IOException {
        send(e, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange e, int status, String type, byte[] body) throws IOException {
        e.getResponseHeaders().add("Content-Type", type);
        e.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        e.getResponseBody().write(body);
        e.close();
    }
}
