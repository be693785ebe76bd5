/*
 * Callback that receives the Flutter engine once it is available.
 */
package com.dalterix.smartsell.sdk;

import io.flutter.embedding.engine.FlutterEngine;

interface FlutterEngineListener {
    void onSuccess(FlutterEngine flutterEngine);
}
