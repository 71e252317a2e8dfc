// Stand-in for the Sina HTTP-DNS SDK (com.sina.util.dnscache), which no registry serves.
// It holds no HTTP-DNS entries, so callers fall back to the system resolver.
package com.sina.util.dnscache;

public class DNSCache {
    private static final DNSCache INSTANCE = new DNSCache();

    public static DNSCache getInstance() {
        return INSTANCE;
    }

    public DomainInfo[] getDomainServerIp(String host) {
        return new DomainInfo[0];
    }
}
