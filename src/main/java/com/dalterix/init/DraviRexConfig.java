package com.dalterix.init;

/**
 * Settings the host app starts the DraviRex SDK with: the base URL of the DraviRex backend.
 */
public class DraviRexConfig {
    private final String baseUrl;

    private DraviRexConfig(Builder builder) {
        baseUrl = builder.baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public static class Builder {
        /**
         * Taken as given with no check, and init stores it unchanged in the preferences.
         */
        private final String baseUrl;

        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public DraviRexConfig build() {
            return new DraviRexConfig(this);
        }
    }
}
