/*
 * Shows the signed-in user's selected child above a list of that child's sonography timeline
 * entries, with an action-bar spinner for switching between children. The spinner is backed by
 * ChildAdapter. A selection or a data change builds a Child through ChildDao and passes it to
 * setChild, which calls updateUi only when the child's JSON differs from the current one. updateUi
 * shows one of several header views, decides whether the current user owns the child, and attaches
 * a new TimelineAdapter filtered to that child. Wallpaper changes, SMS invites and pushed notice
 * links go through other screens and come back through onActivityResult, the alert-dialog
 * callback, the REST listener, or the spinner's bindView. The spinner index and scroll position
 * are saved in onPause and restored in onStart and onResume.
 */
package com.zalvivo.renewal.child;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.ChildCursorAdapter;
import com.zalvivo.renewal.data.dao.ChildDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.DiaryContents;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.data2.adapter.TimelineAdapter;
import com.zalvivo.renewal.data2.helper.RESTHelper;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.setting.NewPregnancyActivity;
import com.zalvivo.renewal.setting.PregnancyActivity;
import com.zalvivo.renewal.sonography.PregnancyCelebrationActivity;
import com.zalvivo.renewal.sonography.ShareManageActivity;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.PhotoSelectActivity2;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.dialog.PhonebookChoiceActivity;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.notification.StatusBarNotificationHelper;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.DimmingTouchListener;
import com.zalvivo.renewal.widget.FramedImageView;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class TabSonographyFragment extends BaseFragment implements ActionBar.OnNavigationListener,
	View.OnClickListener, AlertDialogFragment.AlertDialogListener {
	public static final String TAG = "TabSonographyFragment";
	/**
	 * Request codes that let onActivityResult tell a phonebook pick apart from a wallpaper photo
	 * pick; the two values must stay different.
	 */
	private static final int REQUEST_CODE_PHONEBOOK = 666;
	private static final int ACTIVITY_RESULT_CODE_PHOTO_SELECT = 777;
	private FragmentManager mFm;
	private SharedPreferences mPref;
	private ActionBar mActionBar;
	private ImageDownloader mImageDownloader;
	private TimelineHelper mTimelineHelper;
	private String mUid;
	private ListView mListView;
	private ChildCursorAdapter mChildAdapter;
	private ChildDao mChildDao;
	private TimelineAdapter mSonographyAdapter;
	
	private Handler mHandler;
	/**
	 * Kept so that onClickAlertDialog can recognise the invite confirmation by identity and ignore
	 * clicks from any other dialog.
	 */
	private AlertDialogFragment mDialogInviteConfirm;

	private View mViewHeaderChild,  mViewHeaderLoading, mViewHeaderNoChild, mViewHeaderCDType, mViewHeaderSonographyEmpty;
	private ImageView mImgWallpaper;
	private FramedImageView mImgPhoto;
	private View mAreaInfo;
	private TextView mTxtInfo1, mTxtInfo2;
	private Button mBtnCardList, mBtnInvite;
	private View mAreaNoSono, mBtnCode;
	private TextView mTxtNoSono;

	/**
	 * List scroll position captured in onPause: the adapter position of the first visible row and
	 * that row's pixel offset from the top. onResume applies it once and then resets both to zero.
	 */
	private int index;
	private int top;

	/**
	 * The child currently shown. It is null while nothing is selected, while the child list is
	 * loading, or when the user has no children, and updateUi branches on that.
	 */
	private Child mChild;

	/**
	 * Shows the "no sonography" header when the attached list adapter reports no entries, and
	 * hides it otherwise. Because headers were added, ListView wraps the adapter, and the
	 * wrapper's isEmpty delegates to the timeline adapter.
	 */
	private final DataSetObserver mSonographyObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			Log.d(TAG, "Sonography onChanged");
			ListAdapter adapter = mListView != null ? mListView.getAdapter() : null;
			if (adapter != null && adapter.isEmpty()) {
				Log.d(TAG, "Sonography onChanged mViewHeaderSonographyEmpty VISIBLE");
				mViewHeaderSonographyEmpty.setVisibility(View.VISIBLE);
			} else {
				Log.d(TAG, "Sonography onChanged mViewHeaderSonographyEmpty GONE");
				mViewHeaderSonographyEmpty.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Runs when the child cursor reloads, for example after a refresh or an edit. It re-reads the
	 * row under the spinner's current selection so that the header tracks changed data. Any
	 * failure, such as an index beyond the new row count, falls back to setChild(null), which
	 * shows the no-child or loading header.
	 */
	private final DataSetObserver mChildObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			try {
				Log.d(TAG, "Child onChanged");
				final int itemPosition = mActionBar.getSelectedNavigationIndex();
				final Cursor cursor = (Cursor) mChildAdapter.getItem(itemPosition);
				Child child = cursor != null ? mChildDao.buildObject(cursor) : null;
				setChild(child);
			} catch (Exception e) {
				Log.d(TAG, "Child onChanged exception! e:" + e);
				setChild(null);
			}
		}
	};

	/**
	 * Only invite results are handled here. An HTTP 200 status counts as success and anything else
	 * as failure, and either outcome is reported through onInviteComplete.
	 */
	private final RESTHelper.RestRequestListener<Timeline> mTimelineListener = new RESTHelper.RestRequestListener<Timeline>() {
		@Override
		public void onChanged() {
		}

		@Override
		public void onFinished(int statusCode, int resultType, Object obj) {
			if (resultType == TimelineHelper.REST_RESULT_TYPE_INVITE) {
				boolean success = (statusCode == HttpURLConnection.HTTP_OK);
				onInviteComplete(success);
			}
		}
	};

	/**
	 * The instance is retained across configuration changes, so fields such as mChild, the
	 * adapters and the saved scroll position survive rotation, and onCreate runs only once.
	 */
	public TabSonographyFragment() {
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate "  + savedInstanceState);
		super.onCreate(savedInstanceState);
		// The handler is created on the thread running onCreate and is later given to
		// TimelineHelper.invite.
		mHandler = new Handler();
		FragmentActivity parent = getActivity();
		if (parent != null) {
			mPref = SettingManager.getDefaultSharedPreferences(parent);
			mTimelineHelper = new TimelineHelper(parent, mTimelineListener);
			// A "###" prefix of the stored uid is stripped, as a child's parentId has none.
			String uid = SaybebeAccountManager.getCurrentUid(parent);
			mUid = (uid != null && uid.startsWith("###")) ? uid.replace("###", "") : uid;
			// If no activity is attached, the adapter stays null and the observer below is not
			// registered.
			mChildAdapter = new ChildAdapter(parent, LoaderManager.getInstance(this), true);
			mChildDao = new ChildDao(parent);
			mImageDownloader = new ImageDownloader(parent);
		}
		if (mChildAdapter != null) {
			mChildAdapter.registerDataSetObserver(mChildObserver);
		}
		
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        Log.d(TAG, "onNavigationItemSelected:"  + itemPosition + " itemId:" + itemId);
        AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_3));
		Child child = null;
		final Cursor cursor = (Cursor) mChildAdapter.getItem(itemPosition);
		if (cursor != null) {
			child = mChildDao.buildObject(cursor);
		} else {
			Log.d(TAG, "onNavigationItemSelected: cursor is null");
		}
		setChild(child);
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView:"  + savedInstanceState);
		// Fetched here, not in onCreate: the retained instance skips onCreate when a rotation
		// gives it a new activity, with its own action bar and fragment manager.
		mFm = getFragmentManager();
		mActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
		// List navigation is wired to the child adapter and this fragment, so selections arrive in
		// onNavigationItemSelected.
		if (mActionBar != null) {
			mActionBar.setListNavigationCallbacks(mChildAdapter, this);
			mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		}
		
		// Three headers are added in order: the main child header (which holds the CD-type and
		// empty-sonography views), then the no-child header, then the loading header. Each is
		// added as non-selectable before any adapter is set, and updateUi shows at most one of the
		// first three states at a time.
		View header = inflater.inflate(R.layout.sonography_main_header, null, false);
		mViewHeaderChild = header.findViewById(R.id.header_child);
		mImgWallpaper = header.findViewById(R.id.img_background);
		mImgPhoto = header.findViewById(R.id.img_image);
		RelativeLayout rlBabyInfoBar = header.findViewById(R.id.rl_baby_info_bar);
		rlBabyInfoBar.setOnClickListener(this);
		
		mAreaInfo = header.findViewById(R.id.area_info);
		mTxtInfo1 = header.findViewById(R.id.txt_info1);
		mTxtInfo2 = header.findViewById(R.id.txt_info2);
		mBtnCardList = header.findViewById(R.id.btn_card_list);
		mBtnInvite = header.findViewById(R.id.btn_invite);
		Button btnCelebrate = header.findViewById(R.id.btn_celebrate);
		
		mBtnCardList.setOnClickListener(this);
		mBtnInvite.setOnClickListener(this);
		btnCelebrate.setOnClickListener(this);
		
		mViewHeaderCDType = header.findViewById(R.id.header_cdtype);
		mViewHeaderCDType.setVisibility(View.GONE);
		
		mViewHeaderSonographyEmpty = header.findViewById(R.id.empty);
		mAreaNoSono = mViewHeaderSonographyEmpty.findViewById(R.id.area_nosonography);
		mTxtNoSono = mViewHeaderSonographyEmpty.findViewById(R.id.txt_nosonography);
		mBtnCode = mViewHeaderSonographyEmpty.findViewById(R.id.btn_codelist);
		mViewHeaderSonographyEmpty.setVisibility(View.GONE);
		
		mListView = (ListView) inflater.inflate(R.layout.common_listview, container, false); 
		mListView.setBackgroundResource(R.color.bg_fragment);
		mListView.addHeaderView(header, null, false);
		mListView.setDivider(null);
		
		header = inflater.inflate(R.layout.child_fragment_no_child, null, false);
		mViewHeaderNoChild = header.findViewById(R.id.header_nochild);
		mViewHeaderNoChild.findViewById(R.id.btn_add_child).setOnClickListener(this);
		mListView.addHeaderView(header, null, false);

		header = inflater.inflate(R.layout.child_fragment_loading, null, false);
		mViewHeaderLoading = header.findViewById(R.id.header_loading);
		mListView.addHeaderView(header, null, false);

		// The ad banner follows the useAdSono flag of the app init info and defaults to visible
		// when that info is null.
		if (getActivity() != null) {
			getAppInitInfoFromPreferences();
			if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
				((BaseActivity)getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdSono);
			} else {
				((BaseActivity)getActivity()).setAdBannerVisibility(true);
			}
		}

		return mListView;
	}

	/**
	 * Forces the spinner to rebind its rows. bindView is where a pending notice link is read and
	 * acted on.
	 */
	public void moveToPushLink() {
		mChildAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart " + this);
		FragmentActivity parent = getActivity();
		if (parent != null && parent instanceof BaseActivity) {
			((BaseActivity) parent).setTitlebarTitle(null);
		}
		// The saved index is keyed by TAG and defaults to -1. It is applied only when it still
		// fits the current child count. For example, a saved 2 with only two children (count 2) is
		// skipped.
		final int prevSelectedIndex = mPref.getInt(TAG, -1);
		if (prevSelectedIndex >= 0 && prevSelectedIndex < mChildAdapter.getCount()) {
			Log.d(TAG, "  select prev index:" + prevSelectedIndex);
			mActionBar.setSelectedNavigationItem(prevSelectedIndex);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume ");
		// The UI is rebuilt on every resume, and the scroll position from onPause is re-applied
		// afterwards. With index 3 and top -40, row 3 ends up 40 px above the list's top edge.
		updateUi();
		if (index != 0 || top != 0) {
			mListView.setSelectionFromTop(index, top);
			index = top = 0;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		Log.d(TAG, "onCreateContextMenu v:" + v);
		Log.d(TAG, "onCreateContextMenu menuInfo:" + menuInfo);
		// Without a child there is no wallpaper to change, so no menu is shown.
		if (mChild == null)
			return;
		if (getActivity() != null) {
			getActivity().getMenuInflater().inflate(R.menu.contextmenu_select_photo, menu);
			menu.setHeaderTitle(R.string.change_wallpaper);
			// The delete entry is hidden when the child has no wallpaper to remove.
			if (null == mChild.wallpaper) {
				menu.findItem(R.id.menu_photo_delete).setEnabled(false).setVisible(false);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The wallpaper view's current size is passed to the photo picker. The result comes back
		// to onActivityResult under ACTIVITY_RESULT_CODE_PHOTO_SELECT.
		int width = mImgWallpaper.getWidth();
		int height = mImgWallpaper.getHeight();
		int itemId = item.getItemId();
		if (itemId == R.id.menu_photo_camera) {
            startActivityForResult(PhotoSelectActivity2.newIntent(getActivity(), Const.Source.CAMERA, width, height, false),
                    ACTIVITY_RESULT_CODE_PHOTO_SELECT);
			return true;
		} else if (itemId == R.id.menu_photo_album) {
			Intent intent = PhotoSelectActivity2.newIntent(getActivity(), Const.Source.ALBUM, width, height, false) ;
            // Album selection is limited to a single photo, since only the first returned image is
            // used.
            intent.putExtra("max_photo_count", 1);
			startActivityForResult(intent, ACTIVITY_RESULT_CODE_PHOTO_SELECT);
            return true;
        } else if (itemId == R.id.menu_photo_delete) {
			onImageDeleted();
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		Log.d(TAG, "onPrepareOptionsMenu()");
		
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Log.d(TAG, "onCreateOptionsMenu()");
		inflater.inflate(R.menu.tab_sonography, menu);
		// The measure entry stays only when the current user is the child's parent, compared
		// case-insensitively. updateUi invalidates the menu, so this check runs again after every
		// child change.
		if (mChild == null || !mUid.equalsIgnoreCase(mChild.parentId)) {
			menu.removeItem(R.id.menu_measure);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
		int itemId = item.getItemId();
		if (itemId == R.id.menu_refresh) {
            AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_4));
			// Refresh reloads the child list and, if one exists, the sonography timeline of the
			// current child.
			mChildAdapter.refresh();
			if (mSonographyAdapter != null) {
				mSonographyAdapter.refresh();
			}
			return true;
		} else if (itemId == R.id.menu_measure) {
			if (mChild != null) {
                AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_5));
				Intent intent = new Intent(getActivity(), ChildMeasureActivity.class);
				intent.putExtra("child", sGson.toJson(mChild));
				startActivity(intent);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause " + this);
		if (mPref != null) {
			// Persists the spinner selection under TAG so that onStart can restore it the next
			// time the fragment starts.
			mPref.edit().putInt(TAG,  mActionBar.getSelectedNavigationIndex()).apply();
		}
		
		// Remember last viewed position
		if (mListView != null) {
			index = mListView.getFirstVisiblePosition();
			View v = mListView.getChildAt(0);
			// top is the first visible view's offset from the list's top edge. It is negative when
			// that row is partly scrolled off, and 0 when the list has no child views.
			top = (v == null) ? 0 : v.getTop();
		}
		Log.d(TAG, "onPause " + this + " index:" + index + " top:" + top);
	}

	@Override
	public void onStop() {
		Log.d(TAG, "onStop " + this);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		Log.d(TAG, "onDestroyView " + this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy " + this);
		super.onDestroy();
		// Only the sonography adapter created last is unregistered here, because each updateUi
		// call replaces it.
		mChildAdapter.unregisterDataSetObserver(mChildObserver);
		if (mSonographyAdapter != null) {
			mSonographyAdapter.unregisterDataSetObserver(mSonographyObserver);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d(TAG, "onDetach " + this);
	}

	/**
	 * Receives the invite result from mTimelineListener. If the fragment is resumed, the result
	 * appears as a dialog. Otherwise it is posted as a status-bar notification that opens
	 * ShareManageActivity. Nothing happens once the activity is gone.
	 */
	public void onInviteComplete(Boolean success) {
		Log.d(TAG, "onInviteComplete isVisible:" + isVisible() +" isDetached:" + isDetached() +" isResumed:" + isResumed() + " isAdded:" + isAdded() + " isRemoving:" + isRemoving());
		FragmentActivity parent = getActivity();
		if (parent == null) {
			return;
		}
        String title = getString(R.string.sms_invite);
		String message = getString(success ? R.string.invite_sent : R.string.invite_fail);
		if (isResumed()) {
			AlertDialogFragment dialog = AlertDialogFragment.newInstance(title, message);
			dialog.show(mFm, "invite");
		} else {
			Intent intent = new Intent(parent, ShareManageActivity.class);
			StatusBarNotificationHelper.showAlertNotification(parent, title, message, intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
		// A phonebook result is turned into a confirmation dialog listing each chosen name and
		// number. The full extras bundle is handed to the dialog so that onClickAlertDialog can
		// read the "mobile" list back when the user confirms.
		if (requestCode == REQUEST_CODE_PHONEBOOK && resultCode == Activity.RESULT_OK && data != null) {
			Bundle extra = data.getExtras();
			if (extra != null) {
				
				ArrayList<PhonebookChoiceActivity.PhonebookItem> list = extra.getParcelableArrayList("mobile");
				StringBuilder members = new StringBuilder();
				members.append(getString(R.string.sms_invite_confirm));
				
				for (PhonebookChoiceActivity.PhonebookItem item: list) {
					members.append("\n  ").append(item.name).append(" ").append(item.phoneNumber);
				}
				mDialogInviteConfirm = AlertDialogFragment.newInstance(getString(R.string.sms_invite), members.toString(), true, extra);
				mDialogInviteConfirm.setTargetFragment(this, REQUEST_CODE_PHONEBOOK);
                // If showing the dialog fails, the exception is only logged and the invite
                // confirmation is not shown.
                try {
                    mDialogInviteConfirm.show(mFm, "invite");
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
				
			}
		} else if (requestCode == ACTIVITY_RESULT_CODE_PHOTO_SELECT && resultCode == Activity.RESULT_OK) {
			// A picker can return either a single Uri as data or a list of strings under
			// "image_list". In the second case only the first entry is parsed and used.
			if (data.getData() != null) {
				onImageSelected(data.getData());
			} else if (data.getStringArrayListExtra("image_list") != null) {
				final ArrayList<String> str_list = data.getStringArrayListExtra("image_list");
				if (str_list != null && !str_list.isEmpty()) {
					onImageSelected(Uri.parse(str_list.get(0)));
				}
			}
        }
	}
	
	/**
	 * Deletes the current child's wallpaper through a non-cancelable task. The listener only logs
	 * the outcome and does not redraw the header here.
	 */
	public void onImageDeleted() {
		Log.d(TAG, "onImageDeleted ");
        ChildDao.ChildWallpaperDeleteTask task = new ChildDao.ChildWallpaperDeleteTask((BaseActivity) getActivity(), mWallpaperDeleteListener);
        task.setCancelable(false);
        task.execute(mChild);
	}

	public void onImageSelected(Uri oUri) {
		Log.d(TAG, "onImageSelected " + oUri);
		// The new wallpaper is set on mChild before the C_Num check, so a child without a C_Num
		// keeps the change locally and no update task runs.
		mChild.wallpaper = new Image(oUri);
		if (mChild.C_Num == null) {
			return;
		}
		Log.d(TAG, "onImageSelected update!");
		// The update type is set on mChild before the task runs, so the task is given the child
		// together with this type.
		mChild.updateType = "child_info_wellpaper";
		ChildDao.ChildUpdateTask task = new ChildDao.ChildUpdateTask((BaseActivity) getActivity(), mChildUpdateListener);
		task.setCancelable(false);
		task.execute(mChild);
	}

	@Override
	public void onClick(View v) {
		FragmentActivity parent = getActivity();
		int viewId = v.getId();
		// Clicks are dispatched by view id. Several of these listeners are attached only in
		// updateUi, and only for a child the user owns.
		if (viewId == R.id.img_background) { // change wallpaper
			Log.d(TAG, "haha mImgBackground:" + mImgWallpaper.getWidth() + "x" + mImgWallpaper.getHeight());
			if (parent != null) {
                AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_6));
				parent.openContextMenu(v);
			}
		} else if (viewId == R.id.img_image) { // edit child
			if (parent != null) {
                AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_7));
				startActivity(new Intent(parent, ChildActivity.class).putExtra("child",
						sGson.toJson(mChild)));
			}
		} else if (viewId == R.id.rl_baby_info_bar) { // no action
		} else if (viewId == R.id.area_info) { // pregnancy info

			if (parent != null) {
			    AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_1));
				// The tag was set in updateUi from the pregnancy info intent. This listener is
				// attached only when that intent is non-null, and only its data is forwarded to
				// PregnancyActivity.
				Intent intent = (Intent) v.getTag();
				Intent newIntent = new Intent(getActivity(), PregnancyActivity.class);
				newIntent.setData(intent.getData());
				startActivity(newIntent);
			}
		} else if (viewId == R.id.btn_card_list) { // view card list
			if (parent != null) {
				Intent intent = new Intent(getActivity(), ChildCodeListActivity.class);
				intent.putExtra("child", sGson.toJson(mChild));
				startActivity(intent);
			}
		} else if (viewId == R.id.btn_invite) { // invite
			if (parent != null) {
                AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_8));
				Intent intent = new Intent(parent, PhonebookChoiceActivity.class);
				intent.putExtra("mode", true);
				startActivityForResult(intent, REQUEST_CODE_PHONEBOOK);
			}
		} else if (viewId == R.id.btn_celebrate) { // celebrate
			if (parent != null) {
                AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_9));
				Intent intent = new Intent(getActivity(), PregnancyCelebrationActivity.class);
				// The celebration screen receives the child's parent uid, the parent's nickname,
				// and the child's M_Num and C_Num.
				intent.putExtra("uid", mChild.parentId);
				intent.putExtra("nickname", mChild.parentNickName);
				intent.putExtra("mNum", mChild.M_Num);
				intent.putExtra("cNum", mChild.C_Num);
				startActivity(intent);
			}
		} else if (viewId == R.id.btn_codelist) { // card list
            // ignore repeated clicks within 500 ms
            try {
                long curTime = System.currentTimeMillis();
                // Suppresses a click that comes within 500 ms of the last accepted one. Ignored
                // clicks do not update the timestamp. With clicks at 1000, 1300 and 1600 ms, the
                // second is dropped (300 < 500) and the third passes (600 since 1000). Math.abs
                // also covers a clock that moved backwards.
                if (clickAddCardTime != 0) {
                    if ( Math.abs(clickAddCardTime - curTime) < 500) {
                        return;
                    }
                }
                clickAddCardTime = curTime;
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }

			if (parent != null) {
				Intent intent = new Intent(getActivity(), ChildCodeListActivity.class);
				intent.putExtra("child", sGson.toJson(mChild));
				startActivity(intent);
			}
		} else if (viewId == R.id.btn_add_child) { // add child
			if (parent != null) {
				startActivity(new Intent(parent, ChildActivity.class));
			}
		}
	}

	/**
	 * Time in milliseconds of the last accepted card-list click; 0 means no click has been
	 * accepted yet.
	 */
	private long clickAddCardTime = 0;

	/**
	 * Builds the spinner label for a child. Ordinals 1 to 3 get a localized prefix and any other
	 * value gets an empty one. The current user's own child uses the "me" format; anyone else's
	 * child uses a format that also includes the parent's nickname. Whitespace is trimmed from
	 * both ends of the result.
	 */
	public String getTitle(Child child) {
		if (child == null) {
			return "";
		}
		String titleBefore = "";
		switch (child.Ordinal) {
		case 1:
			titleBefore = getString(R.string.child_first);
			break;
		case 2:
			titleBefore = getString(R.string.child_second);
			break;
		case 3:
			titleBefore = getString(R.string.child_third);
			break;
		}
		String title;

		if (mUid.equalsIgnoreCase(child.parentId)) {
			title = String.format(getString(R.string.child_pager_title_me), titleBefore,
					child.getNameString());
		} else {
			title = String.format(getString(R.string.child_pager_title), child.parentNickName,
					titleBefore, child.getNameString());
		}

		return title.trim();
	}
	
	/**
	 * The redraw is skipped only when both the old and the new child are non-null and serialize to
	 * identical JSON. A switch to or from null always redraws. Skipping also avoids creating and
	 * refreshing a new timeline adapter for unchanged data.
	 */
	private void setChild(Child child) {
		Log.d(TAG, "setChild child:" + mChild);
		boolean isDataChanged = true;
		if (child != null && mChild != null) {
			String newData = sGson.toJson(child);
			String oldData = sGson.toJson(mChild);
			isDataChanged = !newData.equals(oldData);
		}
		mChild = child;
		
		if (isDataChanged) {
			updateUi();
		}
	}
	
	private void updateUi() {
		Log.d(TAG, "updateUi mChild:" + mChild);
		// All headers are hidden first, and then the branches below decide which ones to show.
		mViewHeaderChild.setVisibility(View.GONE);
		mViewHeaderLoading.setVisibility(View.GONE);
		mViewHeaderNoChild.setVisibility(View.GONE);
		mViewHeaderCDType.setVisibility(View.GONE);
		mViewHeaderSonographyEmpty.setVisibility(View.GONE);
		
		final FragmentActivity parent = getActivity();
		if (parent != null) {
			// Rebuilds the options menu so that the measure item follows the new child's
			// ownership.
			parent.invalidateOptionsMenu();
		}
		
		if (mChild == null) {
			Cursor cursor = mChildAdapter.getCursor();
			Log.d(TAG, "  cursor:" + cursor + " count:" + mChildAdapter.getCount());
			// The no-child header is shown when a cursor exists or the adapter has no rows.
			// Otherwise the loading header is shown. Setting the adapter to null removes the
			// previous child's sonography entries.
			if (cursor != null || mChildAdapter.getCount() == 0) {
				mViewHeaderNoChild.setVisibility(View.VISIBLE);
			} else {
				mViewHeaderLoading.setVisibility(View.VISIBLE);
			}
			mListView.setAdapter(null);
			return;
		}

		mViewHeaderChild.setVisibility(View.VISIBLE);
		// The default baby image is shown when the wallpaper or its link is missing. Otherwise the
		// image is loaded from the link, with the same drawable as placeholder.
		if ((null == mChild.wallpaper) || (null == mChild.wallpaper.link)) {
			mImgWallpaper.setImageResource(R.drawable.image_baby);
		}
		else {
			if (parent != null) {
				mImageDownloader.downloadByGlide(parent, mChild.wallpaper.link, mImgWallpaper, R.drawable.image_baby);
			}
		}

		if ((null == mChild.profilePhoto)) {
			mImgPhoto.setImageDrawable(null);
		} else {
			if (parent != null) {
				mImageDownloader.downloadByGlide(parent, mChild.profilePhoto.thumb, mImgPhoto, R.drawable.image_default_baby);
			}
		}

		DateCounter.PregnancyInfo pregInfo = parent != null ? mChild.getPregnancyInfo(parent) : null;
		// The first info line gets a "▶" marker and becomes clickable only when the pregnancy info
		// carries an intent. Otherwise the tag and listener are cleared so that a stale intent
		// cannot be launched.
		if (pregInfo != null && pregInfo.intent != null) {
			mTxtInfo1.setText(pregInfo.menu1 + "▶");
			mAreaInfo.setTag(pregInfo.intent);
			mAreaInfo.setOnClickListener(this);
		} else {
			mTxtInfo1.setText(pregInfo != null ? pregInfo.menu1 : "");
			mAreaInfo.setTag(null);
			mAreaInfo.setOnClickListener(null);
		}
		
		mTxtInfo2.setText(pregInfo != null ? pregInfo.menu2 : "");
		
		
		// Ownership is a case-insensitive match of the stripped uid against the child's parentId.
		// It controls edit buttons, the wallpaper context menu, the timeline author filter and the
		// empty-state text.
		boolean isMine = mUid.equalsIgnoreCase(mChild.parentId);
		
		if (isMine) {
			mBtnCardList.setVisibility(View.VISIBLE);
			mBtnInvite.setVisibility(View.VISIBLE);
			mImgPhoto.setOnClickListener(this);
			mImgPhoto.setText(getString(R.string.edit_child));
			mImgWallpaper.setOnTouchListener(new DimmingTouchListener());
			mImgWallpaper.setOnClickListener(this);
			registerForContextMenu(mImgWallpaper);
		}
		else {
			mBtnCardList.setVisibility(View.GONE);
			mBtnInvite.setVisibility(View.GONE);
			mImgPhoto.setOnClickListener(null);
			mImgPhoto.setText(null);
			mImgWallpaper.setOnTouchListener(null);
			mImgWallpaper.setOnClickListener(null);
			unregisterForContextMenu(mImgWallpaper);
		}

		if (parent != null) {
			// A new timeline adapter is built for every redraw. For the owner the author filter is
			// null; for others it is the child's M_Num. The timeline filter is "sonography" and
			// the child id is C_Num. The adapter is refreshed before it is attached.
			mSonographyAdapter = new TimelineAdapter(parent, new NewSonographyAdapter((BaseActivity) parent), R.layout.timeline_entry_progress, true);
			mSonographyAdapter.registerDataSetObserver(mSonographyObserver);
			mSonographyAdapter.getParams().setAuthor(isMine ? null : mChild.M_Num).setFilter("sonography").setChildId(mChild.C_Num).apply();
			mSonographyAdapter.refresh();
			mListView.setAdapter(mSonographyAdapter);
		}
		
		if (isMine) {
			mTxtNoSono.setText(R.string.child_no_sonography_need_cardnumber);
			mAreaNoSono.setBackgroundResource(R.drawable.form_box2_top);
			mBtnCode.setVisibility(View.VISIBLE);
			mBtnCode.setTag(sGson.toJson(mChild));
			mBtnCode.setOnClickListener(this);
			// For the owner, the CD-type header appears only when the child has no online service.
			if (!mChild.onlineService) {
				mViewHeaderCDType.setVisibility(View.VISIBLE);
			}
		} else {
			mTxtNoSono.setText(R.string.child_no_sonography_for_invitee);
			mAreaNoSono.setBackgroundResource(R.drawable.form_box2);
			mBtnCode.setVisibility(View.GONE);
			mBtnCode.setTag(null);
			mBtnCode.setOnClickListener(null);
		}
	}

	@Override
	public void onClickAlertDialog(AlertDialogFragment dialog, int button, Bundle bundle) {
		// Only a positive click on the invite confirmation sends invites. The phone numbers come
		// from the bundle given to that dialog, and the server result returns through
		// mTimelineListener to onInviteComplete.
		if (dialog == mDialogInviteConfirm) {
			if (button == Dialog.BUTTON_POSITIVE) {
				ArrayList<PhonebookChoiceActivity.PhonebookItem> list = bundle.getParcelableArrayList("mobile");
				ArrayList<String> phoneNumbers = new ArrayList<String>();
				for (PhonebookChoiceActivity.PhonebookItem item: list) {
					phoneNumbers.add(item.phoneNumber); 
				}
				mTimelineHelper.invite(mHandler, phoneNumbers);
			}
		}
	}

	/**
	 * Caches the label and icon views of a spinner row. The icon may be null in a layout without
	 * an icon view, and bindView checks for that.
	 */
	static class Holder {
		public Holder(View v) {
			txtName = v.findViewById(android.R.id.text1);
			imgPhoto = v.findViewById(android.R.id.icon1);
		}

		public TextView txtName;
		public ImageView imgPhoto;

	}

	private class ChildAdapter extends ChildCursorAdapter implements SpinnerAdapter {

		private final ChildDao mChildDao;
		private final Drawable defaultPhotoDrawable;
		private final ImageDownloader mImageDownloader;

		public ChildAdapter(Context context, LoaderManager loaderManager, boolean needUi) {
			super(context, loaderManager, needUi);
			mChildDao = new ChildDao(context);
			defaultPhotoDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.image_default_baby, null);
			mImageDownloader = new ImageDownloader(context);
		}

		@Override
		public Cursor swapCursor(Cursor newCursor) {
			Log.d(TAG, "swapCursor:" + newCursor + (newCursor != null ? (" count:" + newCursor.getCount()) : ""));
			if (newCursor != null && newCursor.getCount() == 0) {
				mViewHeaderChild.setVisibility(View.GONE);
				mViewHeaderLoading.setVisibility(View.GONE);
				mViewHeaderNoChild.setVisibility(View.VISIBLE);
				mViewHeaderCDType.setVisibility(View.GONE);
				mViewHeaderSonographyEmpty.setVisibility(View.GONE);
			}
			return super.swapCursor(newCursor);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View ret = super.getView(position, convertView, parent);
			Log.d(TAG, "getView returns:" + ret + ", position=" + position);
			return ret;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// A recycled view without a Holder tag is discarded so that a new drop-down view is
			// inflated, because bindView casts the tag to Holder.
			if (convertView == null || convertView.getTag() == null) {
				Log.d(TAG, "  incompatible convertview. ignore:");
				convertView = null;
			}
			return super.getDropDownView(position, convertView, parent);
		}

		// selected
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// The collapsed spinner item and the drop-down item use different layouts, and each is
			// tagged with a Holder.
			final View view = LayoutInflater.from(context).inflate(R.layout.ab_spinner_item,
					parent, false);
			view.setTag(new Holder(view));
			return view;
		}

		// dropped
		@Override
		public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
			Log.d(TAG, "newDropDownView");
			final View view = LayoutInflater.from(context).inflate(
					R.layout.ab_spinner_dropdown_item_icon, parent, false);
			view.setTag(new Holder(view));
			return view;
		}

		@Override
		public void bindView(View v, Context context, Cursor cursor) {
			final Child child = mChildDao.buildObject(cursor);
			final Holder holder = (Holder) v.getTag();
			holder.txtName.setText(getTitle(child));
			if (holder.imgPhoto != null) {
				// The default drawable is set first so that a recycled row never shows another
				// child's photo while the download is pending.
				holder.imgPhoto.setImageDrawable(defaultPhotoDrawable);

				Image profilePhoto = child.profilePhoto;
				if (profilePhoto != null) {
					mImageDownloader.downloadByGlide(getActivity(), profilePhoto.thumb, holder.imgPhoto, R.drawable.image_default_baby);
				}
			}

			// Handles a pending notice link once, the first time a row binds after it is set. For
			// a path such as "/child/123", split gives "", "child" and "123", so the length is 3
			// and the child number is "123". The spinner then moves to the matching child.
			if (SaybebeApplication.bIsNotice) {
				String strPath = SaybebeApplication.noticeUri.getPath();
				if (strPath.startsWith("/child") && strPath.split("/").length > 2) {

					String retStrs[] = strPath.split("/");
					String childNum = retStrs[2];

					int count = getCount();
					int pos;
					for (pos = 0; pos < count; ++pos) {
						Cursor cur = (Cursor) getItem(pos);
						Child item = mChildDao.buildObject(cur);
						if (item.C_Num.equals(childNum)) {
							// item.C_Num == childNum 태아를 보인다.
							if (mActionBar != null) {
								mActionBar.setSelectedNavigationItem(pos);
							}
							break;
						}
					}// for
					String strWeek = SaybebeApplication.noticeUri.getQueryParameter("week");
					String strContentsIdx = SaybebeApplication.noticeUri.getQueryParameter("contentsIdx");
					// The global notice state is cleared before any screen is started, so later
					// binds do not handle the same link again.
					SaybebeApplication.bIsNotice = false;
					SaybebeApplication.noticeUri = null;

					// A contentsIdx takes priority over week. The detail screen receives a
					// Timeline whose contents carry only that id.
					if (strContentsIdx != null) {// 지정된상세 정보 자세히보기로 이동
						Timeline timeline = new Timeline();
						DiaryContents contents = new DiaryContents();
						contents.id = strContentsIdx;
						timeline.contents = contents;

						Intent intent = new Intent(getActivity(), SonoContentsDetailActivity.class);
						intent.putExtra("timeline", SaybebeApplication.getGson().toJson(timeline));
						startActivity(intent);

					} else if (strWeek != null && !strWeek.isEmpty()) {
						// A non-empty week parameter opens the pregnancy web screen for that week.
						startActivity(new Intent(getActivity(), NewPregnancyActivity.class)
								.putExtra("url", "http://www.sonoapp.example/nSmartCare/smart_care.asp?week=" + strWeek));
					}
				}// if(strPath.startsWith("/child")){
			}
		}// public void bindView(View v, Context context, Cursor cursor){
	}

	@Override
	public String getScreenNameForEventLog() {
		return getResources().getString(R.string.google_log_ultra_video_2);
	}

    /**
     * Both task listeners only log the success flag and take no further action.
     */
    private final ChildDao.ChildUpdateTask.ChildUpdateTaskListener mChildUpdateListener = new ChildDao.ChildUpdateTask.ChildUpdateTaskListener() {
        @Override
        public void processChildUpdateResult(boolean bSuccess) {
            Log.d(TAG, "processChildUpdateResult: " + bSuccess);
        }
    };

    private final ChildDao.ChildWallpaperDeleteTask.WallpaperDeleteTaskListener mWallpaperDeleteListener = new ChildDao.ChildWallpaperDeleteTask.WallpaperDeleteTaskListener() {
        @Override
        public void onWallpaperDelete(boolean bSuccess) {
            Log.d(TAG, "onWallpaperDelete: " + bSuccess);
        }
    };
}
