/*
 * Downloads a media file from a URL in the background and reports to an optional ResultReceiver
 * with percent-progress messages and a final URI. onHandleIntent reads the extras and may skip a
 * sonography video on a non-Wi-Fi network when the setting forbids it. It then picks a path by SDK
 * level. From Android Q it writes into a pending MediaStore entry through a file descriptor,
 * trying numbered names when the insert fails, and falls back to the plain File path when no entry
 * can be made or the download fails. Below Q, and on fallback, it writes a File in the app's media
 * folder and has the media scanner index it.
 */
package com.zalvivo.renewal.util.froyo;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.ResultReceiver;
import android.provider.MediaStore;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.network.Connectivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * IntentService handles queued intents one at a time on a single worker thread, so the
 * afterDownloadOverQ field and each download belong to one request at a time.
 */
public class FileDownloadService extends IntentService {

    public static final String TAG = "FileDownloadService";

    /**
     * Sent at the end of a download attempt, with the file URI under the "uri" key, or a null URI
     * when the File path fails.
     */
    public static final int RESULT_CODE_DOWNLOAD_COMPLETE = 7777;
    /**
     * Sent after each chunk written, carrying an int percent under RESULT_BUNDLE_PROGRESS.
     */
    public static final int RESULT_CODE_DOWNLOAD_PROGRESS = 6666;

    public static final String RESULT_BUNDLE_PROGRESS = "progress";
    /**
     * Intent extra keys: the URL and prefix are strings used for both the request and the local
     * file name, the type is a serializable MediaType, and the receiver is a ResultReceiver.
     */
    public static final String INTENT_URL = "url";
    public static final String INTENT_PREFIX = "prefix";
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_RECEIVER = "receiver";

    /**
     * Set to true when the Q path gives up on its MediaStore entry and falls back to the File
     * path, and reset at the start of each intent. Within this class it is read only in a log
     * line.
     */
    public boolean afterDownloadOverQ;

    public FileDownloadService()
    {
        // The name passed to IntentService names its worker thread.
        super("FileDownloadService");
        afterDownloadOverQ = false;
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // Reset here because the service instance, and with it this field, can outlive a single
        // intent while more intents are queued.
        afterDownloadOverQ = false;
        final String urlToDownload = intent.getStringExtra(INTENT_URL);
        final String prefix = intent.getStringExtra(INTENT_PREFIX);
        final SaybebeApplication.MediaType type = (SaybebeApplication.MediaType) intent.getSerializableExtra(INTENT_TYPE);
        // The receiver may be null; every send below checks for that.
        final ResultReceiver receiver = intent.getParcelableExtra(INTENT_RECEIVER);

        boolean needOptionCheck = false;
        // Anything for which isConnectedWifi returns false counts as a data network.
        boolean useDataNetwork = !Connectivity.isConnectedWifi(this);
        SharedPreferences sharedPreferences = SettingManager.getDefaultSharedPreferences(this);
        // Only sonography videos are subject to the mobile-data setting; images and a null type
        // are not checked.
        if (type != null && type.equals(SaybebeApplication.MediaType.SONOGRAPHY_VIDEO))
        {
            needOptionCheck = true;
        }

        // The preference defaults to true, so a missing setting allows the download. When the
        // download is skipped no result is sent, so a receiver gets neither progress nor
        // completion.
        if (needOptionCheck && useDataNetwork && !sharedPreferences.getBoolean(getString(R.string.pref_download_enable_3g_key), true))
        {
            Log.d(TAG, "3g && pref_download_enable_3g_key disabled. just return");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            downloadFileByOverQ(urlToDownload, prefix, type, receiver);
        } else
        {
            downloadFileByUnderQ(urlToDownload, prefix, type, receiver);
        }
    }

    /**
     * Downloads into a File named from the URL and prefix inside the type's download folder,
     * reusing a complete existing copy; the Q path also falls back to this method. Each normal
     * exit sends one completion result, with a null URI on failure.
     */
    private void downloadFileByUnderQ(String urlToDownload, String prefix, SaybebeApplication.MediaType type, ResultReceiver receiver)
    {
        boolean isError = false;
        FileOutputStream downloadOutputStream = null;
        InputStream downloadInputStream = null;
        HttpURLConnection urlConnection = null;

        File folder = SaybebeApplication.getMediaDownloadDirectory(this, type);
        File file = new File(folder, SaybebeApplication.makeLocalSonographyFileNameInAppFolder(urlToDownload, prefix));
        Log.d(TAG, "downloadFileByUnderQ, url:" + urlToDownload);
        Log.d(TAG, "FileDownloadService.downloadFileByUnderQ, file:" + file.getAbsolutePath());

        try
        {
            final URL url = new URL(urlToDownload);
            urlConnection = (HttpURLConnection) url.openConnection();
            // This connection supplies only the length header; the body is read through
            // url.openStream(), which opens a second connection.
            urlConnection.connect();

            // getContentLength returns -1 when the length is unknown, so contentLength <= 0 means
            // there is no usable length.
            float contentLength = urlConnection.getContentLength();
            Log.d(TAG, "onHandleIntent: file.exists():" + file.exists());
            // An existing file of exactly the advertised length is treated as already downloaded
            // and is only rescanned; any other length, or no usable length, is deleted and fetched
            // again.
            if (file.exists())
            {
                Log.d(TAG, "onHandleIntent: afterDownloadOverQ:" + afterDownloadOverQ);
                long downloadedFileSize = file.length();
                // With no usable length an existing file cannot be checked, so it is deleted and
                // fetched again.
                if (contentLength <= 0f)
                {
                    file.delete();
                } else if (contentLength == downloadedFileSize)
                {
                    Log.d(TAG, "download completed already");
                    scanFileAndCopy(file);
                    sendDownloadResult(receiver, Uri.fromFile(file));
                    return;
                } else
                {
                    file.delete();
                }
            }

            downloadInputStream = new BufferedInputStream(url.openStream());
            // FileOutputStream creates or truncates the file; any stale copy has already been
            // deleted above.
            downloadOutputStream = new FileOutputStream(file);

            float downloadedContentSize = 0;
            // The buffer is 16 KiB and one progress message goes out per read, so the number of
            // messages depends on how many bytes each read returns.
            byte[] buffer = new byte[1024 * 16];
            int bufferLength;
            while ((bufferLength = downloadInputStream.read(buffer)) != -1)
            {
                downloadedContentSize += bufferLength;
                downloadOutputStream.write(buffer, 0, bufferLength);

                if (receiver != null && contentLength > 0f)
                {
                    Bundle progressResultData = new Bundle();
                    // Percent done as a float ratio, e.g. 8192 of 32768 bytes gives 25. It is
                    // sent only when the length is known.
                    progressResultData.putInt(RESULT_BUNDLE_PROGRESS, (int) (downloadedContentSize / contentLength * 100f));
                    receiver.send(RESULT_CODE_DOWNLOAD_PROGRESS, progressResultData);
                }
            }

        } catch (Exception e)
        {
            Log.printStackTraceByException(e);
            isError = true;
            if (file.exists())
            {
                file.delete();
            }
        } finally
        {
            // The output is flushed and closed before the scan below, so the scanner sees the
            // finished file.
            if (downloadOutputStream != null)
            {
                try
                {
                    downloadOutputStream.flush();
                    downloadOutputStream.close();
                } catch (Exception e)
                {
                    Log.printStackTraceByException(e);
                }
            }

            if (downloadInputStream != null)
            {
                try
                {
                    downloadInputStream.close();
                } catch (Exception e)
                {
                    Log.printStackTraceByException(e);
                }
            }

            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
        }

        // A failed download is reported as a completion with a null URI.
        if (isError)
        {
            sendDownloadResult(receiver, null);
            return;
        }
        scanFileAndCopy(file);
        sendDownloadResult(receiver, Uri.fromFile(file));
        Log.d(TAG, "download completed file:" + file);
    }

    /**
     * Asks the media scanner to index the file through a broadcast, and on Q and above also copies
     * it out with SaybebeApplication.copyToExternal. A failing copy is only logged, so the caller
     * still reports success with the File URI.
     */
    private void scanFileAndCopy(File file)
    {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        sendBroadcast(mediaScanIntent);

        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                SaybebeApplication.copyToExternal(FileDownloadService.this, Uri.fromFile(file));
            }
        } catch (Exception e)
        {
            Log.printStackTraceByException(e);
        }
    }

    /**
     * Does nothing without a receiver. The URI goes under the "uri" key, and a null URI is how
     * failure is reported.
     */
    private void sendDownloadResult(ResultReceiver receiver, Uri fileUri)
    {
        if (receiver != null)
        {
            Bundle completedData = new Bundle();
            completedData.putParcelable("uri", fileUri);
            receiver.send(RESULT_CODE_DOWNLOAD_COMPLETE, completedData);
        }
    }

    /**
     * Stores the download as a MediaStore entry under relativePath. An entry that already exists
     * with the same name is reported without fetching. Otherwise a pending entry is inserted,
     * written through a truncating file descriptor and published by clearing IS_PENDING.
     */
    private void downloadFileByOverQ(final String urlToDownload, final String prefix, final SaybebeApplication.MediaType type, final ResultReceiver receiver)
    {
        String fileName = SaybebeApplication.makeLocalSonographyFileName(urlToDownload, prefix);
        // Folds every type other than image into video, so the lookups and deletes use one of two
        // media types.
        final SaybebeApplication.MediaType mediaType = getMediaType(type);
        final String relativePath = SaybebeApplication.getRelativePath(type);
        // A non-null URI means media with this name and path already exists, and it is reported at
        // the end without downloading.
        Uri fileUri = SaybebeApplication.getMediaUri(SaybebeApplication.getSaybebeApplicationContext(), fileName, relativePath, mediaType);
        Log.d(TAG, "downloadFileByOverQ: urlToDownload:" + urlToDownload);
        Log.d(TAG, "downloadFileByOverQ: prefix:" + prefix);
        Log.d(TAG, "downloadFileByOverQ: type:" + type.toString());
        Log.d(TAG, "downloadFileByOverQ: relativePath:" + relativePath);
        Log.d(TAG, "downloadFileByOverQ: existsMedia:" + (fileUri != null));
        Log.d(TAG, "downloadFileByOverQ: fileUri:" + fileUri);

        if (fileUri == null)
        {
            // This method is only reached on Q and above, where getCollectionUri never returns
            // null, so the branch below always runs.
            final Uri collection = getCollectionUri(type);

            ContentValues moveMediaValues = SaybebeApplication.getMoveMediaContentValues(relativePath, fileName);
            ContentResolver resolver = SaybebeApplication.getSaybebeApplicationContext().getContentResolver();
            Log.d(TAG, "downloadFileByOverQ, moveMediaValues=>" + moveMediaValues);

            Uri item = null;
            if (collection != null)
            {

                try
                {
                    // Removes any leftover entry of the same name before inserting; a failed
                    // delete is only logged and the insert is still tried.
                    SaybebeApplication.deleteMediaFile(SaybebeApplication.getSaybebeApplicationContext(), fileName, relativePath, mediaType);
                } catch (Exception e)
                {
                    Log.printStackTraceByException(e);
                }

                // A null result from insert leads to the numbered-name retries below.
                item = resolver.insert(collection, moveMediaValues);
                Log.d(TAG, "downloadFileByOverQ, item=>" + item);

                if (item == null)
                {
                    // The first piece is used as the base name and the second as the extension,
                    // e.g. "a.mp4" gives "a" and "mp4".
                    String[] splitStr = fileName.split("\\.");
                    if (splitStr.length > 0)
                    {
                        // Tries numbers 1 through 5. A numbered name that already exists in the
                        // store is taken as the finished download and reported without fetching.
                        for (int i = 0; i < 5; i++)
                        {
                            String numberedFileName = SaybebeApplication.getNewFileName(i + 1, splitStr[0], splitStr[1]);
                            Uri numberedFileUri = SaybebeApplication.getMediaUri(SaybebeApplication.getSaybebeApplicationContext(), numberedFileName, relativePath, mediaType);
                            if (numberedFileUri != null)
                            {
                                Log.d(TAG, "downloadFileByOverQ, download completed fileUri:" + numberedFileUri);
                                sendDownloadResult(receiver, numberedFileUri);
                                return;
                            }

                            // These values are rebuilt with numberedFileName; fileName changes only
                            // after an insert succeeds.
                            moveMediaValues = SaybebeApplication.getMoveMediaContentValues(relativePath, numberedFileName);
                            Log.d(TAG, "downloadFileByOverQ, moveMediaValues22=>" + moveMediaValues);
                            try
                            {
                                SaybebeApplication.deleteMediaFile(SaybebeApplication.getSaybebeApplicationContext(), numberedFileName, relativePath, mediaType);
                            } catch (Exception e)
                            {
                                Log.printStackTraceByException(e);
                            }

                            item = resolver.insert(collection, moveMediaValues);
                            Log.d(TAG, "downloadFileByOverQ, item" + i + "=>" + item);
                            if (item != null)
                            {
                                // From here on fileName holds the numbered name, so the cleanup
                                // and the final lookup below use it.
                                fileName = numberedFileName;
                                break;
                            }
                        }
                    }
                    Log.d(TAG, "item22=>" + item);
                }

                // When the plain insert and all five numbered inserts fail, the File path is used
                // instead.
                if (item == null)
                {
                    afterDownloadOverQ = true;
                    downloadFileByUnderQ(urlToDownload, prefix, type, receiver);
                    return;
                }

                try
                {
                    // Mode "rwt" opens the entry for reading and writing and truncates it, so any
                    // earlier bytes in it are discarded.
                    ParcelFileDescriptor f = resolver.openFileDescriptor(item, "rwt", null);
                    if (f != null)
                    {
                        InputStream downloadInputStream = null;
                        HttpURLConnection urlConnection = null;
                        FileOutputStream fos = null;
                        try
                        {
                            final URL url = new URL(urlToDownload);
                            urlConnection = (HttpURLConnection) url.openConnection();
                            urlConnection.connect();
                            float contentLength = urlConnection.getContentLength();
                            Log.d(TAG, "downloadFileByOverQ, Web file Size=>" + contentLength);
                            // Without a usable length the catch below removes the pending entry
                            // and falls back to the File path.
                            if (contentLength <= 0f)
                            {
                                throw new IOException("content length unavailable");
                            }

                            downloadInputStream = new BufferedInputStream(url.openStream());
                            Log.d(TAG, "downloadFileByOverQ, FileDescriptor=>" + f.getFileDescriptor());
                            fos = new FileOutputStream(f.getFileDescriptor());
                            Log.d(TAG, "downloadFileByOverQ, fos=>" + fos);

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            int cnt = 0;
                            int len = 0;
                            float sumLen = 0;
                            byte[] data = new byte[1024 * 16];
                            // contentLength is known to be positive here, so every chunk sends a
                            // progress message when a receiver is present.
                            while ((len = downloadInputStream.read(data)) != -1)
                            {
                                sumLen += len;
                                fos.write(data, 0, len);

                                if (receiver != null)
                                {
                                    Bundle progressResultData = new Bundle();
                                    // For example, 16384 of 65536 bytes gives 25.
                                    progressResultData.putInt(RESULT_BUNDLE_PROGRESS, (int) (sumLen / contentLength * 100f));
                                    receiver.send(RESULT_CODE_DOWNLOAD_PROGRESS, progressResultData);
                                }
                                cnt++;
                            }
                            Log.d(TAG, "downloadFileByOverQ, do while cnt=>" + cnt);
                            Log.d(TAG, "downloadFileByOverQ, do while sumLen=>" + sumLen);
                        } catch (Exception e)
                        {
                            Log.printStackTraceByException(e);

                            if (downloadInputStream != null)
                                downloadInputStream.close();


                            updateDownloaditem(type, moveMediaValues, resolver, item);
                            try
                            {
                                SaybebeApplication.deleteMediaFile(SaybebeApplication.getSaybebeApplicationContext(), fileName, relativePath, mediaType);
                            } catch (Exception e2)
                            {
                                Log.printStackTraceByException(e2);
                            }
                            afterDownloadOverQ = true;
                            downloadFileByUnderQ(urlToDownload, prefix, type, receiver);
                            return;
                        } finally
                        {
                            // Each close has its own try, so a failure in one does not stop the
                            // others.
                            try
                            {
                                if (fos != null)
                                    fos.close();
                            } catch (Exception e)
                            {
                                Log.printStackTraceByException(e);
                            }
                            try
                            {
                                if (downloadInputStream != null)
                                    downloadInputStream.close();
                            } catch (Exception e)
                            {
                                Log.printStackTraceByException(e);
                            }
                            try
                            {
                                f.close();
                            } catch (Exception e)
                            {
                                Log.printStackTraceByException(e);
                            }
                            if (urlConnection != null)
                                urlConnection.disconnect();
                        }
                    }
                    // Clearing IS_PENDING publishes the entry so it is no longer hidden as
                    // pending; item then becomes the reported URI.
                    updateDownloaditem(type, moveMediaValues, resolver, item);
                    fileUri = item;
                } catch (Exception e)
                {
                    Log.printStackTraceByException(e);
                    downloadFileByUnderQ(urlToDownload, prefix, type, receiver);
                    return;
                }
            }
        }

        // If no URI was set above, the entry is looked up again by the current name, and that
        // result, which may be null, is reported.
        if (fileUri == null)
        {
            fileUri = SaybebeApplication.getMediaUri(SaybebeApplication.getSaybebeApplicationContext(), fileName, relativePath, mediaType);
        }
        Log.d(TAG, "download completed fileUri:" + fileUri);
        sendDownloadResult(receiver, fileUri);
    }

    /**
     * Reuses the caller's ContentValues: it is cleared so that the update sends only IS_PENDING =
     * 0. Images use the Images column and every other type uses the Video column.
     */
    private void updateDownloaditem(SaybebeApplication.MediaType type, ContentValues moveMediaValues, ContentResolver resolver, Uri item)
    {
        moveMediaValues.clear();
        switch (type)
        {
            case SONOGRAPHY_IMAGE:
                moveMediaValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                break;
            case SONOGRAPHY_VIDEO:
            default:
                moveMediaValues.put(MediaStore.Video.Media.IS_PENDING, 0);
                break;
        }
        resolver.update(item, moveMediaValues, null, null);
    }

    /**
     * Maps image to the Images collection and every other type to the Video collection on the
     * primary external volume; below Q it returns null.
     */
    private Uri getCollectionUri(SaybebeApplication.MediaType type)
    {
        switch (type)
        {
            case SONOGRAPHY_IMAGE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    return MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                } else
                {
                    return null;
                }

            case SONOGRAPHY_VIDEO:
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    return MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                } else
                {
                    return null;
                }
        }
    }

    /**
     * Keeps image as image and maps every other type to video, matching the choice made in
     * getCollectionUri.
     */
    private SaybebeApplication.MediaType getMediaType(SaybebeApplication.MediaType type)
    {
        switch (type)
        {
            case SONOGRAPHY_IMAGE:
                return SaybebeApplication.MediaType.SONOGRAPHY_IMAGE;

            case SONOGRAPHY_VIDEO:
            default:
                return SaybebeApplication.MediaType.SONOGRAPHY_VIDEO;
        }
    }

    /**
     * Reads the whole body into memory and returns it. The HttpURLConnection only supplies the
     * logged length, while the body comes from a second connection through url.openStream(). On
     * any exception the stream is closed and null is returned, so a caller must handle null as
     * well as an IOException thrown by that close.
     */
    private byte[] getMediaData(final String urlToDownload) throws IOException
    {
        InputStream downloadInputStream = null;
        final URL url;
        try {
            url = new URL(urlToDownload);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            Log.d(TAG, "Web file Size=>" + urlConnection.getContentLength());

            downloadInputStream = new BufferedInputStream(url.openStream());
            final ByteArrayOutputStream webOutputStream = new ByteArrayOutputStream();
            int cnt = 0;
            int len = 0;
            byte[] data = new byte[1024 * 16];
            while ((len = downloadInputStream.read(data)) != -1) {
                webOutputStream.write(data, 0, len);
                Log.d(TAG, "do while   len=>" + len);
                cnt++;
            }
            Log.d(TAG, "do while   cnt=>" + cnt);
            Log.d(TAG, "do while last len=>" + len);

            return webOutputStream.toByteArray();
        } catch (Exception e)
        {
            Log.printStackTraceByException(e);
            if (downloadInputStream != null)
                downloadInputStream.close();
        }
        return null;
    }
}
