/*
 * Holds tracker settings in public fields with static accessors. A Builder edits a copy of the
 * global config held by TrackerHelper. create copies every field of the current config into a new
 * instance, and the with methods change only that copy. apply then replaces TrackerHelper's config
 * with the copy, so readers never see a half-edited object.
 */
package com.melrefen.airlines.tracker;

public class TrackerConfig {
    /**
     * Defaults: disabled, a backlog limit of 1000 messages, an upload interval value of 120 and
     * wifi as the network type.
     */
    public boolean enabled = false;
    public int maxCount = 1000;
    public int uploadInterval = 120;
    public String uploadNetworkType = "wifi";

    public static class Builder {
        public TrackerConfig config;

        /**
         * TrackerHelper's config must be non-null here, because every field is read from it.
         */
        public static Builder create() {
            Builder result = new Builder();
            TrackerConfig currentConfig = TrackerHelper.getTrackerConfig();
            TrackerConfig newConfig = new TrackerConfig();
            TrackerConfig.setEnabled(newConfig, TrackerConfig.isEnabled(currentConfig));
            TrackerConfig.setMaxCount(newConfig, TrackerConfig.getMaxCount(currentConfig));
            TrackerConfig.setUploadInterval(newConfig, TrackerConfig.getUploadInterval(currentConfig));
            TrackerConfig.setUploadNetworkType(newConfig, TrackerConfig.getUploadNetworkType(currentConfig));
            result.config = newConfig;
            return result;
        }

        /**
         * Swaps in the whole object. Later with calls on this same Builder then change the live
         * config at once, because it is the same instance.
         */
        public void apply() {
            TrackerHelper.setConfig(config);
        }

        public Builder withEnabled(boolean enabled) {
            TrackerConfig.setEnabled(config, enabled);
            return this;
        }

        public Builder withMaxCount(int maxCount) {
            TrackerConfig.setMaxCount(config, maxCount);
            return this;
        }

        public Builder withUploadInterval(int uploadInterval) {
            TrackerConfig.setUploadInterval(config, uploadInterval);
            return this;
        }

        public Builder withUploadNetworkType(String uploadNetworkType) {
            TrackerConfig.setUploadNetworkType(config, uploadNetworkType);
            return this;
        }
    }

    public static boolean isEnabled(final TrackerConfig config) {
        return config.enabled;
    }

    /**
     * Instance form of getMaxCount; the upload code reads it to decide when rows are deleted after
     * a failed upload.
     */
    public int getMaxCountValue() {
        return maxCount;
    }

    public static int getMaxCount(final TrackerConfig config) {
        return config.maxCount;
    }

    public static int getUploadInterval(final TrackerConfig config) {
        return config.uploadInterval;
    }

    public static String getUploadNetworkType(final TrackerConfig config) {
        return config.uploadNetworkType;
    }

    public static void setEnabled(final TrackerConfig config, final boolean newEnabled) {
        config.enabled = newEnabled;
    }

    public static void setMaxCount(final TrackerConfig config, final int newMaxCount) {
        config.maxCount = newMaxCount;
    }

    public static void setUploadInterval(final TrackerConfig config, final int newUploadInterval) {
        config.uploadInterval = newUploadInterval;
    }

    public static void setUploadNetworkType(final TrackerConfig config, final String newUploadNetworkType) {
        config.uploadNetworkType = newUploadNetworkType;
    }

    public boolean isEnabledValue() {
        return enabled;
    }
}
