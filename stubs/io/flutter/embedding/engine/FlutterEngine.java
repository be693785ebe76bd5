// Stand-in for Flutter's FlutterEngine (Flutter's embedding is not served): no Dart VM and no
// renderer, only the messenger between the platform and the Dart side, and the plugin registry.
// Like Flutter, a new engine registers the app's plugins through the Flutter tool's
// GeneratedPluginRegistrant when the app has one.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.Log;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private static final String TAG = "FlutterEngine";
    private final DartExecutor dartExecutor;
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        Context applicationContext = context.getApplicationContext();
        dartExecutor = new DartExecutor(applicationContext);
        plugins = new PluginRegistry(this, applicationContext);
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class)
                    .invoke(null, this);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "Tried to automatically register plugins with FlutterEngine (" + this
                    + ") but could not find or invoke the GeneratedPluginRegistrant.");
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
