/*
 * Resolves host names for OkHttp through the system resolver and reorders the result so IPv4
 * addresses come before IPv6 ones, which makes OkHttp try IPv4 first. A null name or a
 * NullPointerException from the lookup surfaces as UnknownHostException, the failure type Dns
 * callers handle.
 */
package com.ixdetor.xmfforb.api;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class DnsResolver implements Dns {
    @Override public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        } else {
            try {
                //优先使用ipv4
                List<InetAddress> addresses = new ArrayList<>();
                for (InetAddress address : InetAddress.getAllByName(hostname)) {
                    if (address instanceof Inet4Address) {
                        // Inserting at the front reverses the IPv4 addresses among themselves
                        // while IPv6 keeps its order. Example: [v6a, v4a, v4b] becomes [v4b, v4a,
                        // v6a].
                        addresses.add(0, address);
                    } else {
                        addresses.add(address);
                    }
                }
                return addresses;
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException =
                        new UnknownHostException("Broken system behaviour");
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }
}
