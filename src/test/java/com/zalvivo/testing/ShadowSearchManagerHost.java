package com.zalvivo.testing;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;

/**
 * The host's part of Android's search manager for Robolectric, which answers no searchable at
 * all: as the system does, an activity is searchable when it answers ACTION_SEARCH and carries
 * "android.app.searchable" meta-data; any other activity gets the searchable that its (or its
 * application's) "android.app.default_searchable" meta-data names, or none.
 * Use with {@code @Config(shadows = ShadowSearchManagerHost.class)}.
 */
@Implements(SearchManager.class)
public class ShadowSearchManagerHost {
    private static final String SEARCHABLE = "android.app.searchable";
    private static final String DEFAULT_SEARCHABLE = "android.app.default_searchable";

    @Implementation
    protected SearchableInfo getSearchableInfo(ComponentName activity) {
        Context context = RuntimeEnvironment.getApplication();
        SearchableInfo own = searchable(context, activity);
        if (own != null) {
            return own;
        }
        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(activity, PackageManager.GET_META_DATA);
            String ref = info.metaData == null ? null : info.metaData.getString(DEFAULT_SEARCHABLE);
            Bundle app = context.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (ref == null && app != null) {
                ref = app.getString(DEFAULT_SEARCHABLE);
            }
            if (ref == null) {
                return null;
            }
            String pkg = activity.getPackageName();
            return searchable(context, new ComponentName(pkg, ref.startsWith(".") ? pkg + ref : ref));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The searchable of an activity that answers ACTION_SEARCH, built from its meta-data's xml, or null. */
    private static SearchableInfo searchable(Context context, ComponentName activity) {
        Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(activity.getPackageName());
        for (ResolveInfo found : context.getPackageManager().queryIntentActivities(search, PackageManager.GET_META_DATA)) {
            ActivityInfo info = found.activityInfo;
            if (!info.name.equals(activity.getClassName()) || info.metaData == null) {
                continue;
            }
            int xml = info.metaData.getInt(SEARCHABLE, 0);
            if (xml == 0) {
                return null;
            }
            try {
                Method build = SearchableInfo.class.getDeclaredMethod("getActivityMetaData", Context.class, XmlPullParser.class, ComponentName.class);
                build.setAccessible(true);
                return (SearchableInfo) build.invoke(null, context, context.getResources().getXml(xml), activity);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
