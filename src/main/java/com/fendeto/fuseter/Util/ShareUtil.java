package com.fendeto.fuseter.Util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.fendeto.fuseter.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Has several utility methods and constants for sharing the visible parts of the UI
 * with other applications.
 */
public class ShareUtil {
    private static final String TAG = ShareUtil.class.getCanonicalName();
    /**
     * Built once at class load from the same storage root as the file written in shareImage, so
     * the shared Uri names that file.
     */
    private static final String URI_EXTRA = "file://" + Environment.getExternalStorageDirectory().getPath() +
            File.separator;
    private static final String IMAGE_TEMP_NAME = "temporary_file.jpg";

    private static final String SHARE_INTENT_TYPE = "image/png";


    /**
     * Captures the visible part of the ui.
     *
     * @param ctx  the activity.
     * @param view the root of the view to take a screenshoot from.
     * @return the bitmap.
     */
    public static Bitmap takeScreenshot(final Context ctx, final View view) {
        // The cache must be enabled and built before getDrawingCache returns the rendered bitmap,
        // which stays owned by the view's cache.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Writes the bitmap to a temporary file on external storage and shares
     * its file Uri through a chooser.
     *
     * @param ctx    the activity.
     * @param bitmap the bitmap to share.
     */
    public static void shareImage(final Context ctx, final Bitmap bitmap) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(SHARE_INTENT_TYPE);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        Log.d(TAG, "Creating file: " + Environment.getExternalStorageDirectory() + File.separator +
                IMAGE_TEMP_NAME);
        final File file = new File(Environment.getExternalStorageDirectory() + File.separator +
                IMAGE_TEMP_NAME);


        try {
            // Every call reuses one file name, so each share overwrites the previous image.
            file.createNewFile();
            final FileOutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(bytes.toByteArray());
            } finally {
                outputStream.close();
            }
        } catch (final IOException e) {
            // Without the written file there is nothing to share, so no chooser starts.
            e.printStackTrace();
            return;
        }

        Log.d(TAG, "Reading file: " + URI_EXTRA + IMAGE_TEMP_NAME);
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(URI_EXTRA + IMAGE_TEMP_NAME));
        ctx.startActivity(Intent.createChooser(share, ctx.getResources().getString(R.string.share_fused_image)));
    }
}
