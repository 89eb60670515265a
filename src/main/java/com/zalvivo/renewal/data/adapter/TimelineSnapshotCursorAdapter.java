/*
 * Binds a cursor adapter to one timeline: the constructor wraps the timeline in a Snapshot and
 * asks the snapshot DAO for its content URI once, and getBaseUri returns that fixed URI for every
 * later query.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.net.Uri;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.TimelineSnapshotDao;
import com.zalvivo.renewal.data.json.timeline.Snapshot;
import com.zalvivo.renewal.data.json.timeline.Timeline;

public abstract class TimelineSnapshotCursorAdapter extends BaseCursorAdapter {
	private Uri mBaseUri;

	public TimelineSnapshotCursorAdapter(Context context, LoaderManager loaderManager, Timeline timeline) {
		super(context, loaderManager);
		mBaseUri = new TimelineSnapshotDao(context).getContentUri(new Snapshot(timeline));
	}

	@Override
	public Uri getBaseUri() {
		return mBaseUri;
	}
}
