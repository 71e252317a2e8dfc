/*
 * Shared singleton that collects account key/value pairs; make() returns the live map itself, and
 * Probe.make() merges it into every probe's report.
 */
package com.ixrenix.apaas.flylog.probe;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AccountProbe implements IProbe {

    static public AccountProbe info = new AccountProbe();
    private HashMap infos = new HashMap();

    @Override
    public Map<String, String> make() {
        return infos;
    }

    public void set(@NotNull String key, @NotNull String value) {
        infos.put(key, value);
    }
}
