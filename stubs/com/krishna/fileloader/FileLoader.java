/*
 * Stand-in for File-Loader (com.github.kk121:File-Loader, package com.krishna.fileloader), which no
 * registry serves. It really downloads: a file is fetched over HTTP into a folder of the app's
 * files directory, named by its URL's last path segment (with an optional prefix), and taken from
 * there on later loads unless a load forces the network. Listeners are called on the main thread.
 */
package com.krishna.fileloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import com.krishna.fileloader.builder.FileLoaderBuilder;
import com.krishna.fileloader.builder.MultiFileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileLoader {
    /** Runs the downloads off the main thread. */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FileLoader() {
    }

    public static FileLoaderBuilder with(Context context) {
        return new FileLoaderBuilder(context.getApplicationContext());
    }

    public static MultiFileDownloader multiFileDownload(Context context) {
        return new MultiFileDownloader(context.getApplicationContext());
    }

    public static void onMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** The file for a URL in a folder of the files directory; downloaded unless it is there and not forced. */
    public static File fetch(Context context, String uri, String directory, String prefix, boolean force) throws IOException {
        String name = uri == null ? null : Uri.parse(uri).getLastPathSegment();
        if (name == null || name.isEmpty()) throw new IOException("No file in the URL " + uri);
        // Every load lands in getFilesDir(); the directory type, which the library uses to choose
        // internal, cache or external storage, is ignored.
        File folder = new File(context.getFilesDir(), directory);
        File file = new File(folder, prefix + name);
        if (file.exists() && !force) return file;
        // Checked after mkdirs, since another load may create the folder at the same time.
        if (!folder.mkdirs() && !folder.isDirectory()) throw new IOException("Cannot create " + folder);
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            // A part file of its own, so two pages loading the same file at once do not share one.
            File part = File.createTempFile(file.getName(), ".part", folder);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
            }
            if (!part.renameTo(file)) throw new IOException("Cannot write " + file);
            return file;
        } finally {
            connection.disconnect();
        }
    }
}
