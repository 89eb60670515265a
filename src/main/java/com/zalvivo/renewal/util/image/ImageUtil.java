/*
 * Loads images from file, content or http(s) URIs and turns them into downsampled bitmaps that are
 * rotated to match their EXIF orientation. One path makes only a thumbnail; the other writes a
 * JPEG capped at the texture limit plus a thumbnail. Both loaders read the source twice. The first
 * pass only decodes the bounds to learn the size, and the second decodes at a power-of-two
 * inSampleSize, reopening the stream or HTTP connection each time. getImageOrientation supplies
 * the rotation angle, using a duplicated descriptor from getFileDescriptor when no file path is
 * found. A decode that throws is retried once at double the sample size, after which the caller
 * gets IllegalArgumentException.
 */
package com.zalvivo.renewal.util.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.system.Os;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.util.log.Log;

import java.io.BufferedInputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtil {
    private static final String TAG = "ImageUtil";
    /**
     * JPEG quality, out of 100, used by resizeBitmap for both the full image and the thumbnail it
     * writes.
     */
    private static final int QUALITY = 66;
    /**
     * Caps for the thumbnail. resizeBitmapThumbnail reaches its cap only by power-of-two sampling
     * against the width cap, so its long side lands roughly between 100 and 200 px. resizeBitmap
     * scales its thumbnail exactly to these caps.
     */
    public static final int MAX_THUMB_HEIGHT = 200;
    public static final int MAX_THUMB_WIDTH = 200;
    /**
     * Counts how many times resizeBitmapImageFn fell back to a halved size. A call that scales on
     * its first try resets it to 0, so after a chain of fallbacks it holds the number of halvings.
     * It is static and shared by every caller.
     */
    private static int cntCallResizeBitmapImageFn = 0;

    /**
     * 이미지 회전 값을 구한다.
     * @return float, 회전값
     */
    public static float getImageOrientation(@NonNull Context context, Uri imageUri) {

        ExifInterface exif = null;
        String path = null;
        // Starting at ORIENTATION_UNDEFINED makes a null URI return 0. A URI with any other
        // scheme, such as http, finds neither a path nor a descriptor and also ends at angle 0.
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;

        String scheme = null;
        if(imageUri != null) {
            scheme = imageUri.getScheme();
        } else {
            // image uri 가 없다면
            return orientation;
        }

        FileDescriptor fd = null;

        // file URIs carry the filesystem path directly, so EXIF can be read from it without the
        // resolver.
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = imageUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // On API 29 and above the MediaStore path lookup is skipped, and EXIF is read from a
            // descriptor opened through the resolver.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fd = getFileDescriptor(context, imageUri);
            } else {
                try {
                    final String[] filePathColumn =
                            {MediaStore.MediaColumns.DATA};
                    // getDocumentId throws for content URIs that are not document URIs, which
                    // lands in the catch below and falls back to a descriptor.
                    String docId = DocumentsContract.getDocumentId(imageUri);
                    // Document ids such as "image:42" carry a type prefix; only the part after the
                    // colon is the MediaStore _ID used in the query.
                    if (docId.contains(":")) {
                        String[] split = docId.split(":");
                        docId = split[1]; // after :(컬론)
                    }
                    // Looks up the file path for that _ID among external images. If no row
                    // matches, path stays null and fd is never set, so no EXIF is read and the
                    // angle is 0.
                    Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn,
                            MediaStore.Images.Media._ID + "=?",
                            new String[]{docId},
                            null);

                    if (query != null) {
                        int columnIndex = 0;
                        try {
                            columnIndex = query.getColumnIndex(filePathColumn[0]);
                        } catch(Exception e) {
                            Log.printStackTraceByException(e);
                        }
                        if (query.moveToFirst()) {
                            path = query.getString(columnIndex);
                        }

                        try {
                            if(query!=null && !query.isClosed()) {
                                query.close();
                            }
                        } catch(Exception e) {
                            Log.printStackTraceByException(e);
                        }
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                    // Any failure in the path lookup, including a non-document URI or a denied
                    // query, switches to reading EXIF from a duplicated descriptor.
                    fd = getFileDescriptor(context, imageUri);
                }
            }
        }

        try {
            if(path != null && !path.isEmpty()) {
                exif = new ExifInterface(path);
                // A missing orientation tag gives -1, which matches no case below and so yields
                // angle 0.
                orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        -1);
            } else if(fd != null) {
                exif = new ExifInterface(fd);
                orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        -1);
            }
        } catch (IOException e) {
            Log.printStackTraceByException(e);
        } finally {
            // The descriptor is a dup owned by this method, so it is closed here whether EXIF
            // reading succeeded or not.
            if (fd != null) {
                try {
                    Os.close(fd);
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            }
        }

        float angle = 0.0f;
        // Only the pure rotations map to angles. Mirrored or transposed orientations and unknown
        // values fall through to 0, so flipped images are not corrected.
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90.0f;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180.0f;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270.0f;
                break;
        }
        return angle;
    }
    /**
     * 특정 갤러리 이미지의 uri로 파일디스크립터를 구한다.
     *
     * @return FileDescriptor
     */
    private static FileDescriptor getFileDescriptor(Context context, Uri uri) {
        // Returns a duplicate of the resolver's descriptor so it stays open after the
        // ParcelFileDescriptor is closed in finally. The caller owns the duplicate and must
        // release it with Os.close. Returns null if opening or duplicating fails.
        FileDescriptor fd = null;
        ParcelFileDescriptor pfd = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd != null) {
                fd = Os.dup(pfd.getFileDescriptor());
            }
        } catch(Exception e) {
            Log.printStackTraceByException(e);
        } finally {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    Log.printStackTraceByException(e);
                }
            }
        }
        return fd;
    }

    /**
     * Closes the stream before disconnecting the connection, logging rather than throwing. Either
     * argument may be null, so it can be called from any cleanup point.
     */
    private static void closeQuietly(InputStream is, HttpURLConnection con) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                Log.printStackTraceByException(e);
            }
        }
        if (con != null) {
            con.disconnect();
        }
    }


    /**
     * make image to thumb image
     */
    public static Bitmap resizeBitmapThumbnail(@NonNull Context context,
                                               @NonNull Uri selectedImageUri) {
        BitmapFactory.Options opts;

        InputStream is = null;
        URL url = null;
        HttpURLConnection con= null;

        boolean isServerUrl = false;
        if(selectedImageUri.toString().contains("http://") || selectedImageUri.toString().contains("https://")) {
            isServerUrl = true;
        }

        opts = new BitmapFactory.Options();
        if(isServerUrl) {
            try {
                // A malformed URL leaves url null, so no connection is made and no bounds are
                // read.
                url = new URL(selectedImageUri.toString());
            } catch (MalformedURLException e) {
                Log.e(TAG, e.getMessage(), e);
            }

            if (url != null) {
                try {
                    con = (HttpURLConnection) url.openConnection();
                    // Allows 5 s to connect and 20 s per read; every reopened connection below
                    // sets the same limits.
                    con.setConnectTimeout(5000);
                    con.setReadTimeout(20000);

                } catch (IOException e) {
                    Log.printStackTraceByException(e);
                }
            }

            if (con != null) {
                try {
                    is = new FlushedInputStream(new BufferedInputStream(con.getInputStream()));
                    // 일단 이미지 파일의 크기만 확인한다.
                    opts.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills
                    // outWidth and outHeight, which are -1 on a decode error. The stream is
                    // consumed, so the real decode must open a fresh one.
                    BitmapFactory.decodeStream(is, null, opts);
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    Log.d(TAG, " resizeBitmapThumbnail openInputStream failed " + e);
                    // Any failure opening or reading the source ends the call with null rather
                    // than an exception.
                    return null;
                }
            }

        } else {
            try {
                is = context.getContentResolver()
                        .openInputStream(selectedImageUri);
                // 일단 이미지 파일의 크기만 확인한다.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, opts);
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                Log.d(TAG, " resizeBitmapThumbnail openInputStream failed " + e);
                return null;
            }
        }

        // Orientation is read from the URI separately from the pixel data, so a URI with an http
        // or https scheme always gets angle 0.
        float angle = ImageUtil.getImageOrientation(context, selectedImageUri);
        Log.d(TAG, " resizeBitmapThumbnail original: " + opts.outWidth + "x" + opts.outHeight + " orientation=" + angle);

        // 이미지가 없는 경우
        if (opts.outWidth < 0 || opts.outHeight < 0) return null;

        // 사진의 넓이와 높이에 대한 최대 제한값.. 여기를 넘기라면 축소한다.
        // 90도, 270도 인 경우 width, height를 바꿔 준다.
        int sourceWidth = (angle == 90.0f || angle == 270.0f) ? opts.outHeight : opts.outWidth;
        // After the swap the sizes describe the image as displayed after rotation. The long side,
        // and so inSampleSize, is the same either way.
        int sourceHeight = (angle == 90.0f || angle == 270.0f) ? opts.outWidth : opts.outHeight;
        // Despite its name this is the longer side, which is what the sampling loop compares
        // against the cap.
        int desiredWidth = Math.max(sourceWidth, sourceHeight);
        Log.d(TAG, " resizeBitmapThumbnail desiredWidth: " + desiredWidth + ((angle == 90.0f || angle == 270.0f) ? " (rotation needed)" : ""));

        // For a 4032x3024 photo the long side goes 4032, 2016, 1008, 504, 252, 126, so
        // inSampleSize ends at 32 and the decoded bitmap is about 126x94. Doubling keeps the value
        // a power of two, which the decoder rounds down to anyway.
        int inSampleSize = 1;
        /**
         * inSampleSize 를 구하기 위해 긴 쪽이 최대 크기 이하가 될 때까지 반으로 줄여 나간다.
         */
        while (desiredWidth > MAX_THUMB_WIDTH) {
            sourceWidth /= 2;
            sourceHeight /= 2;
            desiredWidth /= 2;
            inSampleSize *= 2;
        }
        Log.d(TAG, " resizeBitmapThumbnail inSampleSize: " + inSampleSize + ", sampledSourceWidth: " + sourceWidth + ", sampledSourceHeight: " + sourceHeight);

        /**
         * 여기서는 실질적으로 샘플링된 bitmap 을 만드는데 일단 inJustDecodeBounds 를 false 로 해야 한다.
         *
         * dither: If set to true, the decoder will attempt to dither the decoded image.
         * inInputSharable: If inPurgeable is set, this value determines if it is shared when just this Bitmap is being copied, or when the backing buffer is changed as well.
         */
        Bitmap sampledSrcBitmap;
        try {
            // Turning bounds-only mode off is what makes this decode allocate pixels. inScaled off
            // stops density scaling from resizing the result. inPurgeable and inInputShareable are
            // ignored by the platform from API 21.
            opts.inJustDecodeBounds = false;
            opts.inDither = false;
            opts.inSampleSize = inSampleSize;
            opts.inScaled = false;
            opts.inPurgeable = true;

            opts.inInputShareable = true;

            // server url 이미지인지 체크
            if(isServerUrl)
            {
                // The first connection was used up by the bounds pass, so a new one is opened from
                // the same URL.
                con= null;
                if (url != null) {
                    try {
                        con = (HttpURLConnection) url.openConnection();
                        con.setConnectTimeout(5000);
                        con.setReadTimeout(20000);

                    } catch (IOException e) {
                        Log.printStackTraceByException(e);
                    }
                }
                if(con != null)
                {
                    is = new FlushedInputStream(new BufferedInputStream(con.getInputStream()));
                }
            } //file 이미지인지 체크
            else {
                is = context.getContentResolver()
                        .openInputStream(selectedImageUri);
            }

            // A null result, from undecodable data or no stream, is handled after the try. Only a
            // thrown error such as OutOfMemoryError triggers the retry.
            sampledSrcBitmap = BitmapFactory.decodeStream(is, null,
                    opts);
        } catch (Throwable t) {
            // Second attempt at double the sample size, reading the same source again.
            closeQuietly(is, con);
            // The retry uses twice the sample size, a quarter of the pixels; in the example above
            // 32 becomes 64.
            inSampleSize *= 2;
            try {
                opts.inJustDecodeBounds = false;
                opts.inDither = false;
                opts.inSampleSize = inSampleSize;
                opts.inScaled = false;
                opts.inPurgeable = true;

                opts.inInputShareable = true;

                // Unlike the first pass, errors opening the connection here are not caught locally
                // and go straight to the too-big handling.
                if (isServerUrl && url != null) {
                    con = (HttpURLConnection) url.openConnection();
                    con.setConnectTimeout(5000);
                    con.setReadTimeout(20000);
                    is = new FlushedInputStream(new BufferedInputStream(con.getInputStream()));
                } else {
                    is = context.getContentResolver()
                            .openInputStream(selectedImageUri);
                }
                sampledSrcBitmap = BitmapFactory.decodeStream(is, null,
                        opts);
            } catch (Throwable outer) {
                // Both attempts failed. A toast is shown only when the application object is
                // SaybebeApplication, and the caller then gets an IllegalArgumentException
                // carrying the same message.
                Context appContext = context.getApplicationContext();
                if(appContext instanceof SaybebeApplication) {
                    ((SaybebeApplication)appContext).showToastMessage(appContext.getString(R.string.image_is_too_big));
                }
                throw new IllegalArgumentException(context.getString(R.string.image_is_too_big));
            }
        } finally {
            // Runs on every exit, including the throw, and closes whichever stream and connection
            // were opened last.
            closeQuietly(is, con);
        }
        if(sampledSrcBitmap != null) {
            Log.d(TAG, " resizeBitmapThumbnail sampledSrcBitmap last: " + sampledSrcBitmap.getWidth() + "x" + sampledSrcBitmap.getHeight() + ((angle == 90.0f || angle == 270.0f) ? " (rotation needed)" : ""));
        } else {
            // Undecodable data yields null here, not an exception.
            return null;
        }
        // rotate image
        Matrix matrix = new Matrix();
        // Rotates about the centre. createBitmap sizes the output to the rotated bounds, so a
        // 126x94 sample at 90 degrees comes back as 94x126.
        matrix.postRotate(angle, ((float)sampledSrcBitmap.getWidth()/2), ((float)sampledSrcBitmap.getHeight()/2));
        Bitmap rotatedThumbBitmap = Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(), matrix, true);

        // 이전 소스 BitamP을 날린다.
        if(sampledSrcBitmap != rotatedThumbBitmap) {
            // createBitmap may return the source itself when nothing changes, as at angle 0.
            // Recycling it then would destroy the result, so it is freed only when a new bitmap
            // was made.
            sampledSrcBitmap.recycle();
        }

        Log.d(TAG, " resizeBitmapThumbnail result: " + rotatedThumbBitmap.getWidth() + "x" + rotatedThumbBitmap.getHeight());

        return rotatedThumbBitmap;
    }

    /**
     * make image and thumb-image
     */
    public static Bitmap resizeBitmap(@NonNull Context context,
                                      @NonNull Uri selectedImageUri,
                                      OutputStream imageOutStream,
                                      OutputStream thumbImageOutStream) {
        // Uses the same two-pass decode as resizeBitmapThumbnail but samples against the app's
        // texture limit. It writes the rotated image as JPEG to imageOutStream, scales it to a
        // thumbnail written to thumbImageOutStream, and returns that thumbnail. Either stream may
        // be null to skip that output.
        BitmapFactory.Options opts;

        InputStream is = null;
        URL url = null;
        HttpURLConnection con= null;

        boolean isServerUrl = false;
        if(selectedImageUri.toString().contains("http://") || selectedImageUri.toString().contains("https://")) {
            isServerUrl = true;
        }

        opts = new BitmapFactory.Options();
        if(isServerUrl) {
            try {
                url = new URL(selectedImageUri.toString());
            } catch (MalformedURLException e) {
                Log.e(TAG, e.getMessage(), e);
            }

            if (url != null) {
                try {
                    con = (HttpURLConnection) url.openConnection();
                    con.setConnectTimeout(5000);
                    con.setReadTimeout(20000);

                } catch (IOException e) {
                    Log.printStackTraceByException(e);
                }
            }

            if (con != null) {
                try {
                    is = new FlushedInputStream(new BufferedInputStream(con.getInputStream()));
                    // 일단 이미지 파일의 크기만 확인한다.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, opts);
                    is.close();
                } catch (Exception e) {
                    Log.d(TAG, " resizeBitmap openInputStream failed " + e);
                    return null;
                }
            }

        } else {
            try {
                is = context.getContentResolver()
                        .openInputStream(selectedImageUri);
                // 일단 이미지 파일의 크기만 확인한다.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, opts);
                if(is != null) {
                    is.close();
                }
            } catch(Exception e) {
                Log.printStackTraceByException(e);
                // A failure opening or reading a local source returns null.
                return null;
            }
        }

        float angle = ImageUtil.getImageOrientation(context, selectedImageUri);
        Log.d(TAG, " resizeBitmap original: " + opts.outWidth + "x" + opts.outHeight + " orientation=" + angle);

        // 이미지가 없는 경우
        if (opts.outWidth < 0 || opts.outHeight < 0) return null;

        // 사진의 넓이와 높이에 대한 최대 제한값.. 여기를 넘기라면 축소한다.
        // 90도, 270도 인 경우 width, height를 바꿔 준다.
        int sourceWidth = (angle == 90.0f || angle == 270.0f) ? opts.outHeight : opts.outWidth;
        int sourceHeight = (angle == 90.0f || angle == 270.0f) ? opts.outWidth : opts.outHeight;

        int desiredWidth = Math.max(sourceWidth, sourceHeight);
        // The texture limit comes from the application class. The full image is sampled until its
        // long side fits under it.
        final int MAX_TEXTURE_SIZE = SaybebeApplication.MAX_TEXTURE_SIZE;
        Log.d(TAG, " resizeBitmap desiredWidth: " + desiredWidth + ((angle == 90.0f || angle == 270.0f) ? " (rotation needed)" : ""));

        // With a limit of 2048, a 4032x3024 photo halves once to 2016x1512, so inSampleSize is 2.
        int inSampleSize = 1;
        /**
         * inSampleSize 를 구하기 위해 긴 쪽이 최대 크기 이하가 될 때까지 반으로 줄여 나간다.
         */
        while (desiredWidth > MAX_TEXTURE_SIZE) {
            sourceWidth /= 2;
            sourceHeight /= 2;
            desiredWidth /= 2;
            inSampleSize *= 2;
        }
        Log.d(TAG, " resizeBitmap inSampleSize: " + inSampleSize);

        /**
         * 여기서는 실질적으로 샘플링된 bitmap 을 만드는데 일단 inJustDecodeBounds 를 false 로 해야 한다.
         *
         * dither: If set to true, the decoder will attempt to dither the decoded image.
         * inInputSharable: If inPurgeable is set, this value determines if it is shared when just this Bitmap is being copied, or when the backing buffer is changed as well.
         */
        Bitmap sampledSrcBitmap;
        try {
            opts.inJustDecodeBounds = false;
            opts.inDither = false;
            opts.inSampleSize = inSampleSize;
            opts.inScaled = false;
            opts.inPurgeable = true;

            opts.inInputShareable = true;

            // server url 이미지인지 체크
            if(isServerUrl)
            {
                con= null;
                if (url != null) {
                    try {
                        con = (HttpURLConnection) url.openConnection();
                        con.setConnectTimeout(5000);
                        con.setReadTimeout(20000);

                    } catch (IOException e) {
                        Log.printStackTraceByException(e);
                    }
                }
                if(con != null)
                {
                    is = new FlushedInputStream(new BufferedInputStream(con.getInputStream()));
                }
            } //file 이미지인지 체크
            else {
                is = context.getContentResolver()
                        .openInputStream(selectedImageUri);
            }

            sampledSrcBitmap = BitmapFactory.decodeStream(is, null,
                    opts);
        } catch (Throwable t) {
            // The fallback halves the tracked sizes as it doubles the sample size, so the
            // thumbnail scale computed below matches the smaller decode.
            sourceWidth /= 2;
            sourceHeight /= 2;
            desiredWidth /= 2;
            inSampleSize *= 2;
            closeQuietly(is, con);
            try {
                opts.inJustDecodeBounds = false;
                opts.inDither = false;
                opts.inSampleSize = inSampleSize;
                opts.inScaled = false;
                opts.inPurgeable = true;

                opts.inInputShareable = true;

                if (isServerUrl && url != null) {
                    con = (HttpURLConnection) url.openConnection();
                    con.setConnectTimeout(5000);
                    con.setReadTimeout(20000);
                    is = new FlushedInputStream(new BufferedInputStream(con.getInputStream()));
                } else {
                    is = context.getContentResolver()
                            .openInputStream(selectedImageUri);
                }
                sampledSrcBitmap = BitmapFactory.decodeStream(is, null,
                        opts);
            } catch (Throwable outer) {
                Context appContext = context.getApplicationContext();
                if(appContext instanceof SaybebeApplication) {
                    ((SaybebeApplication)appContext).showToastMessage(appContext.getString(R.string.image_is_too_big));
                }
                throw new IllegalArgumentException(context.getString(R.string.image_is_too_big));
            }
        } finally {
            closeQuietly(is, con);
        }
        if(sampledSrcBitmap != null) {
            Log.d(TAG, " resizeBitmap sampledSrcBitmap: " + sampledSrcBitmap.getWidth() + "x" + sampledSrcBitmap.getHeight() + ((angle == 90.0f || angle == 270.0f) ? " (rotation needed)" : ""));
        }

        float desiredScale = MAX_TEXTURE_SIZE
                / (float) desiredWidth;
        float aspect;
        // aspect compares the rotation-adjusted sizes, so a portrait photo stored sideways counts
        // as portrait.
        if (sourceWidth == sourceHeight) {
            aspect = 1;
        } else {
            aspect = ((float) sourceWidth / sourceHeight);
        }

        // Determine how much to scale down the image
        float thumbnailScale;
        // Landscape images cap their width at 200 and all others cap their height, while images
        // already within the cap keep scale 1. For 2016x1512 the scale is 200/2016 ≈ 0.099, giving
        // a thumbnail of about 200x150.
        if (aspect > 1f) {
            thumbnailScale = (sourceWidth <= MAX_THUMB_WIDTH ? sourceWidth : MAX_THUMB_WIDTH) / (float) sourceWidth;
        } else {
            thumbnailScale = (sourceHeight <= MAX_THUMB_HEIGHT ? sourceHeight : MAX_THUMB_HEIGHT) / (float) sourceHeight;
        }

        Log.d(TAG, " resizeBitmap desiredScale: " + desiredScale
                + " thumbScale: " + thumbnailScale);

        // rotate image
        Matrix matrix = new Matrix();

        // If decoding returned null, rotatedBitmap stays null, nothing is written and null is
        // returned at the end.
        Bitmap rotatedBitmap = sampledSrcBitmap;
        if(sampledSrcBitmap != null) {
            matrix.postRotate(angle, ((float) sampledSrcBitmap.getWidth() / 2), ((float) sampledSrcBitmap.getHeight() / 2));
            try {
                rotatedBitmap = Bitmap
                        .createBitmap(sampledSrcBitmap, 0, 0,
                                sampledSrcBitmap
                                        .getWidth(), sampledSrcBitmap
                                        .getHeight(),
                                matrix, true);

            } catch (Throwable outer) {
                Context appContext = context.getApplicationContext();
                if (appContext instanceof SaybebeApplication) {
                    ((SaybebeApplication) appContext).showToastMessage(appContext.getString(R.string.image_is_too_big));
                }
                throw new IllegalArgumentException(context.getString(R.string.image_is_too_big));
            }
        }
        // The full-size rotated image is written first; if compression fails, null is returned
        // before any thumbnail is made.
        if (imageOutStream != null && rotatedBitmap != null
                && !rotatedBitmap.compress(Bitmap.CompressFormat.JPEG,
                QUALITY,
                imageOutStream)) {
            Log.d(TAG, " resizeBitmap, compress failed for image");
            return null;
        }

        // make thumbnail
        // 기존에 만들어진 rotatedBitmap 를 새로운 매트릭스를 만들어 적용한 이미지를 생성한다.
        // 매트릭스를 다시 초기화 하고 썸네일에 쓰일 스케일을 적용시킨다.
        matrix = new Matrix();
        // A fresh matrix is used because the rotation is already baked into rotatedBitmap, so only
        // the thumbnail scale is applied.
        matrix.postScale(thumbnailScale, thumbnailScale);
        Bitmap thumbBitmap = null;
        if (rotatedBitmap != null) {
            thumbBitmap = Bitmap.createBitmap(rotatedBitmap,
                    0, 0,
                    rotatedBitmap.getWidth(), rotatedBitmap.getHeight(),
                    matrix, true);

            Log.d(TAG,
                    " resizeBitmap thumbBitmap: " + thumbBitmap.getWidth() + "x" + thumbBitmap.getHeight());
        }
        // If compressing the thumbnail fails, null is returned even though the full image may
        // already be in imageOutStream.
        if (thumbImageOutStream != null &&
                thumbBitmap != null && !thumbBitmap
                .compress(Bitmap.CompressFormat.JPEG,
                        QUALITY,
                        thumbImageOutStream)) {
            Log.d(TAG, " resizeBitmap, compress failed for thumb");
            return null;
        }

        if (thumbBitmap != null) {
            Log.d(TAG, " resizeBitmap return thumbBitmap w x h :"
                    + thumbBitmap.getWidth() + "x" + thumbBitmap.getHeight());
        }
        // Only the returned thumbnail is kept; the rotated full-size bitmap is recycled after both
        // writes.
        try {
            // createBitmap 이 원본을 그대로 돌려준 경우 반환할 썸네일은 해제하지 않는다.
            if (rotatedBitmap != null && rotatedBitmap != thumbBitmap) {
                rotatedBitmap.recycle();
            }
        }catch(Exception e) {
            Log.printStackTraceByException(e);
        }

        return thumbBitmap;

    }

    /**
     * Scales src so its longer side is at most maxpx, keeping the aspect ratio, and leaves src
     * itself untouched. An image already within maxpx is scaled to its own size.
     */
    public static Bitmap resizeBitmapImageFn(Bitmap src, int maxpx) {
        boolean resizedOnFirstTry = false;

        int dx = src.getWidth();
        int dy = src.getHeight();
        int resultX = dx, resultY = dy;
        //긴쪽이 maxpx 보다 크면 긴쪽만 maxpx로 맞추고 나머지 한쪽은 긴쪽의 비율에 맞춰 조정
        if (dx > dy) {
            if (maxpx < dx) {
                // For 3000x2000 and maxpx 1000, resultY is 2000 × (1000 / 3000) = 666 after
                // truncation, and resultX is 1000. A square image takes the else branch below.
                resultY = (int) ((float) dy * ((float) maxpx / (float) dx));
                resultX = maxpx;
            }
        } else if (maxpx < dy) {
            resultX = (int) ((float) dx * ((float) maxpx / (float) dy));
            resultY = maxpx;
        }

        resizedOnFirstTry = true;
        Bitmap resized = null;
        try {
            resized = Bitmap.createScaledBitmap(src, resultX, resultY, true);
        } catch (Exception e) {
            //IllegalArgumentException 등... 절반 크기로 retry resizeBitmap
            if (maxpx / 2 < 1) {
                // Halving stops once maxpx / 2 would be 0, and the original exception is rethrown.
                // Errors such as OutOfMemoryError are not caught, so they are never retried.
                throw e;
            }
            // Each failed level recurses at half the cap, for example 1000, 500, 250. The
            // innermost success resets the counter to 0 and each level above adds one, so two
            // halvings leave it at 2.
            resized = resizeBitmapImageFn(src, maxpx / 2);
            cntCallResizeBitmapImageFn++;
            resizedOnFirstTry = false;
        }
        if (resizedOnFirstTry) {
            cntCallResizeBitmapImageFn = 0;
        }
        return resized;
    }
}
