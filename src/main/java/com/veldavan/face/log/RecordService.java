package com.veldavan.face.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Event log of the verification. Events are kept in memory until flush writes them to the system
 * log. Levels 2, 3 and 4 are info, warning and error; the rest of an event is key-value pairs.
 */
public class RecordService {
    private static final String TAG = "RecordService";
    /**
     * True when a file log takes care of flushing, so callers need not flush.
     */
    public static boolean NEED_FILE_LOG = false;

    private static RecordService instance;

    private final List<String> events = new ArrayList<>();

    public static RecordService getInstance() {
        if (instance == null) {
            synchronized (RecordService.class) {
                if (instance == null) {
                    instance = new RecordService();
                }
            }
        }
        return instance;
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }

    public void recordEvent(int level, String name, String... keyValues) {
        StringBuilder sb = new StringBuilder();
        sb.append(level).append('|').append(name);
        if (keyValues != null) {
            for (int i = 0; i < keyValues.length; i++) {
                sb.append(i % 2 == 0 ? '|' : '=').append(keyValues[i]);
            }
        }
        synchronized (events) {
            events.add(sb.toString());
        }
    }

    public void recordException(Throwable t) {
        recordEvent(4, "exception", "msg", getStackTraceString(t));
    }

    /**
     * The events recorded since the last flush, oldest first.
     */
    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void flush(boolean clear) {
        synchronized (events) {
            for (String event : events) {
                int level = event.charAt(0) - '0';
                Log.println(level >= 4 ? Log.ERROR : level == 3 ? Log.WARN : Log.INFO, TAG, event);
            }
            if (clear) {
                events.clear();
            }
        }
    }
}
