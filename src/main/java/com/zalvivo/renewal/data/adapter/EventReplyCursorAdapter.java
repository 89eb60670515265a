/*
 * Builds the content URIs for an event's reply list. The constructor asks EventReplyDao for a URI
 * keyed by the event id and keeps the given Profile. getNextArgument fills each page's bundle with
 * the pstart from the previous argument, the profile's member number and uid, and a fixed page
 * size. makeUri then appends whichever of these keys are present as query parameters.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.EventReplyDao;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.event.EventReply;

public abstract class EventReplyCursorAdapter extends BaseCursorAdapter {

	private Uri mBaseUri;
	/**
	 * This field may be null; getNextArgument then sends neither mNum nor uid.
	 */
	private Profile mProfile;
	
	public EventReplyCursorAdapter(Context context, LoaderManager loaderManager, String idx, Profile profile) {
		super(context, loaderManager);
		
		EventReply reply = new EventReply();
		reply.eventId = idx;
		mProfile = profile;
		mBaseUri = new EventReplyDao(context).getContentUri(reply);
	}

	@Override
	public Uri getBaseUri() {
		return mBaseUri;
	}

	@Override
	public Bundle getNextArgument(Cursor cursor, Bundle previous) {
		Bundle nextArgument = new Bundle();
		String pstart = null;
		if (previous != null) {
			// pstart is copied from the previous argument rather than advanced by a page size. The
			// first call, with no previous argument, sends no pstart.
			pstart = String.valueOf(previous.getString("pstart"));
		}
		
		if (pstart != null) {
			nextArgument.putString("pstart", pstart);
		}

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
		}
		
		// The member index goes out under the key "mNum", matching the name the other adapters use
		// for the member number.
		if ( mProfile != null ) {
			nextArgument.putString("mNum", mProfile.memberIdx );
			nextArgument.putString("uid", mProfile.uid );
		}
		
		// The page size is fixed at 25 because this adapter has no Query to change it.
		nextArgument.putString("plimit", "25" );
		return nextArgument;
	}

	@Override
	public Uri makeUri(Uri baseUri, Bundle argument) {
		Uri.Builder uriBuilder = baseUri.buildUpon();
		String pstart = argument.getString("pstart");
		String plimit = argument.getString("plimit");
		String mNum = argument.getString("mNum");
		String uid = argument.getString("uid");
		
		if (pstart != null) {
			uriBuilder.appendQueryParameter("pstart", pstart);
		}
		if ( plimit != null) {
			uriBuilder.appendQueryParameter("plimit", plimit);
		}
		if (mNum != null) {
			uriBuilder.appendQueryParameter("mNum", mNum);
		}
		if (uid != null) {
			uriBuilder.appendQueryParameter("uid", uid);
		}
		
		return uriBuilder.build();
	}
	
}
