// Stand-in for the Sina HTTP-DNS SDK (com.sina.util.dnscache), which no registry serves.
package com.sina.util.dnscache;

public class DomainInfo {
    public String url;
}
