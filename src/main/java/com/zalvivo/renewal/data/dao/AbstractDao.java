/*
 * Base data-access layer that maps objects of type T to content provider rows and builds multipart
 * HTTP bodies for uploads. Subclasses supply the URI and the row conversions. insert, update,
 * delete and loadWithQualification go through the ContentResolver and send failures to
 * handleException, which shows a toast and may start an account or session request; that request
 * reports back through run. The addMultipart family writes resized images and thumbnails into the
 * cache directory and attaches them, along with voice streams and JSON text parts, to a
 * caller-owned MultipartEntityBuilder.
 */
package com.zalvivo.renewal.data.dao;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.exception.AccountNotFoundException;
import com.zalvivo.renewal.data.exception.InvalidSessionIdException;
import com.zalvivo.renewal.data.exception.ServerException;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Sound;
import com.zalvivo.renewal.util.MimeType;
import com.zalvivo.renewal.util.image.ImageUtil;
import com.zalvivo.renewal.util.log.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;

public abstract class AbstractDao<T> implements AccountManagerCallback<Bundle> {
	private static final String TAG = AbstractDao.class.getSimpleName();

	/**
	 * Shared Gson instance taken from the application when the class is initialised, so every
	 * subclass serialises with the same instance.
	 */
	protected static Gson sGson = SaybebeApplication.getGson();

	protected Context mContext;

	protected AbstractDao(Context context) {
		mContext = context;
	}

	/**
	 * Returns the URI the provider assigns to the new row, or null when the provider call throws;
	 * the exception goes to handleException instead of being rethrown.
	 */
	public Uri insert(T object) {
		Log.d(TAG, "insert: " + object);
		try {
			return mContext.getContentResolver().insert(getContentUri(object), toContentValues(object));
		} catch (Exception e) {
			handleException(e);
		}
		return null;
	}

	/**
	 * True only when the provider reports at least one changed row; an update that matches nothing
	 * and a thrown exception both give false.
	 */
	public boolean update(T object) {
		Log.d(TAG, "update: " + object);
		try {
			int updated = mContext.getContentResolver().update(getContentUri(object), toContentValues(object), null, null);
			if (updated > 0) {
				return true;
			}
		} catch (Exception e) {
			handleException(e);
		}
		return false;
	}

	public boolean delete(T object) {
		Log.d(TAG, "delete: " + object);
		try {
			int deleted = mContext.getContentResolver().delete(getContentUri(object), null, null);
			if (deleted > 0) {
				return true;
			}
		} catch (Exception e) {
			handleException(e);
		}
		return false;
	}

	protected abstract ContentValues toContentValues(T object);
	public abstract T buildObject(Cursor cursor);
	public abstract Cursor buildCursor(Collection<T> object);
	public abstract Uri getContentUri(T object);

	/**
	 * Queries uri for every column (null projection) with the given selection string and default
	 * order, then converts each row with buildObject. A failed query is passed to handleException
	 * and, like a null cursor, yields an empty list. The cursor is closed here once it has been
	 * read.
	 */
	protected List<T> loadWithQualification(Uri uri, String qualification) {
		final String[] projection = null;
		final String[] selectionArgs = null;
		final String sortOrder = null;

		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(uri, projection, qualification, selectionArgs, sortOrder);
		} catch(Exception e) {
			handleException(e);
		}

		if (cursor == null)
			return new ArrayList<T>();

		List<T> list = new ArrayList<T>(cursor.getCount());
		if (cursor.getCount() > 0 && cursor.moveToFirst()) { 
			do {
				list.add(buildObject(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Account and session failures start an interactive re-login through the hosting activity;
	 * every other exception, server errors included, becomes a network error toast.
	 */
	protected final void handleException(Exception e) {
		if (e instanceof AccountNotFoundException) {
			requestAccount();
		} else if (e instanceof InvalidSessionIdException) {
			requestSessionId();
		} else if (e instanceof ServerException) {
			showErrorMessage(e);
		} else {
			//handle the other exception here
			showErrorMessage(e);
		}
	}

	/**
	 * Does nothing unless the context is a BaseActivity, because the request needs an activity for
	 * its toast and its UI. This DAO is passed as the callback, so run receives the outcome.
	 */
	private void requestAccount() {
		if (mContext instanceof BaseActivity) {
			((BaseActivity) mContext).showToastMessage(R.string.login_required);
			SaybebeAccountManager.requestAccount((Activity) mContext, this);
		}
	}

	private void requestSessionId() {
		if (mContext instanceof BaseActivity) {    
			((BaseActivity) mContext).showToastMessage(R.string.session_expired);
			SaybebeAccountManager.requestSessionId((Activity) mContext, this);
		}
	}

	/**
	 * AccountManager callback for the account and session requests above. getResult throws when
	 * the request was canceled or failed, and in that case a hosting activity is finished; a
	 * successful result is ignored.
	 */
	public void run(AccountManagerFuture<Bundle> future) {
		try {
			future.getResult();
		} catch (Exception e) {
			// the user has canceled
			Log.d(TAG, "addAccount canceled");
			if (mContext instanceof Activity) {
				 ((Activity) mContext).finish();
			}
		}
	}

	
	/**
	 * Unlike loadWithQualification, this reads a caller-owned cursor from its first row and leaves
	 * it open; a null or empty cursor gives an empty list.
	 */
	public List<T> buildObjects(Cursor cursor) {
		List<T> list = new ArrayList<>();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				list.add(buildObject(cursor));
			} while (cursor.moveToNext());
		}
		return list;
	}
	
	/**
	 * Gson adapter that writes a Uri as its string form and parses that string back, so URIs
	 * round-trip through JSON.
	 */
	public static class UriTypeConverter implements JsonSerializer<Uri>, JsonDeserializer<Uri> {
		@Override
		public Uri deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException
		{
			return Uri.parse(jsonElement.getAsJsonPrimitive().getAsString());
		}

		@Override
		public JsonElement serialize(Uri uri, Type type, JsonSerializationContext context)
		{
			return new JsonPrimitive(uri.toString());
		}
	}

	/**
	 * Convenience overload that adds thumbnails and passes an empty part name, which falls back to
	 * photoFileList further down.
	 */
	protected MultipartEntityBuilder addMultipart(MultipartEntityBuilder builder, ArrayList<Image> images) {
		return addMultipart(builder, images, true);
	}

	protected MultipartEntityBuilder addMultipart(MultipartEntityBuilder builder, ArrayList<Image> images, boolean appendThumb) {
		return addMultipart(builder, images, appendThumb, "");
	}

	/**
	 * For each image, resolves a MIME type (from the provider first, then guessed from the path),
	 * writes a resized copy and a thumbnail to the cache files image<i>.<ext> and thumb<i>.<ext>,
	 * and adds them as parts. A non-empty thumbName names the photo part, not the thumbnail part,
	 * which is always thumbFileList. A failed resize returns at once and skips the remaining
	 * images. Other exceptions, except IllegalArgumentException, are logged and the loop moves on.
	 */
	protected MultipartEntityBuilder addMultipartOrigin(MultipartEntityBuilder builder, ArrayList<Image> images, boolean appendThumb, String thumbName) {
		if (builder == null || images == null) {
			return builder;
		}

		for (int i = 0 ; i < images.size() ; i++) {
			Uri photo = images.get(i).uri;
			String type = mContext.getContentResolver().getType(photo);
			if (type == null) {
				type = URLConnection.guessContentTypeFromName(photo.getPath());
			}

			// The extension is looked up from a type that may still be null here; the image/jpeg
			// fallback below comes later and only feeds the log lines.
			String extension = SaybebeApplication.getSaybebeApplicationContext().getExtension(type);

			try {
				File file = new File(mContext.getCacheDir(), "image" + i + "." + extension);
				File thumb = new File(mContext.getCacheDir(), "thumb" + i + "." + extension);

				Bitmap bm;
				try (OutputStream os = new FileOutputStream(file); OutputStream ot = new FileOutputStream(thumb)) {
					bm = ImageUtil.resizeBitmap(mContext, photo, os, ot);
				}

				if (bm == null) {
					Log.d(TAG, " fail to resizeBitmap:");
					return builder;
				}

				if (type == null) {
					type = "image/jpeg";
				}

				FileBody fileBody = new FileBody(file);
				Log.d(TAG, " addPart: photo=" + Uri.fromFile(file) + " type=" + type + " length=" + fileBody.getContentLength());
				if (thumbName != null && !thumbName.isEmpty()) {
					builder.addPart(thumbName, fileBody);
				} else {
					builder.addPart("photoFileList", fileBody);
				}
				if (appendThumb) {
					FileBody thumbBody = new FileBody(thumb);
					Log.d(TAG, " addPart: thumb=" + Uri.fromFile(thumb) + " type=" + type + " length=" + thumbBody.getContentLength());
					builder.addPart("thumbFileList", thumbBody);
				}
			} catch (IllegalArgumentException e) {
				throw e;
			} catch (Exception e) {
				Log.d(TAG, " addMultipart:" + e);
			}
		}

		return builder;
	}

	/**
	 * Same contract as the list variant above, but each image goes to addMutipartImageToBuilder.
	 * There a failed resize skips only that image, so later images are still added.
	 */
	protected MultipartEntityBuilder addMultipart(MultipartEntityBuilder builder, ArrayList<Image> images, boolean appendThumb, String thumbName) {
		if (builder == null || images == null) {
			return builder;
		}

		for (int i = 0 ; i < images.size() ; i++) {
			Uri photo = images.get(i).uri;

			try {
				builder = addMutipartImageToBuilder(i, builder, appendThumb, photo, (thumbName == null || thumbName.isEmpty()) ? "photoFileList" : thumbName, "thumbFileList");
			} catch (IllegalArgumentException e) {
				Log.printStackTraceByException(e);
				throw e;
			} catch (Exception e) {
				Log.printStackTraceByException(e);
			}

		}

		return builder;
	}

	protected MultipartEntityBuilder addMultipart(MultipartEntityBuilder builder, Image image) {
		return addMultipart(builder, image, true);
	}

	/**
	 * Single-image form of addMultipartOrigin. It uses the fixed cache names image and thumb, with
	 * no extension, and the part names photoFile and thumbFile, so a second call overwrites the
	 * files of the first.
	 */
	protected MultipartEntityBuilder addMultipartOrigin(MultipartEntityBuilder builder, Image image, boolean appendThumb) {
		if (builder == null || image == null || image.uri == null) {
			return builder;
		}

		Uri photo = image.uri;
		String type = mContext.getContentResolver().getType(photo);
		if (type == null) {
			type = URLConnection.guessContentTypeFromName(photo.getPath());
		}

		try {
			File file = new File(mContext.getCacheDir(), "image");
			File thumb = new File(mContext.getCacheDir(), "thumb");

			Bitmap bm;
			try (OutputStream os = new FileOutputStream(file); OutputStream ot = new FileOutputStream(thumb)) {
				bm = ImageUtil.resizeBitmap(mContext, photo, os, ot);
			}

			if (bm == null) {
				Log.d(TAG, " fail to resizeBitmap:");
				return builder;
			}

			if (type == null) {
				type = "image/jpeg";
			}

			FileBody fileBody = new FileBody(file);
			Log.d(TAG, " addPart: photo=" + Uri.fromFile(file) + " type=" + type + " length=" + fileBody.getContentLength());
			builder.addPart("photoFile", fileBody);
			if (appendThumb) {
				FileBody thumbBody = new FileBody(thumb);
				Log.d(TAG, " addPart: thumb=" + Uri.fromFile(thumb) + " type=" + type + " length=" + thumbBody.getContentLength());
				builder.addPart("thumbFile", thumbBody);
			}
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			Log.d(TAG, " addMultipart:" + e);
		}

		return builder;
	}

	/**
	 * Single-image form built on the shared helper with index 0, giving cache files image0.<ext>
	 * and thumb0.<ext> and the parts photoFile and thumbFile.
	 */
	protected MultipartEntityBuilder addMultipart(MultipartEntityBuilder builder, Image image, boolean appendThumb) {
		if (builder == null || image == null || image.uri == null) {
			return builder;
		}

		Uri photo = image.uri;
		try {
			builder = addMutipartImageToBuilder(0, builder, appendThumb, photo, "photoFile", "thumbFile");
		} catch (IllegalArgumentException e) {
			Log.printStackTraceByException(e);
			throw e;
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}

		return builder;
	}

	/**
	 * Shared worker for one image. The MIME type falls back to image/jpeg before the extension is
	 * chosen, so the extension lookup always gets a non-null type. The index keeps cache names
	 * apart within one request: index 2 writes image2.<ext> and thumb2.<ext>, and the same index
	 * in a later call overwrites them. FileBody keeps a reference to the file, so the files are
	 * read when the entity is written out.
	 */
	private MultipartEntityBuilder addMutipartImageToBuilder(int index, MultipartEntityBuilder builder, boolean appendThumb, Uri photo, String photoName, String thumbName) {

		String type = mContext.getContentResolver().getType(photo);
		if (type == null) {
			type = URLConnection.guessContentTypeFromName(photo.getPath());
		}
		if (type == null) {
			type = "image/jpeg";
		}

		String extension = SaybebeApplication.getSaybebeApplicationContext().getExtension(type);

		try {
			File file = new File(mContext.getCacheDir(), "image" + index + "." + extension);
			File thumb = new File(mContext.getCacheDir(), "thumb" + index + "." + extension);

			Bitmap bm;
			try (OutputStream os = new FileOutputStream(file); OutputStream ot = new FileOutputStream(thumb)) {
				bm = ImageUtil.resizeBitmap(mContext, photo, os, ot);
			}

			if (bm == null) {
				Log.d(TAG, " fail to resizeBitmap:");
				return builder;
			}

			FileBody fileBody = new FileBody(file);
			Log.d(TAG, " addPart: photo=" + Uri.fromFile(file) + " type=" + type + " length=" + fileBody.getContentLength());
			builder.addPart(photoName, fileBody);
			if (appendThumb) {
				FileBody thumbBody = new FileBody(thumb);
				Log.d(TAG, " addPart: thumb=" + Uri.fromFile(thumb) + " type=" + type + " length=" + thumbBody.getContentLength());
				builder.addPart(thumbName, thumbBody);
			}
		} catch (IllegalArgumentException e) {
			Log.printStackTraceByException(e);
			throw e;
		} catch (Exception e) {
			Log.printStackTraceByException(e);
		}

		return builder;
	}

	/**
	 * Adds the recording as a streamed part named voice, with file name voice and a type from
	 * MimeType. The stream stays open so the entity can read it when the request is sent. A
	 * missing file is logged and the builder is returned without the part; other exceptions from
	 * opening the stream propagate.
	 */
	protected MultipartEntityBuilder addMultipart(MultipartEntityBuilder builder, Sound sound) {
		if (builder == null || sound == null || sound.uri == null) {
			return builder;
		}

		Uri voice = sound.uri;
		String type = MimeType.getMimeTypeFromUrl(mContext, voice);
		try {
			InputStream is = mContext.getContentResolver().openInputStream(voice);
			InputStreamBody inputStreamBody = new InputStreamBody(is, type, "voice"); 
			Log.d(TAG, " addPart: voice=" + voice + " type=" + type + " length=" + inputStreamBody.getContentLength());
			builder.addPart("voice", inputStreamBody);
		} catch (FileNotFoundException e) {
			Log.printStackTraceByException(e);
		}

		return builder;
	}

	protected static MultipartEntityBuilder addMultipart(MultipartEntityBuilder builder, String json) {
		return addMultipart(builder, "meta", json);
	}

	/**
	 * Adds value as a text part labelled application/json in UTF-8. A null value adds nothing, and
	 * any failure is logged, so callers always get the builder back.
	 */
	protected static MultipartEntityBuilder addMultipart(MultipartEntityBuilder builder, String name, String value) {
		if (builder == null || value == null) {
			return builder;
		}

		try {
			builder.addTextBody(name, value, ContentType.create("application/json", "UTF-8"));
		} catch (UnsupportedCharsetException e) {
			Log.d(TAG, "failed to addPart:" + value);
			Log.printStackTraceByException(e);
		} catch (Exception e) {
			Log.d(TAG, "failed to addPart:" + value);
			Log.printStackTraceByException(e);
		}

		return builder;
	}






	/**
	 * Formats the network error text with an empty second argument and trims the result, so the
	 * toast shows just that string. Outside a BaseActivity nothing is shown and the exception is
	 * not logged.
	 */
	protected void showErrorMessage(Exception e) {
		if (mContext instanceof BaseActivity) {
			((BaseActivity) mContext).showToastMessage(String.format("%s %s", mContext.getString(R.string.network_error), "").trim());
			Log.printStackTraceByException(e);
		}
	}
}
