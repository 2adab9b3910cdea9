/*
 * Acts as OkHttp's cookie store. The constructor loads the saved cookies into a map from host to
 * cookie name to cookie, dropping entries that fail to decode, lack the separator or have expired.
 * saveFromResponse adds, replaces or deletes each response's cookies in both the map and the
 * preferences. loadForRequest returns a host's live cookies that match the URL and prunes expired
 * ones on the way. Lookups use the exact host, so a cookie saved under one host is never offered
 * to another.
 */
package com.ixdetor.xmfforb.base.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies per host, in memory and in SharedPreferences, so a session survives
 * a restart. Each cookie is stored as a hex string of a serialized OkHttpCookies, under the key
 * host + "|" + name; cookies without an expiry are kept in memory only.
 */
public class CookieManger implements CookieJar {

    private static final String PREFS_NAME = "cookie_prefs";

    private final SharedPreferences prefs;
    /**
     * The outer key is url.host() and the inner key is the cookie name, so a new cookie with the
     * same name on the same host replaces the old one.
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public CookieManger(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = decodeCookie((String) entry.getValue());
            // The host is whatever comes before the last '|'; for example, "api.example.com|sid"
            // gives "api.example.com".
            int split = entry.getKey().lastIndexOf('|');
            if (cookie == null || split < 0 || cookie.expiresAt() < now) {
                prefs.edit().remove(entry.getKey()).apply();
                continue;
            }
            String host = entry.getKey().substring(0, split);
            Map<String, Cookie> hostCookies = cookies.get(host);
            if (hostCookies == null) {
                hostCookies = new HashMap<>();
                cookies.put(host, hostCookies);
            }
            hostCookies.put(cookie.name(), cookie);
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        String host = url.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(host, hostCookies);
        }
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        for (Cookie cookie : list) {
            String key = host + "|" + cookie.name();
            // A cookie that has already expired is the server deleting it.
            if (cookie.expiresAt() < now) {
                hostCookies.remove(cookie.name());
                editor.remove(key);
                continue;
            }
            hostCookies.put(cookie.name(), cookie);
            if (cookie.persistent()) {
                editor.putString(key, encodeCookie(cookie));
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        // Iterates over a copy because expired cookies are removed from hostCookies inside the
        // loop; removing from the live values view while iterating it would throw a
        // ConcurrentModificationException.
        for (Cookie cookie : new ArrayList<>(hostCookies.values())) {
            if (cookie.expiresAt() < now) {
                hostCookies.remove(cookie.name());
                editor.remove(url.host() + "|" + cookie.name());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        editor.apply();
        return result;
    }

    private static String encodeCookie(Cookie cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(new OkHttpCookies(cookie));
            out.close();
        } catch (IOException e) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : os.toByteArray()) {
            // Each byte becomes two lowercase hex digits; the mask turns a negative byte such as
            // -1 into 255, giving "ff" instead of a sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Cookie decodeCookie(String hex) {
        // An odd length cannot be made of whole byte pairs, so it returns null like any other
        // undecodable value, and the constructor then deletes that entry.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ((OkHttpCookies) in.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException | NumberFormatException e) {
            return null;
        }
    }
}
