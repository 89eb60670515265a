/*
 * Runs on an IntentService worker thread to tell a caller whether the sonography media file behind
 * a URL is already stored on the device, replying through the ResultReceiver passed in the intent.
 * onHandleIntent reads the url, prefix, media type and receiver extras and picks a path by API
 * level. From Android Q it asks SaybebeApplication.existsSonoFileUri for a stored file under the
 * type's relative path; below Q it compares a file in the download directory with the server's
 * Content-Length. Each reply carries RESULT_CODE_FILE_CHECK and a bundle with a status flag and a
 * uri, which is the local copy when one is found and the remote URL otherwise.
 */
package com.zalvivo.renewal.util.froyo;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.util.log.Log;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public class FileCheckService extends IntentService {

    public static final String TAG = "FileCheckService";

    /**
     * Intent extra keys that onHandleIntent reads; callers must use them when starting the
     * service.
     */
    public static final String INTENT_URL = "url";
    public static final String INTENT_PREFIX = "prefix";
    public static final String INTENT_RECEIVER = "receiver";
    public static final String INTENT_TYPE = "type";

    /**
     * Result code and bundle keys of the reply; status is true only when a local copy was found,
     * and uri then points at it.
     */
    public static final int RESULT_CODE_FILE_CHECK = 4444;
    public static final String RESULT_BUNDLE_DOWNLOAD_STATUS = "status";
    public static final String RESULT_BUNDLE_URI = "uri";

    public FileCheckService() {
        // IntentService uses this name for its worker thread.
        super("FileCheckService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra(INTENT_URL);
        String prefix = intent.getStringExtra(INTENT_PREFIX);
        // Null when the extra is absent; the Q path rejects that through requireNonNull.
        SaybebeApplication.MediaType mediaType = (SaybebeApplication.MediaType) intent.getSerializableExtra(INTENT_TYPE);
        // With no receiver the check still runs, but no reply is sent.
        ResultReceiver receiver = intent.getParcelableExtra(INTENT_RECEIVER);
        Log.d(TAG, "onHandleIntent: url:" + url);
        Log.d(TAG, "onHandleIntent: prefix:" + prefix);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            checkFileOverQ2(url, prefix, mediaType, receiver);
        } else {
            checkFileUnderQ(url, prefix, mediaType, receiver);
        }
    }

    private void checkFileUnderQ(String url, String prefix, SaybebeApplication.MediaType mediaType, ResultReceiver receiver) {
        // 만약 이전에 받아둔 파일이 있다면 사용
        File parent = SaybebeApplication.getMediaDownloadDirectory(this, mediaType);
        Log.d(TAG, "checkFileUnderQ: parent:" + parent);

        // A null url means no check is made and no reply is sent.
        if (url != null) {
            File file = new File(parent, SaybebeApplication.makeLocalSonographyFileName(url, prefix));
            Log.d(TAG, "checkFileUnderQ: file:" + file);
            boolean status = false;
            Uri fileUri = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) (new URL(url)).openConnection();
                // Only the response headers are needed here; getContentLength returns -1 when the
                // length is unknown, and -1 never matches a file length, so the file is then
                // treated as missing.
                connection.connect();
                int httpFileLength = connection.getContentLength();
                // Example: a server length of 524288 and a local file of 524288 bytes gives status
                // true and a file URI; 524000 local bytes would leave status false.
                if (file.exists() && httpFileLength == file.length()) {
                    status = true;
                    fileUri = Uri.fromFile(file);
                    Log.d(TAG, "file exist");
                }
            } catch (IOException e) {
                // A network failure leaves status false, so the reply falls back to the remote
                // URL.
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    // Releases the connection on both success and failure.
                    connection.disconnect();
                }
            }

            // status and fileUri are set together above, so this holds exactly when no matching
            // local file was confirmed.
            if (status == false && fileUri == null) {
                fileUri = Uri.parse(url);
            }
            Log.d(TAG, "return uri:" + fileUri);

            if (receiver != null) {
                Bundle resultBundle = new Bundle();
                resultBundle.putBoolean(FileCheckService.RESULT_BUNDLE_DOWNLOAD_STATUS, status);
                resultBundle.putParcelable(FileCheckService.RESULT_BUNDLE_URI, fileUri);
                receiver.send(FileCheckService.RESULT_CODE_FILE_CHECK, resultBundle);
            }
        }
    }

    private void checkFileOverQ(String url, String prefix, SaybebeApplication.MediaType mediaType, ResultReceiver receiver) {
        String downloadFileName = SaybebeApplication.makeLocalSonographyFileName(url, prefix);
        Log.d(TAG, "checkFileOverQ: downloadFileName:" + downloadFileName);

        SaybebeApplication.MediaType m = SaybebeApplication.MediaType.SONOGRAPHY_VIDEO;
        switch (Objects.requireNonNull(mediaType)) {
            case SONOGRAPHY_IMAGE:
                m = SaybebeApplication.MediaType.SONOGRAPHY_IMAGE;
                break;
        }
        String relativePath = SaybebeApplication.getRelativePath(m);
        Log.d(TAG, "checkFileOverQ: mediaType:" + m);
        Log.d(TAG, "checkFileOverQ: relativePath:" + relativePath);

        Uri fileUri = SaybebeApplication.getMediaUri(SaybebeApplication.getSaybebeApplicationContext(), downloadFileName, relativePath, m);
        Log.d(TAG, "checkFileOverQ: fileUri:" + fileUri);

        if (receiver != null) {
            Bundle resultBundle = new Bundle();

            if (fileUri != null) {
                resultBundle.putBoolean(FileCheckService.RESULT_BUNDLE_DOWNLOAD_STATUS, true);
                resultBundle.putParcelable(FileCheckService.RESULT_BUNDLE_URI, fileUri);
                Log.d(TAG, "return uri:" + fileUri);
            } else {
                resultBundle.putBoolean(FileCheckService.RESULT_BUNDLE_DOWNLOAD_STATUS, false);
                resultBundle.putParcelable(FileCheckService.RESULT_BUNDLE_URI, Uri.parse(url));
                Log.d(TAG, "return uri:" + Uri.parse(url));
            }

            receiver.send(FileCheckService.RESULT_CODE_FILE_CHECK, resultBundle);
        }
    }

    private void checkFileOverQ2(String url, String prefix, SaybebeApplication.MediaType mediaType, ResultReceiver receiver) {
        // Builds the file name the same way as the pre-Q path, then looks it up in storage without
        // any network request.
        String downloadFileName = SaybebeApplication.makeLocalSonographyFileName(url, prefix);
        Log.d(TAG, "checkFileOverQ2: downloadFileName:" + downloadFileName);

        SaybebeApplication.MediaType m = SaybebeApplication.MediaType.SONOGRAPHY_VIDEO;
        // Throws NullPointerException when the type extra is missing, which ends the intent with
        // no reply; SONOGRAPHY_IMAGE maps to itself and every other type maps to SONOGRAPHY_VIDEO.
        switch (Objects.requireNonNull(mediaType)) {
            case SONOGRAPHY_IMAGE:
                m = SaybebeApplication.MediaType.SONOGRAPHY_IMAGE;
                break;
        }
        String relativePath = SaybebeApplication.getRelativePath(m);

        // A null result means no stored copy with this name exists under the relative path.
        Uri fileUri = SaybebeApplication.existsSonoFileUri(SaybebeApplication.getSaybebeApplicationContext(), downloadFileName, relativePath, m);
        Log.d(TAG, "checkFileOverQ2: final fileUri:" + fileUri);

        if (receiver != null) {
            Bundle resultBundle = new Bundle();

            if (fileUri != null) {
                resultBundle.putBoolean(FileCheckService.RESULT_BUNDLE_DOWNLOAD_STATUS, true);
                resultBundle.putParcelable(FileCheckService.RESULT_BUNDLE_URI, fileUri);
                Log.d(TAG, "return uri:" + fileUri);
            } else {
                resultBundle.putBoolean(FileCheckService.RESULT_BUNDLE_DOWNLOAD_STATUS, false);
                // If parsing throws, the exception is logged and the bundle goes out with only the
                // status, so the receiver may find no uri entry.
                try {
                    resultBundle.putParcelable(FileCheckService.RESULT_BUNDLE_URI, Uri.parse(url));
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            }
            receiver.send(FileCheckService.RESULT_CODE_FILE_CHECK, resultBundle);
        }
    }

}
