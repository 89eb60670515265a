/*
 * Binds the diary_photo layout: a RelativeLayout root with a date Button, an EditText and an
 * ImageView. bind looks these up by id in that order and throws naming the first missing one.
 * inflate builds the tree unattached, adds it to a parent if asked, and calls bind.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class DiaryPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDate;

  @NonNull
  public final EditText etxtText;

  /**
   * Found through the img_photo id, which the images binding also uses. Lookups search only under
   * the given root, so the same id in another layout does not interfere.
   */
  @NonNull
  public final ImageView imgPhoto;

  private DiaryPhotoBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDate,
      @NonNull EditText etxtText, @NonNull ImageView imgPhoto) {
    this.rootView = rootView;
    this.btnDate = btnDate;
    this.etxtText = etxtText;
    this.imgPhoto = imgPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root. Attaching, when requested, goes
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.diary_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryPhotoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Example: if etxt_text is missing, btn_date has already been found, id becomes
    // R.id.etxt_text, and img_photo is never looked up.
    missingId: {
      id = R.id.btn_date;
      Button btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.etxt_text;
      EditText etxtText = ViewBindings.findChildViewById(rootView, id);
      if (etxtText == null) {
        break missingId;
      }

      id = R.id.img_photo;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      return new DiaryPhotoBinding((RelativeLayout) rootView, btnDate, etxtText, imgPhoto);
    }
    // id still names the lookup that failed, and here it becomes its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
