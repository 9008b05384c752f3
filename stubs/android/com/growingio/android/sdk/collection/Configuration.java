package com.growingio.android.sdk.collection;

/**
 * Stand-in for the GrowingIO analytics SDK's Configuration (not served by any registry): holds the
 * settings that com.ixdalio.analytics.Analytics hands over before the SDK starts.
 */
public class Configuration {
    String projectId;
    String dataSourceId;
    String urlScheme;
    String trackerHost;
    String channel;
    boolean debugMode;
    boolean testMode;

    public Configuration setProjectId(String projectId) { this.projectId = projectId; return this; }

    public Configuration setDataSourceId(String dataSourceId) { this.dataSourceId = dataSourceId; return this; }

    public Configuration setURLScheme(String urlScheme) { this.urlScheme = urlScheme; return this; }

    public Configuration setTrackerHost(String trackerHost) { this.trackerHost = trackerHost; return this; }

    public Configuration setChannel(String channel) { this.channel = channel; return this; }

    public Configuration setDebugMode(boolean debugMode) { this.debugMode = debugMode; return this; }

    public Configuration setTestMode(boolean testMode) { this.testMode = testMode; return this; }
}
