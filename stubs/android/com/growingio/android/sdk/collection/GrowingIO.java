/*
 * Each call becomes one text line, logged under the GrowingIO tag and appended to records on one
 * lazily created shared instance; startWithConfiguration also stores the configuration, and the
 * user id setters keep the id.
 */
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the GrowingIO analytics SDK (not served by any registry): instead of sending to the
 * collector it logs each call and keeps it, in order, in {@link #records} as one line of text.
 */
public class GrowingIO {
    private static GrowingIO instance;
    public final List<String> records = new ArrayList<>();
    private Configuration configuration;
    private String userId;

    public static synchronized GrowingIO getInstance() {
        if (instance == null) instance = new GrowingIO();
        return instance;
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        getInstance().configuration = configuration;
        getInstance().record("start " + configuration.projectId + " " + configuration.trackerHost
                + (configuration.debugMode ? " debug" : "") + (configuration.testMode ? " test" : ""));
        return getInstance();
    }

    private void record(String line) {
        Log.i("GrowingIO", line);
        records.add(line);
    }

    public GrowingIO setUserId(String userId) {
        this.userId = userId;
        record("userId " + userId);
        return this;
    }

    public GrowingIO clearUserId() {
        userId = null;
        record("clearUserId");
        return this;
    }

    public GrowingIO track(String event) {
        record("track " + event);
        return this;
    }

    public GrowingIO track(String event, JSONObject attributes) {
        record("track " + event + " " + attributes);
        return this;
    }

    public GrowingIO track(String event, JSONObject attributes, String eventId, String eventKey) {
        record("track " + event + " " + attributes + " " + eventId + " " + eventKey);
        return this;
    }

    public GrowingIO trackPage(String page) {
        record("page " + page);
        return this;
    }

    public GrowingIO setUserAttributes(Map<String, Object> attributes) {
        record("people " + new JSONObject(attributes));
        return this;
    }

    public GrowingIO bridgeForWebView(WebView webView) {
        record("web " + webView.getUrl());
        return this;
    }
}
