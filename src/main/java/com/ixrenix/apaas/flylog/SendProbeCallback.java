package com.ixrenix.apaas.flylog;

import com.ixrenix.apaas.flylog.probe.IProbe;

/**
 * Hands a finished probe to FlyLog when it is sent (SpanProbe.end() returns one).
 */
public interface SendProbeCallback {
    IProbe probe();
}
