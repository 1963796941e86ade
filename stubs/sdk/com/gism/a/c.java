package com.gism.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the second analytics SDK's entry point (not served here): it records init, each
 * event and exit, in order.
 */
public class c {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void a(a_2 config) {
        events.add(config.text.toString());
    }

    public static void a(com.gism.a.a.b event) {
        events.add(event.text);
    }

    public static void a() {
        events.add("exit");
    }
}
