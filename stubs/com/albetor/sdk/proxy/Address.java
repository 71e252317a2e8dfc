// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.proxy.Address), which is not in the tree and no registry
// serves: one proxy endpoint, host and port.
package com.albetor.sdk.proxy;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class Address {
    private final String host;
    private final int port;

    public Address(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() { return host; }
    public int getPort() { return port; }

    public Proxy getHttpProxy() { return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port)); }
    public Proxy getUnresolvedHttpProxy() { return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port)); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Address && ((Address) o).host.equals(host) && ((Address) o).port == port;
    }

    @Override
    public int hashCode() { return host.hashCode() * 31 + port; }
}
