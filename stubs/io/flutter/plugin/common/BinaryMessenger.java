// Stand-in for Flutter's BinaryMessenger (Flutter's embedding is not served). One end of an
// engine's messenger: a message sent on a channel reaches the handler that the other end set for
// that channel, and its reply comes back to the sender; no handler there means an empty reply.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }

    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
