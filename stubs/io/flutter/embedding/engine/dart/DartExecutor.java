// Stand-in for Flutter's DartExecutor (Flutter's embedding is not served). It joins the engine's
// two ends: the platform side (this object and getBinaryMessenger()) and the Dart side
// (getDartSide()), where the Dart program, a test or the start sets its handlers and calls the
// platform's. Messages and replies are delivered through the main looper, as Flutter delivers
// them on the platform thread. The Dart program is the Java class that stands in for the app's
// Dart bundle; its entrypoint function is called with the application context and the Dart side.
package io.flutter.embedding.engine.dart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.flutter.Log;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";
    private final Context context;
    private final End platform = new End();
    private final End dart = new End();
    private boolean isExecutingDart;

    public DartExecutor(Context context) {
        this.context = context;
        platform.peer = dart;
        dart.peer = platform;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (isExecutingDart) {
            Log.w(TAG, "Attempted to run a DartExecutor that is already running.");
            return;
        }
        isExecutingDart = true;
        try {
            Class.forName(dartEntrypoint.pathToBundle)
                    .getMethod(dartEntrypoint.dartEntrypointFunctionName, Context.class, BinaryMessenger.class)
                    .invoke(null, context, dart);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Could not run the Dart entrypoint " + dartEntrypoint.dartEntrypointFunctionName, e);
        }
    }

    public BinaryMessenger getBinaryMessenger() {
        return platform;
    }

    public BinaryMessenger getDartSide() {
        return dart;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        platform.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        platform.setMessageHandler(channel, handler);
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        /** The app's Dart bundle is the SmartSell module; here the class that stands in for it. */
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("dart.smart_sell.Main", "main");
        }
    }

    private static class End implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
        private final Handler mainThread = new Handler(Looper.getMainLooper());
        private End peer;

        @Override
        public void send(String channel, Object message, BinaryReply callback) {
            mainThread.post(() -> {
                BinaryReply reply = answer -> {
                    if (callback != null) {
                        mainThread.post(() -> callback.reply(answer));
                    }
                };
                BinaryMessageHandler handler = peer.handlers.get(channel);
                if (handler == null) {
                    reply.reply(null);
                } else {
                    handler.onMessage(message, reply);
                }
            });
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }
}
