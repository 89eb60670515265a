/*
 * Supplies rows from the contacts Phone table to the choice list, asking for a fixed projection
 * sorted by display name. swapCursor copies each incoming cursor into a MatrixCursor with the same
 * four columns. On the way it drops rows without a number, turns a null name into an empty string,
 * and skips a row whose number equals the previous row's number. newView creates a ViewHolder for
 * each row view. bindView fills it with name, number and photo, and falls back to a default
 * drawable.
 */
package com.zalvivo.renewal.util.dialog;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;

import com.zalvivo.R;
import com.zalvivo.renewal.data.adapter.BaseCursorAdapter;

import java.io.InputStream;

/**
 * Adapter for the phonebook choice list.
 * Consecutive rows with the same phone number are collapsed into one.
 */
class PhonebookCursorAdapter extends BaseCursorAdapter {


	private static final String _ID =  Phone._ID;
	private static final String NUMBER =  Phone.DATA1;
	private static final String DISPLAY_NAME = Phone.DISPLAY_NAME;
	private static final String PHOTO_ID =  Phone.PHOTO_ID;



	/**
	 * The order of these columns fixes the MatrixCursor layout and must match the order of the add
	 * calls in swapCursor.
	 */
	private String[] mProjection = new String[]
	{
		_ID,
		DISPLAY_NAME,
		NUMBER,
		PHOTO_ID
	}; 





	private Drawable mDefaultImg;

    public PhonebookCursorAdapter(Context context, LoaderManager loader) {
        super(context, loader);

		Resources resources = context.getResources();
		mDefaultImg = resources.getDrawable(R.drawable.profile_default_small);
    }

	@Override
	public Cursor swapCursor(Cursor cursor) {
		String mobile;
		String name;
		int photoId;

		if (cursor != null && cursor.moveToFirst()) {


			// Indexes stay 0 if the lookups throw.
			int nameFieldColumnIndex = 0;
			int numberFieldColumnIndex = 0;
			int photoIdColumnIndex = 0;
			int idColumnIndex = 0;

			try
			{
				nameFieldColumnIndex = cursor
					.getColumnIndex(DISPLAY_NAME);

				numberFieldColumnIndex = cursor
					.getColumnIndex(NUMBER);

				photoIdColumnIndex = cursor
					.getColumnIndex(PHOTO_ID);   


				idColumnIndex = cursor
					.getColumnIndex(_ID);   

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}


			MatrixCursor matrixCursor = new MatrixCursor(mProjection);
			// Holds the last non-null number, so only adjacent duplicates are dropped. For
			// example, rows with numbers 111, 111, 222, 111 keep the first, third and fourth rows.
			String before = null;
			do {
				name = cursor.getString(nameFieldColumnIndex);
				mobile = cursor.getString(numberFieldColumnIndex);
				photoId = cursor.getInt(photoIdColumnIndex);   
				long id = cursor.getLong(idColumnIndex);

				if (mobile != null) {

					if (name == null) {
						name = "";
					}


					if (!mobile.equals(before)) {
						// 같은 전화번호가 두개 이상일때 안 넣어도 될듯...


						matrixCursor.newRow()
							.add(id)
							.add(name)
							.add(mobile)
							.add(photoId);   
					}

					before = mobile;
				}
			}
			while (cursor.moveToNext());

			cursor = matrixCursor;

		}


		// A null or empty cursor is passed on unchanged. Otherwise the filtered copy replaces it.
		return super.swapCursor(cursor);
	}


    @Override
    protected Uri getBaseUri() {
        return Phone.CONTENT_URI;
    }

    @Override
    public Bundle getNextArgument(Cursor data, Bundle params) {

		if (data != null) {                 // load only once
			return null;
		}

        // The arguments are the same projection that swapCursor's MatrixCursor uses, with
        // display_name as the sort order.
        Bundle bundle = new Bundle();
        bundle.putStringArray("projection", mProjection);
        bundle.putString("sortorder", "display_name");

        return bundle;
    }   

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_choice_phonebook_entry, null, false);

        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
		// Defaults remain if a column lookup throws, so the row still binds with empty text and
		// the default image.
		String name = "";
		String mobile = "";
		int photoId = 0;



		try
		{
			name = cursor.getString(cursor
                                            .getColumnIndex(DISPLAY_NAME));

			mobile = cursor.getString(cursor
                                                  .getColumnIndex(NUMBER));

			photoId = cursor.getInt(cursor
                                            .getColumnIndex(PHOTO_ID));   

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		ViewHolder holder = (ViewHolder)view.getTag();

		holder.txtName.setText(name);
		holder.txtPhone.setText(mobile);


		// 이미지 준비..
		try {
			// photoId 0 means no photo. Any other value is opened as a Data row stream and
			// decoded, and the stream is closed in finally. Any failure, including a missing row,
			// falls to the catch below and shows the default image.
			if (photoId != 0) {
				Uri uri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, photoId);
				InputStream inputStream = context.getContentResolver().openInputStream(uri);

				Bitmap defaultBitmap;
				try {
					defaultBitmap = BitmapFactory.decodeStream(inputStream);
				}
				finally {
					inputStream.close();
				}

				holder.imgPhoto.setImageBitmap(defaultBitmap);

			}
			else {
				holder.imgPhoto.setImageDrawable(mDefaultImg);
			}

		}
		catch (Throwable tr) {
			holder.imgPhoto.setImageDrawable(mDefaultImg);
		}

    }




    /**
     * Caches a row view's child views once, in newView, so bindView avoids repeated lookups.
     */
    private class ViewHolder {
        public TextView txtName;
        public TextView txtPhone;
		public ImageView imgPhoto;


        public ViewHolder(View view) {
            txtName = view.findViewById(R.id.txt_name);
            txtPhone = view.findViewById(R.id.txt_phone);    
            imgPhoto = view.findViewById(R.id.img_photo);   


            // A SecurityException is ignored, and the number is then shown without formatting.
            try {
				txtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
            }
            catch (SecurityException e) {

            }

        }
    }


}
