/*
 * Read-only view of one diary entry passed in as Timeline JSON. onCreate takes the text and
 * optional image from whichever of memo, photo or voice is present and fills the layout. The
 * photo's link is stored as the image view's tag so a tap can open it full screen. The options
 * menu opens DiaryWriteActivity with the same JSON for editing, or shows a delete confirmation
 * dialog that is created once and reused.
 */
package com.zalvivo.renewal.timeline.diary;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.image.ImageDetailViewActivity;
import com.zalvivo.renewal.util.image.ImageDownloader;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DiaryDetailActivity extends com.zalvivo.renewal.BaseActivity implements View.OnClickListener, AlertDialogFragment.AlertDialogListener {
  private static final String TAG = "DiaryDetailActivity";
  /**
   * Request code used when the editor is launched from the update menu item.
   */
  public final static int ACTIVITY_RESULT_CODE_EDIT = 666;

  private Timeline mTimeline;
  /**
   * Created on the first delete tap and reused after that. onClickAlertDialog compares against
   * this exact instance.
   */
  AlertDialogFragment mDialogDeleteConfirm;
  /**
   * Created when the activity object is constructed, with the activity as its context.
   */
  private final ImageDownloader mImageDownloader = new ImageDownloader(this);

  public String getScreenNameForEventLog() {
    return null;
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    com.zalvivo.renewal.util.log.Log.d(TAG, "onCreate " + savedInstanceState);

    // mTimeline is read without a null check further down, so this screen requires a "timeline"
    // extra.
    mTimeline = SaybebeApplication.getGson().fromJson(this.getIntent().getStringExtra("timeline"), Timeline.class);
    com.zalvivo.renewal.util.log.Log.d(TAG, "onCreate mTimeline:" + this.getIntent().getStringExtra("timeline"));

    SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_format), Locale.KOREA);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      // Keeps the up arrow but hides the home icon.
      actionBar.setDisplayShowHomeEnabled(false);
    }
    setTitlebarTitle(R.string.diary);

    setContentView(R.layout.diary_detail);

    ViewStub stub = this.findViewById(R.id.stub_images);
    Image image = null;

    TextView textBody = findViewById(R.id.txt_body);
    // The stub is always inflated. The photo view inside it is hidden further down when the entry
    // has no image.
    View stubview = stub.inflate();
    ImageView img = stubview.findViewById(R.id.img_photo);
    img.setOnClickListener(this);
    String text = null;

    // Precedence is memo, then photo, then voice, and only the photo branch supplies an image. An
    // entry with both memo and photo therefore shows the memo text and no picture.
    if (mTimeline.memo != null) {
      text = mTimeline.memo.text;
    } else if (mTimeline.photo != null) {
      text = mTimeline.photo.text;
      image = mTimeline.photo.image;
    } else if (mTimeline.voice != null) {
      text = mTimeline.voice.text;
    }

    // The body view is hidden when there is no text, so an entry with only a photo shows just the
    // image.
    if (text == null || TextUtils.isEmpty(text)) {
      textBody.setVisibility(View.GONE);
    } else {
      textBody.setText(text);
    }

    if (image != null) {
      // The placeholder drawable is shown until the image finishes loading or if it fails.
      mImageDownloader.downloadByGlide(this, mTimeline.photo.image.link, img, R.drawable.image_default);

      img.setOnClickListener(this);
      // The link rides on the view's tag so onClick can read it without going back to mTimeline.
      img.setTag(mTimeline.photo.image.link);
    } else {
      img.setVisibility(View.GONE);
    }

  }

  @Override
  protected void onResume() {
    super.onResume();
    com.zalvivo.renewal.util.log.Log.d(TAG, "onResume");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    com.zalvivo.renewal.util.log.Log.d(TAG, "onSaveInstanceState " + outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    com.zalvivo.renewal.util.log.Log.d(TAG, "onRestoreInstanceState " + savedInstanceState);
  }

  @Override
  protected void onPause() {
    super.onPause();
    com.zalvivo.renewal.util.log.Log.d(TAG, "onPause");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    com.zalvivo.renewal.util.log.Log.d(TAG, "onDestroy " + "");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

  }


  /**
   * Builds the alert context menu with an alert header for any view registered for a context menu.
   */
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    com.zalvivo.renewal.util.log.Log.d(TAG, "onCreateContextMenu v:" + v);
    com.zalvivo.renewal.util.log.Log.d(TAG, "onCreateContextMenu menuInfo:" + menuInfo);
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.contextmenu_post_alert, menu);

    menu.setHeaderTitle(R.string.alert);
  }

  /**
   * Every context menu selection is reported as handled and none are acted on.
   */
  @Override
  public boolean onContextItemSelected(MenuItem menuItem) {
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.diary_detail, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    com.zalvivo.renewal.util.log.Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());

    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    } else if (item.getItemId() == R.id.menu_update) {
      // The timeline is serialized back to JSON because the editor parses its "timeline" extra the
      // same way this screen does.
      Intent intent = new Intent(this, DiaryWriteActivity.class);
      intent.putExtra("timeline", SaybebeApplication.getGson().toJson(mTimeline));
      startActivityForResult(intent, ACTIVITY_RESULT_CODE_EDIT);
    } else if (item.getItemId() == R.id.menu_delete) {
      if (mDialogDeleteConfirm == null) {
        mDialogDeleteConfirm = (AlertDialogFragment) AlertDialogFragment.newInstance(null, getString(R.string.delete_confirm), true);
      }
      // Showing is repeated on every tap, so the same fragment instance is shown again each time.
      mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
    } else {
      return super.onOptionsItemSelected(item);
    }

    return true;
  }


  @Override
  public void onClickAlertDialog(AlertDialogFragment dlg, int which, Bundle param) {

    // Reacts only to the positive button of the delete dialog; other dialogs and buttons are
    // ignored.
    if (dlg == mDialogDeleteConfirm && which == AlertDialog.BUTTON_POSITIVE) {
      showToastMessage("TODO DELETE....");
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.img_photo) {
      Intent intent = new Intent(this, ImageDetailViewActivity.class);
      // The tag is set only when an image exists; otherwise the view is gone and cannot be tapped.
      intent.putExtra("image", (String) v.getTag());
      startActivity(intent);
    }
  }

}
