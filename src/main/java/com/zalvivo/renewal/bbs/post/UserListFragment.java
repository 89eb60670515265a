/*
 * Shows one of three user lists (blocked users, follows or followers) in a list backed by a cursor
 * loader that queries the content provider tables in UserContract. The mode and an optional
 * profile JSON come in through the arguments, are read in onCreate, and decide the loader query,
 * the context menu entries and the empty-list text. UserAdapter fills each row and stores the
 * row's uid in a ViewHolder tag. Row clicks and context-menu actions later read that uid to open a
 * profile, search posts, unblock or unfollow. A null profile means the list belongs to the
 * logged-in user.
 */
package com.zalvivo.renewal.bbs.post;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseListFragment;
import com.zalvivo.renewal.bbs.PostSearchActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.sync.UserSyncService;
import com.zalvivo.renewal.data2.db.UserContract;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;

/**
 * 차단, 팔로우, 팔로워 목록을 보여주는 Fragment ImageView(thumbnail), TextView(display name),
 * TextView(uid) 구조
 **/
public class UserListFragment extends BaseListFragment {

	private final static String TAG = "UserListFragment";

	/**
	 * Used in bindView to load row thumbnails through Glide, with a default profile image as the
	 * placeholder.
	 */
	private ImageDownloader mImageDownLoader;

	/**
	 * View 관련
	 **/
	private CursorAdapter mAdapter;

	/**
	 * List fragment Mode
	 **/
	public static enum Mode {
		/**
		 * Selects both the data source in onCreateLoader and the empty text in onLoadFinished.
		 */
		BLOCKS, FOLLOWS, FOLLOWERS
	};

	/**
	 * mMode : 차단목록, 팔로우 목록, 팔로워 목록 구분
	 * mProfile : Follow목록, Follower 목록 클릭시 해당 Id를 가진 사람의 Profile을 보여주기 위해
	 * */
	private Mode mMode;
	/**
	 * Stays null when no profile JSON was passed, and then the list is the current user's own and
	 * gets the extra unblock/unfollow menus.
	 */
	private Profile mProfile; // Follow or Follower

	/**
	 * Bundle keys written by newInstance and read back in onCreate.
	 */
	public static final String MODE = "mode";
	public static final String PROFILE_JSON = "profile";

	/**
	 * Identifies this fragment's single loader with the LoaderManager.
	 */
	private static final int LOADER_ID = 9325;

	/**
	 * When profileJson is null, no PROFILE_JSON key is stored, so the fragment treats the list as
	 * the logged-in user's own.
	 */
	public static UserListFragment newInstance(Mode mode, String profileJson) {
		UserListFragment instance = new UserListFragment();
		Bundle args = new Bundle();
		args.putSerializable(UserListFragment.MODE, mode);

		if (profileJson != null) {
			// 특정인의 팔로우/팔로워 목록을 보여주기 위함
			args.putString(UserListFragment.PROFILE_JSON, profileJson);
		}
		instance.setArguments(args);
		return instance;
	}

	public static UserListFragment newInstance(Mode mode) {
		return newInstance(mode, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate:");

		Bundle args = getArguments();
		if (args != null) {
			// The mode must be supplied, because several switch statements on mMode run later.
			mMode = (Mode) args.getSerializable(MODE);
			mProfile = sGson.fromJson(args.getString(PROFILE_JSON), Profile.class);
		}
		mImageDownLoader = new ImageDownloader(getActivity());
		// The adapter is built before initLoader so that onLoadFinished always has an adapter to
		// swap the cursor into.
		mAdapter = new UserAdapter(getActivity());

		// LoaderManager Init
		getLoaderManager().initLoader(LOADER_ID, null, mLoaderCallback);

		// Sync with Server
		if (savedInstanceState == null) {
			// Only the blocked list is synced with the server, and only on first creation, because
			// savedInstanceState is null then but not after recreation.
			if (Mode.BLOCKS.equals(mMode)) {
				UserSyncService.requestSync(getActivity(), false);
			}
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Log.d(TAG, "onListItemClick position: " + position + " id: " + id);
		// The tag is the ViewHolder set in newView, and its uid is filled by bindView for the
		// row's current cursor position.
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder != null) {
			String uid = holder.uid;
			Intent intent = new Intent(getActivity(), UserProfileActivity.class);
			intent.putExtra("uid", uid);
			startActivity(intent);
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// fails fast when no mode was given
		mMode.ordinal();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState); // initialize

		// This placeholder text stays until onLoadFinished replaces it with the mode-specific
		// empty message.
		setEmptyText(getString(R.string.please_wait));

		registerForContextMenu(getListView());
		setListAdapter(mAdapter);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (getActivity() != null) {
			MenuInflater inflater = getActivity().getMenuInflater();
			inflater.inflate(R.menu.contextmenu_user_list, menu);
			// Another user's lists, and the own followers list, get only the base menu from
			// contextmenu_user_list.
			if (mProfile == null) {
				switch (mMode) {
				case BLOCKS: // 내 차단 목록
					inflater.inflate(R.menu.contextmenu_user_list_blocked, menu);
					break;
				case FOLLOWS: // 내 Follow
					inflater.inflate(R.menu.contextmenu_user_list_follow, menu);
					break;
				case FOLLOWERS: // 누구의 Follow
					break;
				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// targetView is the long-pressed row, so its tag gives that row's uid and display name.
		ViewHolder holder = (ViewHolder) info.targetView.getTag();
		final String uid = holder.uid;
		final String displayname = holder.displayname;
		if (uid != null) {
			switch (item.getItemId()) {
			case R.id.menu_profile:
				startActivity(new Intent(getActivity(), UserProfileActivity.class).putExtra("uid", uid));
				return true;

			case R.id.menu_search:
				PostCursorAdapter.Query q = new PostCursorAdapter.Query();
				// Searches posts written by this uid, newest first, and the display name becomes
				// the search screen title.
				q.setAuthor(uid).setSort("new");
				Bundle data = new Bundle();
				data.putString("title", displayname);
				data.putBundle("query", q.getBundle());
				// SHOW_BLOCKED is set to true so the search still shows posts from a user who may
				// be on the block list.
				startActivity(new Intent(getActivity(), PostSearchActivity.class).putExtra("app_data", data).putExtra(
						"SHOW_BLOCKED", true));
				return true;

			case R.id.menu_unblock:
				// 차단 해제
				if (getActivity() != null) {
					ContentResolver aResolver = getActivity().getContentResolver();
					// The handler overrides no callbacks, so the unblock finishes without any
					// result being reported back here.
					AsyncQueryHandler mAsyncQueryHandler = new AsyncQueryHandler(aResolver) {};

					UserContract.Blocks.unblockAsync(mAsyncQueryHandler, uid);
				}
				return true;

			case R.id.menu_unfollow:
				if (getActivity() != null) {
					ContentResolver aResolver = getActivity().getContentResolver();
					AsyncQueryHandler mAsyncQueryHandler = new AsyncQueryHandler(aResolver) {};

					UserContract.Follows.unfollowAsync(mAsyncQueryHandler, uid);
				}
				return true;

			}
		}
		// Unknown menu items, and rows whose uid is null, fall through to the default handling.
		return super.onContextItemSelected(item);
	}

	/**
	 * Caches a row's views plus the uid and formatted name of the user currently bound to that
	 * row.
	 */
	static class ViewHolder {
		public ImageView imgPhoto;
		public TextView txtName;
		public TextView txtId;
		public Button btnAlert;
		public String uid;
		public String displayname;

		public ViewHolder(View v) {
			this.imgPhoto = v.findViewById(R.id.img_user_photo);
			this.txtName = v.findViewById(R.id.txt_name);
			this.txtId = v.findViewById(android.R.id.text2);
			this.btnAlert = v.findViewById(android.R.id.button1);
		}
	}

	private class UserAdapter extends CursorAdapter {

		/**
		 * The logged-in uid, compared against each row's uid so the user's own row can be
		 * highlighted.
		 */
		private String mUid;

		public UserAdapter(Context context) {
			super(context, null, false);
			// 로그인된 UID
			mUid = SaybebeAccountManager.getCurrentUid(context);
			SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(context, mUid);
			// When useMaPwFlag is 1, every "###" is removed from the uid before it is compared
			// with row uids.
			if (loginResult != null && loginResult.useMaPwFlag == 1) {
				mUid = mUid.replaceAll("###", "");
			}
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View v = LayoutInflater.from(context).inflate(R.layout.user_list_item, parent, false);
			v.setTag(new ViewHolder(v));
			return v;
		}

		@Override
		public void bindView(View view, Context context, Cursor c) {
			ViewHolder holder = (ViewHolder) view.getTag();

			final String uid = c.getString(c.getColumnIndex("uid"));
			final String displayName = c.getString(c.getColumnIndex("nickname"));
			final String thumbnailUrl = c.getString(c.getColumnIndex("thumb"));
			// Read per row, and decides whether the alert button is shown.
			final int serverResult = c.getInt(c.getColumnIndex("server_result"));

			holder.uid = uid;
			// Formats the nickname and uid with the R.string.author pattern, and this is the title
			// the post search uses.
			holder.displayname = String.format(getString(R.string.author), displayName, uid);

			// A null thumb column falls back to the default image set directly, with no download
			// started.
			if (thumbnailUrl != null) {
				mImageDownLoader.downloadByGlide(context, thumbnailUrl, holder.imgPhoto, R.drawable.profile_default_small);
			} else {
				holder.imgPhoto.setImageResource(R.drawable.profile_default_small);
			}

			holder.txtName.setText(displayName);
			holder.txtId.setText(uid);

			// A server_result of exactly 400 shows a button whose click toasts the block-limit
			// message. Any other value hides it, which matters because recycled rows keep the old
			// visibility.
			if (serverResult == 400) {
				holder.btnAlert.setVisibility(View.VISIBLE);
				holder.btnAlert.setOnClickListener((v -> {
					Toast.makeText(v.getContext(), R.string.user_block_exceed_max, Toast.LENGTH_SHORT).show();
				}));

			} else {
				holder.btnAlert.setVisibility(View.GONE);
			}

			// Case-insensitive, so "Abc" and "abc" both count as the user's own item and get the
			// alternate background.
			if (mUid.equalsIgnoreCase(uid)) { // My Item
				view.setBackgroundResource(R.drawable.listview_item_background_2);
			} else {
				view.setBackgroundResource(R.drawable.listview_item_background);
			}

			view.setTag(holder);
		}
	}

	/**
	 * Builds the query for the current mode and pushes results into mAdapter.
	 */
	private final LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			Log.d(TAG, "onCreateLoader");

			FragmentActivity hostActivity = getActivity();
			String uid;

			if (hostActivity != null) {
				String selection;
				Uri uri;
				switch (mMode) {
				case BLOCKS:
					// Keeps only rows whose status differs from the default selection argument,
					// newest first by descending _id.
					selection = "status!=?";
					return new CursorLoader(hostActivity, UserContract.Blocks.LoaderCallback.URI,
							UserContract.Blocks.LoaderCallback.PROJECTION, selection,
							UserContract.Blocks.LoaderCallback.DEFAULT_SELECTION_ARGS, "_id DESC");

				case FOLLOWS:
				case FOLLOWERS:
					// Follows and followers share one path and differ only in the base content
					// URI.
					uri = (Mode.FOLLOWS.equals(mMode) ? UserContract.Follows.CONTENT_URI : UserContract.Followers.CONTENT_URI);
					if (mProfile != null) {
						uid = mProfile.uid;
						// Viewing another user adds that user's uid as a query parameter. For
						// example, uid "kim" gives the follows URI with "?uid=kim" appended.
						uri = uri.buildUpon().appendQueryParameter("uid", uid).build();
					}
					return new CursorLoader(hostActivity, uri, UserContract.DEFAULT_PROJECTION, null, null, null);

				default:
				}
			}
			// Reached when no activity is attached, or when no case matches.
			return null;
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			// Results that arrive after the fragment detaches are dropped, because getString and
			// setEmptyText need an attached activity.
			if (getActivity() == null) {
				Log.d(TAG, "getActivity null just return");
				return;
			}

			// For follows and followers, the message depends on whose list it is. Another user's
			// list formats that profile's display name into the text.
			String emptyText = null;
			switch (mMode) {
			case BLOCKS:
				emptyText = getString(R.string.user_blocked_list_empty);
				break;
			case FOLLOWS:
				if (mProfile == null) {
					emptyText = getString(R.string.user_follow_list_empty);
				} else {
					emptyText = String.format(getString(R.string.user_follow_list_empty_uid),
							mProfile.getDisplayName(getActivity()));
				}
				break;
			case FOLLOWERS:
				if (mProfile == null) {
					emptyText = getString(R.string.user_follower_list_empty);
				} else {
					emptyText = String.format(getString(R.string.user_follower_list_empty_uid),
							mProfile.getDisplayName(getActivity()));
				}
				break;
			default:
				break;
			}
			if (emptyText != null) {
				setEmptyText(emptyText);
			}
			// swapCursor does not close the previous cursor, which is left for the loader to
			// manage.
			mAdapter.swapCursor(cursor);
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
		}
	};
}
