/*
 * Binds the diary_memo layout: a RelativeLayout root holding a date Button and an EditText.
 * inflate creates the tree and hands its root to bind, which finds both children by id and either
 * builds the binding or throws naming the first one absent.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class DiaryMemoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDate;

  @NonNull
  public final EditText etxtDiary;

  /**
   * Private. Instances come only from bind, after both lookups have succeeded.
   */
  private DiaryMemoBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDate,
      @NonNull EditText etxtDiary) {
    this.rootView = rootView;
    this.btnDate = btnDate;
    this.etxtDiary = etxtDiary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns this layout's root for bind. A true
    // attachToParent then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.diary_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryMemoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Example: if btn_date is found but etxt_diary is not, id is R.id.etxt_diary at the break and
    // the exception names it. The RelativeLayout cast runs only once both views are found.
    missingId: {
      id = R.id.btn_date;
      Button btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.etxt_diary;
      EditText etxtDiary = ViewBindings.findChildViewById(rootView, id);
      if (etxtDiary == null) {
        break missingId;
      }

      return new DiaryMemoBinding((RelativeLayout) rootView, btnDate, etxtDiary);
    }
    // Resolves the failed id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
