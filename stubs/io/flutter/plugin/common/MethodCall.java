// Stand-in for Flutter's MethodCall (Flutter's embedding is not served).
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** Arguments must be a map to hold named arguments; null holds none. */
    public boolean hasArgument(String key) {
        // A JSONObject argument throws here, unlike Flutter's MethodCall, which also reads
        // JSONObject arguments.
        return arguments != null && ((Map<?, ?>) arguments).containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }
}
