/*
 * Static helpers for the data layer. They decide whether to post a sticky kill or warn event from
 * stored flags, turn HTML strings into Spanned text, check email format, format dates and locate
 * the profile image file in internal storage. The methods are independent and share only the
 * profile file name.
 */
package com.dravirex.data;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.dravirex.common.events.WarnKillEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class Utililty {

    private static final String PROFILE_IMAGE_PATH = "user_profile_image.jpg";

    /**
     * Returns true when an event was posted. Kill takes precedence over warn. The last-warned day
     * is only read here, never updated, and sticky posting keeps the event for subscribers that
     * register later.
     */
    public static boolean checkKillAndWarnVersion(DraviRexSharedPreferencesNew draviRexSharedPreferences) {
        if (draviRexSharedPreferences.shouldKillApp()) {
            EventBus.getDefault().postSticky(new WarnKillEvent(true));
        } else if (draviRexSharedPreferences.shouldWarnApp()) {
            GregorianCalendar now = new GregorianCalendar();
            // warn at most once per day of month
            if (now.get(Calendar.DAY_OF_MONTH) != draviRexSharedPreferences.getLastWarnedDate()) {
                EventBus.getDefault().postSticky(new WarnKillEvent(false));
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public static Spanned parseHtml(String htmlString) {
        // Returns null for null or empty input, so callers must handle a null Spanned.
        if (!isNotEmpty(htmlString)) return null;
        htmlString = htmlString.replaceAll("<div>","");
        htmlString = htmlString.replaceAll("</div>","");
        // API 24 and later take the flags overload; legacy mode keeps the block handling of the
        // one-argument call used on older versions.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(htmlString);
    }

    public static boolean isNotEmpty(String string) {
        // False for null or an empty string; a whitespace-only string counts as not empty.
        return !TextUtils.isEmpty(string) && string.length() > 0;
    }

    public static File getProfileImageFile(Context context) {
        File imageFile = new File(context.getFilesDir(), PROFILE_IMAGE_PATH);
        // Creates the parent directory if the image is missing, but never the file itself, so the
        // returned path may not exist yet.
        if (!imageFile.exists()) imageFile.getParentFile().mkdirs();
        return imageFile;
    }


    public static boolean isEmailValid(String email) {
        Pattern pattern;
        Matcher matcher;
        String Email_Pattern = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";
        pattern = Pattern.compile(Email_Pattern, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(email);
        return matcher.find();
    }

    public static String getDateStringFromCalendar(GregorianCalendar calendar) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        // Setting the calendar makes formatting use its time zone. Output is a two-digit day, a
        // short month name in the default locale and a four-digit year.
        simpleDateFormat.setCalendar(calendar);
        return simpleDateFormat.format(calendar.getTime());
    }
}
