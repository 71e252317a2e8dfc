/*
 * Free-text log report: its properties hold the message and, only when one is given, the tag, and
 * its type carries the priority.
 */
package com.ixrenix.apaas.flylog.probe;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LogProbe extends Probe {
    private final Priority priority;
    private final String tag;
    private final String message;

    public LogProbe(@Nullable Priority priority, @Nullable String tag, @NotNull String message) {
        this.priority = priority;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public Map<String, Object> properties() {
        final Map<String, Object> data = new LinkedHashMap<>();
        // A null tag is left out of the map rather than sent as null.
        if (tag != null) {
            data.put("tag", tag);
        }
        data.put("message", message);
        return data;
    }

    @Override
    public String type() {
        // A null priority gives "log"; Priority.e gives "log.e".
        return (priority == null) ? "log" : "log." + priority.getRaw();
    }
}
