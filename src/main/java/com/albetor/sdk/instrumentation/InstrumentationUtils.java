/*
 * Keeps a process-wide list of proxy Address entries and answers whether a host and port, or a
 * Proxy, belongs to one of them. It also checks URL schemes and wraps ProxyConfig's current
 * address in a MaaProxy. addNewAddress fills the list without duplicates, and the match methods
 * walk it. Because the list is copy-on-write, an iteration works on a snapshot while other threads
 * add entries. No code in this class removes entries.
 */
package com.albetor.sdk.instrumentation;

import android.os.Build;

import com.albetor.sdk.log.Logger;
import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.proxy.ProxyConfig;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class InstrumentationUtils {
    private static final String TAG = Logger.DEFAULT_TAG;
    private static final CopyOnWriteArrayList<Address> addresses = new CopyOnWriteArrayList<>();

    static boolean containsHostPort(String host, int port) {
        Iterator<Address> iterator = addresses.iterator();
        while (iterator.hasNext()) {
            Address address = iterator.next();
            // Host names are compared with equals, so the match is exact and case-sensitive, and
            // the port must be equal too.
            if (address.getHost().equals(host) && address.getPort() == port) {
                return true;
            }
        }
        return false;
    }

    static boolean matchesProxy(Proxy proxy, boolean isUnresolved) {
        SocketAddress sd = proxy.address();
        if (sd instanceof InetSocketAddress) {
            // The proxy's real resolution state replaces the caller's flag, so each Address is
            // compared in the matching form; a proxy whose address is not an InetSocketAddress
            // keeps the flag it was given.
            boolean realIsUnresolved = ((InetSocketAddress) sd).isUnresolved();
            if (realIsUnresolved != isUnresolved) {
                Logger.logFormat(TAG, "real isUnresolved=%b, expect isUnresolved=%b", Boolean.valueOf(realIsUnresolved), Boolean.valueOf(isUnresolved));
                isUnresolved = realIsUnresolved;
            }
        }
        Iterator<Address> iterator = addresses.iterator();
        while (iterator.hasNext()) {
            Address address = iterator.next();
            // Proxy.equals compares the proxy type and address, so one Address matches either its
            // unresolved or its resolved HTTP proxy, chosen by the flag.
            if (proxy.equals(isUnresolved ? address.getUnresolvedHttpProxy() : address.getHttpProxy())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Either argument may be null and is then skipped; current is checked and added before
     * candidate.
     */
    public static void addNewAddress(Address current, Address candidate) {
        addIfAbsent(current, addresses);
        addIfAbsent(candidate, addresses);
    }

    private static void addIfAbsent(Address address, CopyOnWriteArrayList<Address> slot) {
        if (address == null) {
            return;
        }
        boolean match = false;
        Iterator<Address> iterator = slot.iterator();
        while (true) {
            if (iterator.hasNext()) {
                if (iterator.next().equals(address)) {
                    match = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (!match) {
            slot.add(address);
        }
    }

    static boolean isHttpScheme(String scheme) {
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    static boolean isHttps(String scheme) {
        return "https".equalsIgnoreCase(scheme);
    }

    static boolean isHttpsLegacy(String scheme) {
        // True only for https on API levels below JELLY_BEAN_MR1 (level 17).
        return "https".equalsIgnoreCase(scheme) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    static MaaProxy getMaaProxy(boolean handshake) {
        // Returns null when ProxyConfig has no address for this handshake flag; otherwise it wraps
        // the address's HTTP proxy, never the unresolved form.
        Address address = ProxyConfig.getInstance().getAddress(handshake);
        if (address == null) {
            return null;
        }
        Proxy proxy = address.getHttpProxy();
        return new MaaProxy(proxy, handshake);
    }
}
