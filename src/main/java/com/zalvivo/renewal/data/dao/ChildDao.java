/*
 * Stores and fetches child records through the MyPage content provider, keeping each child as a
 * Gson JSON string keyed by its C_Num. It also turns a stored record into a multipart HTTP entity,
 * attaching a resized wallpaper image when one is set. The nested task classes run load, insert,
 * update and delete work on a background thread. On the main thread they pass the result to a
 * listener or to the calling activity.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.child.ChildActivity;
import com.zalvivo.renewal.data.db.FriendsProvider;
import com.zalvivo.renewal.data.db.MyPageProvider;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.util.image.ImageUtil;
import com.zalvivo.renewal.util.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

/**
 * The inherited query, insert, update and delete paths call getContentUri, toContentValues,
 * buildCursor and buildObject to move between Child objects, provider URIs and cursors.
 */
public class ChildDao extends AbstractDao<Child>
{
	static final String TAG = "ChildDao";
	/**
	 * Column names of the cursor that buildCursor returns. buildObject reads only the "child"
	 * column.
	 */
	private static final String[] COLUMNS = { "_id", "child" };
	
	public ChildDao(Context context)
	{
		super(context);
	}
	
	/**
	 * Passing null to getContentUri selects the collection URI, so every child row is loaded with
	 * no selection.
	 */
	public List<Child> load()
	{
		Uri contentUri = getContentUri(null);
		return loadWithQualification(contentUri, null);
	}
	
	/**
	 * Wraps cNum in a throwaway Child so getContentUri builds the detail URI. A null cNum falls
	 * back to the collection URI and returns the first child found. An empty or null result
	 * returns null.
	 */
	public Child load(String cNum)
	{
		Uri contentUri = getContentUri(new Child(cNum));
		List<Child> load = loadWithQualification(contentUri, null);
		return load == null || load.size() == 0 ? null : load.get(0);
	}
	
	/**
	 * For C_Num "c1" this deletes from <detail>/c1/photo?childid=c1. Change notifications fire
	 * only when at least one row was removed. Zero rows or any exception both yield false.
	 */
	public boolean deletePhoto(Child child)
	{
		try
		{
			ContentResolver resolver = mContext.getContentResolver();
			Uri contentUri = getContentUri(child);
			String lastPathSegment = contentUri.getLastPathSegment();
			Uri deletePhoto = Uri.withAppendedPath(contentUri, "photo");
			deletePhoto = deletePhoto.buildUpon().appendQueryParameter("childid", lastPathSegment).build();
			int removed = resolver.delete(deletePhoto, null, null); 
			if(removed > 0)
			{
				resolver.notifyChange(contentUri, null);
				resolver.notifyChange(FriendsProvider.FRIENDS_CHILDREN_URI, null);
				TimelineHelper.notifyChanged(mContext);
				return true;
			}
		}
		catch(Exception e)
		{
			handleException(e);
		}
		return false;
	}
	
	
	/**
	 * Same URI scheme as deletePhoto with a "wallpaper" segment, but it does not notify the
	 * timeline.
	 */
	public boolean deleteWallpaper(Child child)
	{
		try
		{
			ContentResolver resolver = mContext.getContentResolver();
			Uri contentUri = getContentUri(child);
			String lastPathSegment = contentUri.getLastPathSegment();
			Uri deletePhoto = Uri.withAppendedPath(contentUri, "wallpaper");
			deletePhoto = deletePhoto.buildUpon().appendQueryParameter("childid", lastPathSegment).build();
			int removed = resolver.delete(deletePhoto, null, null); 
			if(removed > 0)
			{
				resolver.notifyChange(contentUri, null);
				resolver.notifyChange(FriendsProvider.FRIENDS_CHILDREN_URI, null);
				return true;
			}
		}
		catch(Exception e)
		{
			handleException(e);
		}
		return false;
	}
	
	@Override
	public Uri getContentUri(Child object)
	{
		// A null Child or a null C_Num maps to the whole-collection URI. Otherwise C_Num is
		// appended to the detail URI.
		String cNum = (object == null || object.C_Num == null) ? null : object.C_Num;
		return cNum == null ? MyPageProvider.MYPAGE_CHILD_URI : Uri.withAppendedPath(MyPageProvider.MYPAGE_CHILD_DETAIL_URI, cNum);
	}
	
	@Override
	protected ContentValues toContentValues(Child object)
	{
		// The "json" value written here is what toHttpEntity later parses back into a Child.
		ContentValues values = new ContentValues();
		values.put("id", object.C_Num);
		values.put("json", sGson.toJson(object));
		return values;
	}
	
	@Override
	public Cursor buildCursor(Collection<Child> list)
	{
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		for(Child child : list)
		{
			// The numeric _id is C_Num's hashCode, so every child in the list must have a non-null
			// C_Num or a NullPointerException is thrown.
			cursor.newRow().add(Integer.valueOf(child.C_Num.hashCode())).add(sGson.toJson(child));
		}
		return cursor;
	}
	
	@Override
	public Child buildObject(Cursor cursor)
	{
		// Returns an empty Child, never null, when the cursor is null, lacks a "child" column or
		// holds a null JSON value.
		Child child = new Child();
		if(cursor != null)
		{
			int col = cursor.getColumnIndex("child");
			if(col >= 0)
			{
				String json = cursor.getString(col);
				child = json == null ? child : sGson.fromJson(json, Child.class);
			}
		}
		return child;
	}
	
	/**
	 * Rebuilds the Child from values' "json" entry, which must be present, and writes fixed client
	 * fields followed by the child's fields as form parts.
	 */
	public HttpEntity toHttpEntity(ContentValues values)
	{
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		Child child = sGson.fromJson(values.getAsString("json"), Child.class);
		builder = addMultipart(builder, "clientType", "Android");
		builder = addMultipart(builder, "clientVersion", SaybebeApplication.appVersionCode);
		builder = addMultipart(builder, "cNum", child.C_Num);
		builder = addMultipart(builder, "infoTypeCd", String.valueOf(child.infoTypeCd));
		// Null names become empty strings so the fetusName and name parts are always sent. Only
		// the local deserialized copy changes.
		child.FetusName = (child.FetusName == null) ? "" : child.FetusName; 
		builder = addMultipart(builder, "fetusName", child.FetusName);
		child.Name = (child.Name == null) ? "" : child.Name; 
		builder = addMultipart(builder, "name", child.Name);
		builder = addMultipart(builder, "family", child.Family);
		builder = addMultipart(builder, "ordinal", String.valueOf(child.Ordinal));
		if(child.BabyDue != null)
		{
			// Keeps only the text before the first "T", so a "yyyy-MM-ddThh:mm:ss" value is sent
			// as "yyyy-MM-dd".
			builder = addMultipart(builder, "babyDue", child.BabyDue.split("T")[0]);
		}
		builder = addMultipart(builder, "babySex", child.BabySex);
		// The hour and minute parts are sent only with a non-empty birthday.
		if(child.Birthday != null && !"".equals(child.Birthday))
		{
			builder = addMultipart(builder, "birthday", child.Birthday.split("T")[0]);
			builder = addMultipart(builder, "birthdayHour", child.BirthdayHour);
			builder = addMultipart(builder, "birthdayMinute", child.BirthdayMinute);
		}
		builder = addMultipart(builder, child.profilePhoto);
		// The returned builder is not reassigned, because addPart adds to this same builder.
		addWallpaper(builder, child.wallpaper);
		return builder.build();
	}
	
	// Resizes the wallpaper image into a cache file and attaches it as the "wallpaper" part.
	private MultipartEntityBuilder addWallpaper(MultipartEntityBuilder builder, Image wallpaper)
	{
		// A null builder, wallpaper or wallpaper uri leaves the builder unchanged.
		if(builder != null && wallpaper != null)
		{
			if(wallpaper.uri != null)
			{
				Uri uri = wallpaper.uri;
				// The MIME type comes from the content resolver, then from the path's extension,
				// and finally defaults to image/jpeg at the addPart step.
				String type = mContext.getContentResolver().getType(uri);
				if(type == null)
				{
					type = URLConnection.guessContentTypeFromName(uri.getPath());
				}
				try
				{
					// Every call reuses the one cache file named "wallpaper". The stream is closed
					// in finally, before FileBody reads the file.
					File tempFile = new File(mContext.getCacheDir(), "wallpaper");
					OutputStream os = new FileOutputStream(tempFile);
					Bitmap resizeBitmap;
					try
					{
						resizeBitmap = ImageUtil.resizeBitmap(mContext, uri, os, null);
					}
					finally
					{
						os.close();
					}
					// A null bitmap means resizing failed, and no wallpaper part is added.
					if(resizeBitmap != null)
					{
						String mimetype = type == null ? "image/jpeg" : type;
						FileBody contentBody = new FileBody(tempFile);
						Log.d(TAG, " addPart: wallpaper=" + uri + " type=" + mimetype + " length=" + contentBody.getContentLength());
						builder.addPart("wallpaper", contentBody);
					}
					else
					{
						Log.d(TAG, " fail to resizeBitmap:");
					}
				}
				catch(IllegalArgumentException exc)
				{
					// IllegalArgumentException propagates to the caller. Any other exception is
					// only logged, and the entity is built without a wallpaper.
					throw exc;
				}
				catch(Exception e)
				{
					Log.d(TAG, " addMultipart:" + e);
				}
			}
		}
		return builder;
	}

	/**
	 * Loads all children off the main thread and hands the list, or null on failure, to a
	 * listener.
	 */
	public static class ChildLoadTask extends BaseAsyncTask<Void, Void, List<Child>>
	{
		public static interface ChildLoadTaskListener
		{
			public void processChildLoadResult(List<Child> children);
		}
		private final ChildLoadTaskListener listener;
		private final ChildDao mDao;
		
		public ChildLoadTask(BaseActivity activity, ChildLoadTaskListener listener)
		{
			super(activity);
			mDao = new ChildDao(activity);
			this.listener = listener;
		}
		
		private Fragment mFragment;
		@Override
		protected void onPostExecute(List<Child> result)
		{
			Log.d(TAG, "onPostExecute start");
			super.onPostExecute(result);
			if(listener != null)
			{
				listener.processChildLoadResult(result);
			}
			else
			{
				BaseActivity activity = (BaseActivity)getActivity();
				if(activity instanceof ChildLoadTaskListener)
				{
					((ChildLoadTaskListener)activity).processChildLoadResult(result);
				}
				else if(mFragment != null && mFragment instanceof ChildLoadTaskListener)
				{
					((ChildLoadTaskListener)mFragment).processChildLoadResult(result);
				}
			}
		}
		
		@Override
		protected List<Child> doInBackground(Void...params)
		{
			Log.d(TAG, "doInBackground start");
			try
			{
				// Any exception from the provider query is printed and turned into a null result.
				return mDao.load();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Inserts the first Child argument and hands the resulting Uri, or null on failure, to
	 * ChildActivity.processChildAddResult. The hosting activity must be a ChildActivity.
	 */
	public static class ChildAddTask extends BaseAsyncTask<Child, Void, Uri>
	{
		private final ChildDao mChildDao;
		
		public ChildAddTask(ChildActivity childActivity)
		{
			super(childActivity);
			mChildDao = new ChildDao(childActivity);
		}
		
		@Override
		protected void onPostExecute(Uri result)
		{
			super.onPostExecute(result);
			((ChildActivity)getActivity()).processChildAddResult(result);
		}
		
		@Override
		protected Uri doInBackground(Child...params)
		{
			
			try
			{
				return mChildDao.insert(params[0]);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Deletes the profile photo of the first Child argument and reports the outcome to
	 * ChildActivity.
	 */
	public static class ChildPhotoDeleteTask extends BaseAsyncTask<Child, Void, Boolean>
	{
		private final ChildDao mChildDao;
		
		public ChildPhotoDeleteTask(ChildActivity childActivity)
		{
			super(childActivity);
			mChildDao = new ChildDao(childActivity);
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			((ChildActivity)getActivity()).processDeleteChildPhotoResult(result);
		}
		
		@Override
		protected Boolean doInBackground(Child...params)
		{
			
			try
			{
				Child child = params[0];
				// Without a C_Num the photo path cannot be addressed, so the task skips the delete
				// and reports false.
				if(child.C_Num != null)
				{
					return mChildDao.deletePhoto(child);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Deletes a child's wallpaper and reports the boolean outcome only to an explicit listener, if
	 * one was given.
	 */
	public static class ChildWallpaperDeleteTask extends BaseAsyncTask<Child, Void, Boolean>
	{
		public static interface WallpaperDeleteTaskListener
		{
			public void onWallpaperDelete(boolean deleted);
		}
		private final WallpaperDeleteTaskListener mListener;
		private final ChildDao mChildDao;
		
		public ChildWallpaperDeleteTask(BaseActivity activity, WallpaperDeleteTaskListener listener)
		{
			super(activity);
			this.mListener = listener;
			mChildDao = new ChildDao(activity);
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			if(mListener != null)
			{
				mListener.onWallpaperDelete(result);
			}
		}
		
		@Override
		protected Boolean doInBackground(Child...params)
		{
			
			try
			{
				Child child = params[0];
				// A null C_Num skips the delete and yields false, just as in ChildPhotoDeleteTask.
				if(child.C_Num != null)
				{
					return mChildDao.deleteWallpaper(child);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Updates the first Child argument through the inherited update and reports whether it
	 * succeeded.
	 */
	public static class ChildUpdateTask extends BaseAsyncTask<Child, Void, Boolean>
	{
		public static interface ChildUpdateTaskListener
		{
			public void processChildUpdateResult(boolean updated);
		}
		private final ChildUpdateTaskListener mListener;
		private final ChildDao mChildDao;
		
		public ChildUpdateTask(BaseActivity activity)
		{
			// The activity itself becomes the listener when it implements ChildUpdateTaskListener.
			// Otherwise no result is delivered.
			this(activity, activity instanceof ChildUpdateTaskListener ? (ChildUpdateTaskListener)activity : null);
		}
		
		public ChildUpdateTask(BaseActivity activity, ChildUpdateTaskListener listener)
		{
			super(activity);
			this.mListener = listener;
			mChildDao = new ChildDao(activity);
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			if(mListener != null)
			{
				mListener.processChildUpdateResult(result);
			}
		}
		
		@Override
		protected Boolean doInBackground(Child...params)
		{
			
			try
			{
				return mChildDao.update(params[0]);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * Deletes the first Child argument, shows an error toast on failure and then reports the
	 * result.
	 */
	public static class ChildDeleteTask extends BaseAsyncTask<Child, Void, Boolean>
	{
		private final ChildDeleteTaskListener listener;
		public static interface ChildDeleteTaskListener
		{
			public void processChildDeleteResult(boolean deleted);
		}
		private final ChildDao mChildDao;
		
		public ChildDeleteTask(BaseActivity activity)
		{
			this(activity, null);
		}
		
		public ChildDeleteTask(BaseActivity activity, ChildDeleteTaskListener listener)
		{
			super(activity);
			mChildDao = new ChildDao(activity);
			this.listener = listener;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			BaseActivity activity = (BaseActivity)getActivity();
			// On failure the shared SaybebeApplication.errorMsg is shown once and cleared to "",
			// so a later failure without a new message falls back to the network_error string.
			if(!result)
			{
				if(SaybebeApplication.errorMsg != null && !"".equals(SaybebeApplication.errorMsg))
				{
					activity.showToastMessage(SaybebeApplication.errorMsg);
					SaybebeApplication.errorMsg = "";
				}
				else
					activity.showToastMessage(R.string.network_error);
			}
			// An explicit listener takes priority over an activity that implements
			// ChildDeleteTaskListener.
			if(listener != null)
			{
				listener.processChildDeleteResult(result);
			}
			else if(activity instanceof ChildDeleteTaskListener)
			{
				((ChildDeleteTaskListener)activity).processChildDeleteResult(result);
			}
		}
		
		@Override
		protected Boolean doInBackground(Child...params)
		{
			
			try
			{
				// Any exception is printed and reported as false, which triggers the error toast.
				return mChildDao.delete(params[0]);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
	}
}
