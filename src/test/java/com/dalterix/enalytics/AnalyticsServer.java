package com.dalterix.enalytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Keeps the form posts it gets on 127.0.0.1 and answers each with the status set. */
public class AnalyticsServer implements AutoCloseable {
    private final HttpServer server;
    private final List<Map<String, String>> posts = new CopyOnWriteArrayList<>();
    public volatile int status = 200;

    public AnalyticsServer() throws IOException {
        // Port 0 lets the system choose a free port, and url() reads the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            form.put("path", exchange.getRequestURI().getPath());
            // The body is read as a form: fields are split on '&', and each field is split at its
            // first '=' only, so a value may itself contain '='.
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                form.put(pair[0], URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
            }
            // A length of -1 sends no body. The status field is read per request, so a test can
            // switch between 500 and 200 while posting.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            // A post is recorded only after its answer is sent, whatever the status. Rows answered
            // with 500 are therefore kept, and a test must await the row itself.
            posts.add(form);
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    /** The rows posted to path so far, each row's stored JSON, with the app id of its post. */
    public List<JSONObject> rows(String path) {
        // Each post's "data" field is a JSON array whose items hold a JSON string under "data".
        // For example, [{"data":"{\"event\":\"x\"}"}] posted with app id 7 gives the row
        // {"event":"x","app_id":"7"}.
        List<JSONObject> rows = new ArrayList<>();
        try {
            for (Map<String, String> post : posts) {
                if (post.get("path").equals("/" + path)) {
                    JSONArray data = new JSONArray(post.get("data"));
                    for (int i = 0; i < data.length(); i++) {
                        rows.add(new JSONObject(data.getJSONObject(i).getString("data")).put("app_id", post.get("app_id")));
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON fails the test rather than being skipped.
            throw new AssertionError(e);
        }
        return rows;
    }

    /** The first row posted to path whose JSON holds text, or null. */
    public JSONObject row(String path, String text) {
        for (JSONObject row : rows(path)) {
            // Matches on the serialized row, so the text may appear in any key or value.
            if (row.toString().contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** The value under key of each row posted to path ("" where a row has none). */
    public List<String> values(String path, String key) {
        List<String> values = new ArrayList<>();
        for (JSONObject row : rows(path)) {
            values.add(row.optString(key));
        }
        return values;
    }

    /** Runs the main looper until the condition holds; the worker thread and the HTTP calls run meanwhile. */
    public void await(BooleanSupplier condition) throws InterruptedException {
        // Allows 30 s. Each pass idles the main looper so posted callbacks run, then sleeps so the
        // server and worker threads make progress.
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
