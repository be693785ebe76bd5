// Stand-in for the SmartSell Dart module (its lib/main.dart), the Flutter module behind the
// channel smart_sell_flutter_channel, which is not in this repository and cannot be built here.
// Its main sets the channel's Dart-side handler, which answers each method the native SDK invokes
// from what it received before. What the module keeps (the user, the FCM token, the start route,
// the notifications) lives in FlutterSharedPreferences, where Flutter's shared_preferences plugin
// keeps a Dart app's values, so engines of one app share it. It shows no screens.
package dart.smart_sell;

import android.content.Context;
import android.content.SharedPreferences;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Main {
    private static final String USER = "flutter.user";

    private Main() {
    }

    public static void main(Context context, BinaryMessenger messenger) {
        SharedPreferences prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        new MethodChannel(messenger, "smart_sell_flutter_channel").setMethodCallHandler((call, result) -> {
            try {
                answer(prefs, call, result);
            } catch (JSONException e) {
                result.error("bad_arguments", e.getMessage(), null);
            }
        });
    }

    private static void answer(SharedPreferences prefs, MethodCall call, MethodChannel.Result result) throws JSONException {
        JSONObject user = new JSONObject(prefs.getString(USER, "{}"));
        switch (call.method) {
            case "init": {
                // A user is kept only with the number that names it and a token for the server.
                JSONObject config = new JSONObject((String) call.arguments);
                boolean valid = !config.optString("mobile_number").isEmpty() && !config.optString("access_token").isEmpty();
                if (valid) {
                    prefs.edit().putString(USER, config.toString()).apply();
                }
                result.success(valid);
                break;
            }
            case "is_user_initialised":
                result.success(isUser(user, new JSONObject((String) call.arguments).getString("username")));
                break;
            case "validate_user": {
                JSONObject asked = new JSONObject((String) call.arguments);
                result.success(isUser(user, asked.getString("username"))
                        && user.getString("user_type_id").equals(asked.getString("user_type_id")));
                break;
            }
            case "update_token": {
                JSONObject tokens = new JSONObject((String) call.arguments);
                boolean known = user.has("mobile_number");
                if (known) {
                    user.put("access_token", tokens.getString("accessToken")).put("refresh_token", tokens.getString("refreshToken"));
                    prefs.edit().putString(USER, user.toString()).apply();
                }
                result.success(known);
                break;
            }
            case "validate_directory_id":
            case "validate_poster_id":
            case "validate_video_id":
                // The content lives with the signed-in user, so only a kept user can open it.
                result.success(user.has("mobile_number"));
                break;
            case "insert_notification": {
                JSONArray notifications = new JSONArray(prefs.getString("flutter.notifications", "[]"));
                notifications.put(new JSONObject((String) call.arguments));
                prefs.edit().putString("flutter.notifications", notifications.toString()).apply();
                result.success(null);
                break;
            }
            case "set_fcm_token":
                prefs.edit().putString("flutter.fcm_token", new JSONObject((String) call.arguments).getString("fcm_token")).apply();
                result.success(null);
                break;
            case "change_init_route":
                prefs.edit().putString("flutter.init_route", (String) call.arguments).apply();
                result.success(null);
                break;
            case "clear_data":
                prefs.edit().clear().apply();
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    private static boolean isUser(JSONObject user, String username) {
        return user.optString("mobile_number").equals(username) && !username.isEmpty();
    }
}
