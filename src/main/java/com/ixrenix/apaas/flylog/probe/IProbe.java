/*
 * Contract for anything that renders itself as a flat string map for reporting.
 */
package com.ixrenix.apaas.flylog.probe;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface IProbe {
    @NotNull
    public Map<String, String> make();
}
