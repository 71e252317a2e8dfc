// Stand-in for GrowingIO's Android CDP autotracker SDK (com.growingio.android.sdk.autotrack.CdpAutotrackConfiguration),
// which no registry here serves: holds the settings the app's APM wrapper passes; only the members it calls.
package com.growingio.android.sdk.autotrack;

public class CdpAutotrackConfiguration {
    private final String projectId;
    private final String urlScheme;
    private String dataCollectionServerHost;
    private String channel;
    private int cellularDataLimit;
    private boolean dataCollectionEnabled = true;
    private String dataSourceId;

    public CdpAutotrackConfiguration(String projectId, String urlScheme) {
        this.projectId = projectId;
        this.urlScheme = urlScheme;
    }

    public CdpAutotrackConfiguration setDataCollectionServerHost(String host) { this.dataCollectionServerHost = host; return this; }
    public CdpAutotrackConfiguration setChannel(String channel) { this.channel = channel; return this; }
    public CdpAutotrackConfiguration setCellularDataLimit(int limit) { this.cellularDataLimit = limit; return this; }
    public CdpAutotrackConfiguration setDataCollectionEnabled(boolean enabled) { this.dataCollectionEnabled = enabled; return this; }
    public CdpAutotrackConfiguration setDataSourceId(String id) { this.dataSourceId = id; return this; }

    public String getProjectId() { return projectId; }
    public boolean isDataCollectionEnabled() { return dataCollectionEnabled; }
}
