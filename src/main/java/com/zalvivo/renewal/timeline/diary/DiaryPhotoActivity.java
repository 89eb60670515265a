/*
 * Photo diary editor built on AbstractDiaryWriteActivity. The image comes from the edited
 * timeline's uri or link, or from a shared EXTRA_STREAM. A context menu on the photo launches
 * PhotoSelectActivity2 with the camera or album, and onActivityResult stores the result in
 * mImageUri, which survives saved instance state. onResume draws the date and loads mImageUri into
 * the view. Saving checks text and image, then builds or updates the Timeline and posts it.
 */
package com.zalvivo.renewal.timeline.diary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.PhotoSelectActivity2;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DiaryPhotoActivity extends AbstractDiaryWriteActivity implements View.OnClickListener {
  public static final String TAG = "DiaryPhotoActivity";
  /**
   * Request code that onActivityResult checks to recognize results from the photo picker.
   */
  public final static int ACTIVITY_RESULT_CODE_PHOTO_SELECT = 668;

  private Button mBtnDate = null;
  private EditText mEtxtText;
  private ImageView mImgPhoto;
  /**
   * Null means no image. An http or https scheme is an already uploaded image, and any other
   * scheme is a local pick that still needs uploading.
   */
  Uri mImageUri;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.d(TAG, "onDestroy " + this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate " + this + " savedInstanceState:" + savedInstanceState);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(false);
    }

    // New entries, or edits without a photo image, take the image shared into the app through
    // EXTRA_STREAM, which may be null.
    if (mTimeline == null || mTimeline.photo == null || mTimeline.photo.image == null) {
      mImageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
      Log.d(TAG, "onCreate mImageUri=" + mImageUri);
    } else {
      mImageUri = mTimeline.photo.image.uri;

      if (mImageUri == null) {
        // Falls back to the remote link when the stored image has no local uri.
        mImageUri = Uri.parse(mTimeline.photo.image.link);
      }
    }


    if (mTimeline == null) {
      setTitle(R.string.do_photo);
      AppReport.logAction(getResources().getString(R.string.google_log_diary_73));
    } else {
      setTitle(R.string.do_photo_edit);
      AppReport.logAction(getResources().getString(R.string.google_log_diary_79));
    }

    setContentView(R.layout.diary_photo);

    mBtnDate = findViewById(R.id.btn_date);
    mBtnDate.setOnClickListener(this);

    mImgPhoto = findViewById(R.id.img_photo);
    mImgPhoto.setOnClickListener(this);
    // Registered here and also opened from onClick, so both a tap and a long press show the photo
    // menu.
    registerForContextMenu(mImgPhoto);

    mEtxtText = findViewById(R.id.etxt_text);
    if (mTimeline != null) {
      // In edit mode the timeline must carry a photo, since its text is read without a null check.
      mEtxtText.setText(mTimeline.photo.text);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.d(TAG, "onResume mImageUri =" + mImageUri);

    mBtnDate.setText(SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.KOREA).format(mCalendar.getTime()));

    // This runs after onActivityResult as well, so a newly picked image is drawn here rather than
    // in onImageSelected.
    if (mImageUri != null) {
      // The "http" prefix also matches https, so both load as remote URLs.
      if (mImageUri.getScheme().startsWith("http")) {
        mImageDownloader.downloadByGlide(this, mImageUri.toString(), mImgPhoto, R.drawable.profile_default_large);
      } else {
        String uriPath = "";

        // 호스트가 없는 로컬 경로는 file:/// 형식으로 바꿔서 넘긴다.
        if (mImageUri.getHost() != null && !mImageUri.getHost().isEmpty()) {
          uriPath = mImageUri.toString();
        } else {
          uriPath = "file://" + mImageUri.getPath();
        }

        mImageDownloader.downloadByGlide(this, uriPath, mImgPhoto, R.drawable.profile_default_large);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());

    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    } else if (item.getItemId() == R.id.menu_save) {
      String text = mEtxtText.getText().toString().trim();

      // Text is required even though the entry is a photo.
      if (isEmptyString(text)) {
        showToastMessage(R.string.message_required);
        mEtxtText.requestFocus();
        return true;
      }

      // An image is required only for new entries; an edit with no new pick keeps the existing
      // image.
      if (mTimeline == null && mImageUri == null) {
        showToastMessage(R.string.image_required);
        // This opens the photo context menu through onClick so the user can pick an image right
        // away.
        mImgPhoto.performClick();
        return true;
      }

      if (mTimeline == null) {
        AppReport.logAction(getResources().getString(R.string.google_log_diary_74));
        Timeline timeline = new Timeline(text, new Image(mImageUri));
        timeline.local_time = DateHelper.format(mCalendar);
        doPostTimeline(timeline);

      } else {
        AppReport.logAction(getResources().getString(R.string.google_log_diary_80));
        mTimeline.photo.text = text;

        // Only a local URI replaces the image. A remote URI is the image already stored, so the
        // existing Image object is kept unchanged.
        if (mImageUri != null && !mImageUri.getScheme().startsWith("http")) {
          mTimeline.photo.image = new Image(mImageUri);
        }

        mTimeline.local_time = DateHelper.format(mCalendar);
        doPostTimeline(mTimeline);
      }

    } else {
      return super.onOptionsItemSelected(item);
    }

    return true;
  }

  @Override
  protected void updateUi() {
    mBtnDate.setText(SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.KOREA).format(mCalendar.getTime()));
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_date) {
      showDatePicker();
    } else if (v.getId() == R.id.img_photo) {
      openContextMenu(v);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    Log.d(TAG, "onRestoreInstanceState " + savedInstanceState);
    // Restores the picked image after the activity is recreated, overriding the value onCreate
    // computed from the intent.
    mImageUri = savedInstanceState.getParcelable("mImageUri");
    Log.d(TAG, "onRestoreInstanceState mImageUri:" + mImageUri);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Log.d(TAG, "onSaveInstanceState " + outState);
    outState.putParcelable("mImageUri", mImageUri);
  }

  /**
   * Only stores the URI; the image is drawn in the next onResume.
   */
  public void onImageSelected(Uri uri) {
    mImageUri = uri;
    Log.d(TAG, "onImageSelected " + mImageUri);
  }

  public void onImageDeleted() {
    // Shows the default image and clears the selection, so a new entry cannot be saved until
    // another image is picked.
    mImgPhoto.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
    mImageUri = null;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    Log.d(TAG, "onCreateContextMenu v:" + v);
    Log.d(TAG, "onCreateContextMenu menuInfo:" + menuInfo);

    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.contextmenu_select_photo, menu);
    menu.setHeaderTitle(R.string.photo);
    // The delete item is both disabled and hidden, so only camera and album appear.
    menu.findItem(R.id.menu_photo_delete).setEnabled(false).setVisible(false);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int menuItemIndex = item.getItemId();
    if (menuItemIndex == R.id.menu_photo_camera) {
      startActivityForResult(PhotoSelectActivity2.newIntent(this, Const.Source.CAMERA, 0, 0, true), ACTIVITY_RESULT_CODE_PHOTO_SELECT);
    } else if (menuItemIndex == R.id.menu_photo_album) {
      Intent intent = PhotoSelectActivity2.newIntent(this, Const.Source.ALBUM, 0, 0, true);
      // The album picker is limited to one photo because the entry holds a single image.
      intent.putExtra("max_photo_count", 1);
      startActivityForResult(intent, ACTIVITY_RESULT_CODE_PHOTO_SELECT);
    } else if (menuItemIndex == R.id.menu_photo_delete) {
      onImageDeleted();
    } else {
      return super.onContextItemSelected(item);
    }


    return true;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + intent);

    if (requestCode == ACTIVITY_RESULT_CODE_PHOTO_SELECT && resultCode == Activity.RESULT_OK) {
      // A single data URI is used first. Otherwise the first entry of "image_list" is taken, so
      // with two paths returned only the first is kept.
      if (intent.getData() != null) {
        onImageSelected(intent.getData());
      } else if (intent.getStringArrayListExtra("image_list") != null) {
        ArrayList<String> image = intent.getStringArrayListExtra("image_list");
        if (image != null && !image.isEmpty()) {
          onImageSelected(Uri.parse(image.get(0)));
        }
      }
    }

  }
}
