// Stand-in for Flutter's FlutterEngineCache (Flutter's embedding is not served): engines by id;
// putting null removes the id.
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngineCache {
    private static final FlutterEngineCache instance = new FlutterEngineCache();
    private final Map<String, FlutterEngine> cachedEngines = new HashMap<>();

    public static FlutterEngineCache getInstance() {
        return instance;
    }

    public FlutterEngine get(String engineId) {
        return cachedEngines.get(engineId);
    }

    public void put(String engineId, FlutterEngine engine) {
        if (engine == null) {
            cachedEngines.remove(engineId);
        } else {
            cachedEngines.put(engineId, engine);
        }
    }
}
