/*
 * Static helpers used across the app's screens, covering screen measuring, unit conversion, window
 * styling, HTML text, animated counters, Glide image loading, fixed per-id certificate picks,
 * outgoing intents, toasts and font scaling. The only shared state is the screen size, which the
 * first getter call caches in two static fields. The image loaders put a drawable on an ImageView
 * as its image, or on any other view as its background, through a custom target kept in a view
 * tag. loadActiveContentImage downloads remote images as one batch and posts its load status to
 * LiveData. It then hands each finished file to Glide for the view at the same position.
 */
package com.dalterix.dravirex.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.content.active_content.ActiveContentStatus;
import com.dalterix.dravirex.content.active_content.BaseActiveContentFragment;
import com.dalterix.dravirex.view.CircularProgressBarLayout;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.builder.MultiFileDownloader;
import com.krishna.fileloader.listener.MultiFileDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {

    private static final String TAG = "Utility";

    /**
     * Seed factor for every id-based pick below. Each pick takes the first nextInt(4) of Random(id
     * * 31879), so one id gives the same index in getRandomCertificate, getColorsForCertificate
     * and getRandomCertificateBadge. A course's certificate, color and badge therefore line up.
     * Large ids overflow int and wrap, which still gives a fixed seed.
     */
    private static final int SEED_MULTIPLIER = 31879;

    /**
     * Cached screen size in pixels, where 0 means not measured yet. Once set, the values are kept
     * for the life of the process, and later calls never read the display again, even after
     * rotation.
     */
    private static int screen_width = 0;
    private static int screen_height = 0;

    public static int getScreenWidth(Activity activity) {
        // A null activity with nothing cached returns 0 rather than failing.
        if (screen_width == 0 && activity != null) {
            setScreenDimensions(activity);
        }
        return screen_width;
    }

    public static int getScreenHeight(Activity activity) {
        if (screen_height == 0 && activity != null) {
            setScreenDimensions(activity);
        }
        return screen_height;
    }

    private static void setScreenDimensions(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Both fields are filled from one read, so the first call to either getter also serves the
        // other.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screen_width = displayMetrics.widthPixels;
        screen_height = displayMetrics.heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Without a context the value is returned unscaled, as if one dp were one pixel.
        if (context == null) return dp;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by the horizontal physical dpi over 160 rather than the density bucket. With xdpi
        // 320, 10 dp gives 10 * 2.0 = 20 px, rounded to the nearest pixel, so results can differ
        // from toPx.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int pxToDp(Context context, int px) {
        if (context == null) return px;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Inverse of dpToPx with the same xdpi factor: 45 px at xdpi 320 gives 22.5, which rounds
        // to 23 dp.
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static void changeStatusBarColor(Activity activity, int colorResId) {
        // Below Lollipop the call does nothing. colorResId is a color resource id, resolved to a
        // color here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window only paints the status bar color while it draws the system bar
            // backgrounds, hence the flag before setting the color.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
        }
    }

    public static void toggleFullScreen(Activity activity, boolean isFull) {
        // Entering full screen uses the regular status bar color, and leaving it uses the nearly
        // black one.
        changeStatusBarColor(activity, isFull ? R.color.sk_colorStatusBar : R.color.sk_colorNearlyBlack);
        // Going full screen lays content out behind the status bar while keeping insets stable.
        // Leaving only clears the window's FLAG_FULLSCREEN.
        if (isFull)
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        else
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension by name. If the platform does
        // not define it, the identifier is 0 and the method returns 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isNotEmpty(String string) {
        // True only for a non-null string with at least one character.
        return !TextUtils.isEmpty(string) && string.length() > 0;
    }

    public static Spanned parseHtml(String html) {
        // Null or empty input gives null, so callers must handle a null Spanned.
        if (!isNotEmpty(html)) return null;
        // div tags are removed before parsing, so their contents add no block breaks of their own.
        html = html.replaceAll("<div>", "").replaceAll("</div>", "");
        // FROM_HTML_MODE_LEGACY on N and later matches the single-argument fromHtml used on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Converts the dp value passed in to pixels, truncating toward zero.
     */
    public static int toPx(Context context, int dp) {
        // Uses the density scale rather than xdpi, then casts: with density 2.625, 10 dp gives
        // 26.25, which becomes 26. Unlike dpToPx, there is no null check on context.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }


    public static void animateScore(TextView tvScore, int oldScore, int newScore) {
        // The view becomes visible at once, but counting starts after the 300 ms delay, so the
        // view shows its previous text until then.
        tvScore.setVisibility(View.VISIBLE);
        ValueAnimator va = new ValueAnimator();
        // Over 600 ms the text follows the animated integer from oldScore to newScore.
        va.setIntValues(oldScore, newScore);
        va.setDuration(600);
        va.addUpdateListener(animation -> tvScore.setText(String.valueOf(animation.getAnimatedValue())));
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When counting ends, the parent shrinks by the same 0.55 it grew by and returns
                // to its starting scale.
                super.onAnimationEnd(animation);
                ((View) tvScore.getParent()).animate().scaleXBy(-0.55f).scaleYBy(-0.55f);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The tvScore parent must be a View. It pivots at its right edge and vertical
                // middle and grows by 0.55 of its scale, so it expands leftward while the number
                // counts.
                super.onAnimationStart(animation);
                ((View) tvScore.getParent()).setPivotX(((View) tvScore.getParent()).getWidth());
                ((View) tvScore.getParent()).setPivotY(((View) tvScore.getParent()).getHeight() / 2f);
                ((View) tvScore.getParent()).animate().scaleXBy(0.55f).scaleYBy(0.55f);
            }
        });
        va.setStartDelay(300L);
        va.start();
    }

    /**
     * Same count as above, but from 0 and without resizing the parent.
     */
    public static void animateScore(TextView tvScore, int newScore) {
        tvScore.setVisibility(View.VISIBLE);
        ValueAnimator va = new ValueAnimator();
        va.setIntValues(0, newScore);
        va.setDuration(600);
        va.addUpdateListener(animation -> tvScore.setText(String.valueOf(animation.getAnimatedValue())));
        va.setStartDelay(300L);
        va.start();
    }

    /**
     * Counts the center top text from 0 to endValue over 500 ms, starting at once.
     */
    public static void animateScore(CircularProgressBarLayout circularProgressBarLayout, int endValue) {
        ValueAnimator va = new ValueAnimator();
        va.setIntValues(0, endValue);
        va.setDuration(500);
        va.addUpdateListener(animation -> {
            circularProgressBarLayout.setCenterTopText(String.valueOf(animation.getAnimatedValue()));
        });
        va.start();
    }

    public static void setProfilePicture(ImageView imageView) {
        if (imageView == null) return;
        File profileImageFile = CoreUtil.getProfileImageFile(imageView.getContext());
        RequestOptions requestOptions = new RequestOptions();
        // Both caches are skipped, and the signature is the file's modification time. A picture
        // rewritten at the same path is therefore read fresh instead of coming from a stale entry.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.placeholder(R.drawable.sk_ic_profilepicdefault);
        requestOptions.skipMemoryCache(true);
        requestOptions.signature(new ObjectKey(profileImageFile.lastModified()));
        Glide.with(imageView.getContext())
                .setDefaultRequestOptions(requestOptions)
                .load(profileImageFile)
                .into(imageView);
    }

    public static int getRandomCertificate(int index) {
        // A seeded Random is deterministic, so a given index maps to the same certificate drawable
        // on every run. Index 0 seeds with 0.
        int rnd = new Random(index * SEED_MULTIPLIER).nextInt(4); // change 4 here when adding new certificate
        switch (rnd) {
            case 0:
                return R.drawable.sk_certificate1;
            case 1:
                return R.drawable.sk_certificate2;
            case 2:
                return R.drawable.sk_certificate3;
            default:
                return R.drawable.sk_certificate4;
        }
    }

    public static boolean isEmailValid(String email) {
        String regex = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.find();
    }

    public static int getColorsForCertificate(int courseId) {
        //List of colors for certificates, change this if new color certificates added
        String[] colorsCodes = {"#31C2F2", "#9C56A2", "#F72635", "#FCB503"};
        // Same seed and draw as getRandomCertificate, so for the same id the color index equals
        // that certificate's index.
        int rnd = new Random(courseId * SEED_MULTIPLIER).nextInt(4); //change 4 here, when adding new color codes above
        return rnd < 4 ? Color.parseColor(colorsCodes[rnd]) : Color.parseColor(colorsCodes[0]);
    }

    public static void setupSkillScoreProgressBar(CircularProgressBarLayout scoreProgressBarLayout, int skillScore) {
        // Splits the score into bands 100 wide, and every score under 200 falls in the first band,
        // which starts at 100. For 250: part is 2, progress is 250 - 200 = 50, and the labels are
        // 200 and 299.
        int part = Math.max(1, skillScore / 100);

        // Multiplying and dividing by 100.0 cancel out, leaving the offset into the band. A score
        // below 100 gives a negative value, for example 40 - 100 = -60.
        int progress = (int) (((skillScore - Math.max(100, part * 100)) * 100.0) / 100.0);
        scoreProgressBarLayout.setProgress(progress);
        scoreProgressBarLayout.setProgressStartText(String.valueOf(Math.max(part * 100, 100)));
        scoreProgressBarLayout.setProgressEndText(String.valueOf(((part + 1) * 100)-1));
    }

    public static int getRandomCoursewiseUserData(int courseId) {
        // Fixed per course: a value from 100 to 199, drawn from the same seed as the certificate
        // picks.
        return new Random(courseId * SEED_MULTIPLIER).nextInt(100)+100;
    }

    public static int getRandomCertificateBadge(int courseId) {
        // Takes the first draw from the same seed as getRandomCertificate, so for the same number,
        // badge k goes with certificate k.
        int rnd = new Random(courseId * SEED_MULTIPLIER).nextInt(4); // change 4 here when adding new certificate
        switch (rnd) {
            case 0:
                return R.drawable.sk_certificate_badge1;
            case 1:
                return R.drawable.sk_certificate_badge2;
            case 2:
                return R.drawable.sk_certificate_badge3;
            default:
                return R.drawable.sk_certificate_badge4;
        }
    }

    public static void loadImage(Fragment fragment, View imageView, @DrawableRes int imageResId) {
        // Returns early when the fragment has no activity, the view is missing or the id is 0,
        // because Glide rejects loads for a detached fragment.
        if (fragment.getActivity() == null || imageView == null || imageResId == 0) return;
        // A custom target lets the drawable land on any View: ImageViews get it as their image,
        // and other views get it as their background.
        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (imageView instanceof ImageView) {
                    ((ImageView) imageView).setImageDrawable(resource);
                } else {
                    imageView.setBackground(resource);
                }
            }
        };

        // The target is stored on the view with the resource id as key, so the view holds a
        // reference to it while the load runs.
        imageView.setTag(imageResId, simpleTarget);

        // Binding the request to the fragment ties it to the fragment's lifecycle in Glide.
        Glide.with(fragment).load(imageResId).into(simpleTarget);

    }

    public static void loadImage(Context context, View imageView, @DrawableRes int imageResId) {
        if (context == null || imageView == null || imageResId == 0) return;

        // Destroyed activities are skipped because Glide rejects loads for them. Other contexts go
        // straight through.
        if (context instanceof AppCompatActivity) {
            if(((AppCompatActivity) context).isDestroyed()) return;
        }

        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (imageView instanceof ImageView) {
                    ((ImageView) imageView).setImageDrawable(resource);
                } else {
                    imageView.setBackground(resource);
                }
            }
        };

        imageView.setTag(imageResId, simpleTarget);

        Glide.with(context).load(imageResId).into(simpleTarget);

    }


    public static void loadImage(View imageView, @DrawableRes int imageResId) {
        if (imageView == null || imageResId == 0) return;

        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (imageView instanceof ImageView) {
                    ((ImageView) imageView).setImageDrawable(resource);
                } else {
                    imageView.setBackground(resource);
                }
            }
        };

        imageView.setTag(imageResId, simpleTarget);

        // Glide takes the view's own context here, and no host check is made beforehand.
        Glide.with(imageView.getContext()).load(imageResId).into(simpleTarget);

    }

    public static void loadImage(View imageView, File downloadedRes, String resPath) {
        // downloadedRes must be non-null. If the file is not on disk yet, nothing is loaded.
        if (imageView == null || !downloadedRes.exists()) return;

        // A .gif suffix on resPath picks this branch, which casts the view, so the view must then
        // be an ImageView.
        if (resPath != null && resPath.endsWith(".gif")) {
            // GIFs go straight into the view, so they play.
            Glide.with(imageView.getContext()).load(downloadedRes).into((ImageView) imageView);
        } else {
            SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (imageView instanceof ImageView) {
                        ((ImageView) imageView).setImageDrawable(resource);
                    } else {
                        imageView.setBackground(resource);
                    }
                }
            };

            // A fixed key of -999 is used instead of a resource id, so each later file load into
            // the same view replaces the earlier target in the tag.
            imageView.setTag(-999, simpleTarget);

            RequestOptions requestOptions = new RequestOptions();
            // The image is decoded at 1080 x 1632 and neither cache is used, so a re-downloaded
            // file at the same path is always read again.
            requestOptions.override(1080, 1632);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOptions.skipMemoryCache(true);

            Glide.with(imageView.getContext())
                    .setDefaultRequestOptions(requestOptions)
                    .load(downloadedRes).into(simpleTarget);
        }


    }

    public static void openYoutubeLinkInExternalApp(Context context, String videoId) {
        if(context == null) return;
        // The vnd.youtube scheme opens the video id in the YouTube app. The web intent appends the
        // same id to the watch URL resource.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.youtube_watch_url) + videoId));
        // If neither the app nor any browser handles the link, the second startActivity throws
        // ActivityNotFoundException to the caller.
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            // no YouTube app installed, fall back to the browser
            context.startActivity(webIntent);
        }
    }

    public static void openYoutubePlayerApp(Context context) {
        if(context == null) return;
        // Opens the app without a particular video. If the app is missing, the site's URL resource
        // opens in a browser.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube"));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.youtube_url)));
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(webIntent);
        }
    }

    public static int getImageResourceId(String imagePath) {
        // imagePath is ignored, and every call returns the transparent drawable.
        return R.drawable.sk_colorTransparentDrawable;
    }


    public static boolean isConnectedToInternet(Context context){
        if(context == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when the service is missing, there is no active network, or that network is not
        // connected.
        return connectivityManager!=null
                && connectivityManager.getActiveNetworkInfo()!=null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static void loadActiveContentImage(Fragment fragment, MutableLiveData<ActiveContentStatus> statusObservable, List<BaseActiveContentFragment.ImageData> imageDataList,
                                              int activityId) {
        // Parallel lists: position i in imagePathList and in imageViewList belongs to the same
        // ImageData, and the download callback relies on that.
        List<String> imagePathList = new ArrayList<>();
        List<View> imageViewList = new ArrayList<>();
        for (BaseActiveContentFragment.ImageData imageData : imageDataList) {
            // Only entries whose URL starts with http are downloaded. Blank or other paths hide
            // their view instead.
            if(!TextUtils.isEmpty(imageData.getImageUrl()) && (imageData.getImageUrl().startsWith("http") || imageData.getImageUrl().startsWith("https"))) {
                imagePathList.add(imageData.getImageUrl());
                imageViewList.add(imageData.getView());
            }else{
                imageData.getView().setVisibility(View.GONE);
            }
        }
        // With nothing to download, status 2 is posted at once, the same value posted after the
        // last file arrives. statusObservable must already hold a value, because it is read before
        // it is updated.
        if (imagePathList.isEmpty()) {
            statusObservable.postValue(statusObservable.getValue().setImageLoadStatus(2));
            return;
        }
        statusObservable.postValue(statusObservable.getValue().setImageLoadStatus(1));

        MultiFileDownloader multiFileDownloader = FileLoader.multiFileDownload(fragment.getContext());
        // Downloaded files get the activity id and an underscore as a name prefix inside the
        // active_content directory.
        multiFileDownloader.setFileNamesPrefix(activityId+"_");
        multiFileDownloader.fromDirectory("active_content", 1)
                .progressListener(new MultiFileDownloadListener() {
                    // One options object is shared by every callback in this batch and is set the
                    // same way each time.
                    RequestOptions requestOptions = new RequestOptions();
                    @Override
                    public void onProgress(File downloadedFile, int progress, int totalFiles) {

                        // progress is used as the 1-based position of the finished file, so
                        // progress - 1 indexes its view in the order the URLs were passed.
                        // Completion is posted before the context check, so the status still
                        // reaches 2 after the page is left.
                        if (progress == totalFiles) {
                            statusObservable.postValue(statusObservable.getValue().setImageLoadStatus(2));
                        }
                        // The page may have been left meanwhile; Glide refuses a load for it.
                        if (fragment.getContext() == null) return;
                        // ImageViews receive the file directly, and any other view gets it as a
                        // background through loadBgImage.
                        if (imageViewList.get(progress - 1) instanceof ImageView) {
                            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                            requestOptions.skipMemoryCache(true);
                            Glide.with(fragment)
                                    .setDefaultRequestOptions(requestOptions)
                                    .load(downloadedFile)
                                    .into((ImageView) imageViewList.get(progress - 1));
                        } else {
                            loadBgImage(downloadedFile, imageViewList.get(progress - 1));
                        }
                    }

                    // Works like the file overload of loadImage without the resize, and keeps its
                    // target in the -999 tag.
                    private void loadBgImage(File downloadedRes, View imageView) {
                        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (imageView instanceof ImageView) {
                                    ((ImageView) imageView).setImageDrawable(resource);
                                } else {
                                    imageView.setBackground(resource);
                                }
                            }
                        };

                        imageView.setTag(-999, simpleTarget);

                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                        requestOptions.skipMemoryCache(true);

                        Glide.with(imageView.getContext())
                                .setDefaultRequestOptions(requestOptions)
                                .load(downloadedRes).into(simpleTarget);
                    }

                    @Override
                    public void onError(Exception e, int failedCount) {
                        super.onError(e, failedCount);
                        // A failed image marks the page failed: its empty state and the offline
                        // retry then show.
                        statusObservable.postValue(statusObservable.getValue().setImageLoadStatus(3));
                    }

                }).loadMultiple(imagePathList.toArray(new String[0]));
    }


    public static void showToast(Context context, String message, int length) {
        if(context == null) return;
        // The default toast view is recolored, with the background tinted black through SRC_IN and
        // the message text set to white. When getView returns null, as it does for text toasts on
        // newer Android versions, the toast shows unstyled.
        Toast toast = Toast.makeText(context, message, length);
        View view = toast.getView();
        if (view != null) {
            view.getBackground().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN);
            // android.R.id.message is the text view inside the platform's default toast layout.
            TextView text =  view.findViewById(android.R.id.message);
            text.setTextColor(Color.parseColor("#FFFFFF"));
        }
        toast.show();
    }


    /**
     * Saves the bitmap as a PNG in the app's pictures folder and offers it to other apps through
     * the FileProvider, or says that no app can take it.
     */
    public static void shareImage(Context context, Bitmap bitmap, String fileName, String chooserTitle) {
        // CoreUtil supplies the destination file, and FileOutputStream overwrites any existing
        // file with that name.
        File file = CoreUtil.getImageFileInExternalFileDirectory(context, fileName);
        // try-with-resources closes the stream before the file is shared, and also when writing
        // fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure ends the method after the error toast, so a partly written file is
            // never offered.
            showToast(context, R.string.sk_error, Toast.LENGTH_SHORT);
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        // The content URI comes from the FileProvider authority that CoreUtil returns. The read
        // grant lets the receiving app open the file through that URI.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, CoreUtil.getAuthority(context), file));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // This check guards startActivity, which would throw if no app accepts image/png.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(shareIntent, chooserTitle));
        } else {
            showToast(context, R.string.sk_no_apps_found_to_share, Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(Context context, int resId, int length){
        if(context == null) return;
        // Resolves the string and delegates, so both overloads share the same styling.
        showToast(context, context.getString(resId), length);
    }

    public static void adjustFontScale(Context context, float scale) {
        // Changes the context's current Configuration in place and writes it back, so later
        // resource lookups through this context use the new scale. For example, with 1.3, a 10 sp
        // size resolves like 13 dp.
        Configuration configuration = context.getResources().getConfiguration();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display metrics are read again from the default display first, so the update carries
        // the current screen size along with the new font scale.
        wm.getDefaultDisplay().getMetrics(metrics);
        configuration.fontScale = scale;
        context.getResources().updateConfiguration(configuration, metrics);
    }

}
