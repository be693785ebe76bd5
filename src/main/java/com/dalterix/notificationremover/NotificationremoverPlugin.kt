/*
 * Exposes two Android actions over the "notificationremover" channel: cancelling a posted
 * notification by id, and toggling the window's FLAG_SECURE to allow or block screenshots. The
 * application context comes from engine attachment or legacy registration and serves the
 * notification call. The activity is tracked through the ActivityAware callbacks and serves the
 * screenshot call. Both calls answer true even when the context or activity they need is absent.
 */
package com.dalterix.notificationremover

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.view.WindowManager

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

import kotlin.jvm.JvmStatic

class NotificationremoverPlugin: FlutterPlugin, MethodCallHandler, ActivityAware {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel : MethodChannel
    private var context: Context? = null
    /**
     * Null between a detach callback and the next attach; enable_screenshot then changes no
     * window.
     */
    private var activity: Activity? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "notificationremover")
        context = flutterPluginBinding.applicationContext
        channel.setMethodCallHandler(this)
    }

    // Registration through the legacy Registrar API.
    companion object {
        @JvmStatic
        fun registerWith(registrar: Registrar) {
            val channel = MethodChannel(registrar.messenger(), "notificationremover")
            val instance = NotificationremoverPlugin()
            instance.context = registrar.context()
            channel.setMethodCallHandler(instance)
        }
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "clear_notification") {
            if (context != null) {
                // The arguments are the bare id, not a map, so a non-integer value throws here
                // before any result is sent.
                val notificationId: Int = call.arguments as Int
                // NotificationManager.cancel on an id with no posted notification has no effect.
                val notificationManager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(notificationId)
            }
            result.success(true)
        } else if (call.method == "enable_screenshot") {
            // true clears FLAG_SECURE so the window can be captured again; false adds it, which
            // keeps the window out of screenshots and screen recordings.
            val canTakeScreenshot = call.arguments as Boolean
            if (canTakeScreenshot) {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            result.success(true)
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Removing the handler stops the engine from routing further channel calls to this
        // instance.
        channel.setMethodCallHandler(null)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    /**
     * Keeps the current activity so enable_screenshot can reach its window.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    /**
     * The outgoing activity is released on a configuration change, and the new one is taken from
     * the reattach binding.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    /**
     * The activity rebuilt after a configuration change replaces the released one, so FLAG_SECURE
     * calls apply to the new window.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }
}
