/*
 * Holds logging settings that cannot change once made: whether logging is on, the lowest level
 * written, the tag and how many log files are kept. Callers set values on a Builder, and build()
 * copies them into the config. The config has getters only, so anything holding it sees the same
 * values for its whole life.
 */
package unnamed;

/**
 * How {@link Logger} logs: on or off, the lowest level written, the tag, and how many log files are kept.
 */
public final class SdkConfig {

    private final boolean enabled;
    private final int logLevel;
    private final int maxFileCount;
    private final String tag;

    private SdkConfig(Builder builder) {
        enabled = builder.enabled;
        logLevel = builder.logLevel;
        maxFileCount = builder.maxFileCount;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Unset fields keep Java defaults: disabled, level 0, zero files and a null tag. Each setter
     * returns the builder so calls chain.
     */
    public static final class Builder {
        private boolean enabled;
        private int logLevel;
        private int maxFileCount;
        private String tag;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setMaxFileCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Each build takes a snapshot, so later setter calls don't change configs already built.
         */
        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
