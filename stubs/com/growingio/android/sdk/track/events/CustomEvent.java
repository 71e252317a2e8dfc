// Stand-in for GrowingIO's Android SDK custom event (com.growingio.android.sdk.track.events.CustomEvent),
// which no registry here serves: only the attributes builder the app's APM wrapper calls.
package com.growingio.android.sdk.track.events;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomEvent {
    public static class AttributesBuilder {
        private final Map<String, String> attributes = new HashMap<>();

        public AttributesBuilder addAttribute(String key, String value) { attributes.put(key, value); return this; }

        public <T> AttributesBuilder addAttribute(String key, List<T> value) {
            attributes.put(key, value == null ? null : String.valueOf(value)); return this;
        }

        public Map<String, String> build() { return attributes; }
    }
}
