package com.zalvivo.renewal.data.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.dao.ChildDao;
import com.zalvivo.renewal.data.dao.CodeDao;
import com.zalvivo.renewal.data.dao.NoticeDao;
import com.zalvivo.renewal.data.dao.ProfileDao;
import com.zalvivo.renewal.data.dao.RequestShareDao;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.common.SnsUserInfo;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.setting.Code;
import com.zalvivo.renewal.data.json.setting.RequestShare;
import com.zalvivo.renewal.data.json.setting.StudioAgree;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.model.MediaCode;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Relies on BaseProvider for mContext, sGson and getHttpBaseUri, and declares no instance fields
 * of its own. Each call therefore builds its request only from the Uri, the ContentValues and the
 * static constants below. Because post2 and retrieveStream hand back their results directly, every
 * CRUD method waits on the network on whatever thread the resolver calls it from.
 */
public class MyPageProvider extends BaseProvider {
    private static final String LOGTAG = "MyPageProvider";
    /**
     * Every Uri constant and every matcher entry in this class uses this authority, so a Uri
     * carrying any other authority never matches a case and falls through each switch.
     */
    private static final String AUTHORITY = "com.saybebe.mypage";

    /**
     * Local path for share requests. It is registered both bare, for listing and creating, and
     * with one trailing id segment, for deleting and answering. The server calls for these cases
     * go to the new/sono targets instead.
     */
    private static final String MYPAGE_REQUESTSHARE = "mypage/requestshare";
    public static final Uri MYPAGE_REQUESTSHARE_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_REQUESTSHARE);
    private static final String MYPAGE_PROFILE = "new/memberinfo/auth/getInfo";
    /**
     * This path is not registered with the matcher. It is used only as the server target when
     * query handles the member/profile Uri, that is, someone else's profile.
     */
    private static final String MYPAGE_PROFILE_OTHERS = "new/friend/userinfo";
    public static final Uri MYPAGE_PROFILE_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_PROFILE);
    public static final Uri MYPAGE_PROFILE_OTHERS_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_PROFILE_OTHERS);
    private static final String MYPAGE_PROFILE_UPDATE = "new/memberinfo/auth/modify";
    public static final Uri MYPAGE_PROFILE_UPDATE_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_PROFILE_UPDATE);
    /**
     * Registered as a collection path. Delete and update append "delete/photo" or "save/photo" to
     * the incoming Uri and send that to getHttpBaseUri, so this path is the stem of both server
     * targets.
     */
    private static final String MYPAGE_PROFILE_PHOTO = "new/memberinfo/profile";
    public static final Uri MYPAGE_PROFILE_PHOTO_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_PROFILE_PHOTO);

    /**
     * Shared prefix for the child Uris below. Only the getMyChildinfo, getChild and
     * getReagreeChildList forms are registered with the matcher. The other constants name a server
     * action that a case hands to getHttpBaseUri.
     */
    private static final String MYPAGE_CHILD = "new/child";
    public static final Uri MYPAGE_CHILD_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD+"/getMyChildinfo");
    public static final Uri MYPAGE_CHILD_DETAIL_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD+"/getChild");
    public static final Uri MYPAGE_CHILD_MODIFY_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD+"/modifyChild");
    public static final Uri MYPAGE_CHILD_DELETE_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD+"/deleteChild");
    public static final Uri MYPAGE_CHILD_ADD_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD+"/addChild");
    public static final Uri MYPAGE_CHILD_REAGREE_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD+"/getReagreeChildList");
    public static final Uri MYPAGE_CHILD_CODE_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD+"/getMediaCodeList");
    public static final Uri MYPAGE_CHILD_CODE_ADD_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD+"/addMediaCode");
    public static final Uri MYPAGE_CHILD_CODE_DEL_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD+"/deleteMediaCode");
    public static final Uri MYPAGE_CHILD_CODE_REQUEST_SHARE_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD.replace("child", "sono")+"/getRequestShareList");
    public static final Uri MYPAGE_CHILD_CODE_REQUEST_SHARE_OTHER_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD.replace("child", "sono")+"/requestShareSonography");
    public static final Uri MYPAGE_CHILD_CODE_REQUEST_SHARE_OTHER_DELETE_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD.replace("child", "sono")+"/deleteShare");
    public static final Uri MYPAGE_CHILD_CODE_REQUEST_SHARE_OTHER_UPDATE_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD.replace("child", "sono")+"/acceptOrRejectShare");
    public static final Uri MYPAGE_CHILD_PHOTO_MOD_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD+"/regPhoto");
    public static final Uri MYPAGE_CHILD_PHOTO_DEL_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD+"/deletePhoto");
    public static final Uri MYPAGE_CHILD_WALLPAPER_MOD_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD+"/regWallpaper");
    public static final Uri MYPAGE_CHILD_WALLPAPER_DEL_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_CHILD+"/deleteWallpaper");


    /**
     * The notice query passes the incoming Uri itself to getHttpBaseUri rather than a separate
     * fixed target, so this local path and the path the request is built from are the same.
     */
    private static final String MYPAGE_NOTICE = "mypage/notice";
    public static final Uri MYPAGE_NOTICE_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_NOTICE);

    private static final String MYPAGE_SONOGRAPHY_INVITE = "mypage/sonography/invite";
    public static final Uri MYPAGE_SONOGRAPHY_INVITE_URI = Uri.parse("content://" + AUTHORITY + "/" + MYPAGE_SONOGRAPHY_INVITE);

    private static final String MYPAGE_SONO = "new/sono";
    // ------------------------------------------------------------------------------------------------------------- //
    // . exposed content uris
    // ------------------------------------------------------------------------------------------------------------- //
    public static final Uri MEMBER_URI = Uri.parse("content://" + AUTHORITY + "/member");
    /**
     * None of the TOOL_ Uris or MYPAGE_ADD_CHART_URI below is registered with sURIMatcher. Passed
     * to this provider, they fall through every switch: delete and update return 0, and insert and
     * query return null.
     */
    public static final Uri TOOL_CARDINFO_URI = Uri.parse("content://" + AUTHORITY + "/new/child/checkMediaCode");
    public static final Uri TOOL_SEARCH_ZIP_URI = Uri.parse("content://" + AUTHORITY + "/new/tools/zipSearch");
    public static final Uri TOOL_SEARCH_HOSPITAL_URI = Uri.parse("content://" + AUTHORITY + "/new/hospital/search/usechart");
    public static final Uri TOOL_CHECK_CHARTINFO_URI = Uri.parse("content://" + AUTHORITY + "/new/child/checkChartMediaCode");
    public static final Uri MYPAGE_ADD_CHART_URI = Uri.parse("content://" + AUTHORITY + "/new/child/addChartNo");

    // ------------------------------------------------------------------------------------------------------------- //
    // . URI Matcher stuffs
    // ------------------------------------------------------------------------------------------------------------- //
    private static final int CODE_MYPAGE_REQUESTSHARE_DIR = 9;
    /**
     * Match codes only need to differ from one another and from UriMatcher.NO_MATCH (-1), because
     * each switch case keys on exactly one of them. A DIR code stands for a collection path and an
     * ITEM code for a path ending in one id segment.
     */
    private static final int CODE_MYPAGE_REQUESTSHARE_ITEM = 10;
    private static final int CODE_MYPAGE_PROFILE_DIR = 11;
    private static final int CODE_MYPAGE_PROFILE_PHOTO_DIR = 13;
    private static final int CODE_MYPAGE_NOTICE_DIR = 21;
    private static final int CODE_MYPAGE_CHILD_DIR = 14;
    private static final int CODE_MYPAGE_CHILD_ITEM = 15;
    private static final int CODE_MYPAGE_CHILD_CODE_DIR = 16;
    private static final int CODE_MYPAGE_CHILD_CODE_ITEM = 17;
    private static final int CODE_MYPAGE_CHILD_PHOTO_DIR = 18;
    private static final int CODE_MYPAGE_CHILD_WALLPAPER_DIR = 19;
    /**
     * Shares its query case with CODE_MYPAGE_CHILD_DIR. The only difference is that it also sends
     * an mNum parameter taken from the Uri.
     */
    private static final int CODE_MYPAGE_CHILD_REAGREE_DIR = 22;
    /**
     * Used for the member/profile path, which query serves together with CODE_MYPAGE_PROFILE_DIR;
     * it switches the server target to the other-user endpoint.
     */
    private static final int CODE_MEMBER_PROFILE_DIR = 20;


    // uri matcher
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // In UriMatcher a "*" stands for exactly one path segment of any text. So
        // mypage/requestshare/42 matches the ITEM code, while mypage/requestshare/42/x matches
        // nothing.
        sURIMatcher.addURI(AUTHORITY, MYPAGE_REQUESTSHARE, CODE_MYPAGE_REQUESTSHARE_DIR);
        sURIMatcher.addURI(AUTHORITY, MYPAGE_REQUESTSHARE + "/*", CODE_MYPAGE_REQUESTSHARE_ITEM);
        sURIMatcher.addURI(AUTHORITY, MYPAGE_PROFILE, CODE_MYPAGE_PROFILE_DIR);
        sURIMatcher.addURI(AUTHORITY, MYPAGE_PROFILE_PHOTO, CODE_MYPAGE_PROFILE_PHOTO_DIR);
        sURIMatcher.addURI(AUTHORITY, MYPAGE_NOTICE, CODE_MYPAGE_NOTICE_DIR);
        // The bare getMyChildinfo path lists and adds the member's children. The longer forms
        // below hang media codes off one child segment.
        sURIMatcher.addURI(AUTHORITY, MYPAGE_CHILD+"/getMyChildinfo", CODE_MYPAGE_CHILD_DIR);
        sURIMatcher.addURI(AUTHORITY, MYPAGE_CHILD+"/getChild" + "/*", CODE_MYPAGE_CHILD_ITEM);
        // Both "code" and "code2" map to the same DIR code, so listing and inserting media codes
        // behave the same for either. Insert rewrites "code2" back to "code" before it builds the
        // returned Uri.
        sURIMatcher.addURI(AUTHORITY, MYPAGE_CHILD+"/getMyChildinfo" + "/*/code", CODE_MYPAGE_CHILD_CODE_DIR);
        sURIMatcher.addURI(AUTHORITY, MYPAGE_CHILD+"/getMyChildinfo" + "/*/code2", CODE_MYPAGE_CHILD_CODE_DIR);
        // The last segment of this item form is the media code that delete sends as mediaCode. The
        // child number comes from the childid query parameter instead.
        sURIMatcher.addURI(AUTHORITY, MYPAGE_CHILD+"/getMyChildinfo" + "/*/code" + "/*", CODE_MYPAGE_CHILD_CODE_ITEM);
        // Photo and wallpaper hang off getChild/<segment>. Delete reads the child number from the
        // childid query parameter and never from this segment.
        sURIMatcher.addURI(AUTHORITY, MYPAGE_CHILD+"/getChild" + "/*/photo", CODE_MYPAGE_CHILD_PHOTO_DIR);
        sURIMatcher.addURI(AUTHORITY, MYPAGE_CHILD+"/getChild" + "/*/wallpaper", CODE_MYPAGE_CHILD_WALLPAPER_DIR);
        // Another user's profile. Query serves this together with the member's own profile and
        // picks the server target from the matched code.
        sURIMatcher.addURI(AUTHORITY, "member/profile", CODE_MEMBER_PROFILE_DIR);
        sURIMatcher.addURI(AUTHORITY, MYPAGE_CHILD+"/getReagreeChildList", CODE_MYPAGE_CHILD_REAGREE_DIR);


    }

    // ------------------------------------------------------------------------------------------------------------- //
    // . CRUD methods
    // ------------------------------------------------------------------------------------------------------------- //
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 1 only when the server confirms the delete: getResultInfo().errMsg must equal
        // the fixed success message and the stream must be non-null. Any other outcome returns 0,
        // including an unmatched Uri, a null response, a matching inspect code, a refusal or an
        // exception.
        Log.d(LOGTAG, "delete uri=" + uri + " selection=" + selection);
        // Used only for the notifyChange calls that follow a confirmed delete. A failed delete
        // therefore never makes observers re-query.
        ContentResolver cr = getContext().getContentResolver();
        int deleted = 0;
        int code = sURIMatcher.match(uri);
        switch (code) {
            // Deletes one media code from one child. For
            // .../new/child/getMyChildinfo/12/code/ABC?childid=12 this sends cNum=12 and
            // mediaCode=ABC to the deleteMediaCode target.
            case CODE_MYPAGE_CHILD_CODE_ITEM:
            {
                String urlstr = getHttpBaseUri(MYPAGE_CHILD_CODE_DEL_URI, true).toString();
                String childid = uri.getQueryParameter("childid");
                String mediaCode = uri.getLastPathSegment();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("clientType", "Android"));
                params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
                params.add(new BasicNameValuePair("cNum",childid));
                params.add(new BasicNameValuePair("mediaCode",mediaCode));
                try {
                    // post2 returns the parsed TranResponse directly, so this line waits for the
                    // server on the calling thread. A null response skips all the checks below and
                    // leaves deleted at 0 with no Toast.
                    TranResponse response = HttpUtils.post2(mContext, urlstr, new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    if (response != null) {
                        // An inspect info whose errCode contains "_0000" takes precedence: its
                        // inspectMsg is shown and resultInfo is never read. When neither inspect
                        // nor resultInfo applies, nothing is shown and the result stays 0.
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            // Toast needs a thread with a Looper, and this provider method may run
                            // on a binder or worker thread. The message is therefore posted to the
                            // main looper and shown after this method has already returned.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (response.getResultInfo() != null) {
                            // Both conditions must hold. A success message with a null stream is
                            // treated as a failure and reported through the else branch, whose
                            // Toast shows that same success text.
                            if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                                Log.d(LOGTAG, "deleted!");
                                // Notification happens only inside the success branch. The item
                                // Uri, the friends' children list and the timeline are all told,
                                // so each of those views refreshes after a media code disappears.
                                cr.notifyChange(uri, null);
                                cr.notifyChange(FriendsProvider.FRIENDS_CHILDREN_URI, null);
                                TimelineHelper.notifyChanged(getContext());
                                deleted = 1;
                            } else {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Reporter.reportException(getContext(), e);
                }
            }
                break;
            // Deletes a whole child. The last path segment is the child number, so
            // .../new/child/getChild/15 sends cNum=15 to the deleteChild target.
            case CODE_MYPAGE_CHILD_ITEM: {
                String urlstr = getHttpBaseUri(MYPAGE_CHILD_DELETE_URI).toString();
                String cNum = uri.getLastPathSegment();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("clientType", "Android"));
                params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
                params.add(new BasicNameValuePair("cNum",cNum));
                try {
                    TranResponse response = HttpUtils.post2(mContext, urlstr, new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    if (response != null) {
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (response.getResultInfo() != null) {
                            if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                                Log.d(LOGTAG, "deleted!");
                                // As with media codes, a removed child is announced to the child
                                // Uri, the friends' children list and the timeline.
                                cr.notifyChange(uri, null);
                                cr.notifyChange(FriendsProvider.FRIENDS_CHILDREN_URI, null);
                                TimelineHelper.notifyChanged(getContext());
                                deleted = 1;
                            } else {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Reporter.reportException(getContext(), e);
                }
            }
                break;
            case CODE_MYPAGE_PROFILE_PHOTO_DIR:
            {
                Uri destUri = uri.buildUpon().appendEncodedPath("delete/photo").build();
                String urlstr = getHttpBaseUri(destUri, true).toString();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("clientType", "Android"));
                params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
                try {
                    TranResponse response = HttpUtils.post2(mContext, urlstr, new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    if (response != null) {
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (response.getResultInfo() != null) {
                            if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                                Log.d(LOGTAG, "deleted!");
                                cr.notifyChange(destUri, null);
                                cr.notifyChange(MEMBER_URI.buildUpon().appendPath(SaybebeAccountManager.getCurrentUid(getContext())).build(), null);
                                deleted = 1;
                            } else {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Reporter.reportException(getContext(), e);
                }
            }
                break;
            case CODE_MYPAGE_CHILD_PHOTO_DIR:
            {
                // The child number comes from the childid query parameter. A Uri matched here
                // without that parameter sends a cNum pair whose value is null.
                String childid = uri.getQueryParameter("childid");
                String urlstr = getHttpBaseUri(MYPAGE_CHILD_PHOTO_DEL_URI, true).toString();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("clientType", "Android"));
                params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
                params.add(new BasicNameValuePair("cNum",childid));
                try {
                    TranResponse response = HttpUtils.post2(mContext, urlstr, new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    if (response != null) {
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (response.getResultInfo() != null) {
                            if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                                Log.d(LOGTAG, "deleted!");
                                // Only the photo Uri is notified. Unlike the child and media code
                                // deletes, the friends' list and the timeline are not told.
                                cr.notifyChange(uri, null);
                                deleted = 1;
                            } else {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Reporter.reportException(getContext(), e);
                }
            }
                break;
            case CODE_MYPAGE_CHILD_WALLPAPER_DIR:
            {
                // Same flow as the photo delete, sent to the deleteWallpaper target, again taking
                // the child number from the childid query parameter.
                String childid = uri.getQueryParameter("childid");
                String urlstr = getHttpBaseUri(MYPAGE_CHILD_WALLPAPER_DEL_URI, true).toString();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("clientType", "Android"));
                params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
                params.add(new BasicNameValuePair("cNum",childid));
                try {
                    TranResponse response = HttpUtils.post2(mContext, urlstr, new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    if (response != null) {
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (response.getResultInfo() != null) {
                            if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                                Log.d(LOGTAG, "deleted!");
                                cr.notifyChange(uri, null);
                                deleted = 1;
                            } else {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Reporter.reportException(getContext(), e);
                }
            }
                break;
            // Withdraws one share request. The last segment is the share id, so
            // .../mypage/requestshare/42 sends shareInfoId=42 to the new/sono/deleteShare target.
            case CODE_MYPAGE_REQUESTSHARE_ITEM:
            {
                String urlstr = getHttpBaseUri(MYPAGE_CHILD_CODE_REQUEST_SHARE_OTHER_DELETE_URI, true).toString();
                String shareInfoId = uri.getLastPathSegment();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("clientType", "Android"));
                params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
                params.add(new BasicNameValuePair("shareInfoId",shareInfoId));
                try {
                    TranResponse response = HttpUtils.post2(mContext, urlstr, new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    if (response != null) {
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (response.getResultInfo() != null) {
                            if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {

                                Log.d(LOGTAG, "deleted!");
                                cr.notifyChange(uri, null);
                                deleted = 1;
                            } else {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Reporter.reportException(getContext(), e);
                }
            }
            break;
        }

        // Still 0 when no case matched, because the switch has no default branch.
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns 1 on confirmed success and 0 otherwise. The two profile cases return early on
        // every failure and notify only once the try block has finished. The child and share cases
        // instead set updated inside their success branch and fall through to the shared return.
        Log.d(LOGTAG, "update uri=" + uri);
        ContentResolver cr = getContext().getContentResolver();
        int updated = 0;
        int code = sURIMatcher.match(uri);
        switch (code) {
            case CODE_MYPAGE_PROFILE_DIR: {
                Uri.Builder builder = getHttpBaseUri(uri, true).buildUpon();
                // Password fields stay out of the query string: they go in the body only, inside
                // the profile JSON that ProfileDao.toContentValues writes beside them.

                String urlstr = builder.build().toString();
                try {
                    // The request body is whatever ProfileDao.toHttpEntity builds from values.
                    // This case adds no name-value pairs of its own.
                    TranResponse response = HttpUtils.post2(mContext, urlstr, new ProfileDao(getContext()).toHttpEntity(values));
                    if (response != null) {
                        Log.d(LOGTAG, " profile updated! stream:" + response.getStream());
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                            return updated;
                        } else if (response.getResultInfo() != null) {
                            // This is the inverted form of the success test used elsewhere: a
                            // message other than the success text, or a null stream, is a failure.
                            // A response with no resultInfo and no matching inspect code passes
                            // both checks and is treated as success.
                            if (!"성공".equals(response.getResultInfo().errMsg) || response.getStream() == null) {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                                return updated;
                            }

                        }

                    } else {
                        // A null response returns 0 at once, with no Toast and no notification.
                        return updated;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " insert CODE_MYPAGE_REQUESTSHARE_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    return updated;
                }
                // This is reached only on success. Both Uris are notified and 1 is returned.
                cr.notifyChange(uri, null);
                cr.notifyChange(MEMBER_URI.buildUpon().appendPath(SaybebeAccountManager.getCurrentUid(getContext())).build(), null);
                updated = 1;


            }
            break;
            case CODE_MYPAGE_PROFILE_PHOTO_DIR:
            {
                Uri destUri = uri.buildUpon().appendEncodedPath("save/photo").build();
                String urlstr = getHttpBaseUri(destUri, true).toString();
                try {
                    // The photo upload also gets its body from ProfileDao.toHttpEntity, so values
                    // must hold whatever that DAO reads for a photo.
                    TranResponse response = HttpUtils.post2(mContext, urlstr, new ProfileDao(getContext()).toHttpEntity(values));
                    if (response != null) {
                        Log.d(LOGTAG, " profile updated! stream:" + response.getStream());
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                            return updated;
                        } else if (response.getResultInfo() != null) {
                            if (!"성공".equals(response.getResultInfo().errMsg) || response.getStream() == null) {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                                return updated;
                            }

                        }
                    } else {
                        return updated;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Reporter.reportException(getContext(), e);
                    return updated;
                }
                // As in the photo delete, the derived destUri and the current member's Uri are
                // notified, and only after every failure path has already returned.
                cr.notifyChange(destUri, null);
                cr.notifyChange(MEMBER_URI.buildUpon().appendPath(SaybebeAccountManager.getCurrentUid(getContext())).build(), null);
                updated = 1;


            }
            break;
            case CODE_MYPAGE_CHILD_ITEM: {

                // values must carry a "json" entry holding a Child as JSON. This parse sits
                // outside the try, so a missing entry (null toString) or malformed JSON throws out
                // of update instead of returning 0.
                Child child = sGson.fromJson(values.get("json").toString(), new TypeToken<Child>() {
                }.getType());

                try {
                    String urlstr = null;
                    // The wallpaper test runs first. updateType "child_info_photo" with
                    // profilePhoto set goes to regPhoto. The same updateType with profilePhoto
                    // null, or any other updateType, goes to modifyChild.
                    if (child.wallpaper != null && "child_info_wellpaper".equals(child.updateType))
                        urlstr = getHttpBaseUri(MYPAGE_CHILD_WALLPAPER_MOD_URI, true).toString();
                    else if (child.profilePhoto != null && "child_info_photo".equals(child.updateType))
                        urlstr = getHttpBaseUri(MYPAGE_CHILD_PHOTO_MOD_URI, true).toString();
                    else
                        urlstr = getHttpBaseUri(MYPAGE_CHILD_MODIFY_URI, true).toString();
                    // The parsed Child only chooses the target URL. The body is built separately
                    // by ChildDao from the same values.
                    TranResponse response = HttpUtils.post2(mContext, urlstr, new ChildDao(getContext()).toHttpEntity(values));
                    if (response != null) {
                        Log.d(LOGTAG, " updated stream = " + response.getStream());
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (response.getResultInfo() != null) {
                            if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {

                                // Success here also needs the stream to parse into a non-null
                                // Child. A stream holding JSON null leaves updated at 0 even after
                                // the success message. A stream that does not parse throws into
                                // the catch.
                                Child childResponse = sGson.fromJson(response.getStream(), Child.class);
                                Log.d(LOGTAG, " updated child = " + childResponse);
                                if (childResponse != null) {
                                    updated = 1;
                                    cr.notifyChange(uri, null);
                                    cr.notifyChange(FriendsProvider.FRIENDS_CHILDREN_URI, null);
                                    TimelineHelper.notifyChanged(getContext());
                                }
                            } else {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Reporter.reportException(getContext(), e);
                }


            }
            break;
            case CODE_MYPAGE_REQUESTSHARE_ITEM:
            {
                // Accepts or rejects a share request. RequestShareDao receives both the values and
                // the Uri when building the body; notification covers only the item Uri.
                String urlstr = getHttpBaseUri(MYPAGE_CHILD_CODE_REQUEST_SHARE_OTHER_UPDATE_URI).toString();
                try {
                    TranResponse response = HttpUtils.post2(mContext, urlstr, new RequestShareDao(getContext()).toHttpEntity(values,uri));
                    if (response != null) {
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (response.getResultInfo() != null) {
                            if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                                cr.notifyChange(uri, null);
                                updated = 1;
                            } else {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Reporter.reportException(getContext(), e);
                }


            }
            break;

        }
        // Still 0 when no case matched.
        return updated;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns the incoming Uri with id appended, or null. id starts out non-null, so a case
        // that never assigns it still produces a Uri; cases signal failure by setting id to null.
        Uri result = null;
        String id = "";
        // Used only by the child case to carry the server's due date back as a query parameter on
        // the result.
        String babyDue = "";
        Log.d(LOGTAG, "insert uri=" + uri);
        ContentResolver cr = getContext().getContentResolver();
        int code = sURIMatcher.match(uri);
        switch (code) {
            // Creates a share request at the requestShareSonography target. On success id keeps
            // its starting value, so the returned Uri is the collection Uri with that value
            // appended rather than a server-issued id.
            case CODE_MYPAGE_REQUESTSHARE_DIR: {
                String urlstr = getHttpBaseUri(MYPAGE_CHILD_CODE_REQUEST_SHARE_OTHER_URI).toString();
                try {

                    TranResponse response = HttpUtils.post2(mContext, urlstr, new RequestShareDao(getContext()).toHttpEntity(values,uri));
                    if (response != null) {
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                            id = null;
                        } else if (response.getResultInfo() != null) {
                            if (!"성공".equals(response.getResultInfo().errMsg) || response.getStream() == null) {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                                id = null;
                            }
                        } else {
                            // Here a response with neither a matching inspect code nor resultInfo
                            // counts as a failure, unlike in the profile update.
                            id = null;
                        }
                    } else {
                        // A null response returns null straight away, skipping the notifications
                        // at the end of the method.
                        return null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " insert CODE_MYPAGE_REQUESTSHARE_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    // An exception sets id to null, so the caller gets null and no notification is
                    // sent.
                    id = null;
                }


            }
            break;
            // Adds a media code to a child. The child number from the childid query parameter is
            // put into values so that the static CodeDao.toHttpEntity can read it; the caller's
            // ContentValues are changed by this.
            case CODE_MYPAGE_CHILD_CODE_DIR: {
                String urlstr = getHttpBaseUri(MYPAGE_CHILD_CODE_ADD_URI, true).toString();
                String childid = uri.getQueryParameter("childid");
                values.put("childid", childid);

                TranResponse response = null;
                try {

                    response = HttpUtils.post2(mContext, urlstr, CodeDao.toHttpEntity(values));
                    if (response != null) {
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                            // The outcome of this case is kept in static SaybebeApplication fields
                            // rather than in the returned Uri. This method only writes those
                            // fields and never clears them.
                            SaybebeApplication.strCodeAddErrorMessage = errMsg;
                        } else if (response.getResultInfo() != null) {
                            // The result code is stored whenever resultInfo is present, before the
                            // success test, so it is set on both success and refusal.
                            SaybebeApplication.strCodeAddErrorCode = response.getResultInfo().errCode;
                            PreferencesManager preferencesManager = new PreferencesManager(mContext);
                            if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                                // On success the stream object is parsed as StudioAgree, held in
                                // SaybebeApplication.mStudioAgree and saved as JSON under the
                                // STUDIO_AGREE_INFO preference. On refusal that preference is
                                // cleared and the server's message is stored instead.
                                SaybebeApplication.mStudioAgree = sGson.fromJson(JsonParser.parseString(response.getStream()).getAsJsonObject(), StudioAgree.class);
                                preferencesManager.put("STUDIO_AGREE_INFO", SaybebeApplication.sGson.toJson(SaybebeApplication.mStudioAgree));
                            } else {
                                SaybebeApplication.strCodeAddErrorMessage = response.getResultInfo().errMsg;
                                preferencesManager.put("STUDIO_AGREE_INFO", "");
                            }
                        } else {
                            // A response with neither inspect info nor resultInfo stores the
                            // generic retry message from resources.
                            SaybebeApplication.strCodeAddErrorMessage = mContext.getResources().getString(R.string.alert_next_re_try);
                        }
                    } else {
                        // A null response returns null before id is read and before any
                        // notification.
                        return null;
                    }

                } catch (Exception e) {
                    // Unlike the other catch blocks, this one neither reports nor prints. It
                    // stores the response stream as the message when there is one, and the retry
                    // message otherwise.
                    if (response != null && response.getStream() != null && !"".equals(response.getStream())) {
                        SaybebeApplication.strCodeAddErrorMessage = response.getStream();
                    } else {
                        SaybebeApplication.strCodeAddErrorMessage = mContext.getResources().getString(R.string.alert_next_re_try);
                    }
                }
                // id comes from the "code" entry of values after the try, whatever the server
                // said. For code ABC on .../getMyChildinfo/12/code?childid=12 the result is
                // .../getMyChildinfo/12/code/ABC?childid=12. Without a "code" entry, id is null
                // and insert returns null.
                id = values.getAsString("code");
                // These two notifications run after any non-null response, including a refusal or
                // an exception in the try.
                cr.notifyChange(FriendsProvider.FRIENDS_CHILDREN_URI, null);
                TimelineHelper.notifyChanged(getContext());

            }
            break;
            // Adds a child at the addChild target. id stays null unless the server confirms, so
            // every failure path ends with a null result.
            case CODE_MYPAGE_CHILD_DIR: {
                id = null;
                String urlstr = getHttpBaseUri(MYPAGE_CHILD_ADD_URI, true).toString();
                try {
                    TranResponse response = HttpUtils.post2(mContext, urlstr, new ChildDao(getContext()).toHttpEntity(values));
                    if (response != null) {
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (response.getResultInfo() != null) {
                            if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                                // The new child is read from the "child" member of the stream. Of
                                // the parsed object, only C_Num and the raw BabyDue reach the
                                // returned Uri.
                                Child child = sGson.fromJson(JsonParser.parseString(response.getStream()).getAsJsonObject().get("child"), Child.class);
                                if(child.BirthdayHour == null || "".equals(child.BirthdayHour))child.BirthdayHour = "00";
                                if(child.BirthdayMinute == null || "".equals(child.BirthdayMinute))child.BirthdayMinute = "00";
                                // Empty hour or minute becomes "00" first, so an empty time turns
                                // Birthday B into B + "T00:00:00+0900". Here single digits are not
                                // padded, so hour "7" gives "T7:00:00+0900".
                                if(child.Birthday != null && !"".equals(child.Birthday)) child.Birthday = child.Birthday +"T"+ child.BirthdayHour +":"+ child.BirthdayMinute + ":00+0900";
                                // the returned babyDue parameter keeps the raw date, without the time suffix
                                babyDue = child.BabyDue;
                                // BabyDue gets the midnight +0900 suffix only when it is set.
                                if(child.BabyDue != null && !"".equals(child.BabyDue)) child.BabyDue = child.BabyDue + "T" + "00" + ":" + "00" + ":00+0900";
                                Log.d(LOGTAG, " inserted child: " + child);
                                // The server's child number becomes the last path segment of the
                                // returned Uri.
                                id = child.C_Num;
                            } else {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    } else {
                        return null;
                    }

                    // Runs after any non-null response, refusal included. An exception thrown
                    // earlier in the try skips it.
                    cr.notifyChange(FriendsProvider.FRIENDS_CHILDREN_URI, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " insert CODE_MYPAGE_CHILD_DIR error:" + e);
                    Reporter.reportException(getContext(), e);

                }
            }
            break;
            default:
                // An unmatched Uri gives null, and the block below is skipped.
                id = null;
                break;
        }
        if (id != null) {
            // replaceAll treats "code2" as a pattern and rewrites every occurrence in the whole
            // string, query included. So .../12/code2?childid=12 becomes .../12/code?childid=12
            // before id is appended.
            if(uri.toString().contains("code2")){
                uri =  Uri.parse(uri.toString().replaceAll("code2","code"));
            }
            // withAppendedPath adds id as an encoded path segment and keeps the query. A media
            // code insert therefore keeps its childid parameter on the result.
            result = Uri.withAppendedPath(uri, id);
            // Only the child case carries the due date back, and only when the server sent one.
            // For id 15 and due date X the result is .../new/child/getMyChildinfo/15?babyDue=X.
            if(code == CODE_MYPAGE_CHILD_DIR && babyDue != null){
                Uri.Builder builder = Uri.parse(result.toString()).buildUpon();
                builder.appendQueryParameter("babyDue",babyDue);
                result = builder.build();
            }
            // Both the collection Uri (after any code2 rewrite) and the new item Uri are notified.
            // Cursors on either of them reload.
            cr.notifyChange(uri, null);
            cr.notifyChange(result, null);
            Log.d(LOGTAG, "insert returns! " + result);
        }

        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Each matched case builds its cursor with a DAO and sets the query Uri as its
        // notification Uri, so notifyChange calls from delete, update and insert on that Uri make
        // the cursor reload. An unmatched Uri, the profile photo path and some failures return
        // null instead of a cursor.
        Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);

        Cursor cursor = null;
        ContentResolver cr = getContext().getContentResolver();

        // Only the collection that belongs to the matched case is ever filled. The others stay
        // null for the whole call.
        Collection<Profile> profiles = null;
        Collection<Child> children = null;
        ArrayList<Notice> notices = null;
        ArrayList<RequestShare> requestShares = null;
        Collection<Code> codes = null;
        int code = sURIMatcher.match(uri);
        switch (code) {
           case CODE_MYPAGE_REQUESTSHARE_DIR: {
               // Only whether requester and acceptor are present matters; their values are never
               // sent.
               String requester = uri.getQueryParameter("requester");
               String acceptor = uri.getQueryParameter("acceptor");
               String pstart = uri.getQueryParameter("pstart");
               String urlstr = getHttpBaseUri(MYPAGE_CHILD_CODE_REQUEST_SHARE_URI, true).toString();
               List<NameValuePair> params = new ArrayList<NameValuePair>();
               params.add(new BasicNameValuePair("clientType", "Android"));
               params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
               // A missing or empty pstart asks the server for page 0. Any other text is passed
               // through unchanged as the page.
               if(pstart == null || "".equals(pstart))
                   params.add(new BasicNameValuePair("page","0"));
               else
                   params.add(new BasicNameValuePair("page",pstart));

               // Acceptor alone sends type ACCEPT and requester alone sends type REQUEST. When
               // both are present, or neither, no type pair is sent at all.
               if (acceptor != null && requester == null) {
                   params.add(new BasicNameValuePair("type", "ACCEPT"));
               }

               if (requester != null && acceptor == null) {
                   params.add(new BasicNameValuePair("type", "REQUEST"));
               }

               try {

                   TranResponse response = HttpUtils.post2(mContext, urlstr, new UrlEncodedFormEntity(params, HTTP.UTF_8));
                   if (response != null) {
                       if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                           final String errMsg = response.getInspectInfo().inspectMsg;
                           new Handler(Looper.getMainLooper()).post(new Runnable() {
                               public void run() {
                                   Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                               }
                           });
                       } else if (response.getResultInfo() != null) {
                           if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                               // The shares are read from the "shareInfoList" member of the
                               // stream. If that member is missing, the list stays null and
                               // becomes an empty cursor below.
                               requestShares = sGson.fromJson(JsonParser.parseString(response.getStream()).getAsJsonObject().get("shareInfoList"), new TypeToken<ArrayList<RequestShare>>() {
                               }.getType());
                           }else {
                               final String errMsg = response.getResultInfo().errMsg;
                               new Handler(Looper.getMainLooper()).post(new Runnable() {
                                   public void run() {
                                       Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                   }
                               });
                           }
                       }
                   }

               } catch (Exception e) {
                   e.printStackTrace();
                   Log.d(LOGTAG, " query CODE_MYPAGE_REQUESTSHARE_DIR error:" + e);
                   Reporter.reportException(getContext(), e);
                   // An exception breaks out with a null cursor. A server refusal or a null
                   // response instead falls through to an empty cursor.
                   break;
               }

               if (requestShares == null)requestShares = new ArrayList<RequestShare>();
               cursor = new RequestShareDao(getContext()).buildCursor(requestShares);
               cursor.setNotificationUri(cr, uri);
           }
           break;
            case CODE_MYPAGE_CHILD_CODE_DIR: {
                String urlstr = getHttpBaseUri(MYPAGE_CHILD_CODE_URI, true).toString();

                // The child number comes from the childid query parameter, not from the path
                // segment the matcher accepted.
                String childid = uri.getQueryParameter("childid");

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("clientType", "Android"));
                params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
                params.add(new BasicNameValuePair("cNum",childid));
                try {

                    TranResponse response = HttpUtils.post2(mContext, urlstr, new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    if (response != null) {
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (response.getResultInfo() != null) {
                            if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                                //parse codes
                                codes = new ArrayList<Code>();
                                // The list is read from "mediaCodeList". If that member is
                                // missing, the loop below throws after codes has already been set
                                // to an empty list, so the catch still leads to an empty cursor.
                                Collection<MediaCode> mediaCodes = sGson.fromJson(JsonParser.parseString(response.getStream()).getAsJsonObject().get("mediaCodeList"), new TypeToken<Collection<MediaCode>>() {
                                }.getType());

                                // Each MediaCode becomes one Code row: C_Num goes through
                                // String.valueOf into childid, and SonoStartDate and SonoEndDate
                                // become since and until.
                                for (MediaCode mediaCode : mediaCodes) {
                                    Code codeRow = new Code();
                                    codeRow.childid = String.valueOf(mediaCode.C_Num);
                                    codeRow.code = mediaCode.Media_Code;
                                    codeRow.hospitalName = mediaCode.HospitalName;
                                    codeRow.hospitalIdx = mediaCode.HospitalCode;
                                    codeRow.since = mediaCode.SonoStartDate;
                                    codeRow.until = mediaCode.SonoEndDate;
                                    codes.add(codeRow);

                                    Log.d(LOGTAG, " code=" + codeRow);
                                }
                            } else {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_MYPAGE_CHILD_CODE_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                }


                // Unlike the share list, this case never breaks on an exception, so every matched
                // call returns a cursor, possibly an empty one.
                if (codes == null) codes = new ArrayList<Code>();
                cursor = new CodeDao(getContext()).buildCursor(codes);
                cursor.setNotificationUri(cr, uri);


            }
            break;
            case CODE_MYPAGE_NOTICE_DIR: {
                // Notices are fetched with HttpUtils.retrieveStream instead of post2, so no client
                // type, version or TranResponse checks apply.
                String urlstr = getHttpBaseUri(uri).toString();
                Log.d(LOGTAG, " httpUrl=" + urlstr);

                // A null body breaks with a null cursor. No Toast or report is made.
                String json = HttpUtils.retrieveStream(mContext, urlstr);
                if (json == null) {
                    break;
                }

                try {
                    // The whole body is parsed as a JSON array of Notice. A parse failure is
                    // reported and leaves the cursor null.
                    notices = sGson.fromJson(json, new TypeToken<ArrayList<Notice>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_MYPAGE_NOTICE_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    break;
                }

                if (notices == null) notices = new ArrayList<Notice>();
                cursor = new NoticeDao(getContext()).buildCursor(notices);
                cursor.setNotificationUri(cr, uri);
            }
                break;
            case CODE_MEMBER_PROFILE_DIR:
            case CODE_MYPAGE_PROFILE_DIR: {
                // member/profile selects the other-user target and the member's own path selects
                // getInfo. Both then share the code below.
                String urlstr = getHttpBaseUri(code == CODE_MYPAGE_PROFILE_DIR ? MYPAGE_PROFILE_URI : MYPAGE_PROFILE_OTHERS_URI, true).toString();

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("clientType", "Android"));
                params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
                // A uid query parameter becomes searchId. A missing or empty uid sends no searchId
                // at all.
                String uid = uri.getQueryParameter("uid");
                if (uid != null && !"".equals(uid))
                    params.add(new BasicNameValuePair("searchId", uid));

                try {
                    TranResponse response = HttpUtils.post2(mContext, urlstr, new UrlEncodedFormEntity(params));
                    if (response != null) {
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (response.getResultInfo() != null) {
                            if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                                profiles = new ArrayList<Profile>();
                                // The stream is parsed again for each of the four members it
                                // reads. isFollow and isBlocked overwrite the profile only when
                                // non-empty, and snsInfo only when present.
                                Profile profile = sGson.fromJson(JsonParser.parseString(response.getStream()).getAsJsonObject().get("userInfo"), Profile.class);
                                String isFollow = sGson.fromJson(JsonParser.parseString(response.getStream()).getAsJsonObject().get("isFollow"), String.class);
                                String isBlocked = sGson.fromJson(JsonParser.parseString(response.getStream()).getAsJsonObject().get("isBlocked"), String.class);
                                List<SnsUserInfo> snsInfo = sGson.fromJson(JsonParser.parseString(response.getStream()).getAsJsonObject().get("snsInfo"), new TypeToken<ArrayList<SnsUserInfo>>() {
                                }.getType());
                                if(isFollow != null && !"".equals(isFollow)) profile.isFollow = isFollow;
                                if(isBlocked != null && !"".equals(isBlocked)) profile.isBlocked = isBlocked;
                                if(snsInfo != null) profile.snsInfo = snsInfo;

                                // The result is a single-row cursor on success and an empty cursor
                                // on refusal or a null response. An exception instead breaks with
                                // a null cursor.
                                if (profile != null) {
                                    profiles.add(profile);
                                }
                            } else {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_MYPAGE_PROFILE_DIR/CODE_MEMBER_PROFILE_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    break;
                }


                if (profiles == null) profiles = new ArrayList<Profile>();
                cursor = new ProfileDao(getContext()).buildCursor(profiles);
                cursor.setNotificationUri(cr, uri);
                break;

            }
            // The profile photo path is matched but serves no query, so it returns a null cursor.
            case CODE_MYPAGE_PROFILE_PHOTO_DIR:
                break;
            case CODE_MYPAGE_CHILD_ITEM: {
                String urlstr = getHttpBaseUri(MYPAGE_CHILD_DETAIL_URI).toString();
                // The last segment is the child number, so .../new/child/getChild/15 asks the
                // getChild target for cNum=15.
                String cNum = uri.getLastPathSegment();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("clientType", "Android"));
                params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
                params.add(new BasicNameValuePair("cNum",cNum));
                try {
                    TranResponse response = HttpUtils.post2(mContext, urlstr, new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    if (response != null) {
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (response.getResultInfo() != null) {
                            if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                                children = new ArrayList<Child>();
                                // The child and its media code list both come from the same
                                // stream, read from the "child" and "mediaCodeList" members.
                                Child child = sGson.fromJson(JsonParser.parseString(response.getStream()).getAsJsonObject().get("child"), new TypeToken<Child>() {
                                }.getType());
                                child.mediaCodeList = sGson.fromJson(JsonParser.parseString(response.getStream()).getAsJsonObject().get("mediaCodeList"), new TypeToken<ArrayList<MediaCode>>() {
                                }.getType());
                                    // Empty values default to "00" before the padding check, so
                                    // padding never sees an empty string. Hour "7" and minute "5"
                                    // turn Birthday B into B + "T07:05:00+0900".
                                    if(child.BirthdayHour == null || "".equals(child.BirthdayHour)) child.BirthdayHour = "00";
                                    if(child.BirthdayMinute == null || "".equals(child.BirthdayMinute)) child.BirthdayMinute = "00";
                                    if(child.Birthday != null && !"".equals(child.Birthday)){
                                        if(child.BirthdayHour.length() <= 1) child.BirthdayHour = "0"+child.BirthdayHour;
                                        if(child.BirthdayMinute.length() <= 1) child.BirthdayMinute = "0"+child.BirthdayMinute;
                                        child.Birthday = child.Birthday +"T"+ child.BirthdayHour +":"+ child.BirthdayMinute + ":00+0900";
                                    }
                                    // Unlike Birthday, BabyDue always gets midnight, since no hour
                                    // or minute field is applied to it.
                                    if(child.BabyDue != null && !"".equals(child.BabyDue)) child.BabyDue = child.BabyDue + "T" + "00" + ":" + "00" + ":00+0900";
                                    children.add(child);
                            } else {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_MYPAGE_CHILD_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                    break;
                }
                // A refusal or a null response gives an empty cursor, while an exception has
                // already broken out with a null cursor.
                if (children == null) children = new ArrayList<Child>();
                cursor = new ChildDao(getContext()).buildCursor(children);
                cursor.setNotificationUri(cr, uri);
            }
            break;
            case CODE_MYPAGE_CHILD_DIR:
            case CODE_MYPAGE_CHILD_REAGREE_DIR: {
                // The incoming Uri itself is the target, so the same code serves both the
                // getMyChildinfo and getReagreeChildList paths.
                String urlstr = getHttpBaseUri(uri).toString();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("clientType", "Android"));
                params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
                if(code == CODE_MYPAGE_CHILD_REAGREE_DIR){
                    // Only the reagree list sends mNum, taken from the query parameter of the same
                    // name.
                    params.add(new BasicNameValuePair("mNum", uri.getQueryParameter("mNum")));
                }
                try {
                    TranResponse response = HttpUtils.post2(mContext, urlstr, new UrlEncodedFormEntity(params));
                    if (response != null) {
                        if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
                            final String errMsg = response.getInspectInfo().inspectMsg;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (response.getResultInfo() != null) {
                            if ("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
                                // The children come from the "childList" member. If it is missing,
                                // the loop below throws, the catch reports it, and the null list
                                // becomes an empty cursor.
                                children = sGson.fromJson(JsonParser.parseString(response.getStream()).getAsJsonObject().get("childList"), new TypeToken<Collection<Child>>() {
                                }.getType());

                                for (Child child : children) {
                                    // Each child gets a minimal parent Profile holding just the
                                    // uid and nickname that the server sent on the child row.
                                    child.parent = new Profile();
                                    child.parent.uid = child.parentId;
                                    child.parent.nickname = child.parentNickName;

                                    if (child.BirthdayHour == null || "".equals(child.BirthdayHour))
                                        child.BirthdayHour = "00";
                                    if (child.BirthdayMinute == null || "".equals(child.BirthdayMinute))
                                        child.BirthdayMinute = "00";
                                    // Like the detail query, this list path pads single-digit hours
                                    // and minutes, so "7" becomes "07" in the built timestamp.
                                    if(child.Birthday != null && !"".equals(child.Birthday)) {
                                        if(child.BirthdayHour.length() <= 1) child.BirthdayHour = "0"+child.BirthdayHour;
                                        if(child.BirthdayMinute.length() <= 1) child.BirthdayMinute = "0"+child.BirthdayMinute;
                                        child.Birthday = child.Birthday +"T"+ child.BirthdayHour +":"+ child.BirthdayMinute + ":00+0900";
                                    }
                                    // BabyDue gets the midnight +0900 suffix only when it is set.
                                    if(child.BabyDue != null && !"".equals(child.BabyDue))
                                        child.BabyDue = child.BabyDue + "T" + "00" + ":" + "00" + ":00+0900";
                                }
                            } else {
                                final String errMsg = response.getResultInfo().errMsg;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(LOGTAG, " query CODE_MYPAGE_CHILD_DIR error:" + e);
                    Reporter.reportException(getContext(), e);
                }


                // Every matched call of this case ends with a cursor, empty after any failure.
                if (children == null) children = new ArrayList<Child>();
                cursor = new ChildDao(getContext()).buildCursor(children);
                cursor.setNotificationUri(cr, uri);
            }
            break;


        }
        // Logs the row count, or "null" for cases that produced no cursor.
        Log.d(LOGTAG, "query returns! " + (cursor == null ? "null" : (cursor.getCount() + " cursor")) + " for uri:" + uri);
        return cursor;
    }


    @Override
    public String getType(Uri uri) {
        // The match result is discarded, and null is returned for every Uri, so this provider
        // declares no MIME type for any path.
        Log.d(LOGTAG, "getType uri=" + uri);
        sURIMatcher.match(uri);

        return null;
    }


}
