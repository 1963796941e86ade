package com.gism.a.a;

/**
 * Stand-in for the second analytics SDK's event (not served here): its name and values as text.
 */
public class b {
    public final String text;

    public b(String text) {
        this.text = text;
    }
}
