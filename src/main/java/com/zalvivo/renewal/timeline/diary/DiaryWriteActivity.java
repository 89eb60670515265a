/*
 * A diary-entry editing screen that gathers a date, one photo, one recorded audio clip and a set
 * of tagged children. On creation it reads an optional JSON Timeline from the intent to prefill
 * the date, photo and audio, or else falls back to a "date" extra or the current day. On
 * recreation it restores those values from saved state instead. The photo and audio arrive through
 * onActivityResult from the photo picker and the sound recorder, and the date arrives through the
 * date-picker callback; updateUi then redraws the date label, record area and photo from those
 * fields. A cursor loader fills the child list asynchronously, and the player's state drives the
 * play icon and a progress poll that reposts itself.
 */
package com.zalvivo.renewal.timeline.diary;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.gson.Gson;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.adapter.BaseCursorLoader;
import com.zalvivo.renewal.data.dao.ChildDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.util.AudioPlayer2;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.PhotoSelectActivity2;
import com.zalvivo.renewal.util.dialog.DatePickerDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.soundrecorder.SoundRecorder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DiaryWriteActivity extends BaseActivity implements DatePickerDialogFragment.DatePickerDialogListener, View.OnClickListener {

    /**
     * Request code for both the camera pick and the album pick, so onActivityResult handles their
     * results the same way.
     */
    public static final int ACTIVITY_RESULT_CODE_PHOTO_SELECT = 12345;
    /**
     * Request code for the sound recorder; its results are handled even when not RESULT_OK, so the
     * cancel case and the missing-data case can each show an alert.
     */
    public static final int ACTIVITY_RESULT_CODE_RECORD = 54321;

    /**
     * Bundle key for mCalendar; the photo URI uses the literal "image" key, which must stay
     * identical in onSaveInstanceState and onCreate.
     */
    private static final String KEY_CALENDAR = "calendar";
    private static final String KEY_AUDIO = "audio";

    protected static final String TAG = "DiaryWriteActivity";
    private Button mBtnDate;

    private ImageView mImgPhoto;
    private AudioPlayer2 mAudioPlayer;
    private ProgressBar mProgressBar;
    private ChildDao mChildDao;
    private ListView mListViewChilds;
    private ImageButton mPlay;
    private ViewGroup mAreaRecord;

    /**
     * Photo to display; when it is null, updateUi leaves the image view untouched.
     */
    private Uri mImage;

    /**
     * Audio clip from the entry, a shared stream or the recorder; null hides the record area, and
     * this is the URI passed to startPlayback.
     */
    private Uri mAudio;
    /**
     * Diary date; after creation only year, month and day are changed, so the time of day stays
     * whatever the source calendar carried.
     */
    private Calendar mCalendar;
    /**
     * Entry decoded from the "timeline" extra; null means a new entry, which switches the date and
     * media to their other sources.
     */
    private Timeline mTimeline;

    /**
     * Polls the playback position while playing; on idle it fills the bar to max and stops, so one
     * post from the state listener starts a loop that ends itself.
     */
    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "ProgressUpdater max:" + mProgressBar.getMax() + " progress:" + mProgressBar.getProgress());
            switch (mAudioPlayer.state()) {
                case IDLE_STATE:
                    mProgressBar.setProgress(mProgressBar.getMax());
                    // Drops any still-queued copies of this runnable, so several posts from
                    // repeated state changes cannot keep polling after playback ends.
                    mProgressBar.removeCallbacks(this);
                    break;
                case PLAYING_STATE:
                    mProgressBar.setProgress(mAudioPlayer.current());
                    // Reposts every 100 ms and reads current() each time, so a 5000 ms clip gets
                    // about 50 progress updates.
                    mProgressBar.postDelayed(this, 100);
                    break;
            }
        }
    };
    /**
     * Reads mAudioPlayer.state() rather than the state argument to choose the icon; any other
     * state leaves the icon as it is.
     */
    private final AudioPlayer2.OnStateChangedListener mAudioPlayerListener = new AudioPlayer2.OnStateChangedListener() {
        @Override
        public void onStateChanged(AudioPlayer2.STATE state) {
            Log.d(TAG, "onStateChanged state=" + state);
            switch (mAudioPlayer.state()) {
                case IDLE_STATE:
                    mPlay.setImageResource(R.drawable.ic_play_over);
                    break;
                case PLAYING_STATE:
                    mPlay.setImageResource(R.drawable.ic_pause_over);
                    // The max is set to the clip duration so that values from current() share its
                    // unit.
                    mProgressBar.setMax(mAudioPlayer.duration());
                    break;
            }
            // Posted on every state change to start or finish the progress loop.
            mProgressBar.post(mProgressUpdater);
        }

        @Override
        public void onError(AudioPlayer2.ERROR error) {
            Log.d(TAG, "onError: error=" + error);
        }
    };
    private final LoaderManager.LoaderCallbacks<Cursor> mChildLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Log.d(TAG, "onCreateLoader id:" + id);
            // Queries the whole child content URI with no projection, selection or sort order, so
            // every stored child is listed.
            return new BaseCursorLoader(DiaryWriteActivity.this, new ChildDao(DiaryWriteActivity.this).getContentUri(null), null, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            Log.d(TAG, "onLoadFinished id:" + loader.getId() + " data:" + data);
            // Needs mChildDao; onCreate assigns it before initLoader, and each finished load
            // replaces the adapter with a new one.
            final List<Child> list = mChildDao.buildObjects(data);
            final ChildAdapter adapter = new ChildAdapter(DiaryWriteActivity.this, list);
            mListViewChilds.setAdapter(adapter);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            Log.d(TAG, "onLoaderReset id:" + loader.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate " + this + " savedInstanceState:" + savedInstanceState);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The player and the DAO are built before initLoader because the loader callback uses
        // mChildDao.
        mAudioPlayer = new AudioPlayer2(this, mAudioPlayerListener);
        mChildDao = new ChildDao(this);
        // The id 777 only has to be unique within this activity's LoaderManager; initLoader reuses
        // an existing loader across configuration changes.
        LoaderManager.getInstance(this).initLoader(777, null, mChildLoaderCallback);

        final Gson gson = SaybebeApplication.getGson();
        String timeline = getIntent().getStringExtra("timeline");
        // Gson returns null for a missing extra, which marks this as a new entry.
        mTimeline = gson.fromJson(timeline, Timeline.class);

        // Date precedence on first creation: the existing entry's created date, else the "date"
        // extra parsed by DateHelper, else now.
        if (savedInstanceState == null) {
            if (mTimeline == null) {
                String date = getIntent().getStringExtra("date");
                if (date != null) {
                    mCalendar = DateHelper.getCalendar(date);
                } else {
                    mCalendar = Calendar.getInstance();
                }
            } else {
                mCalendar = DateHelper.getCalendar(mTimeline.created);
            }
        } else {
            // After recreation the saved values win over the intent, so date, photo and audio
            // changes survive rotation.
            mCalendar = ((Calendar) savedInstanceState.getSerializable(KEY_CALENDAR));
            mImage = savedInstanceState.getParcelable("image");
            mAudio = savedInstanceState.getParcelable(KEY_AUDIO);
        }

        // Any exception while reading media, for example a null link in the photo or voice chain,
        // is caught and leaves that field unset.
        if ((savedInstanceState == null)) {
            try {
                if (mTimeline != null) {
                    mImage = Uri.parse(mTimeline.photo.image.link);
                } else {
                    // For a new entry, a shared EXTRA_STREAM becomes the initial photo unless its
                    // type is audio.
                    if ((getIntent().getType() == null) || !getIntent().getType().startsWith("audio")) {
                        mImage = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                    }
                }
            } catch (Exception e) {
            }

            try {
                if (mTimeline != null) {
                    mAudio = Uri.parse(mTimeline.voice.sound.link);
                } else if ((getIntent().getType() != null) && getIntent().getType().startsWith("audio")) {
                    mAudio = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                }
            } catch (Exception e) {
            }
        }

        // Views are found only after the layout is set; updateUi in onResume relies on these
        // references.
        setContentView(R.layout.diary_write);
        mImgPhoto = ((ImageView) findViewById(R.id.photo));
        final View btnPhoto = findViewById(R.id.btn_photo);
        final View btnVoice = findViewById(R.id.btn_voice);
        mBtnDate = ((Button) findViewById(R.id.btn_date));
        mBtnDate.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
        btnVoice.setOnClickListener(this);
        mListViewChilds = findViewById(R.id.childs);
        mAreaRecord = findViewById(R.id.area_record);
        mPlay = findViewById(R.id.control);
        mProgressBar = ((ProgressBar) findViewById(R.id.progress));

        mPlay.setOnClickListener(this);

        // Registering is what lets openContextMenu on the photo button show the camera and album
        // choices.
        registerForContextMenu(btnPhoto);

        final EditText view = ((EditText) findViewById(R.id.etxt_text));

        // The text is prefilled only on first creation; on recreation the EditText restores its
        // own saved text. It is the entry's memo, photo or voice text, in the order the detail
        // screen shows it.
        if ((savedInstanceState == null) && (mTimeline != null)) {
            view.setText(mTimeline.memo != null ? mTimeline.memo.text
                    : mTimeline.photo != null ? mTimeline.photo.text
                    : mTimeline.voice != null ? mTimeline.voice.text : null);
        }

        Log.d(TAG, "onCreate mImage:" + mImage);
        Log.d(TAG, "onCreate mAudio:" + mAudio);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume " + this);

        // Redraws on every resume, which also covers a return from the picker or the recorder,
        // because onActivityResult runs before onResume.
        updateUi();
    }

    @Override
    protected void onDestroy() {
        mAudioPlayer.stopPlayback();
        mProgressBar.removeCallbacks(mProgressUpdater);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.d(TAG, "onSaveInstanceState " + this + " outState:" + outState);

        // Calendar is Serializable and Uri is Parcelable; null fields are stored and come back as
        // null.
        outState.putSerializable(KEY_CALENDAR, mCalendar);
        outState.putParcelable("image", mImage);
        outState.putParcelable(KEY_AUDIO, mAudio);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.diary, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());

        // Home behaves like back; save walks the checked children and then logs the photo, audio
        // and formatted date.
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.menu_save) {
            final SparseBooleanArray checkedItemPositions;
            checkedItemPositions = mListViewChilds.getCheckedItemPositions();
            // getCheckedItemPositions returns null when the list has no choice mode, hence the
            // null check.
            if ((checkedItemPositions != null) && (checkedItemPositions.size() > 0)) {
                for (int i = 0; i < checkedItemPositions.size(); i++) {
                    // The array can hold false entries for unchecked items, so each value is
                    // tested; keys are list positions, e.g. key 2 with true means the third child.
                    if (checkedItemPositions.valueAt(i)) {
                        Object childObj = mListViewChilds.getItemAtPosition(checkedItemPositions.keyAt(i));
                        if (childObj instanceof Child) {
                            Log.d(TAG, "save tag child:" + childObj);
                        }
                    }
                }
            }

            Log.d(TAG, "save image:" + mImage);
            Log.d(TAG, "save audio:" + mAudio);

            Log.d(TAG, "save date:" + DateHelper.format(mCalendar));
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        Log.d(TAG, "onCreateContextMenu v:" + v);
        Log.d(TAG, "onCreateContextMenu menuInfo:" + menuInfo);

        getMenuInflater().inflate(R.menu.contextmenu_select_photo, menu);

        menu.setHeaderTitle(R.string.photo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final Intent intent;
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_photo_camera) {
            // Camera and album differ only in the source, and the album is capped at one photo
            // because onImageSelected keeps a single URI.
            intent = PhotoSelectActivity2.newIntent(this, Const.Source.CAMERA, 0, 0, true);
            startActivityForResult(intent, ACTIVITY_RESULT_CODE_PHOTO_SELECT);
        } else if (itemId == R.id.menu_photo_album) {
            intent = PhotoSelectActivity2.newIntent(this, Const.Source.ALBUM, 0, 0, true);
            intent.putExtra("max_photo_count", 1);
            startActivityForResult(intent, ACTIVITY_RESULT_CODE_PHOTO_SELECT);
        } else {
            return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);

        // A plain data URI takes priority; otherwise the first entry of "image_list" is used, so a
        // multi-photo result keeps only its first image.
        if ((requestCode == ACTIVITY_RESULT_CODE_PHOTO_SELECT) && (resultCode == RESULT_OK)) {
            if (data.getData() != null) {
                Uri uri = data.getData();
                onImageSelected(uri);
            } else if (data.getStringArrayListExtra("image_list") != null) {
                final ArrayList<String> imageList = data.getStringArrayListExtra("image_list");
                if ((imageList != null) && (!imageList.isEmpty())) {
                    Uri uri = Uri.parse(imageList.get(0));
                    onImageSelected(uri);
                }
            }
        } else if (requestCode == ACTIVITY_RESULT_CODE_RECORD) {
            // Cancel and a missing URI each show their own alert and return before mAudio is
            // touched.
            if (resultCode == RESULT_CANCELED) {
                showAlertDialog(R.string.save_after_record);
                return;
            }
            Uri uri = data != null ? data.getData() : null;
            if (uri == null) {
                showAlertDialog(R.string.no_record);
                return;
            }

            // The type comes from the URL's file extension; an unknown extension leaves type null
            // and ends here with an alert.
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            String type = null;
            if (extension != null) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                type = mime.getMimeTypeFromExtension(extension);
            }
            if (type == null) {
                showAlertDialog(String.format(getString(R.string.unsupported_mimetype), extension));
                return;
            }

            // Video types are relabelled as audio, e.g. video/mp4 becomes audio/mp4.
            if (type.startsWith("video")) {
                String newType = type.replace("video", "audio");
                type = newType;
            }

            Log.d(TAG, "uri=" + uri + " type=" + type);
            // Stored here; the record area becomes visible when updateUi runs on resume.
            mAudio = uri;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_date) {
            showDatePicker();
        } else if (id == R.id.btn_photo) {
            openContextMenu(v);
        } else if (id == R.id.btn_voice) {
            // Asks the recorder for audio/3gpp2; the result returns under
            // ACTIVITY_RESULT_CODE_RECORD.
            Intent recorderIntent = new Intent(this, SoundRecorder.class);
            recorderIntent.setType("audio/3gpp2");
            startActivityForResult(recorderIntent, ACTIVITY_RESULT_CODE_RECORD);
        } else if (id == R.id.control) {
            // Acts as a toggle: idle starts playback of mAudio, playing stops it, and any other
            // state is ignored.
            switch (mAudioPlayer.state()) {
                case IDLE_STATE:
                    mAudioPlayer.startPlayback(mAudio);
                    break;
                case PLAYING_STATE:
                    mAudioPlayer.stopPlayback();
                    break;
            }
        }
    }

    /**
     * Only stores the URI; the photo is drawn on the next updateUi.
     */
    public void onImageSelected(Uri image) {
        mImage = image;
    }

    private void updateUi() {
        Log.d(TAG, "updateUi");

        // Uses the medium date style in the Korean locale whatever the device locale is.
        final DateFormat format = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.KOREA);
        mBtnDate.setText(format.format(mCalendar.getTime()));

        if (mAudio == null) {
            mAreaRecord.setVisibility(View.GONE);
        } else {
            mAreaRecord.setVisibility(View.VISIBLE);
        }

        if (mImage != null) {
            String scheme = mImage.getScheme();
            String link = mImage.toString();
            String displayUri;

            // File URIs without a host are rebuilt as "file://" plus the absolute path
            if ((scheme != null) && (scheme.equalsIgnoreCase("file"))) {
                if ((mImage.getHost() != null) && (!mImage.getHost().isEmpty())) {
                    displayUri = mImage.toString();
                } else {
                    displayUri = "file://" + mImage.getPath();
                }
            } else {
                displayUri = link;
            }

            // Non-file URIs such as content or http links pass through unchanged; the default
            // background drawable is passed along with the URI.
            mImageDownloader.downloadByGlide(this, displayUri, mImgPhoto, R.drawable.image_background_default);
        }
    }

    public void showDatePicker() {
        // The dialog opens at the current mCalendar, and the chosen date comes back through
        // onSelectDate.
        final DatePickerDialogFragment newInstance = DatePickerDialogFragment.newInstance(mCalendar);
        newInstance.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onSelectDate(DatePickerDialogFragment dialog, Calendar calendar) {
        // Copies only the date fields, so a calendar at 14:30 set to 5 March stays at 14:30; the
        // month is zero-based and copied as is.
        mCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        mCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        mCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

        updateUi();
    }

    @Override
    public String getScreenNameForEventLog() {
        return null;
    }


    /**
     * Uses the platform multiple-choice row layout, so the ListView's checked state drives each
     * row's checkmark, and the row text is each Child's toString placed in text1.
     */
    static class ChildAdapter extends ArrayAdapter<Child> {

        public ChildAdapter(Context context, List<Child> objects) {
            super(context, android.R.layout.simple_list_item_multiple_choice, android.R.id.text1, objects);

        }
    }
}
