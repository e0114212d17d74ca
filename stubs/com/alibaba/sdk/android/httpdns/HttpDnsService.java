// Stands for Alibaba Cloud HTTPDNS's service: a synchronous lookup that answers with the system
// resolver's IPv4 and IPv6 addresses of the host.
package com.alibaba.sdk.android.httpdns;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class HttpDnsService {
    public HTTPDNSResult getHttpDnsResultForHostSync(String host, RequestIpType type) {
        List<String> v4 = new ArrayList<>();
        List<String> v6 = new ArrayList<>();
        try {
            // Blocks for the platform resolver's answer and keeps none of the SDK's caching.
            for (InetAddress address : InetAddress.getAllByName(host)) {
                (address instanceof Inet6Address ? v6 : v4).add(address.getHostAddress());
            }
        } catch (UnknownHostException e) {
            // no answer: both lists stay empty
        }
        return new HTTPDNSResult(
                type == RequestIpType.v6 ? new String[0] : v4.toArray(new String[0]),
                type == RequestIpType.v4 ? new String[0] : v6.toArray(new String[0]));
    }
}
