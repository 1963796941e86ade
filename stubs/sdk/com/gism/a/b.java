package com.gism.a;

/**
 * Stand-in for the second analytics SDK's event builders (not served here): a() a register
 * event, b() a pay event; each setter adds a value, b() builds the event.
 */
public class b {
    public static Builder a() {
        return new Builder("register");
    }

    public static Builder b() {
        return new Builder("pay");
    }

    public static class Builder {
        private final StringBuilder text;

        Builder(String name) {
            text = new StringBuilder(name);
        }

        private Builder add(String key, Object value) {
            text.append(' ').append(key).append('=').append(value);
            return this;
        }

        public Builder a(String value) {
            return add("a", value);
        }

        public Builder a(boolean success) {
            return add("success", success);
        }

        public Builder a(int count) {
            return add("count", count);
        }

        public Builder a(float amount) {
            return add("amount", amount);
        }

        public Builder b(String value) {
            return add("b", value);
        }

        public Builder c(String value) {
            return add("c", value);
        }

        public Builder d(String value) {
            return add("d", value);
        }

        public com.gism.a.a.b b() {
            return new com.gism.a.a.b(text.toString());
        }
    }
}
