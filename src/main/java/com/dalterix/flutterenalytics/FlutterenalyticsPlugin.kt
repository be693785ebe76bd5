/*
 * Connects a Flutter method channel to the shared EnalyticUtil singleton on Android. Engine
 * attachment and legacy registration each create a handler instance that holds the application
 * context. onMethodCall picks "initialize", "sendEvent" or "getPlatformVersion" by name, and
 * answers notImplemented for anything else. initialize must finish before sendEvent, because
 * sendEvent reports an error while EnalyticUtil has no handle.
 */
package com.dalterix.flutterenalytics

import android.content.Context
import android.os.Build

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

import kotlin.jvm.JvmStatic

const val CHANNEL_NAME = "com.dalterix.flutterenalytics/Enalytics"
class FlutterenalyticsPlugin: FlutterPlugin, MethodCallHandler {

  /**
   * Set only on the instance built in onAttachedToEngine or registerWith; the initialize branch
   * does nothing while it is null.
   */
  private var context: Context? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    val channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, CHANNEL_NAME)
    val instance = FlutterenalyticsPlugin()
    instance.context = flutterPluginBinding.applicationContext
    channel.setMethodCallHandler(instance)
  }

  // Registration through the legacy Registrar API.
  companion object {
    @JvmStatic
    fun registerWith(registrar: Registrar) {
      val channel = MethodChannel(registrar.messenger(), CHANNEL_NAME)
      val instance = FlutterenalyticsPlugin()
      instance.context = registrar.context()
      channel.setMethodCallHandler(instance)
    }
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when {
      call.method == "initialize" -> {
        // Success is sent once Enalytics is initialized. When the context or any required
        // argument is missing, the call gets no result at all, and the Dart future never completes.
        if (context != null &&
          call.hasArgument("appId") && call.hasArgument("userId")
          && call.hasArgument("baseUrl") && call.hasArgument("distinctId")) {
          // Dart integers can arrive as different boxed types, so the value is read as Number and
          // narrowed with toInt.
          val appId = call.argument<Number>("appId")!!.toInt()
          val userId = call.argument<String>("userId")!!
          val baseUrl = call.argument<String>("baseUrl")!!
          val distinctId = call.argument<String>("distinctId")!!
          // Both endpoints are built by appending fixed names to baseUrl, so it must already end
          // with its separator; "base/" gives "base/setUserDetails" and
          // "base/setUserEventDetails".
          val peopleUrl = "${baseUrl}setUserDetails"
          val eventUrl = "${baseUrl}setUserEventDetails"
          EnalyticUtil.instance.initialize(context!!.applicationContext,
            appId, userId, distinctId, eventUrl, peopleUrl)
          // Optional argument; its Boolean result is not checked, since the handle was stored just
          // above.
          if (call.hasArgument("peopleProperties")) {
            val properties = call.argument<HashMap<String, String>>("peopleProperties")!!
            EnalyticUtil.instance.addPeopleProperty(properties)
          }
          result.success(null)
        }
      }
      call.method == "sendEvent" -> {
        // When either argument is missing, no result is sent for this call.
        if (call.hasArgument("eventName") && call.hasArgument("properties")) {
          val eventName = call.argument<String>("eventName")!!
          val properties = call.argument<HashMap<String, String>>("properties")!!
          // A false return is split by isInitialized: before initialize the message asks for
          // initialization, and afterwards the failure came from building or tracking the event.
          if (!EnalyticUtil.instance.sendEvent(eventName, properties)) {
            val message = if (EnalyticUtil.instance.isInitialized)
              "Unknown error happened while sending event"
            else "Initialize Enalytic before sending event"
            result.error("error", message, message)
            return
          }
          result.success(null)
        }
      }
      call.method == "getPlatformVersion" -> {
        result.success("Android ${Build.VERSION.RELEASE}")
      }
      else -> {
        result.notImplemented()
      }
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}
}
