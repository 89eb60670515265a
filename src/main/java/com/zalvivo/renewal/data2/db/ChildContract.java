/*
 * Converts child records, their measures and average-measure data between three forms. The first
 * form is content URIs under one authority. The second is Gson JSON strings held in two-column
 * MatrixCursors (_ID, JSON). The third is remote HTTPS URIs, made by placing a local URI's encoded
 * path after a fixed base and a "2" segment. Callers build a URI with buildUri and pass it to an
 * AsyncQueryHandler to insert, update or delete. They read rows back with buildObjects, which
 * walks a cursor from its first row. Measures reuse the child content URI and differ only by extra
 * path segments and a query parameter.
 */
package com.zalvivo.renewal.data2.db;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.Measure;

import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class ChildContract {
	public final static String TAG = "ChildContract";

	public final static String CONTENT_AUTHORITY = "com.zalvivo.child";

	public final static Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

	final static String PATH_CHILD = "child";
	final static String PATH_MEASURE = "measure";
	final static String PATH_AVERAGE_MEASURE = "average_measure";
	final static String PATH_PHOTO = "photo";

	final static String PATH_WALLPAPER = "wallpaper";

	final static String PATH_CODE = "code";

	private interface ChildColumns {
		public final static String JSON = "json";
	}

	private interface MeasureColumns {
		public final static String JSON = "json";
	}

	public static class Childs implements ChildColumns, BaseColumns {
		private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CHILD).build();

		private final static String[] DEFAULT_PROJECTION = new String[] { _ID, JSON };

		/**
		 * get remote content uri
		 */
		public static Uri getRemoteUri(Uri uri) {

			// Only the encoded path of the local URI is carried over, after "api" and "2", so any
			// query string on the local URI is dropped here.
			return Uri.parse("https://service.example/api")
					.buildUpon().appendEncodedPath("2").appendEncodedPath(uri.getEncodedPath()).build();

		}

		public static Uri buildUri(final Child child) {
			// appendPath percent-encodes C_Num, so it always forms exactly one path segment.
			return CONTENT_URI.buildUpon().appendPath(child.C_Num).build();

		}

		public static void delete(AsyncQueryHandler handler, final Child child) {
			// Token 0 and a null cookie are passed, so the handler's completion callback cannot
			// tell this delete apart from other operations started with token 0.
			handler.startDelete(0, null, buildUri(child), null, null);
		}

		public static Cursor buildCursor(Collection<Child> collection) {
			MatrixCursor cursor = new MatrixCursor(DEFAULT_PROJECTION);

			if (collection != null) {
				for (Child child : collection) {
					// The row id is the object's hashCode, not a stored key, so two children with
					// equal hashes share an _ID.
					cursor.newRow().add(child.hashCode()) // _ID
							.add(SaybebeApplication.getGson().toJson(child)); // JSON
				}
			}
			return cursor;
		}

		/**
		 * The cursor must already sit on a row. If the cursor is null or its JSON is malformed, an
		 * empty Child is returned instead of failing.
		 */
		public static Child buildObject(Cursor cursor) {
			Child child = new Child();
			if (cursor != null) {
				try {
					child = SaybebeApplication.getGson().fromJson(
							cursor.getString(cursor.getColumnIndex(JSON)), Child.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
			return child;
		}
		
		public static Collection<Child> buildObjects(Cursor cursor){
			List<Child> children = new ArrayList<Child>();
			// An empty cursor makes moveToFirst false and yields an empty list. The cursor is left
			// past its last row and is not closed.
			if (cursor != null && cursor.moveToFirst()) {
				do{
			       children.add(ChildContract.Childs.buildObject(cursor));
				}while(cursor.moveToNext());
		    }
			return children;
		}

	}

	public static class Measures implements MeasureColumns, BaseColumns {
		private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CHILD).build();

		private final static String[] DEFAULT_PROJECTION = new String[] { _ID, JSON };

		public static Uri buildUri(Child child, Measure measure) {
			Uri.Builder builder = CONTENT_URI.buildUpon().appendEncodedPath(child.C_Num)
					.appendEncodedPath(PATH_MEASURE)
					.appendQueryParameter("childid", child.C_Num);
			// With no measure, or a measure without an id, the URI ends at /measure, which is the
			// form an insert of a new measure gets.
			if (measure != null && measure.id != null) {
				builder.appendEncodedPath(measure.id);
			}

			return builder.build();

		}
		
		/**
		 * get remote content uri
		 */
		public static Uri getRemoteUri(Uri uri){
			
			// The childid query parameter is not copied, so the remote URI carries the child only
			// through its path.
			return Uri.parse("https://service.example/api").buildUpon()
					.appendEncodedPath("2").appendEncodedPath(uri.getEncodedPath()).build();
			
		}

		public static void insertAsync(AsyncQueryHandler handler, final Child child,
				final Measure measure){
			 // The whole measure travels as one JSON string under the "json" key.
			 ContentValues values = toContentValues(measure);
				handler.startInsert(0, null, buildUri(child, measure), values);
				
		}
		public static void updateAsync(AsyncQueryHandler handler, final Child child,
				final Measure measure) {
			ContentValues values = toContentValues(measure);
			handler.startUpdate(0, null, buildUri(child, measure), values, null, null);
		}

		
		public static void deleteAsync(AsyncQueryHandler handler, final Child child,
				final Measure measure) {
			handler.startDelete(0, null, buildUri(child, measure), null, null);
		}

		public static ContentValues toContentValues(final Measure measure) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(JSON, SaybebeApplication.getGson().toJson(measure));
			return contentValues;
		}
		public static HttpEntity toHttpEntity(ContentValues contentValues){
			
			try {
				// Reads back the JSON string that toContentValues stored. If the charset is
				// unsupported, the method returns null.
				HttpEntity entity = new StringEntity(contentValues.getAsString(JSON), "UTF-8");
				((StringEntity)entity).setContentType("application/json");
				
				return entity;
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
			return null;
		}

		public static Cursor buildCursor(Collection<Measure> measures) {

			MatrixCursor cursor = new MatrixCursor(DEFAULT_PROJECTION);
			if (measures != null) {
				for (Measure measure : measures) {
					cursor.newRow().add(measure.hashCode()) // ID
							.add(SaybebeApplication.getGson().toJson(measure)); // JSON
				}
			}
			return cursor;
		}

		public static Measure buildObject(Cursor cursor) {
			Measure measure = new Measure();
			if (cursor != null) {
				try {
					measure = SaybebeApplication.getGson().fromJson(
							cursor.getString(cursor.getColumnIndex(JSON)), Measure.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
			return measure;
		}
		
		public static Collection<Measure> buildObjects(Cursor cursor){
			List<Measure> measures = new ArrayList<Measure>();
			
			
			if (cursor != null && cursor.moveToFirst() ) {
				do{
					measures.add(ChildContract.Measures.buildObject(cursor));
				}while(cursor.moveToNext());
			}
			return measures;
		}
	}

	public static class MeasuresAverage implements MeasureColumns, BaseColumns {
		private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CHILD)
				.appendPath(PATH_AVERAGE_MEASURE).build();

		private final static String[] DEFAULT_PROJECTION = new String[] { _ID, JSON };
		private final static String BORN = "born";

		/**
		 * 
		 * @param born
		 *            : match with born average data
		 */
		public static Uri buildUri(boolean born) {

			// The flag becomes the query text "true" or "false", for example
			// .../child/average_measure?born=true.
			return CONTENT_URI.buildUpon().appendQueryParameter(BORN, String.valueOf(born))
					.build();
		}
		
		/**
		 * get remote content uri
		 */
		public static Uri getRemoteUri(Uri uri){
			// Unlike the other remote URIs, this copies the born parameter across when present.
			// Any other query parameters are still dropped.
			String born = uri.getQueryParameter(BORN);
			Uri.Builder builder = Uri.parse("https://service.example/api").buildUpon()
					.appendEncodedPath("2").appendEncodedPath(uri.getEncodedPath());
					
			if(born != null)
					builder.appendQueryParameter(BORN, born);
			return builder.build();
			
		}

		public static Cursor buildCursor(Collection<Measure.Average> measures) {

			MatrixCursor cursor = new MatrixCursor(DEFAULT_PROJECTION);
			if (measures != null) {
				for (Measure.Average measure : measures) {
					cursor.newRow().add(measure.hashCode()) // ID
							.add(SaybebeApplication.getGson().toJson(measure)); // JSON
				}
			}
			return cursor;
		}

		public static List<Measure.Average> buildObjects(Cursor cursor) {
			List<Measure.Average> measures = new ArrayList<Measure.Average>();

			if (cursor != null && cursor.moveToFirst()) {
				do {
					measures.add(MeasuresAverage.buildObject(cursor));
				} while (cursor.moveToNext());
			}
			// Sorting after reading makes the result ascend by week whatever order the cursor rows
			// had.
			Collections.sort(measures, new MeasureComparator());
			return measures;
		}

		public static Measure.Average buildObject(Cursor cursor) {
			Measure.Average measure = new Measure.Average();
			if (cursor != null) {
				try {
					measure = SaybebeApplication.getGson().fromJson(
							cursor.getString(cursor.getColumnIndex(JSON)), Measure.Average.class);
				} catch (JsonSyntaxException e) {

					e.printStackTrace();
				}
			}
			return measure;
		}
	}

	/** Comparator **/

	private static class MeasureComparator implements Comparator<Measure.Average> {
		@Override
		public int compare(Measure.Average lhs, Measure.Average rhs) {
			// Double.compare orders weeks numerically. Collections.sort is stable, so entries with
			// equal weeks keep their cursor order.
			return Double.compare(lhs.week, rhs.week);
		}
	}

}
