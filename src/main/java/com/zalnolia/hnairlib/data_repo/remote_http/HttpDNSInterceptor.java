package com.zalnolia.hnairlib.data_repo.remote_http;

import android.text.TextUtils;

import com.zalnolia.hnairlib.util.ArrayUtil;
import com.sina.util.dnscache.DNSCache;
import com.sina.util.dnscache.DomainInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * HttpDns Okhttp拦截器
 *
 */
public class HttpDNSInterceptor implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> inetAddresses = new ArrayList<>();
        try {
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            }
            // Cached entries are tried first. Any exception from the cache or a single entry is
            // swallowed, so a bad entry never fails the lookup on its own.
            final DomainInfo[] domainServerIp = DNSCache.getInstance().getDomainServerIp(hostname);
            if (!ArrayUtil.isEmpty(domainServerIp)) {
                for (DomainInfo info : domainServerIp) {
                    if (info != null && !TextUtils.isEmpty(info.url)) {
                        try {
                            String ip = info.url;
                            // The IP text is parsed to its 4- or 16-byte address. Text that does
                            // not parse throws, and the entry moves on to the retry below.
                            final InetAddress byAddress = InetAddress.getByAddress(InetAddress.getByName(ip).getAddress());
                            if (byAddress != null) {
                                inetAddresses.add(byAddress);
                            }
                        } catch (Exception e) {
                            try {
                                String ip = info.url;
                                // The retry parses the same way but attaches the hostname. If it
                                // also fails, the entry is skipped.
                                final InetAddress byAddress = InetAddress.getByAddress(hostname, InetAddress.getByName(ip).getAddress());
                                if (byAddress != null) {
                                    inetAddresses.add(byAddress);
                                }
                            } catch (Exception e1) {
                                // ignore it.
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore it.
        } finally {
            // This runs even after a swallowed exception, including a null hostname. If the cache
            // gave nothing, the system resolver decides the result, and its UnknownHostException
            // propagates to the caller.
            if (inetAddresses.isEmpty()) {
                // add OS local ip list.
                inetAddresses.addAll(Dns.SYSTEM.lookup(hostname));
            }
        }
        return inetAddresses;
    }
}
