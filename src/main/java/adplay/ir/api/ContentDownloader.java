/*
 * Fetches ad content from a URL into the content directory under a given name, streaming it in 8
 * KB chunks, and lists what is already cached there.
 */
package adplay.ir.api;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ContentDownloader {
    public static void download(Context context, String url, String name, boolean force) {
        File content = new File(AdScheduler.getSubDirectory(context, "content"), name);
        // An existing file is kept unless force is set, so repeated checks don't fetch it again.
        if (content.isFile() && !force) {
            return;
        }
        // The output file is opened before the URL, so on any IOException the partial or empty
        // file is deleted rather than left looking cached.
        try (OutputStream out = new FileOutputStream(content)) {
            copy(new URL(url).openStream(), out);
        } catch (IOException e) {
            Log.e("adPlay", "download of " + url + " failed", e);
            content.delete();
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Only the input is closed here; the caller owns the output stream and closes it with
            // try-with-resources.
            in.close();
        }
    }

    public static File[] listContentFiles(Context context) {
        return AdScheduler.getSubDirectory(context, "content").listFiles();
    }
}
