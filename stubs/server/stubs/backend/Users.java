/*
 * Part of the backend stand-in (see BackendServer): the users it knows, in memory.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Users {
    /** A user: the phone and password hash it logs in with, its role and onboarding step. */
    public static final class User {
        public final int userID;
        public String mobile;
        public String pwd;
        public String identity;
        public String role = "";
        public int memberID;
        public int step;
        public String name = "";
        public String token;

        User(int userID, String mobile, String pwd, String identity) {
            this.userID = userID;
            this.mobile = mobile;
            this.pwd = pwd;
            this.identity = identity;
        }

        /** The IM account the backend hands out for this user's side. */
        public String imAccount(int type) {
            return type == 1 ? "0_" + userID : memberID + "_" + userID;
        }
    }

    private final List<User> all = new ArrayList<>();
    private final Map<String, User> byToken = new ConcurrentHashMap<>();

    public synchronized User add(String mobile, String pwd, String identity) {
        User u = new User(all.size() + 1, mobile, pwd, identity);
        all.add(u);
        return u;
    }

    public synchronized User byMobile(String mobile) {
        for (User u : all) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    public synchronized User byId(int userID) {
        return userID >= 1 && userID <= all.size() ? all.get(userID - 1) : null;
    }

    public User byToken(String token) {
        return token == null || token.isEmpty() ? null : byToken.get(token);
    }

    /** A fresh token for the user; earlier tokens stop working. */
    public synchronized String issueToken(User u) {
        if (u.token != null) byToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
        return u.token;
    }

    public synchronized void revoke(User u) {
        if (u.token != null) byToken.remove(u.token);
        u.token = null;
    }
}
