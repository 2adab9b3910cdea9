package com.ixdetor.xmfforb.convid;

public final class ConvId {

    public final int peerId;
    public final int sessionId;

    private ConvId(int peerId, int sessionId) {
        this.peerId = peerId;
        this.sessionId = sessionId;
    }

    /**
     * Strips leading {@code c2c_} / {@code C2C} prefixes, then accepts {@code S} or {@code P_S}:
     * the last number is the session, the optional first one the peer. Returns null if invalid.
     */
    public static ConvId parse(String raw) {
        if (raw == null) {
            return null;
        }
        String s = raw;
        // Repeated "c2c_" prefixes are all removed, but "C2C" only once and only after them. For
        // example, "c2c_c2c_12_34" becomes "12_34".
        while (s.startsWith("c2c_")) {
            s = s.substring(4);
        }
        if (s.startsWith("C2C")) {
            s = s.substring(3);
        }
        // After this check the string has one or two digit groups, so the split below yields one
        // or two parts.
        if (!s.matches("[0-9]+(?:_[0-9]+)?")) {
            return null;
        }
        String[] a = s.split("_");
        // A digit group can pass the regex yet exceed int range, so parseInt throws and null is
        // returned.
        try {
            int sid = Integer.parseInt(a[a.length - 1]);
            // A peer of 0 means the input had no peer part.
            int pid = 0;
            if (a.length == 2) {
                pid = Integer.parseInt(a[0]);
            }
            if (sid <= 0 || (a.length == 2 && pid <= 0)) {
                return null;
            }
            return new ConvId(pid, sid);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Collects peer ids seen for one session; resolves only when they all agree. */
    public static final class Resolver {
        private final int expectedId;
        private int lastFirst;
        private boolean conflicting;

        public Resolver(int expectedId) {
            this.expectedId = expectedId;
        }

        public void accept(String convId, String seq) {
            // The sequence is appended as the session, so "c2c_7" with seq "42" parses as peer 7,
            // session 42. The joined string always has an underscore, so an accepted result always
            // has a positive peer.
            ConvId p = ConvId.parse(convId + "_" + seq);
            if (p == null || p.sessionId != expectedId) {
                return;
            }
            // 0 means no peer seen yet. Once a disagreement is flagged it is never cleared.
            if (lastFirst != 0 && lastFirst != p.peerId) {
                conflicting = true;
            }
            lastFirst = p.peerId;
        }

        public ConvId resolve() {
            // Null until a matching peer arrives, and permanently null after any conflict.
            if (conflicting || lastFirst <= 0) {
                return null;
            }
            return new ConvId(lastFirst, expectedId);
        }
    }
}
