package com.melrefen.airlines.repo.annotations;

@SuppressWarnings({"squid:CheckForTest", "squid:S00119"})
public final class R {
    private R() {
    }
}
