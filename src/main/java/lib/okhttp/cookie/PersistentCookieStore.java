/*
 * Stores cookies per host in a map of maps that is mirrored in SharedPreferences. The entry
 * "host_" + host holds the host's cookie keys joined by commas. The entry "cookie_" + key holds
 * one cookie, serialized through SerializableOkHttpCookies and Base64. The constructor rebuilds
 * the memory map from those entries, add updates memory and preferences together, and get reads
 * memory only.
 */
package lib.okhttp.cookie;

import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies of each host in memory and in the given preferences, so they survive a
 * restart. A cookie is keyed by name, domain and path; an expired one is dropped.
 */
public class PersistentCookieStore {
    private static final String HOST_PREFIX = "host_";
    private static final String COOKIE_PREFIX = "cookie_";

    private final SharedPreferences prefs;
    /**
     * Maps host to a map of cookie key to cookie. Concurrent maps are used because their iterators
     * allow the removal that get performs and don't fail when entries are added meanwhile.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies = new ConcurrentHashMap<>();

    public PersistentCookieStore(SharedPreferences prefs) {
        this.prefs = prefs;
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Skips cookie entries and anything not stored as a string; only host lists start the
            // rebuild.
            if (!entry.getKey().startsWith(HOST_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            String host = entry.getKey().substring(HOST_PREFIX.length());
            ConcurrentHashMap<String, Cookie> hostCookies = new ConcurrentHashMap<>();
            for (String name : ((String) entry.getValue()).split(",")) {
                // A cookie entry that is missing or fails to decode is left out, so the load
                // doesn't fail.
                Cookie cookie = decode(prefs.getString(COOKIE_PREFIX + name, null));
                if (cookie != null) {
                    hostCookies.put(name, cookie);
                }
            }
            cookies.put(host, hostCookies);
        }
    }

    private static String key(Cookie cookie) {
        // For example, name n, domain d and path /p give "n@d/p". A cookie with the same three
        // values replaces the stored one.
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    public void add(HttpUrl url, Cookie cookie) {
        String host = url.host();
        ConcurrentHashMap<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new ConcurrentHashMap<>();
            cookies.put(host, hostCookies);
        }
        String name = key(cookie);
        // A cookie whose expiry has already passed is not stored; it removes any stored cookie
        // with the same key.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies.remove(name);
        } else {
            hostCookies.put(name, cookie);
        }
        SharedPreferences.Editor editor = prefs.edit();
        // The host's whole key list is rewritten on every add, so the stored list matches the
        // memory map after each call.
        editor.putString(HOST_PREFIX + host, android.text.TextUtils.join(",", hostCookies.keySet()));
        if (hostCookies.containsKey(name)) {
            editor.putString(COOKIE_PREFIX + name, encode(cookie));
        } else {
            editor.remove(COOKIE_PREFIX + name);
        }
        // apply writes the changes asynchronously; memory is already up to date at this point.
        editor.apply();
    }

    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        ConcurrentHashMap<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            Iterator<Cookie> it = hostCookies.values().iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                // Expired cookies are dropped from the memory map during the read, so they are
                // never returned.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    it.remove();
                } else {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    private static String encode(Cookie cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new SerializableOkHttpCookies(cookie));
            out.close();
            // NO_WRAP keeps the text on one line. Any failure during serialization gives null.
            return android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The reverse of encode: Base64, then Java deserialization. Null input or any failure gives
     * null.
     */
    private static Cookie decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        } catch (Exception e) {
            return null;
        }
    }
}
