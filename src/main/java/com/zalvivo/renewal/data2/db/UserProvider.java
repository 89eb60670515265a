/*
 * Serves content URIs under one authority mostly by relaying them to remote HTTP endpoints rather
 * than local storage. Queries for the block list, a follow or follower list, or a single followed
 * user post form-encoded requests, parse the JSON reply with Gson and turn the resulting Profile
 * collection into a cursor through UserContract.buildCursor. Inserts add or remove blocks and add
 * follows remotely, deleting a single follow URI unfollows remotely, and each change is signalled
 * through the ContentResolver. The local database behind mOpenHelper is reached only for block
 * URIs, through SelectionBuilder, and deleting the base content URI drops and recreates it.
 * Messages from the server are shown as toasts posted to the main looper.
 */
package com.zalvivo.renewal.data2.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.MyPageProvider;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.util.db.SelectionBuilder;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class UserProvider extends BaseProvider {
	private static final String TAG = "UserProvider";

	/**
	 * Volatile so that a helper swapped in by deleteDatabase is seen by threads that read the
	 * field without holding the provider lock, such as insert.
	 */
	private volatile UserDatabase mOpenHelper;

	/**
	 * Match codes returned by sUriMatcher; query, insert, delete and both selection builders
	 * switch on them.
	 */
	private static final int BLOCKS = 100;
	private static final int BLOCKS_ID = 101;
	private static final int FOLLOWS = 102;
	private static final int FOLLOWS_ID = 103;
	private static final int FOLLOWERS = 104;

	private static final UriMatcher sUriMatcher = buildUriMatcher();

	private static UriMatcher buildUriMatcher() {
		final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		final String auth = "com.zalvivo.user";

		matcher.addURI(auth, "block", BLOCKS);
		matcher.addURI(auth, "block/*", BLOCKS_ID);

		matcher.addURI(auth, "follow", FOLLOWS);
		matcher.addURI(auth, "follow/*", FOLLOWS_ID);

		matcher.addURI(auth, "followers", FOLLOWERS);

		return matcher;
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new UserDatabase(getContext());
		return true;
	}

	/**
	 * Synchronized so that the close, delete and recreate steps cannot interleave with the locked
	 * blocks in query, update and delete. The helper is closed before the file is removed, and a
	 * fresh one is built afterwards so that later calls still have a helper to use.
	 */
	private synchronized void deleteDatabase() {
		mOpenHelper.close();
		UserDatabase.deleteDatabase(getContext());
		mOpenHelper = new UserDatabase(getContext());
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * The three remote branches ignore projection, selection, selectionArgs and sortOrder. Only
	 * the default branch reads the local database.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Log.d(TAG, "query(uri=" + uri + ", proj=" + Arrays.toString(projection) + ")");
		final int match = sUriMatcher.match(uri);
		Cursor c = null;
		TranResponse response = null;
		switch (match) {
		case BLOCKS: {

			// The block list is requested from BASE_URL plus "list", with only the client type and
			// version as form fields.
			String searchIdUrl = UserContract.Blocks.BASE_URL.buildUpon()
					.appendPath("list").toString();

			ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("clientType",
					"Android"));
			parameters.add(new BasicNameValuePair("clientVersion",
					SaybebeApplication.appVersionCode));

			// Starts empty, so a failed request or an error reply still produces a cursor with no
			// rows.
			Collection<Profile> profiles = new ArrayList<Profile>();
			try {
				HttpEntity entity = new UrlEncodedFormEntity(parameters,
						"UTF-8");
				response = HttpUtils.post2(getContext(), searchIdUrl, entity);
				if (response != null) {
					// An inspect reply whose errCode contains "_0000" takes precedence: its
					// inspectMsg is shown and nothing is parsed.
					if (response.getInspectInfo() != null
							&& response.getInspectInfo().errCode.contains("_0000")) {
						final String inspectMsg = response.getInspectInfo().inspectMsg;
						// Toasts need a thread with a Looper, and query may run off the main
						// thread, so the toast is posted to a main-looper Handler.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getContext(), inspectMsg, Toast.LENGTH_LONG).show();
							}
						});
					} else if (response.getResultInfo() != null) {
						// Profiles are parsed only when errMsg equals this fixed literal and a
						// body stream exists; any other errMsg is shown to the user instead.
						if ("\uc131\uacf5".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
							JsonParser parser = new JsonParser();
							JsonObject o = parser
									.parse(response.getStream()).getAsJsonObject();
							// The TypeToken keeps the generic Collection<Profile> type, which
							// erasure would otherwise lose, while Gson reads the "blocked" member.
							profiles = sGson
									.fromJson(
											o.get("blocked"),
											new TypeToken<Collection<Profile>>() {
											}.getType());
						} else {
							final String text = response.getResultInfo().errMsg;
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}

			} catch (Exception e) {
				// Exceptions here are only logged, and execution still falls through to build the
				// cursor from whatever profiles holds.
				e.printStackTrace();
				Log.d(TAG, " query BLOCKS error:" + e);
			}
			Log.d(TAG, "profiles:" + profiles);
			c = UserContract.buildCursor(profiles);
			// Registering the URI lets observers re-query when insert or delete later notifies it.
			c.setNotificationUri(getContext().getContentResolver(), uri);
			break;
		}

		case FOLLOWERS:
		case FOLLOWS: {
			// Both list codes share one branch. The match code picks the remote endpoint here and
			// the JSON member name further down.
			Uri followUri = (match == FOLLOWS) ? UserContract.Follows.REMOTE_CONTENT_URI
					: UserContract.Followers.REMOTE_CONTENT_URI;

			// The "uid" query parameter chooses whose list is fetched, and a missing or empty
			// value falls back to the signed-in user. For example, followers?uid=42 fetches the
			// followers of 42, while a bare followers URI fetches the current user's.
			String searchId = uri.getQueryParameter("uid");
			if (searchId == null || "".equals(searchId)) {
				searchId = SaybebeAccountManager.getCurrentUid(getContext());
			}

			ArrayList<NameValuePair> parameters2 = new ArrayList<NameValuePair>();
			parameters2.add(new BasicNameValuePair("clientType",
					"Android"));
			parameters2.add(new BasicNameValuePair("clientVersion",
					SaybebeApplication.appVersionCode));
			parameters2.add(new BasicNameValuePair("searchId", searchId));
			// The remote list is capped at 500 entries through the limit field.
			parameters2.add(new BasicNameValuePair("limit", "500"));

			String url = followUri.toString();
			// Starts as null, unlike the other branches, so an error reply passes null to
			// buildCursor.
			Collection<Profile> profiles2 = null;
			try {
				HttpEntity entity2 = new UrlEncodedFormEntity(parameters2,
						"UTF-8");
				response = HttpUtils.post2(getContext(), url, entity2);
				if (response != null) {
					if (response.getInspectInfo() != null
							&& response.getInspectInfo().errCode.contains("_0000")) {
						final String inspectMsg = response.getInspectInfo().inspectMsg;
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getContext(), inspectMsg, Toast.LENGTH_LONG).show();
							}
						});
					} else if (response.getResultInfo() != null) {
						if ("\uc131\uacf5".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
							String nodeName = (match == FOLLOWS) ? "followings" : "followers";
							JsonParser parser = new JsonParser();
							JsonObject o = parser.parse(response.getStream()).getAsJsonObject();

							profiles2 = sGson.fromJson(o.get(nodeName),
									new TypeToken<Collection<Profile>>() {}.getType());
						} else {
							final String text = response.getResultInfo().errMsg;
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}
			} catch (Exception e) {
				// Unlike the block and single-follow branches, an exception here is also sent to
				// Reporter, and the query returns a null cursor.
				e.printStackTrace();
				Log.d(TAG, " query error:" + e);

				Reporter.reportException(getContext(), e);

				Log.d(TAG, " query returns null for uri:" + uri);
				return null;
			}
			Log.d(TAG,
					"profiles.count:"
							+ (profiles2 != null ? profiles2.size() : 0));
			c = UserContract.buildCursor(profiles2);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			// Returns directly and skips the shared return at the end of query.
			return c;
		}
		case FOLLOWS_ID: {
			// The followed user's id comes from the last path segment and is sent as searchId to
			// the info endpoint.
			final String searchIdUrl = UserContract.Follows.REMOTE_CONTENT_INFO_URI.buildUpon().toString();
			final String followId = uri.getLastPathSegment().toString();

			ArrayList<NameValuePair> parameters3 = new ArrayList<NameValuePair>();
			parameters3.add(new BasicNameValuePair("clientType",
					"Android"));
			parameters3.add(new BasicNameValuePair("clientVersion",
					SaybebeApplication.appVersionCode));
			parameters3.add(new BasicNameValuePair("searchId", followId));

			Profile profile = null;
			Collection<Profile> profiles3 = new ArrayList<Profile>();
			try {
				HttpEntity entity3 = new UrlEncodedFormEntity(parameters3,
						"UTF-8");
				response = HttpUtils.post2(getContext(), searchIdUrl, entity3);
				if (response != null) {
					if (response.getInspectInfo() != null
							&& response.getInspectInfo().errCode.contains("_0000")) {
						final String inspectMsg = response.getInspectInfo().inspectMsg;
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getContext(), inspectMsg, Toast.LENGTH_LONG).show();
							}
						});
					} else if (response.getResultInfo() != null) {
						if ("\uc131\uacf5".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
							JsonParser parser = new JsonParser();
							JsonObject o = parser.parse(response.getStream()).getAsJsonObject();

							// The single "userInfo" object is wrapped in a list, so the cursor
							// holds zero or one row.
							profile = sGson.fromJson(o.get("userInfo"), Profile.class);
							if(profile != null) {
								profiles3.add(profile);
							}
						} else {
							final String text = response.getResultInfo().errMsg;
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}
			} catch (Exception e) {
				// A failure leaves profiles3 empty, which gives an empty cursor rather than null.
				e.printStackTrace();
				Log.d(TAG, " query FOLLOWS_ID error:" + e);
				Log.d(TAG, "  perhaps you're not follow the id...");
			}
			Log.d(TAG, "profiles:" + profiles3);
			c = UserContract.buildCursor(profiles3);
			c.setNotificationUri(getContext().getContentResolver(), uri);
			return c;
		}

		default: {
			// Only BLOCKS_ID and unmatched URIs reach this branch. BLOCKS_ID reads the local
			// blocks table filtered by uid, while NO_MATCH makes buildExpandedSelection throw
			// UnsupportedOperationException.
			final SelectionBuilder builder = buildExpandedSelection(uri, match);
			// Holding the provider lock keeps this read from running while deleteDatabase is
			// replacing the helper.
			synchronized (this) {
				c = builder.where(selection, selectionArgs).query(mOpenHelper.getReadableDatabase(), projection,
						sortOrder);
			}
			if (c != null) {
				c.setNotificationUri(getContext().getContentResolver(), uri);
			}
			break;
		}
		}

		return c;
	}

	/**
	 * Only BLOCKS and FOLLOWS are accepted; any other URI throws. A successful block call returns
	 * the block URI directly, a follow returns the URI with the uid appended, and any failure
	 * returns null.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Log.d(TAG, "insert(uri=" + uri + ", values=" + values.toString() + ")");
		final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		final int match = sUriMatcher.match(uri);
		// The flag is passed to notifyChange, so a change written by the sync adapter itself does
		// not request another network sync.
		boolean syncToNetwork = !UserContract.hasCallerIsSyncAdapterParameter(uri);
		Log.d(TAG, " syncToNetwork:" + syncToNetwork);
		String id = null;
		// Both cases share the client fields and then append their own id field.
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("clientType","Android"));
		parameters.add(new BasicNameValuePair("clientVersion",SaybebeApplication.appVersionCode));
		TranResponse response = null;
		switch (match) {
		case BLOCKS: {
			id = values.getAsString("uid");

			String status = values.getAsString("status");
			String url = null;
			// A status of exactly "DELETE" selects the delete endpoint; null, empty or any other
			// value posts to "add". For example, status="DELETE" posts to BASE_URL/delete.
			if (status != null && !"".equals(status) && "DELETE".equals(status)) {
				url = UserContract.Blocks.BASE_URL.buildUpon().appendPath("delete").toString();
			} else {
				url = UserContract.Blocks.BASE_URL.buildUpon().appendPath("add").toString();
			}

			parameters.add(new BasicNameValuePair("blockId", id));
			try {
				HttpEntity entity = new UrlEncodedFormEntity(parameters,"UTF-8");
				response = HttpUtils.post2(getContext(), url, entity);
				if (response != null) {
					if (response.getInspectInfo() != null
							&& response.getInspectInfo().errCode.contains("_0000")) {
						final String inspectMsg = response.getInspectInfo().inspectMsg;
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getContext(), inspectMsg, Toast.LENGTH_LONG).show();
							}
						});
						// Inside the switch, this break leaves the switch with id set to null, so
						// insert returns null through the shared tail.
						id = null;
						break;
					} else if (response.getResultInfo() != null) {
						if ("\uc131\uacf5".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
							//Nothing to do
						} else {
							final String text = response.getResultInfo().errMsg;
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
								}
							});
							id = null;
							break;
						}
					} else {
						// If the response has no result info, a toast is shown. The branch still
						// goes on to notify and return the block URI.
						Toast.makeText(getContext(),getContext().getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getContext(),getContext().getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
					id = null;
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, " insert BLOCKS error:" + e);
				id = null;
				break;
			}

			// The success path notifies with syncToNetwork and returns here, so BLOCKS never
			// reaches the shared tail with a non-null id.
			getContext().getContentResolver().notifyChange(uri, null, syncToNetwork);
			return UserContract.Blocks.buildBlockUri(values.getAsString("uid"));
		}
		case FOLLOWS: {
			id = values.getAsString("uid");
			parameters.add(new BasicNameValuePair("followId", id));

			String url = UserContract.Follows.REMOTE_FOLLOW_URI.buildUpon().toString();
			try {
				HttpEntity entity = new UrlEncodedFormEntity(parameters,"UTF-8");
				response = HttpUtils.post2(getContext(), url, entity);
				if (response != null) {
					if (response.getInspectInfo() != null
							&& response.getInspectInfo().errCode.contains("_0000")) {
						final String inspectMsg = response.getInspectInfo().inspectMsg;
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getContext(), inspectMsg, Toast.LENGTH_LONG).show();
							}
						});
						id = null;
					} else if (response.getResultInfo() != null) {
						if ("\uc131\uacf5".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
							// After a successful follow, the member profile URI for this uid is
							// also notified, so observers of that profile refresh.
							Uri u = MyPageProvider.MEMBER_URI.buildUpon().appendPath("profile").appendQueryParameter("uid", id).build();
							Log.d(TAG, " notify also:" + u);
							getContext().getContentResolver().notifyChange(u, null);
						} else {
							final String text = response.getResultInfo().errMsg;
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
								}
							});
							id = null;
							break;
						}
					} else {
						// A reply with neither inspect info nor result info is also treated as a
						// failure.
						id = null;
					}
				} else {
					id = null;
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, " insert FOLLOWS error:" + e);
				id = null;
				break;
			}
			break;
		}
		default: {
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		}

		// Only a successful FOLLOWS call arrives here with an id. For example, inserting uid "abc"
		// at the follow URI notifies that URI and returns follow/abc.
		if (id != null) {
			Uri contentUri = Uri.withAppendedPath(uri, id);
			getContext().getContentResolver().notifyChange(uri, null);
			Log.d(TAG, "insert returns! " + contentUri);
			return contentUri;
		} else {
			return null;
		}
	}

	/**
	 * The whole method holds the provider lock. buildSimpleSelection restricts it to block URIs,
	 * and the number of rows changed is returned.
	 */
	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		Log.d(TAG, "update(uri=" + uri + ", values=" + values.toString() + ")");
		final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		final SelectionBuilder builder = buildSimpleSelection(uri);
		int retVal = builder.where(selection, selectionArgs).update(db, values);
		boolean syncToNetwork = !UserContract.hasCallerIsSyncAdapterParameter(uri);
		getContext().getContentResolver().notifyChange(uri, null, syncToNetwork);
		return retVal;
	}

	/**
	 * There are three paths: FOLLOWS_ID unfollows remotely, the exact base content URI wipes the
	 * local database, and any other URI deletes block rows locally.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Log.d(TAG, "delete(uri=" + uri + ")");
		final int match = sUriMatcher.match(uri);
		if (match == FOLLOWS_ID) {
			final String followId = uri.getLastPathSegment();

			ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("clientType","Android"));
			parameters.add(new BasicNameValuePair("clientVersion",SaybebeApplication.appVersionCode));
			parameters.add(new BasicNameValuePair("followId", followId));

			String url = UserContract.Follows.REMOTE_UN_FOLLOW_URI.buildUpon().toString();
			try {
				HttpEntity entity = new UrlEncodedFormEntity(parameters,"UTF-8");
				// This path uses HttpUtils.post, which returns raw text, and reads resultInfo
				// straight from the parsed JSON instead of using a TranResponse.
				String resultXml = HttpUtils.post(getContext(), url, entity);
				JsonParser parser = new JsonParser();
				JsonObject o = parser.parse(resultXml).getAsJsonObject();
				resultInfo result = sGson.fromJson(o.get("resultInfo"), resultInfo.class);
				if (result != null) {
					// Returns 1 only when errMsg equals the fixed literal; any other reply, and
					// any exception, gives 0 with no toast.
					if ("\uc131\uacf5".equals(result.errMsg)) {
						ContentResolver resolver = getContext().getContentResolver();
						resolver.notifyChange(uri, null);

						Uri u = MyPageProvider.MEMBER_URI.buildUpon().appendPath("profile").appendQueryParameter("uid", followId).build();
						Log.d(TAG, " notify also:" + u);
						resolver.notifyChange(u, null);

						return 1;
					} else {
						return 0;
					}

				} else {
					return 0;
				}
			} catch (Exception e) {
				return 0;
			}
		}
		// The comparison uses Uri equality, so the base URI with extra query parameters does not
		// take this path. The wipe is notified with sync disabled.
		if (UserContract.BASE_CONTENT_URI.equals(uri)) {
			deleteDatabase();
			getContext().getContentResolver().notifyChange(uri, null, false);
			return 1;
		} else {
			int retVal;
			// The lock keeps this delete from running while deleteDatabase swaps the helper.
			synchronized (this) {
				final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
				final SelectionBuilder builder = buildSimpleSelection(uri);
				retVal = builder.where(selection, selectionArgs).delete(db);
			}
			boolean syncToNetwork = !UserContract.hasCallerIsSyncAdapterParameter(uri);
			getContext().getContentResolver().notifyChange(uri, null, syncToNetwork);
			return retVal;
		}
	}

	/**
	 * For block URIs that carry the login id selection parameter, a login_uid filter on the
	 * current uid is added before the table and uid filters. Unmatched URIs throw
	 * UnsupportedOperationException.
	 */
	private SelectionBuilder buildSimpleSelection(Uri uri) {
		String currentUid = SaybebeAccountManager.getCurrentUid(getContext());

		final SelectionBuilder builder = new SelectionBuilder();
		final int match = sUriMatcher.match(uri);
		if (match == BLOCKS || match == BLOCKS_ID) {
			if (UserContract.hasLoginIdSelectionParameter(uri)) {
				builder.where("login_uid=?", currentUid);
			}

		}

		switch (match) {
		case BLOCKS: {
			return builder.table("blocks");
		}
		case BLOCKS_ID: {
			// The block id is extracted from the URI by UserContract.Blocks.getBlockId and matched
			// against the uid column.
			final String blockId = UserContract.Blocks.getBlockId(uri);
			return builder.table("blocks").where("uid=?", blockId);
		}
		default: {
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		}
	}

	/**
	 * Applies the same login and id filters as buildSimpleSelection, but takes the match code that
	 * query has already computed instead of matching the URI again.
	 */
	private SelectionBuilder buildExpandedSelection(Uri uri, int match) {

		String currentUid = SaybebeAccountManager.getCurrentUid(getContext());
		final SelectionBuilder builder = new SelectionBuilder();

		if (match == BLOCKS || match == BLOCKS_ID) {
			if (UserContract.hasLoginIdSelectionParameter(uri)) {
				builder.where("login_uid=?", currentUid);
			}

		}
		switch (match) {
		case BLOCKS: {
			return builder.table("blocks");
		}
		case BLOCKS_ID: {
			final String id = UserContract.Blocks.getBlockId(uri);
			return builder.table("blocks").where("uid=?", id);
		}
		default: {
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		}
	}
}
