/*
 * Part of the backend stand-in (see BackendServer): the in-memory records the routes keep, one
 * table per kind (positions, resumes, contracts, ...). A record is a JSON-like map whose keys are
 * the field names the app's beans read, so a route can hand it out as it is.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {
    /** One kind of record, keyed by an id the table hands out. */
    public static final class Table {
        private final Map<Integer, Map<String, Object>> rows = new LinkedHashMap<>();
        private final String idKey;
        private int next = 1;

        Table(String idKey) {
            this.idKey = idKey;
        }

        /** Adds the record under a new id (also stored in the record) and returns the id. */
        public synchronized int add(Map<String, Object> row) {
            int id = next++;
            row.put(idKey, id);
            rows.put(id, row);
            return id;
        }

        /** Stores the record under an id given elsewhere (a user's resume under its userID); later adds skip it. */
        public synchronized void put(int id, Map<String, Object> row) {
            row.put(idKey, id);
            rows.put(id, row);
            next = Math.max(next, id + 1);
        }

        public synchronized Map<String, Object> get(int id) {
            return rows.get(id);
        }

        public synchronized boolean remove(int id) {
            return rows.remove(id) != null;
        }

        public synchronized List<Map<String, Object>> all() {
            return new ArrayList<>(rows.values());
        }

        public synchronized List<Map<String, Object>> where(Predicate<Map<String, Object>> test) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rows.values()) if (test.test(r)) out.add(r);
            return out;
        }
    }

    private final Map<String, Table> tables = new ConcurrentHashMap<>();

    /** The table of that name; its records get their id under idKey (e.g. "iD", "jobID"). */
    public Table table(String name, String idKey) {
        return tables.computeIfAbsent(name, n -> new Table(idKey));
    }

    /** A number the app sent or the store holds: a number, a numeric string, or else 0. */
    public static double dbl(Object v) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return v == null || String.valueOf(v).isEmpty() ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** {@link #dbl} as an int. */
    public static int num(Object v) {
        return v instanceof Number ? ((Number) v).intValue() : (int) dbl(v);
    }

    /** {@link #dbl} as a long. */
    public static long lng(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : (long) dbl(v);
    }

    /** A record built from alternating keys and values. */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    /** One page of rows, as the app's lists ask with page (from 1) and limit. */
    public static List<Map<String, Object>> page(List<Map<String, Object>> rows, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        if (limit <= 0 || from >= rows.size()) return from == 0 && limit <= 0 ? rows : new ArrayList<>();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }
}
