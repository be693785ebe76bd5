// Stand-in for Flutter's v1 PluginRegistry (Flutter's embedding is not served): only the Registrar
// that a v1 embedding hands to a plugin's registerWith.
package io.flutter.plugin.common;

import android.content.Context;

public interface PluginRegistry {
    interface Registrar {
        BinaryMessenger messenger();

        Context context();
    }
}
