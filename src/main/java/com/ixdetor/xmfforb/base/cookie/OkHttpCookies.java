/*
 * Wraps an OkHttp Cookie so it can pass through Java serialization. Both fields are transient, so
 * default serialization writes neither of them. The custom writeObject writes the cookie's
 * attributes one by one, and readObject rebuilds a new Cookie from them. getCookies hides which of
 * the two fields holds the usable cookie.
 */
package com.ixdetor.xmfforb.base.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class OkHttpCookies implements Serializable {
    /**
     * Set only by the constructor. On an instance created by deserialization it stays null,
     * because it is transient.
     */
    private final transient Cookie cookies;
    private transient Cookie clientCookies;

    public OkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * Reads values in exactly the order writeObject writes them (name, value, expiry, domain,
     * path, then four flags), so any change to one method must be mirrored in the other.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag is read but not used
        in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        builder = builder.expiresAt(expiresAt);
        // The host-only flag chooses hostOnlyDomain, which matches only that exact host, over
        // domain, which also matches its subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        // secure() and httpOnly() take no argument, so each flag is applied only when it was
        // stored as true.
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }

    /**
     * Writes only from cookies, so it needs an instance built with the constructor and a non-null
     * cookie.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    /**
     * Prefers the cookie rebuilt by readObject and falls back to the one passed to the
     * constructor.
     */
    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }
}
