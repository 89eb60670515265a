/*
 * Queues media downloads with the system DownloadManager and keeps the device media store in step
 * with their results. requestDownload first scans the manager's existing requests for the same
 * source URL. A finished one whose file still exists is reused and its Uri returned. A running one
 * makes the call return null without queuing anything. Failed or stale ones are removed, together
 * with their gallery entry, before a new request is enqueued on a background thread. Receiver
 * handles the manager's broadcasts: a notification click opens the downloads list, and a completed
 * download is either handed to the media scanner or has its expected gallery entry removed.
 */
package com.zalvivo.renewal.util.video;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.SaybebeApplication.MediaType;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.util.log.Log;

import java.io.File;
import java.net.URI;

public class MediaDownloader {

    private static final String TAG = "MediaDownloader";

    /**
     * The context supplies string resources, the download directory and the content resolver for
     * gallery cleanup, and it is kept for the lifetime of the downloader.
     */
    private Context mContext;
    private DownloadManager mDownloadManager;
    private SharedPreferences mPref;

    public MediaDownloader(Context context) {
        mContext = context;
        // The download service is looked up by its service name string.
        mDownloadManager = (DownloadManager) context.getSystemService("download");
        // These preferences hold the switch that allows downloads over mobile networks, which is
        // read when each request is built.
        mPref = SettingManager.getDefaultSharedPreferences(context);
        Log.d(TAG, "MediaDownloader mDownloadManager:" + mDownloadManager);
    }

    /**
     * Returns a file Uri only when an earlier completed download of the same URL is still on disk.
     * Every other path returns null, including a newly queued request, so callers get the file
     * later through the completion broadcast.
     */
    public Uri requestDownload(String fromMediaPath, String title, MediaType mediaType) {

        Log.d(TAG, "download url:" + fromMediaPath);

        // The target file sits in the download directory for the media type, with a name built
        // from the source URL and the title.
        File expectedDir = SaybebeApplication.getMediaDownloadDirectory(mContext, mediaType);
        File savedFile = new File(expectedDir, SaybebeApplication.makeLocalSonographyFileName(fromMediaPath, title));
        Log.d(TAG, "MediaDownloader.requestDownload, file:" + savedFile.getAbsolutePath());

        // The query has no filter, so it lists every request the manager reports. A null cursor
        // means the manager is unavailable: a toast is shown when the application context is the
        // app's own application class, and nothing is queued.
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor c = mDownloadManager.query(query);
        if (c == null) {
            Context applicationContext = mContext.getApplicationContext();
            if (applicationContext instanceof SaybebeApplication) {
                ((SaybebeApplication) applicationContext).showToastMessage(applicationContext.getString(R.string.download_manager_disabled));
            }
            return null;
        }

        Log.d(TAG, " request count: " + c.getCount());
        // Look for an earlier request of the same URL: reuse a finished file, wait for a running one, drop a failed one
        for (int i = 0; c.moveToPosition(i); i++) {
            // Each column is read only if it exists. Missing columns leave status and reason at 0
            // and the strings at null.
            int columnIndex;
            String localUriStr = null;
            int reason = 0;
            int status = 0;
            String uriStr = null;
            int columnIndex2;
            int columnIndex3;
            String did = null;
            try {
                columnIndex = c.getColumnIndex("_id");
                if (columnIndex >= 0) {
                    did = c.getString(columnIndex);
                }
                columnIndex2 = c.getColumnIndex("status");
                if (columnIndex2 >= 0) {
                    status = c.getInt(columnIndex2);
                }
                columnIndex3 = c.getColumnIndex("uri");
                if (columnIndex3 >= 0) {
                    uriStr = c.getString(columnIndex3);
                }
                columnIndex2 = c.getColumnIndex("reason");
                if (columnIndex2 >= 0) {
                    reason = c.getInt(columnIndex2);
                }
                columnIndex3 = c.getColumnIndex("local_uri");
                if (columnIndex3 >= 0) {
                    localUriStr = c.getString(columnIndex3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uriStr.equals(fromMediaPath)) {
                Log.d(TAG, " id:" + did + " status:" + status + " reason:" + reason + " url:" + uriStr);
                // 8: successful, 16: failed
                if (status != 8) {
                    // Any status other than success or failure is treated as still ongoing. The
                    // method returns null so that no duplicate request is queued.
                    if (status != 16) {
                        Log.d(TAG, " id:" + did + " download ongoing wait this time... status:" + status);
                        c.close();
                        return null;
                    } else {
                        Log.d(TAG, " id:" + did + " was failed! remove the request.");
                        // A failed request has its gallery row for the target file removed and its
                        // manager entry dropped. The loop then continues, and a fresh request is
                        // queued below.
                        removeFileFromGallery(mContext, savedFile, mediaType);
                        mDownloadManager.remove(Long.parseLong(did));
                    }
                } else {
                    File downFile = null;
                    try {
                        // local_uri holds a file URI string, and converting it through
                        // java.net.URI gives the File whose existence is checked.
                        downFile = new File(new URI(localUriStr));
                        if (downFile.exists()) {
                            Log.d(TAG, " id:" + did + " already completed. use the downloaded file:" + downFile);
                            c.close();
                            return Uri.fromFile(downFile);
                        } else {
                            Log.d(TAG, " id:" + did + " already completed, but not exist. remove the request");
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Log.d(TAG, " id:" + did + " already completed, but exception! " + e2 + " remove the request");
                    }
                    // This is reached when the completed file is missing or its URI could not be
                    // read. downFile may still be null here, which removeFileFromGallery ignores.
                    removeFileFromGallery(mContext, downFile, mediaType);
                    mDownloadManager.remove(Long.parseLong(did));
                }
            }
        }
        c.close();
        // Any file left at the target path is deleted before the new request writes there.
        savedFile.delete();

        DownloadManager.Request r = new DownloadManager.Request(Uri.parse(fromMediaPath));
        r.setDestinationUri(Uri.fromFile(savedFile));
        Log.d(TAG, "setDestinationUri:" + Uri.fromFile(savedFile).toString());
        r.setTitle(title);
        // Sonography images, or any media while the mobile-download preference is on (it defaults
        // to true), get the first network-type value. Otherwise the request gets the second value
        // plus a pending description to show.
        if (mediaType.equals(MediaType.SONOGRAPHY_IMAGE) || mPref.getBoolean(mContext.getString(R.string.pref_download_enable_3g_key), true)) {
            r.setAllowedNetworkTypes(3);
        } else {
            r.setAllowedNetworkTypes(2);
            r.setDescription(mContext.getString(R.string.download_pending));
        }
        // Roaming is disallowed for every request, whatever the media type or preference.
        r.setAllowedOverRoaming(false);
        // enqueue runs on its own thread, so the new download id is only logged and never returned
        // to the caller.
        new Thread("MediaDownloader") {

            public void run() {
                try {
                    Log.d(TAG, " request download id:" + mDownloadManager.enqueue(r));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
        return null;
    }

    /**
     * On a background thread, finds the media store row whose _data column equals the file's
     * absolute path and deletes it by id. Image types look in the images collection and video
     * types in the video collection. Null files and any other media type are ignored, and every
     * error is swallowed.
     */
    public static void removeFileFromGallery(final Context context, final File file, final MediaType mediaType) {
        if (file == null) {
            return;
        }
        final ContentResolver resolver = context.getContentResolver();
        new Thread("removeFileFromGallery") {
            public void run() {
                try {
                    Log.d(TAG, "removeFileFromGallery ");
                    Uri uri;
                    String[] projection;
                    if (mediaType.equals(MediaType.SONOGRAPHY_IMAGE)) {
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        projection = new String[]{"_id"};
                    } else if (mediaType.equals(MediaType.SONOGRAPHY_VIDEO)) {
                        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        projection = new String[]{"_id"};
                    } else {
                        return;
                    }
                    Log.d(TAG, "removeFileFromGallery uri:" + uri + " path:" + file.getAbsolutePath());
                    Cursor c = resolver.query(uri, projection, "_data=?", new String[]{file.getAbsolutePath()}, null);
                    if (c != null) {
                        // Only the first matching row is deleted. With no match, reading the id
                        // throws, so the catch returns after the finally has closed the cursor,
                        // and nothing is deleted.
                        c.moveToFirst();
                        try {
                            uri = ContentUris.withAppendedId(uri, c.getLong(c.getColumnIndex(projection[0])));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        } finally {
                            c.close();
                        }
                        Log.d(TAG, "removeFileFromGallery uri: " + uri);
                        resolver.delete(uri, null, null);
                    }
                } catch (Throwable e2) {
                    Log.d(TAG, "XXX");
                }
            }
        }.start();
    }

    /**
     * Acts only on intents whose package is this app's own; any other intent, including one with
     * no package set, is ignored.
     */
    public static class Receiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive intent:" + intent.toString() + " data:" + intent.getData());
            String pkg = intent.getPackage();
            if (pkg != null && pkg.equals(context.getPackageName())) {
                String action = intent.getAction();
                if ("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED".equals(action)) {
                    PendingIntent pendingIntent;
                    // A notification click opens the system downloads list through a PendingIntent
                    // that is sent immediately. The flag value passed depends on whether the
                    // device runs M or later.
                    Intent si = new Intent("android.intent.action.VIEW_DOWNLOADS");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        pendingIntent = PendingIntent.getActivity(context, 0, si, 201326592);
                    } else {
                        pendingIntent = PendingIntent.getActivity(context, 0, si, 134217728);
                    }
                    try {
                        pendingIntent.send();
                    } catch (CanceledException e) {
                        e.printStackTrace();
                    }
                } else if ("android.intent.action.DOWNLOAD_COMPLETE".equals(action)) {
                    Bundle b = intent.getExtras();
                    if (b != null) {
                        // The download id from the extras selects that download's row. If the
                        // manager is missing the cursor stays null, and if the query throws,
                        // handling ends.
                        long downloadId = b.getLong("extra_download_id");
                        Log.d(TAG, "download_id:" + downloadId);
                        Query q = new Query();
                        q.setFilterById(downloadId);
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
                        Cursor c = null;
                        if (downloadManager != null) {
                            try {
                                c = downloadManager.query(q);
                            } catch (Exception e2) {
                                return;
                            }
                        }
                        if (c != null && c.moveToFirst()) {
                            String localUriStr = null;
                            String localMediaType = null;
                            String localTitle = null;
                            String localUrl = null;
                            try {
                                // Columns are read by name without index checks. If one read
                                // throws, that field and the ones after it stay null, the cursor
                                // is still closed, and the branches below act on whatever was
                                // read.
                                localUriStr = c.getString(c.getColumnIndex("local_uri"));
                                localMediaType = c.getString(c.getColumnIndex("media_type"));
                                localTitle = c.getString(c.getColumnIndex("title"));
                                localUrl = c.getString(c.getColumnIndex("uri"));
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            } finally {
                                c.close();
                            }
                            if (localUriStr != null) {
                                Uri uri = Uri.parse(localUriStr);
                                Log.d(TAG, "scan:" + uri);
                                try {
                                    // On Q and later the file is also copied out with
                                    // copyToExternal before the scan request. A failed copy does
                                    // not stop the scan.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        SaybebeApplication.copyToExternal(context, uri);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // When a local URI is present, the scanner broadcast is sent on
                                // every API level and handling ends here.
                                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                mediaScanIntent.setData(uri);
                                context.sendBroadcast(mediaScanIntent);
                                return;
                            }
                            Log.d(TAG, "failed?");
                            // Without a local_uri, the gallery entry is looked up by the saved file
                            // name in the download folder for its media type; MIME types other than image/ or
                            // video/ are skipped.
                            if (localMediaType != null && localTitle != null) {
                                MediaType mediaType;
                                if (localMediaType.startsWith("image/")) {
                                    mediaType = MediaType.SONOGRAPHY_IMAGE;
                                } else if (localMediaType.startsWith("video/")) {
                                    mediaType = MediaType.SONOGRAPHY_VIDEO;
                                } else {
                                    return;
                                }
                                // The path is rebuilt with the same directory and naming calls as
                                // requestDownload, so it points at the file that request targeted.
                                MediaDownloader.removeFileFromGallery(context, new File(SaybebeApplication.getMediaDownloadDirectory(context, mediaType), SaybebeApplication.makeLocalSonographyFileName(localUrl, localTitle)), mediaType);
                            }
                        } else if (c != null) {
                            // A cursor with no row is still closed.
                            c.close();
                        }
                    }
                }
            }
        }
    }
}
