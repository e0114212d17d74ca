/*
 * Resolves host names for OkHttp by one of two routes, chosen on each lookup by
 * MMKVUtils.useAliHttpDns. One route is a synchronous HttpDns query for IPv4 and IPv6. The other
 * is a DnsManager built over three fixed resolvers. Each route falls back to Dns.SYSTEM.lookup:
 * the HttpDns route when its list ends up empty, and the resolver route on any exception.
 * Addresses and resolvers are logged under the SafeVpn tag.
 */
package com.solvara.ikev2.presentation.utils.interceptor

import android.util.Log
import com.alibaba.sdk.android.httpdns.HTTPDNSResult
import com.alibaba.sdk.android.httpdns.HttpDns
import com.alibaba.sdk.android.httpdns.RequestIpType
import com.elnoro.utils.MMKVUtils
import com.qiniu.android.dns.DnsManager
import com.qiniu.android.dns.Domain
import com.qiniu.android.dns.IResolver
import com.qiniu.android.dns.NetworkInfo
import com.qiniu.android.dns.local.Resolver
import com.solvara.ikev2.presentation.MyApp
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

class CustomDns: Dns {
    override fun lookup(hostname: String): MutableList<InetAddress> {
        if(MMKVUtils.useAliHttpDns) {
            // The service is fetched on every lookup, with MyApp.self as its context.
            val httpdnsService = HttpDns.getService(MyApp.self /* context */, "YOUR_HTTPDNS_ACCOUNT_ID")
            val httpDNSResult: HTTPDNSResult =
                httpdnsService.getHttpDnsResultForHostSync(hostname, RequestIpType.both);

            var list = mutableListOf<InetAddress>()

            // One unparseable address ends collection. Addresses gathered before it are kept, and
            // later ones are dropped, including every IPv6 entry if the failure is in ips.
            try {
                // Collect both the IPv4 and the IPv6 addresses returned by HttpDns
                httpDNSResult.ips?.forEach {
                    list.add(InetAddress.getByName(it))
                }
                httpDNSResult.ipv6s?.forEach {
                    list.add(InetAddress.getByName(it))
                }
            } catch (e: UnknownHostException) {
                e.printStackTrace();
            }

            // An empty list, including when the first address failed to parse, sends the lookup to
            // the system resolver instead.
            if(!list.isEmpty()) {
                list.forEach(){
                    Log.i("SafeVpn", "HttpDns=$it")
                }
            }
            else
                list = Dns.SYSTEM.lookup(hostname) as MutableList<InetAddress>

            return list
        }
        else {
            var resolver: MutableList<IResolver> = mutableListOf()

            try {
                // Any failure here, from building a resolver or from the query, falls into the
                // catch below.
                resolver.add(Resolver(InetAddress.getByName("8.8.8.8")))
                resolver.add(Resolver(InetAddress.getByName("1.1.1.1")))
                resolver.add(Resolver(InetAddress.getByName("180.76.76.76")))

                resolver.forEach {
                    Log.i("SafeVpn", "DnsManager=$it")
                }

                val dnsManager = DnsManager(NetworkInfo.normal, resolver.toTypedArray())
                // queryInetAdress returns an array, which is converted to the mutable list that
                // this override must return.
                val list = dnsManager.queryInetAdress(Domain(hostname)).toMutableList()

                return list
            } catch (e: Exception) {
                e.printStackTrace()
                return Dns.SYSTEM.lookup(hostname).toMutableList()
            }
        }
    }
}
