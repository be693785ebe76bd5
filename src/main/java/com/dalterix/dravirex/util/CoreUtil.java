/*
 * Static helpers for app navigation, screen metrics, image intake and small text formatting.
 * Camera and gallery capture launch activities with request codes 9001 and 9002 and hand back
 * files or URIs that the caller processes in its result handling. FileProvider URIs use
 * getAuthority. getBitmap decodes a URI at reduced size and rotates it by its EXIF orientation.
 * Screen width and height are cached together in static fields shared by both getters.
 */
package com.dalterix.dravirex.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalterix.dravirex.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CoreUtil {

    public static final char RUPEE_SYMBOL = '\u20B9';
    private static final String HOME_DIRECTORY = "DigiB";
    private static final String PROFILE_IMAGE_PATH = "user_profile_image.jpg";
    private static final String CROPPED_IMAGE_PATH = "cropped_image.jpg";
    /**
     * Longest side, in pixels, that getBitmap aims for before choosing a power-of-two sample size.
     */
    private static final double IMAGE_MAX_SIZE = 1024;
    /**
     * 0 means not yet measured; once set, the value is not re-measured.
     */
    private static int screen_width = 0;
    private static int screen_height = 0;

    /**
     * Launches PlayStore
     *
     * @param context Application or Activity context
     */
    public static void navigateToGooglePlayStore(Context context) {
        final String appPackageName = context.getApplicationContext().getPackageName();
        try {
            // The market scheme opens the store app; without a handler, the fallback opens the
            // store's web page, and that second call is not guarded.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

    /**
     * Used to check if the app is in foreground or background.
     *
     * @return true if app is in foreground false if otherwise.
     */
    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // Fills in the importance of this process; both foreground and visible count as in the
        // foreground.
        ActivityManager.getMyMemoryState(appProcessInfo);
        return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
    }

    public static int getScreenWidth(Activity context) {
        if (screen_width == 0) {
            setScreenDimensions(context);
        }
        return screen_width;
    }

    public static int getScreenHeight(Activity context) {
        if (screen_height == 0) {
            setScreenDimensions(context);
        }
        return screen_height;
    }

    private static void setScreenDimensions(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses horizontal physical dpi rather than the density bucket. Example: xdpi 320 / 160
        // gives a factor of 2, so 16 dp becomes 32 px.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static File useCameraForPhoto(Activity context) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A timestamp gives each capture a fresh name in the external pictures directory; the file
        // is created by the camera app, not here.
        File tempImageFile = getImageFileInExternalFileDirectory(context, String.valueOf(System.currentTimeMillis()) + ".jpg");
        Uri tempUri = FileProvider.getUriForFile(context, getAuthority(context), tempImageFile);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        // Before API 21 the camera app needs explicit URI grants to write the output.
        grantUriPermissionForPreLollipop(context.getApplicationContext(), captureIntent, tempUri);
        try {
            context.startActivityForResult(captureIntent, 9001);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            Utility.showToast(context, R.string.sk_camera_not_found, Toast.LENGTH_SHORT);
        }
        // Returned even when no camera app exists, so the caller must not assume the file was
        // written.
        return tempImageFile;
    }

    private static void grantUriPermissionForPreLollipop(Context context, Intent intent, Uri tempUri) {
        if (Build.VERSION.SDK_INT < 21) {
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                // Grants read and write access to every activity able to handle the capture
                // intent.
                context.grantUriPermission(packageName, tempUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
    }

    public static void openGallery(Activity context) {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        context.startActivityForResult(i, 9002);
    }

    public static File getProfileImageFile(Context context) {
        // An empty name resolves to the files directory itself, which is created if missing.
        File file = getInternalFileDirectory(context, "");
        return new File(file, PROFILE_IMAGE_PATH);
    }

    private static File getInternalFileDirectory(Context context, String directoryName) {
        File file = new File(context.getFilesDir(), directoryName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getImageFileInExternalFileDirectory(Context context, String imageName) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageName);
    }

    public static void openSplashActivty(Activity activity) {
        PackageManager pm = activity.getBaseContext().getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        // The flags clear the existing task so the app restarts at its launcher activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(launchIntent);
    }

    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        // Copies until read returns -1; neither stream is closed here, so the caller owns both.
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    public static Uri makeTempCopyOfGalleryImageForCropping(Context context, Intent data) {
        // Fixed name, so each call overwrites the previous cropping copy.
        File croppingImageFile = getImageFileInExternalFileDirectory(context, "cropping_image");

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // On an exception null is returned; the finally block closes what was opened.
            inputStream = context.getContentResolver().openInputStream(data.getData());
            fileOutputStream = new FileOutputStream(croppingImageFile);
            copyStream(inputStream, fileOutputStream);
            fileOutputStream.close();
            inputStream.close();
            return Uri.fromFile(croppingImageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a stream again after the success path's close does nothing.
            try {
                if (inputStream != null) inputStream.close();
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static Bitmap getBitmap(Activity context, Uri selectedImage) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(selectedImage);

            //First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds-only decode reads the dimensions without allocating pixels; the stream is
            // consumed, so it is reopened for the real decode.
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            inputStream = null;

            // Calculate inSampleSize
            int scale = 1;
            if (options.outHeight > IMAGE_MAX_SIZE || options.outWidth > IMAGE_MAX_SIZE) {
                // Rounds log base 0.5 of maxSize/longestSide to a power of two. Example: 3000x2000
                // gives 1024/3000 ≈ 0.341, which is about 1.55, rounded to 2, so scale 4 decodes
                // at 750x500. Images within 1024 keep scale 1.
                scale = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE /
                        (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
            }

            //Decode with inSampleSize
            BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
            sampledOptions.inSampleSize = scale;
            inputStream = context.getContentResolver().openInputStream(selectedImage);
            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, sampledOptions);
            inputStream.close();

            // Rotate according to the EXIF orientation
            ExifInterface exif = new ExifInterface(selectedImage.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Bitmap rotatedBitmap = null;
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    // Rotation makes a new bitmap, so the unrotated one is recycled; normal or
                    // unknown orientations return the decoded bitmap as is.
                    rotatedBitmap = rotateImage(selectedBitmap, 90);
                    selectedBitmap.recycle();
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = rotateImage(selectedBitmap, 180);
                    selectedBitmap.recycle();
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = rotateImage(selectedBitmap, 270);
                    selectedBitmap.recycle();
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    rotatedBitmap = selectedBitmap;
            }
            return rotatedBitmap;

        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Filtering is enabled for smoother resampling during rotation.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    public static void loadImage(String imageUrl, ImageView view) {
        // ALL caches both the source data and the transformed results on disk.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        Glide.with(view.getContext())
                .setDefaultRequestOptions(options)
                .load(imageUrl).into(view);
    }

    public static String getStringByLocal(Context context, int id, String locale) {
        // Copying the configuration leaves the given context's own locale untouched; only the
        // derived context resolves the string in the requested locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(locale));
        return context.createConfigurationContext(configuration).getResources().getString(id);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getStartedTime(String startedAt) {
        String startedTime = "";
        long ms = 0;
        // Parsed in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // On a ParseException, ms stays 0, so the result falls through to "few minutes".
            date = format.parse(startedAt);
            long startedDate = date.getTime();
            long runDate = System.currentTimeMillis();
            ms = runDate - startedDate;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only the largest unit is shown. Example: 2 h 30 min gives "2 hours", 45 min gives "45
        // minutes", 1 min gives "1 minute", and under a minute gives "few minutes".
        long hours = TimeUnit.MILLISECONDS.toHours(ms);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(ms) % 60;
        if (hours != 0) {
            startedTime = hours + ((hours > 1) ? " hours" : " hour");
        } else if (minutes != 0) {
            startedTime = minutes + ((minutes > 1) ? " minutes" : " minute");
        } else {
            startedTime = "few minutes";
        }
        return startedTime;
    }

    public static String getAuthority(Context context) {
        // Authority passed to FileProvider.getUriForFile by useCameraForPhoto.
        return context.getPackageName() + ".dravirex.provider";
    }

}
