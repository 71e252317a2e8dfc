/*
 * Carries the settings for a passenger selection: a source, title, subtitle and tip, the passenger
 * list, a maximum count, and flags for enabled, required, multi-select and editable. Callers fill
 * a Builder and call build, which copies every builder field into a new config through the static
 * setters; the getters then read those values back. No value is checked or defaulted. A built
 * config shares the builder's passenger list reference, and every field stays public and mutable.
 */
package com.melrefen.airlines.ui.passenger;

import java.util.List;

public class PassengerConfig {

    public String source;

    /**
     * 标题
     */
    public String title;

    public String subtitle;

    /**
     * 乘客列表
     */
    public List passengers;

    /**
     * No bound is enforced anywhere in this class; a builder that never sets it leaves it at zero.
     */
    public int maxCount;

    public String tip;

    /**
     * Like the other flags, this stays false unless the builder sets it.
     */
    public boolean enabled;

    /**
     * 是否必选
     */
    public boolean required;

    /**
     * 是否可多选
     */
    public boolean multiSelect;

    /**
     * 是否可编辑
     */
    public boolean editable;

    public String getSource() {
        return source;
    }

    public String getTip() {
        return tip;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isRequired() {
        return required;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getTitle() {
        return title;
    }

    public List getPassengers() {
        return passengers;
    }


    /**
     * Mutable builder whose fields start at Java defaults (null, zero, false). Each setter returns
     * the builder so calls can be chained. build may be called several times, and each call gives
     * a new config with the builder's current values.
     */
    public static class Builder {

        public String source;

        public String subtitle;

        public List passengers;

        public int maxCount;

        public String tip;

        public boolean enabled;

        public boolean required;

        public boolean multiSelect;

        public boolean editable;

        public String title;

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setRequired(boolean required) {
            this.required = required;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder setEditable(boolean editable) {
            this.editable = editable;
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPassengers(List passengers) {
            this.passengers = passengers;
            return this;
        }

        /**
         * Same as calling the public no-argument constructor; it offers a static entry point for
         * chaining.
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * The order of the copies has no effect, since each static setter writes one field. A
         * field added to both classes must also be copied here, or built configs will keep its
         * default.
         */
        public PassengerConfig build() {

            PassengerConfig config = new PassengerConfig();

            PassengerConfig.setEnabled(config, enabled);
            PassengerConfig.setRequired(config, required);
            PassengerConfig.setEditable(config, editable);
            PassengerConfig.setTitle(config, title);
            PassengerConfig.setMultiSelect(config, multiSelect);
            PassengerConfig.setSource(config, source);
            PassengerConfig.setSubtitle(config, subtitle);
            PassengerConfig.setPassengers(config, passengers);
            PassengerConfig.setMaxCount(config, maxCount);
            PassengerConfig.setTip(config, tip);

            return config;
        }

    }

    /**
     * These static setters write straight into the given config, and because they are public, a
     * config can still be changed after build. Passing a null config throws NullPointerException.
     */
    public static void setSource(PassengerConfig config, String source) {
        config.source = source;
    }

    public static void setEnabled(PassengerConfig config, boolean enabled) {
        config.enabled = enabled;
    }

    public static void setMaxCount(PassengerConfig config, int maxCount) {
        config.maxCount = maxCount;
    }

    public static void setSubtitle(PassengerConfig config, String subtitle) {
        config.subtitle = subtitle;
    }

    public static void setRequired(PassengerConfig config, boolean required) {
        config.required = required;
    }

    public static void setMultiSelect(PassengerConfig config, boolean multiSelect) {
        config.multiSelect = multiSelect;
    }

    public static void setEditable(PassengerConfig config, boolean editable) {
        config.editable = editable;
    }

    public static void setTip(PassengerConfig config, String tip) {
        config.tip = tip;
    }

    public static void setTitle(PassengerConfig config, String title) {
        config.title = title;
    }

    public static void setPassengers(PassengerConfig config, List passengers) {
        config.passengers = passengers;
    }

}
