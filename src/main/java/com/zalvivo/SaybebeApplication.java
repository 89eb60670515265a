/*
 * Holds app-wide state and helpers for the Android process. On creation it stores itself as a
 * static singleton, configures the shared image loader, initializes settings and the Kakao and
 * Naver login SDKs, and tracks whether the app is in the foreground. Other code shares the many
 * public static fields as globals and reaches instance helpers through
 * getSaybebeApplicationContext, which works only between onCreate and onTerminate. The URL helpers
 * switch between a server-supplied mall domain in appInitInfo and fixed hosts. The sonography
 * helpers name local files from an MD5 of the URL and publish them to MediaStore as pending rows,
 * which are filled by a byte copy and then released.
 */
package com.zalvivo;

import static com.zalvivo.SaybebeApplication.MediaType.SONOGRAPHY_IMAGE;
import static com.zalvivo.SaybebeApplication.MediaType.SONOGRAPHY_VIDEO;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.kakao.sdk.common.KakaoSdk;
import com.navercorp.nid.NaverIdLoginSDK;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.dao.AbstractDao;
import com.zalvivo.renewal.data.json.ad.AdBannerInfo;
import com.zalvivo.renewal.data.json.common.Benefit;
import com.zalvivo.renewal.data.json.common.ForeignLanguage;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.Category;
import com.zalvivo.renewal.data.json.post.MallEventGroup;
import com.zalvivo.renewal.data.json.post.PeerMonthRange;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data.json.post.ShoppingCategory;
import com.zalvivo.renewal.data.json.setting.StudioAgree;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.init.AppFrontPopupInfo;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.ForegroundDetector;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

@SuppressWarnings({"UnusedDeclaration", "SameParameterValue"})
public class SaybebeApplication extends MultiDexApplication {
    public static final String TAG = "SaybebeApplication";

    // Also used as the scheme of the throwaway URI that getCookieMapData builds so that cookie
    // values can be parsed as query strings.
    public final static String SCHEME = "saybebe";

    // Server init data. It stays null until other code sets it or getAppInitInfoFromPreferences
    // loads it. While it is null, the cart and order URL getters fall back to fixed mall URLs and
    // isUseNewSaymallDomain reports false.
    public AppInitInfo appInitInfo = null;
    public boolean needToInitializePNumber = false;
    public ArrayList<AppFrontPopupInfo> arrAppFrontPopupInfo = null;
    public static String errorMsg = "";
    public static boolean bCompleteLogin = false;
    public static boolean bIsChangedGcmPushToken = false;

    // Cache for getAppversionCode. onCreate resets it to null, so the first call in each process
    // reads the value from the package manager.
    public static String appVersionCode = null;

    public static final Boolean isUseFirebase = true;
    public static FirebaseAnalytics mFirebaseAnalytics = null;

    public static boolean bGoEvent = false;
    public static boolean bIsNotice;
    public static boolean isShowNoticePopup;
    public static boolean isIdentity;

    public static String moveDetailTypeFromNotice;
    public static Uri noticeUri = null;

    public static boolean isMallEventGroup = false;
    public static boolean isMallEventGroupChange = false;
    public static String keyMallEventGroup;

    public static boolean bMoveToBoard = false;

    //mallEventGroup
    public static ArrayList<MallEventGroup> arrMallEventGroup = null;

    //peercoming
    public static ArrayList<Child> arrPeerChildList = null;
    public static ArrayList<ShoppingCategory> arrCategorys = null;
    public static ArrayList<PeerMonthRange> arrPeerMonthRange = null;

    public static boolean IsCategorySelectFlag;
    public static String prevCategorySelectTitle = "";
    public static boolean isVisibleGroupPromotion = false;

    public static int deviceWidthSize;
    public static int newShoppingImgHeight;

    //banner
    public static ArrayList<AdBannerInfo> arrAppBottomBannerList = null;
    public static int AdBannerViewHeight;
    public static int defaultAdPlatformIndex;
    public static boolean isAdBannerDetialFlag;
    public static boolean isBannerGetFlag;
    public static boolean isBannerVisibleFlag;
    public static boolean isSettingAdBannerTimer;
    // These timers and their tasks are static, so they outlive any single activity that schedules
    // or cancels them.
    public static Timer mAdBannerGetListTimer;
    public static TimerTask mAdBannerGetListTimerTask;
    public static Timer mAdBannerTimer;
    public static TimerTask mAdBannerTimerTask;

    public static String appBannerInfo = null; //json.

    public static Bundle appData = null;
    public static String appDataType = "";
    public static String appDataTitle = "";
    public static PostCursorAdapter.Query appDataQuery;

    public static String selectAllGoodsCategoryTitle = "";

    public static boolean bFromCoupon = false;

    public static String postLoadErrMsg = "";

    //<sharephoto>
    public static String postShareType = "";
    public static boolean isPostShare = false;
    //</sharephoto>

    public static List<Category> categories;

    public static String mCameraPhotoPath;

    public static boolean fromEventDetail = false;
    public static boolean postMoveToList = true;

    //module
    private static volatile SaybebeApplication instance = null;
    // Built once in the static block below. It is shared by getGson and by every JSON parse in
    // this class.
    public static Gson sGson;

    static {
        // The Uri converter and the lowercase enum factory are registered before create(), because
        // a built Gson instance cannot take new adapters.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Uri.class, new AbstractDao.UriTypeConverter());
        gsonBuilder.registerTypeAdapterFactory(new Category.LowercaseEnumTypeAdapterFactory());
        sGson = gsonBuilder.create();
    }

    // Upper bound in pixels for each side of a decoded bitmap. The pre-processor reads it for
    // every image, but initImageCache reads it only once at startup, so a later change reaches
    // only the pre-processor.
    public static int MAX_TEXTURE_SIZE = 1280;

    // Downscales a decoded bitmap before the image loader keeps it. The longer side becomes
    // MAX_TEXTURE_SIZE and the aspect ratio is kept.
    private static final BitmapProcessor bitmapProcessor = bitmap -> {
        int MAX_SIZE = MAX_TEXTURE_SIZE;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Log.d(TAG, "BitmapProcessor.process  before wxh" + bitmapWidth + "x" + bitmapHeight);
        // The bitmap passes through unchanged only when both sides are under the limit. An image
        // exactly 1280 wide is still sent through scaling, at the same size.
        if (bitmapWidth < MAX_SIZE && bitmapHeight < MAX_SIZE) {
            return bitmap;
        }
        int resizeWidth;
        int resizeHeight;
        // resizeWidth holds the target height and resizeHeight the target width, and the call
        // below passes them in that order. Example: 2560x1440 gives resizeWidth 720 and
        // resizeHeight 1280, and is scaled to 1280x720. A 1000x2000 bitmap gives resizeWidth 1280
        // and resizeHeight 640, and becomes 640x1280.
        if (bitmapWidth > bitmapHeight) {
            resizeWidth = (int) ((float)MAX_SIZE / bitmapWidth * bitmapHeight);
            resizeHeight = MAX_SIZE;
        } else {
            resizeWidth = MAX_SIZE;
            resizeHeight = (int) ((float)MAX_SIZE / bitmapHeight * bitmapWidth);
        }
        try {
            Log.d(TAG, "BitmapProcessor.process after wxh" + resizeHeight + "x" + resizeWidth);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, resizeHeight, resizeWidth, true);
            // createScaledBitmap returns the source object when the size is unchanged. So the
            // source is recycled only when a new bitmap was made; otherwise the loader would get a
            // recycled, unusable image.
            if (scaledBitmap != bitmap) {
                Log.d(TAG, "BitmapProcessor.process bitmap.recycle");
                bitmap.recycle();
            }
            bitmap = scaledBitmap;
        } catch (Throwable throwable) {
            return bitmap;
        }
        return bitmap;
    };
    // Applies to every display call that passes no options. The target view is reset first, images
    // are cached in memory and on disk and decoded as ARGB_8888, loading starts with no delay, and
    // the pre-processor above runs on each decoded image.
    private static final DisplayImageOptions mDefaultOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .delayBeforeLoading(0)
            .preProcessor(bitmapProcessor)
            .build();

    // Cookie acceptance is global, but third-party cookies are set per WebView, so each new WebView
    // must be passed in. The mixed content mode is left as the caller set it (blocked by default).
    public void setCookieAllow(WebView webView) {
        // Failures are logged and swallowed, so the caller gets no signal that cookie acceptance
        // was not applied.
        try {
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            if (webView != null) {
                cm.setAcceptThirdPartyCookies(webView, true);
            }
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

    public void flushWebViewCookie() {
        // Forces cookies held in memory to be written to persistent storage, so values set by
        // WebView pages survive the process being killed. Errors are only logged.
        try {
            CookieManager cm = CookieManager.getInstance();
            cm.flush();
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

    public String getCookieStringData(String domain) {
        // A null domain yields an empty string. If decoding as EUC-KR throws, the undecoded value
        // is returned after the error is logged.
        String cookieData = (domain != null)? CookieManager.getInstance().getCookie(domain) : "";
        try {
            cookieData = URLDecoder.decode(cookieData, "euc-kr");
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

        return cookieData;
    }

    // Parses each cookie of the domain into a map of its own query-style parameters, keyed by
    // cookie name. A cookie with no '=' is skipped, and a repeated cookie name keeps the later
    // entry.
    public Map<String, Map<String, String>> getCookieMapData(String domain) {
        Map<String, Map<String, String>> cookieMap = new HashMap<String, Map<String, String>>();
        String cookieData = (domain != null)? CookieManager.getInstance().getCookie(domain) : "";
        try {
            cookieData = URLDecoder.decode(cookieData, "euc-kr");
            // Example: the decoded string 'info=id=7&lv=2' yields the entry info -> {id: 7, lv:
            // 2}. The split on ';' separates cookies, and trim removes the space that follows each
            // separator.
            String[] cookies = cookieData.split(";");
            for (int ii = 0; ii < cookies.length; ++ii) {
                String cookie = cookies[ii].trim();
                // The split is at the first '=', so any further '=' signs stay in the value for
                // the query parser.
                int point = cookie.indexOf("=");
                if (point > -1) {
                    String key = cookie.substring(0, point);
                    String qryStr = cookie.substring(point + 1);
                    // Wrapping the value in a throwaway hierarchical URI lets Uri split it on '&'
                    // and '=' and decode each parameter.
                    Uri uri = Uri.parse(SCHEME + "://tmp" + "?" + qryStr);
                    Map<String, String> qryMap = new HashMap<String, String>();
                    Set<String> qryNames = uri.getQueryParameterNames();
                    for (String name : qryNames) qryMap.put(name, uri.getQueryParameter(name));
                    cookieMap.put(key, qryMap);
                }
            }
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
        return cookieMap;
    }

    // Throws when called before onCreate has stored the instance or after onTerminate has cleared
    // it. Every static helper here that goes through this getter shares that limit.
    public static SaybebeApplication getSaybebeApplicationContext() {
        if (instance == null) {
            throw new IllegalStateException("this application does not inherit SaybebeApplication");
        }
        return instance;
    }

    public static Gson getGson() {
        return sGson;
    }

    public FrameLayout saveRootFrameLayout;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    // Finds the URI of a downloaded sonography video by file name, or returns null when no copy is
    // found.
    public Uri getVideoFileUri(Context context, String downloadFileName) {
        Uri videFileUri = null;
        // From Android 10 the name is looked up in MediaStore under the video relative path.
        // Before that, the file must exist in the local download directory, and it is exposed
        // through the FileProvider authority, which has to match the provider declared for the
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SaybebeApplication.MediaType mediaType = getMediaType(SONOGRAPHY_VIDEO);
            String relativePath = getRelativePath(SONOGRAPHY_VIDEO);
            videFileUri = getMediaUri(getSaybebeApplicationContext(), downloadFileName, relativePath, mediaType);
        } else {
            File mediaDirectory = getMediaDownloadDirectory(context, SONOGRAPHY_VIDEO);
            File file = new File(mediaDirectory, downloadFileName);
            if (file.exists()) {
                videFileUri = FileProvider.getUriForFile(
                        context,
                        "com.saybebe.renewal.fileprovider",
                        file
                );
            }
        }

        return videFileUri;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else, so the static getter works for every setup step below.
        instance = this;

        // Keeps the code cache directory writable right at startup, before any other setup runs.
        getCodeCacheDir().setWritable(true);

        // Configures the image loader before any screen can request an image.
        initImageCache();

        SettingManager.init(this);

        // Each process starts with login marked incomplete and the version code unread.
        bCompleteLogin = false;
        appVersionCode = null;

        // kakao init
        KakaoSdk.init(this, getString(R.string.kakao_app_key));
        NaverIdLoginSDK.INSTANCE.init(this);

        //Observe foreground
        ForegroundDetector.Listener listener = new ForegroundDetector.Listener() {
            @Override
            public void onBecameForeground() {
                Log.d(TAG, "Became Foreground");
                isForeground = true;
            }

            @Override
            public void onBecameBackground() {
                Log.d(TAG, "Became Background");
                isForeground = false;
            }
        };
        new ForegroundDetector(this).addListener(listener);

    }

    private void initImageCache() {
        // Sets up the image loader cache and worker: a 1048576-byte (1 MB) LRU memory cache and a
        // 20971520-byte (20 MB) disk cache limited to 50 files. A single loader thread runs at
        // priority 3 in first-in-first-out order, and in-memory decodes are capped at
        // MAX_TEXTURE_SIZE on each side. With one thread, images load one at a time in request
        // order.
        int MAX_SIZE = MAX_TEXTURE_SIZE;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCache(new LruMemoryCache(1048576))
                .threadPoolSize(1)
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .defaultDisplayImageOptions(mDefaultOptions)
                .diskCacheSize(20971520)
                .diskCacheFileCount(50)
                .memoryCacheExtraOptions(MAX_SIZE, MAX_SIZE)
                .build();

        ImageLoader.getInstance().init(config);
    }

    // Returns versionCode as a string, read once and then cached. If the lookup fails, the cache
    // stays null, null is returned, and the next call tries again.
    public static String getAppversionCode(Context context) {
        if (appVersionCode == null) {
            try {
                PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersionCode = String.valueOf( packageInfo.versionCode );
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
        return appVersionCode;
    }

    // Reads versionName on every call, with no cache. It returns null on failure, which the fixed
    // cart and order URLs below then contain as 'appver=null'.
    public static String getAppversionName(Context context) {
        String appVer = null;
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVer = packageInfo.versionName;
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

        return appVer;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // After this, getSaybebeApplicationContext throws until a new instance runs onCreate.
        instance = null;
    }

    // Bound to the main looper so that toasts can be requested from any thread.
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void showToastMessage(@NonNull final String message) {
        // Toast needs a looper thread, so the call is posted to the main thread. The toast uses
        // the application context, so it does not depend on any activity being alive.
        mHandler.post(() -> Toast.makeText(SaybebeApplication.this, message, Toast.LENGTH_LONG).show());
    }

    // Returns a value from 1 to nMax inclusive, or 1 when nMax is zero or less. Example: nMax 3
    // makes nextInt return 0..2, which is shifted to 1..3.
    public static int getOneToMaxRandomValue(int nMax) {
        Random random = new Random();
        int retNum = 0;

        if (nMax > 0) retNum = random.nextInt(nMax);
        retNum = retNum + 1; //retNum is start with 0.

        return retNum;
    }

    // Returns a value from 0 to nMax - 1, or 0 when nMax is zero or less.
    public static int getZeroToMaxRandomValue(int nMax) {
        Random random = new Random();
        int retNum = 0;

        if (nMax > 0) retNum = random.nextInt(nMax);

        return retNum;
    }

    // Returns a per-install identifier kept in preferences. A stored valid UUID is reused, and a
    // missing or unparseable one is replaced by a new random UUID. The result is written back on
    // every call, so a bad stored value gets overwritten. The empty string is returned only if no
    // UUID could be made.
    public static String getDeviceUUID(Context context) {
        UUID uuid = null;

        PreferencesManager pref = new PreferencesManager(context);
        String oldDeviceId = pref.getValue(PreferencesManager.PERF_DEVICE_ID, null);
        if (oldDeviceId != null) {
            try {
                uuid = UUID.fromString(oldDeviceId);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        } else {
            try {
                uuid = UUID.randomUUID();
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
        // Covers a stored string that UUID.fromString rejected.
        if (uuid == null) {
            try {
                uuid = UUID.randomUUID();
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
        if (uuid != null) {
            String deviceUUID = uuid.toString();
            pref.put(PreferencesManager.PERF_DEVICE_ID, deviceUUID);
            return deviceUUID;
        }

        return "";
    }

    public static File getAdMediaDownloadCacheDirectory(Context context) {
        // Ad media are cached in the app's internal cache directory, which the system may clear
        // when storage runs low.
        return context.getCacheDir();
    }

    public String getShoppingCartUrl(Context context) {
        String url;

        // Prefers the cart URL from the server init data. Without that data, the fixed mall cart
        // URL is built instead.
        if (appInitInfo != null) { //get cart url from server.
            url = appInitInfo.getMyCartUrl(context);
        } else { //get cart url fixed.
            url = getHardcodingCartUrl(context);
        }

        return url;
    }

    public String getShoppingOrderDetailUrl(Context context) {
        String url;

        // Same fallback as the cart URL: the server value when init data is present, otherwise the
        // fixed order view page.
        if (appInitInfo != null) { //get order detail url from server.
            url = appInitInfo.getOrderDetailUrl(context);
        } else { //get order detail url fixed.
            url = getHardcodingOrderDetailUrl(context);
        }

        return url;
    }

    // Returns the fixed mall base URL. The second host is used when the server domain info marks
    // the mall as new.
    public String getHardcodingSaymallUrl() {
        String saymallUrl = "https://mall.shop.example";
        if (this.isUseNewSaymallDomain()) {
            saymallUrl = "https://mall2.shop.example";
        }
        return saymallUrl;
    }

    public String getHardcodingCartUrl(Context context) {
        // Builds the fixed cart page URL on the chosen host, with appevent=1 and appver set to the
        // app's versionName.
        String appVer = getAppversionName(context);
        return getHardcodingSaymallUrl() + "/m2/goods/cart.php?appevent=1&appver=" + appVer;
    }

    public String getHardcodingOrderDetailUrl(Context context) {
        String appVer = getAppversionName(context);
        return getHardcodingSaymallUrl() + "/m2/myp/orderview.php?appevent=1&appver=" + appVer;
    }

    // On Android 8 and later, returns false when notifications are off for the app or when any one
    // of its channels has importance NONE. For example, three channels with one blocked give
    // false. Older versions use only the app-level setting from NotificationManagerCompat.
    public static boolean areNotificationsEnabled() {
        boolean bRet = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSaybebeApplicationContext().getSystemService(getSaybebeApplicationContext().NOTIFICATION_SERVICE);
            bRet = notificationManager.areNotificationsEnabled();
            List<NotificationChannel> channels = notificationManager.getNotificationChannels();
            for (NotificationChannel notificationChannel : channels) {
                if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    bRet = false;
                }
            }
        } else {
            //Low API
            bRet = NotificationManagerCompat.from(getSaybebeApplicationContext()).areNotificationsEnabled();
        }

        return bRet;
    }

    // Opens the system notification settings page for this app. The activity is started from the
    // application context, so FLAG_ACTIVITY_NEW_TASK is required.
    public static void moveToNotificationSetting() {
        Intent intent = new Intent();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getSaybebeApplicationContext().getPackageName());
        } else {
            // Below Android 8, the same action is sent with 'app_package' and 'app_uid' extras
            // instead of EXTRA_APP_PACKAGE.
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getSaybebeApplicationContext().getPackageName());
            intent.putExtra("app_uid", getSaybebeApplicationContext().getApplicationInfo().uid);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getSaybebeApplicationContext().startActivity(intent);
    }

    /**
     * Get device's Density
     */
    public static void getDensity(Activity activity){
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = activity.getResources().getDisplayMetrics().density;
        // dp is pixels divided by density. For example, a screen 1080 px wide at density 2.625 is
        // about 411.4 dp.
        float dpHeight = metrics.heightPixels / density;
        float dpWidth = metrics.widthPixels / density;

        String dpi = "";
        // Each bucket takes densities up to and including its constant. A dpi above the XXXHIGH
        // constant leaves the label empty.
        if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            dpi = "mdpi";
        } else if (metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            dpi = "hdpi";
        } else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
            dpi = "xhdpi";
        } else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
            dpi = "xxhdpi";
        } else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XXXHIGH) {
            dpi = "xxxhdpi";
        }

        Reporter.e("dpi : " + dpi + ", density : " + density + ", dpHeight :" + dpHeight + ", dpWidth : " + dpWidth);
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Activity activity) {
        int outWidth = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics wm = activity.getWindowManager().getCurrentWindowMetrics();
            Insets systemBars = wm.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            outWidth = wm.getBounds().width() - systemBars.left - systemBars.right;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            outWidth = metrics.widthPixels;
        }

        return outWidth;
    }

    // Works like getScreenWidth but for height. Example: bounds 2400 high with a 63 px status bar
    // and a 126 px navigation bar give 2211.
    public static int getScreenHeight(Activity activity) {

        int outHeight = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics wm = activity.getWindowManager().getCurrentWindowMetrics();
            Insets systemBars = wm.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            outHeight = wm.getBounds().height() - systemBars.top - systemBars.bottom;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            outHeight = metrics.heightPixels;
        }

        return outHeight;
    }

    @SuppressWarnings("deprecation")
    public static Point getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return null;

        Display display = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? context.getDisplay() : wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return getSize(null, wm);
        } else {
            return getSize(display, wm);
        }
    }

    /** Returns screen size of a given Window */
    public static Point getSize(Display display, WindowManager wm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return getSizePostR(wm);
        } else {
            return getSizePreR(display);
        }

    }

    // From each side of the window bounds, subtracts the larger of the navigation bar inset and
    // the display cutout safe inset.
    public static Point getSizePostR(WindowManager wm) {
        WindowMetrics metrics = wm.getCurrentWindowMetrics();

        Rect bounds = metrics.getBounds();
        WindowInsets insets = metrics.getWindowInsets();
        Insets navigationBarInsets = insets.getInsets(WindowInsets.Type.navigationBars());
        Insets cutoutInsets = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (insets.getDisplayCutout() != null) {
                cutoutInsets = Insets.of(insets.getDisplayCutout().getSafeInsetLeft(), insets.getDisplayCutout().getSafeInsetTop(), insets.getDisplayCutout().getSafeInsetRight(), insets.getDisplayCutout().getSafeInsetBottom());
            }
        }

        Insets finalInsets;
        if (cutoutInsets == null) {
            finalInsets = navigationBarInsets;
        } else {
            // Insets.max takes the larger value on each side. Navigation (0,0,0,126) and cutout
            // (0,80,0,0) give (0,80,0,126), so a 1080x2400 window yields 1080x2194.
            finalInsets = Insets.max(navigationBarInsets, cutoutInsets);
        }

        int insetsWidth = finalInsets.right + finalInsets.left;
        int insetsHeight = finalInsets.top + finalInsets.bottom;

        int width = bounds.width() - (insetsWidth);
        int height = bounds.height() - insetsHeight;

        return new Point(width, height);
    }

    @SuppressWarnings("deprecation")
    public static Point getSizePreR(Display display) {
        Point size = new Point();
        if (isRealDisplaySizeAvailable()) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        return size;
    }

    @SuppressWarnings({"RedundantIfStatement"})
    private static boolean isRealDisplaySizeAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean isNoHaveChild = false;
    public static boolean isHaveCard = false;
    public static boolean isStudioPopup = false;

    // Returns a copy of pQuery that carries a baby month and an isSetting flag. Both come from the
    // current user's stored shopping peer parameters, with a fallback to the stored child list. On
    // the fallback path, the caller's pQuery is also changed, while the returned copy was taken
    // before that change and gets its own month at the end.
    public CEventCursorAdapter.Query getBabyMonthInfo(CEventCursorAdapter.Query pQuery) {
        CEventCursorAdapter.Query query = new CEventCursorAdapter.Query(pQuery);
        PreferencesManager pref = new PreferencesManager(this);
        String curUID = SaybebeAccountManager.getCurrentUid(this);
        String shopping_peer_param_info = null;

        if (curUID != null) {
            // The key is looked up with the uid as given and then with the uid lowercased. An
            // empty result counts as missing.
            shopping_peer_param_info = pref.getValue("pref_" + curUID + "_shopping_peer_param_info", "");
            if ("".equalsIgnoreCase(shopping_peer_param_info)) { //retry with lowercase uid.
                shopping_peer_param_info = pref.getValue("pref_" + curUID.toLowerCase() + "_shopping_peer_param_info", "");
            }
        }

        String isSetting = "false";
        String babymonth = "0";

        if (shopping_peer_param_info != null && !shopping_peer_param_info.isEmpty()) {
            ArrayList<String> arrPeerInfo = new ArrayList<String>();
            // StringTokenizer treats each of '!', '|', '#' and '$' as a separate delimiter and
            // skips empty tokens. Example: '12!|#$P' gives ['12', 'P'], so babymonth is '12' and
            // isSetting is 'true'. '12!C' gives ['12', 'C'] and leaves isSetting 'false'. Fewer
            // than two tokens leave both defaults.
            StringTokenizer st = new StringTokenizer(shopping_peer_param_info, "!|#$");
            while (st.hasMoreElements()) {
                String peerInfoField = st.nextToken();
                arrPeerInfo.add(peerInfoField);
            }
            if (arrPeerInfo.size() >=2) {
                babymonth = arrPeerInfo.get(0);

                if (!"C".equals(arrPeerInfo.get(1))) isSetting = "true";
            }
        }
        else { //when nothing, check in exist PEER_CHILD_LIST exist?  //peer_query
            // Used only when no peer parameters are stored for the user. isSetting stays 'false'
            // on this path.
            String arrPeerChildListInfo = pref.getValue("ARR_PEER_CHILD_LIST", "");
            if (arrPeerChildListInfo != null && !arrPeerChildListInfo.isEmpty()) {
                ArrayList<Child> arrPeerChildInfo = getGson().fromJson(JsonParser.parseString(arrPeerChildListInfo), new TypeToken<ArrayList<Child>>() {}.getType());
                if (!Child.checkOnlySubfertility(arrPeerChildInfo)) {
                    Child lastChild = null;
                    // Walks back from the end of the list and takes the last child for which
                    // isSubfertility is false. That child's baby_week_count becomes the month
                    // value.
                    for (int ii = arrPeerChildInfo.size() - 1; ii >= 0; --ii) {
                        Child child = arrPeerChildInfo.get(ii);
                        if (!child.isSubfertility()) {
                            lastChild = child;
                            break;
                        }
                    }
                    if (lastChild != null) {
                        DateCounter.PregnancyInfo pregnancyInfo = lastChild.getPregnancyInfo(this);
                        pQuery.setBabyMonth(pregnancyInfo.baby_week_count);
                        babymonth = pregnancyInfo.baby_week_count;
                    }
                    else {
                        pQuery.setBabyMonth("0");
                    }
                } else {
                    pQuery.setBabyMonth("0");
                }
            }
        }

        // A missing uid, empty stored data or no qualifying child leaves babymonth at '0'.
        query.setBabyMonth(babymonth);
        query.setIsSetting(isSetting);

        return query;
    }

    // Loads the init data saved as JSON under APP_INIT_INFO, but only when none is held in memory
    // yet. A parse failure is logged and leaves the field null.
    public void getAppInitInfoFromPreferences() {
        try {
            if (getSaybebeApplicationContext().appInitInfo == null) {
                PreferencesManager pref = new PreferencesManager(instance);
                String info = pref.getValue("APP_INIT_INFO", null);
                if (info != null && !info.isEmpty()) {
                    getSaybebeApplicationContext().appInitInfo = getGson().fromJson(info, AppInitInfo.class);
                }
            }
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

    // A board is shown when its key is in the stored ARR_BOARD_KEY_LIST. The 'shopping_moms' key,
    // compared without regard to case, also counts as shown when 'moms_choice' is listed. The list
    // lookup itself is case-sensitive, and a missing list hides every board.
    public boolean isShowBoard(String boardKey) {
        PreferencesManager pref = new PreferencesManager(this);

        ArrayList<String> arrBoardKey = pref.getStringArrayPref("ARR_BOARD_KEY_LIST");

        String shoppingMomsKey = null;
        if ("shopping_moms".equalsIgnoreCase(boardKey)) {
            shoppingMomsKey = "moms_choice";
        }

        boolean bVisible = false;
        if (arrBoardKey != null) {
            bVisible = arrBoardKey.contains(boardKey);
            if (shoppingMomsKey != null && bVisible == false) {
                bVisible = arrBoardKey.contains(shoppingMomsKey);
            }
        }

        return bVisible;
    }

    public void iniForeignLanguage() {
        // Fills in five default language entries, with codes '00' to '04' in display order, only
        // when the server sent none. appInitInfo must be non-null before this is called.
        if (appInitInfo.foreignLanguage == null || appInitInfo.foreignLanguage.isEmpty()) {
            appInitInfo.foreignLanguage = new ArrayList<ForeignLanguage>();
            for (int i = 0 ; i < 5 ; i++) {
                ForeignLanguage foreignLanguage = new ForeignLanguage();
                if (i == 0) {
                    foreignLanguage.displayTxt = "한글";
                    foreignLanguage.code = "00";
                } else if (i == 1) {
                    foreignLanguage.displayTxt = "English";
                    foreignLanguage.code = "01";
                } else if (i == 2) {
                    foreignLanguage.displayTxt = "中文";
                    foreignLanguage.code = "02";
                } else if (i == 3) {
                    foreignLanguage.displayTxt = "Tiếng Việt";
                    foreignLanguage.code = "03";
                } else {
                    foreignLanguage.displayTxt = "ไทย";
                    foreignLanguage.code = "04";
                }

                appInitInfo.foreignLanguage.add( foreignLanguage );
            }
        }
    }

    public void startImplicitActivity(Context context, String action, Uri uri, String mimeType) {
        // Wraps the intent in a chooser with an empty title. If starting fails, for example
        // because no activity can handle the action, the error is only logged.
        try {
            Intent intent = new Intent( action, uri);
            if (mimeType != null) intent.setType( mimeType );
            context.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }
    }

    public boolean isForeground() {
        Log.d(TAG, "isForeground=>" + isForeground);
        return isForeground;
    }

    public void setForeground(boolean foreground) {
        Log.d(TAG, "setForeground, isForeground=>" + foreground);
        isForeground = foreground;
    }

    // Written by the foreground listener set up in onCreate and by setForeground. It stays false
    // until the first foreground event.
    public boolean isForeground = false;

    // Selects the MediaStore collection, the relative folder and the directory name used by the
    // media helpers below.
    public enum MediaType {
        SONOGRAPHY_VIDEO, SONOGRAPHY_IMAGE
    }

    public boolean existsDomainInfo() {
        // Goes through the singleton, which is this same object once onCreate has run.
        return getSaybebeApplicationContext().appInitInfo != null && getSaybebeApplicationContext().appInitInfo.appDomainInfo != null;
    }

    // True only when the server domain info holds a mall entry with isNew set. Every URL check
    // below branches on this flag.
    public boolean isUseNewSaymallDomain() {
        boolean ret = false;
        if (existsDomainInfo()) {
            if (appInitInfo.appDomainInfo.mall != null && appInitInfo.appDomainInfo.mall.isNew) { // check domain info.
                ret = true;
            }
        }

        return ret;
    }

    // In new-domain mode, a goods detail URL must start with the server mall domain and contain
    // 'm2/goods/view_new'. Otherwise only the fixed view.php and view_new.php pages over http or
    // https match. A null URL never matches.
    public boolean checkUrlGoodsDetailView(String url) {
        if (url != null) {
            if (isUseNewSaymallDomain()) {
                // startsWith needs a non-null mallDomain, so domain info with isNew set must also
                // carry a mall domain for this and the checks below.
                if (url.startsWith(appInitInfo.appDomainInfo.mall.mallDomain)
                    && url.contains("m2/goods/view_new")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (url.startsWith("http://mall.shop.example/m2/goods/view.php")
                        || url.startsWith("https://mall.shop.example/m2/goods/view.php")
                        || url.startsWith("http://mall.shop.example/m2/goods/view_new.php")
                        || url.startsWith("https://mall.shop.example/m2/goods/view_new.php")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    // Extends the goods detail check with cart and order view pages. In legacy mode, cart.php and
    // cart2.php match on any host, while the goods and order view pages must be on the fixed host.
    public boolean checkUrlGoodsDetailOrCartOrOrderDetail(String url) {
        if (url != null) {
            if (isUseNewSaymallDomain()) {
                if (url.startsWith(appInitInfo.appDomainInfo.mall.mallDomain)
                        && (url.contains("m2/goods/view_new") || url.contains("m2/myp/orderview") || url.contains("m2/goods/cart")) ) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (url.contains("/m2/goods/cart.php")
                        || url.contains("/m2/goods/cart2.php")
                        || url.startsWith("http://mall.shop.example/m2/goods/view.php")
                        || url.startsWith("https://mall.shop.example/m2/goods/view.php")
                        || url.startsWith("http://mall.shop.example/m2/myp/orderview.php")
                        || url.startsWith("https://mall.shop.example/m2/myp/orderview.php")
                        || url.startsWith("http://mall.shop.example/m2/goods/view_new.php")
                        || url.startsWith("https://mall.shop.example/m2/goods/view_new.php")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    // In new-domain mode, only the server domain with 'm2/ord/order' matches; because this is a
    // substring test, order_end and order_fail paths match too. Any other URL falls through to
    // false. Legacy mode matches '/m2/ord/order.php' on any host.
    public boolean checkUrlOrder(String url) {
        if (url != null) {
            if (isUseNewSaymallDomain()) {
                if (url.startsWith(appInitInfo.appDomainInfo.mall.mallDomain) && url.contains("m2/ord/order")) {
                    return true;
                }
            } else {
                return url.contains("/m2/ord/order.php");
            }
        }
        return false;
    }

    // In new-domain mode the URL must be on the mall domain and contain 'm2/goods/cart'. Legacy
    // mode matches '/m2/goods/cart.php' on any host.
    public boolean checkUrlCart(String url) {
        if (url != null) {
            if (isUseNewSaymallDomain()) {
                if (url.startsWith(appInitInfo.appDomainInfo.mall.mallDomain) && url.contains("m2/goods/cart")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return url.contains("/m2/goods/cart.php");
            }
        }
        return false;
    }

    // Lists the pages at which the order flow ends. && binds tighter than ||, so in new-domain
    // mode any URL containing 'inicis.com' matches whatever its host, while the other paths must
    // be on the mall domain.
    public boolean checkUrlFinishShoppingOrderActivity(String pUrl) {
        if (pUrl != null) {
            if (isUseNewSaymallDomain()) {
                if (pUrl.startsWith(appInitInfo.appDomainInfo.mall.mallDomain)
                    && (pUrl.contains("m2/ord/order_end")
                        || pUrl.contains("m2/ord/order_fail")
                        || pUrl.contains("m2/myp/orderview")
                        || pUrl.contains("m2/goods/view_new"))
                    || pUrl.contains("inicis.com")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // Legacy mode matches order end, failure, notice and order view pages and the
                // payment host by substring on any host, plus the fixed goods pages.
                if (pUrl.contains("order_end.php") || pUrl.contains("order_fail.php")
                        || pUrl.contains("inicis.com") || pUrl.contains("orderview.php?")
                        || pUrl.contains("order_notice.php")
                        || pUrl.startsWith("http://mall.shop.example/m2/goods/view.php")
                        || pUrl.startsWith("https://mall.shop.example/m2/goods/view.php")
                        || pUrl.startsWith("http://mall.shop.example/m2/goods/view_new.php")
                        || pUrl.startsWith("https://mall.shop.example/m2/goods/view_new.php")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    // In new-domain mode the URL must be on the mall domain and contain 'm2/ord/order_end'. Legacy
    // mode matches '/m2/ord/order_end.php' on any host.
    public boolean checkUrlOrderEnd(String pUrl) {
        if (pUrl != null) {
            if (isUseNewSaymallDomain()) {
                if (pUrl.startsWith(appInitInfo.appDomainInfo.mall.mallDomain) && pUrl.contains("m2/ord/order_end")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return pUrl.contains("/m2/ord/order_end.php");
            }
        }
        return false;
    }

    // In new-domain mode the URL must be on the mall domain and contain 'm2/myp/delivery'. Legacy
    // mode matches any URL containing 'delivery.php'.
    public boolean checkUrlDelivery(String pUrl) {
        if (pUrl != null) {
            if (isUseNewSaymallDomain()) {
                if (pUrl.startsWith(appInitInfo.appDomainInfo.mall.mallDomain) && pUrl.contains("m2/myp/delivery")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return pUrl.contains("delivery.php");
            }
        }
        return false;
    }

    // Tests by substring, not by host. The mall domain counts in its https form and, through
    // replace, in its http form. Any URL containing 'shop.example' passes in both modes.
    public boolean checkUrlRealServerDomain(String pUrl) {
        if (pUrl != null) {
            if (isUseNewSaymallDomain()) {
                if (pUrl.contains(appInitInfo.appDomainInfo.mall.mallDomain)
                        || pUrl.contains(appInitInfo.appDomainInfo.mall.mallDomain.replace("https", "http"))
                        || pUrl.contains("shop.example")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return pUrl.contains("mall.shop.example") || pUrl.contains("shop.example");
            }
        }
        return false;
    }

    public boolean checkUrlSaymallServer(String pUrl) {
        if (pUrl != null) {
            if (isUseNewSaymallDomain()) {
                if (pUrl.startsWith(appInitInfo.appDomainInfo.mall.mallDomain) || pUrl.startsWith(appInitInfo.appDomainInfo.mall.mallDomain.replace("https", "http"))) { //Compatibile http & https.
                    return true;
                } else {
                    return false;
                }
            } else {
                return pUrl.startsWith("http://mall.shop.example") || pUrl.startsWith("https://mall.shop.example");
            }
        }
        return false;
    }

    // Returns the server mall domain when new-domain mode is on and the domain is non-empty, and
    // otherwise the fixed base URL. The fixed URL itself switches host on the same flag.
    public String getSaymallDomain() {
        String saymallDomain = getHardcodingSaymallUrl();

        if (isUseNewSaymallDomain()) {
            if (appInitInfo.appDomainInfo.mall.mallDomain != null && !appInitInfo.appDomainInfo.mall.mallDomain.isEmpty()) {
                saymallDomain = appInitInfo.appDomainInfo.mall.mallDomain;
            }
        }

        return saymallDomain;
    }

    // Builds a base name from 'saybebe', the epoch milliseconds, '_' and a random number from 0 to
    // 9999, with no extension.
    public String getTmpImgOnlyName() {
        long time = new Date().getTime();

        Random random = new Random();
        int nRandom = random.nextInt(10000);
        return "saybebe" + time + "_" + nRandom;
    }

    // Picks 'png' when the text contains 'png' anywhere, query strings included, and 'jpg'
    // otherwise. A null or empty input gives 'jpg'.
    public String getExtension(String pImgUrl) {
        String fileExtension = "jpg";

        if (pImgUrl != null && !pImgUrl.isEmpty()) {
            if (pImgUrl.contains("png")) fileExtension = "png";
        }

        return fileExtension;
    }

    /**
     * Generate local filename for local storage
     */
    public static String makeLocalSonographyFileName(String url, String prefixName) {
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);

        StringBuilder builder = new StringBuilder();
        builder.append(prefixName);
        try {
            builder.append("_");
            byte[] bytes;
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(url.getBytes(StandardCharsets.UTF_8));
            bytes = messageDigest.digest();
            for (byte b : bytes) {
                // Each byte is written without zero padding: a byte 0x0a adds 'a' rather than
                // '0a', so the hex part is 16 to 32 characters long.
                builder.append(Integer.toHexString(b & 0xff));
            }
        } catch (NoSuchAlgorithmException e){
            // MD5 is a required MessageDigest algorithm on the platform, so this rethrow is not
            // expected to run.
            throw new RuntimeException(e);
        }

        // getFileExtensionFromUrl returns an empty string when it finds no extension, which leaves
        // the name ending in a bare dot.
        builder.append(".").append(fileExtension);

        return builder.toString();
    }

    // Builds the same name as makeLocalSonographyFileName but with '__.' before the extension. The
    // copy helpers strip that marker to get the public name. Example: prefix 'sono' gives
    // 'sono_<hex>__.mp4' in the app folder and 'sono_<hex>.mp4' once published.
    public static String makeLocalSonographyFileNameInAppFolder(String url, String prefixName) {

        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);

        StringBuilder builder = new StringBuilder();
        builder.append(prefixName);
        try {
            builder.append("_");
            byte[] bytes;
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(url.getBytes(StandardCharsets.UTF_8));
            bytes = messageDigest.digest();
            for(byte b : bytes) {
                builder.append(Integer.toHexString(b & 0xff));
            }
        } catch (NoSuchAlgorithmException e){
            throw new RuntimeException(e);
        }

        builder.append("__.").append(fileExtension);

        return builder.toString();
    }

    @NonNull
    public static String getExternalStoragePath(Context context) {
        String basePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File externalFilesDir = context.getExternalFilesDir(null);
                // mkdir creates only the last folder, so it succeeds only when the parent already
                // exists. On failure the cache directory is used instead.
                if (externalFilesDir != null && (externalFilesDir.exists() || externalFilesDir.mkdir())) {
                    basePath = externalFilesDir.getAbsolutePath();
                }
                if (basePath == null || basePath.isEmpty()) {
                    File appDir = context.getCacheDir();
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    basePath = appDir.getAbsolutePath();
                }
            } else {
                basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } else {
            File appDir = context.getCacheDir();
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            basePath = appDir.getAbsolutePath();
        }

        return basePath;
    }

    // From Android 10, photos and videos share one folder-name resource. Earlier versions use
    // separate photo and video folder names, and any non-image type is treated as video.
    public static String getMediaDirectoryPath(Context pContext, SaybebeApplication.MediaType mediaType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return pContext.getResources().getString(R.string.desc_saybebe_ultra_sound_folder);
        } else {
            switch (mediaType) {
                case SONOGRAPHY_IMAGE:
                    return pContext.getResources().getString(R.string.desc_saybebe_ultra_sound_photo);
                case SONOGRAPHY_VIDEO:
                default:
                    return pContext.getResources().getString(R.string.desc_saybebe_ultra_sound_video);
            }
        }
    }

    // Joins the base path and the folder name, creating the folders if they are missing. A failed
    // mkdirs is not checked, so the returned directory may not exist.
    public static File getMediaDownloadDirectory(Context context, SaybebeApplication.MediaType mediaType) {
        String basePath = getExternalStoragePath(context);
        String dirPath = getMediaDirectoryPath(context, mediaType);
        File mediaDir = null;
        mediaDir = new File(basePath, dirPath);

        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }

        return mediaDir;
    }

    // Publishes a local sonography file into the shared MediaStore collection. It infers the
    // folder and type from whether the name contains 'mp4', strips the '__.' marker, and returns
    // early when getMediaUri already lists a match.
    public static void copyToExternal(Context context, Uri mediaUri) {
        if (mediaUri == null || mediaUri.getPath() == null) {
            return;
        }

        // The URI's path is opened as a local file, so mediaUri must point at a file path on this
        // device.
        File media = new File(mediaUri.getPath());
        String relativePath = getRelativePath(context, media);
        MediaType mediaType = getMediaType(media);
        String filename = media.getName();
        // Example: 'sono_ab12__.jpg' becomes 'sono_ab12.jpg'.
        filename = filename.replace("__.", ".");

        if (existsMedia(context, filename, relativePath, mediaType)) {
            return;
        }

        Uri collection = getCollectionUri(media);

        ContentValues moveMediaValues = getMoveMediaContentValues(relativePath, filename);
        ContentResolver resolver = context.getContentResolver();
        Uri item = null;

        if (collection != null) {
            try {
                // Any leftover row under this name is removed before inserting. A failure to
                // remove it is only logged.
                deleteMediaFile(context, filename, relativePath, mediaType);
            } catch (Exception e) {
                Log.e(TAG, e.getStackTrace()[0].toString());
            }

            Log.d(TAG, "copyToExternal, collection=>" + collection);
            Log.d(TAG, "copyToExternal, moveMediaValues=>" + moveMediaValues);

            // On Android 10 and later, the insert creates a row with IS_PENDING 1, which keeps it
            // hidden from other apps until updateCopyItem clears the flag.
            item = resolver.insert(collection, moveMediaValues);
            Log.d(TAG, "copyToExternal, item=>" + item);

            // Additional logic for copy duplicated trial
            if (item == null) {
                // When insert returns null, up to five numbered names are tried, from 'sono_ab12
                // (1).jpg' to 'sono_ab12 (5).jpg', and the first one that inserts is kept. The
                // name needs at least one dot, and only the first two dot-separated parts are
                // used.
                String[] arrayForSplit = filename.split("\\.");
                if (arrayForSplit.length > 0) {
                    for (int i = 0; i < 5; i++) {
                        String newFilename = getNewFileName(i + 1, arrayForSplit[0], arrayForSplit[1]);
                        moveMediaValues = getMoveMediaContentValues(relativePath, newFilename);
                        try {
                            deleteMediaFile(context, newFilename, relativePath, mediaType);
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }

                        Log.d(TAG, "copyToExternal, collection_" + i + "=>" + collection);
                        Log.d(TAG, "copyToExternal, moveMediaValues_" + i + "=>" + moveMediaValues);
                        item = resolver.insert(collection, moveMediaValues);
                        Log.d(TAG, "copyToExternal, item" + i + "=>" + item);
                        if (item != null) {
                            filename = newFilename;
                            break;
                        }
                    }
                }
            }

            if (item != null) {
                try {
                    ParcelFileDescriptor pfd;
                    // 'rwt' opens the file for read-write and truncates it, so the copy replaces
                    // any bytes already in the row's file.
                    pfd = resolver.openFileDescriptor(item, "rwt", null);
                    if (pfd != null) {
                        FileInputStream fis;
                        try {
                            // If the source file cannot be opened, the descriptor is closed before
                            // rethrowing, and the outer catch logs the error.
                            fis = new FileInputStream(media);
                        } catch (Exception e) {
                            pfd.close();
                            throw e;
                        }
                        FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
                        try {
                            // Copies in 16 KB chunks until read returns -1 at end of file.
                            byte[] buf = new byte[16*1024]; //16kbyte
                            int len;
                            while ( (len = fis.read(buf) ) != -1) {
                                fos.write(buf,0,len);
                            }
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                            //copy failed...
                            updateCopyItem(moveMediaValues, resolver, item); //flush previous attribute...
                            try {
                                deleteMediaFile(context, filename, relativePath, mediaType);
                            }
                            catch (Exception e1) {
                                Log.printStackTraceByException(e1);
                            }
                        }
                        try {
                            fis.close();
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }
                        try {
                            fos.close();
                            pfd.close();
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }
                    }

                    // Clears the pending flag so the finished file becomes visible to other apps
                    // such as the gallery.
                    updateCopyItem(moveMediaValues, resolver, item);
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            }
        }
    }

    // Example: (2, 'sono_ab12', 'jpg') gives 'sono_ab12 (2).jpg'.
    public static String getNewFileName(int num, String baseName, String extension) {
        return baseName + " (" + num + ")." + extension;
    }

    // Runs the same flow as copyToExternal but returns a MediaStore URI. That is the URI of an
    // existing match, or the new row's URI once its pending flag is cleared. It returns null when
    // the path is missing, no row could be inserted, or the final update changed no rows.
    public static Uri copyToExternalAndReturnUri(Context context, Uri mediaUri) {
        Log.d(TAG, "copyToExternalAndReturnUri, mediaUri=>" + mediaUri);
        if (mediaUri == null || mediaUri.getPath() == null) {
            return null;
        }

        File media = new File(mediaUri.getPath());
        String relativePath = getRelativePath(context, media);
        MediaType mediaType = getMediaType(media);
        String filename = media.getName();
        filename = filename.replace("__.", ".");

        boolean existsMedia = existsMedia(context, filename, relativePath, mediaType);
        Log.d(TAG, "copyToExternalAndReturnUri, existsMedia=>" + existsMedia);
        if (existsMedia) {
            // The lookup uses the same name with "__." removed that existsMedia above searched
            // for.
            return getMediaUri(context, filename, relativePath, mediaType);
        }

        Uri collection = getCollectionUri(media);
        Log.d(TAG, "copyToExternalAndReturnUri, collection=>" + collection);
        ContentValues moveMediaValues = getMoveMediaContentValues(relativePath, filename);
        Log.d(TAG, "copyToExternalAndReturnUri, moveMediaValues=>" + moveMediaValues);

        ContentResolver resolver = context.getContentResolver();
        Uri item = null;

        if (collection != null) {
            try {
                deleteMediaFile(context, filename, relativePath, mediaType);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }

            item = resolver.insert(collection, moveMediaValues);
            Log.d(TAG, "copyToExternalAndReturnUri, item=>" + item);

            // Additional logic for copy duplicated trial
            if (item == null) {
                // Same numbered-name fallback as in copyToExternal, with the same requirement that
                // the name has a dot.
                String[] arrayForSplit = filename.split("\\.");
                if (arrayForSplit.length > 0) {
                    for (int i = 0; i < 5; i++) {
                        String newFilename = getNewFileName(i + 1, arrayForSplit[0], arrayForSplit[1]);
                        moveMediaValues = getMoveMediaContentValues(relativePath, newFilename);
                        try {
                            deleteMediaFile(context, newFilename, relativePath, mediaType);
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }

                        Log.d(TAG, "copyToExternalAndReturnUri, collection_" + i + "=>" + collection);
                        Log.d(TAG, "copyToExternalAndReturnUri, moveMediaValues_" + i + "=>" + moveMediaValues);
                        item = resolver.insert(collection, moveMediaValues);
                        Log.d(TAG, "copyToExternalAndReturnUri, item" + i + "=>" + item);
                        if (item != null) {
                            Log.d(TAG, "copyToExternalAndReturnUri, media=>" + media.getAbsolutePath());
                            filename = newFilename;
                            break;
                        }
                    }
                }
            }

            if (item != null) {
                try {
                    ParcelFileDescriptor pfd;

                    pfd = resolver.openFileDescriptor(item, "rwt", null);
                    if (pfd != null) {
                        FileInputStream fis;
                        try {
                            fis = new FileInputStream(media);
                        } catch (Exception e) {
                            pfd.close();
                            throw e;
                        }
                        FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
                        try {
                            byte[] buf = new byte[16*1024]; //16kbyte
                            int len;
                            while ( (len = fis.read(buf) ) != -1) {
                                fos.write(buf,0,len);
                            }
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                            //copy failed...
                            updateCopyItem(moveMediaValues, resolver, item); //flush previous attribute...
                            try {
                                deleteMediaFile(context, filename, relativePath, mediaType);
                            }
                            catch (Exception e1) {
                                Log.printStackTraceByException(e1);
                            }
                        }
                        try {
                            fis.close();
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }
                        try {
                            fos.close();
                            pfd.close();
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }
                    }

                    // A count of zero means the row no longer exists, for example after the
                    // failure path deleted it, so null is returned.
                    int updateCnt = updateCopyItem(moveMediaValues, resolver, item);
                    if (updateCnt > 0) {
                        return item;
                    }
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            }
        }

        return null;
    }

    // Reuses the caller's ContentValues: it is cleared so that only IS_PENDING 0 is written.
    // Returns the number of rows updated.
    private static int updateCopyItem(ContentValues moveMediaValues, ContentResolver resolver, Uri item) {
        moveMediaValues.clear();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            moveMediaValues.put(MediaStore.Files.FileColumns.IS_PENDING, 0); //Flush
        } else {
            moveMediaValues.put(MediaStore.Audio.Media.IS_PENDING, 0); //Flush
        }

        return resolver.update(item, moveMediaValues, null, null);
    }

    public static ContentValues getMoveMediaContentValues(String relativePath, String filename) {
        ContentValues moveMediaValues = new ContentValues();
        moveMediaValues.put(MediaStore.Audio.Media.DISPLAY_NAME, filename);

        if (filename.contains("mp4")) {
            moveMediaValues.put(MediaStore.Audio.Media.MIME_TYPE, "video/*");
        } else {
            moveMediaValues.put(MediaStore.Audio.Media.MIME_TYPE, "image/*");
        }

        // RELATIVE_PATH and IS_PENDING exist only from Android 10, so older versions get only the
        // name and the type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (relativePath != null && !relativePath.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    moveMediaValues.put(MediaStore.Audio.Media.RELATIVE_PATH, relativePath);
                }
            }
            moveMediaValues.put(MediaStore.Audio.Media.IS_PENDING, 1); //pending until the copy is done
        }

        return moveMediaValues;
    }

    // Chooses the video collection for names containing 'mp4' and the images collection otherwise,
    // so it never returns null.
    private static Uri getCollectionUri(File media) {
        Uri collection;

        if (media.getName().contains("mp4")) {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        return collection;
    }

    // Makes the same choice keyed by MediaType. Any value other than SONOGRAPHY_VIDEO, null
    // included, selects images.
    private static Uri getCollectionUri(MediaType mediaType) {
        Uri collection;
        if (mediaType == SONOGRAPHY_VIDEO) {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        return collection;
    }

    // Infers the type from 'mp4' in the file name and delegates to getRelativePath(MediaType).
    public static String getRelativePath(Context context, File media) {
        String relativePath = "";

        if (media.getName().contains("mp4")) {
            relativePath = getRelativePath(SONOGRAPHY_VIDEO);
        } else {
            relativePath = getRelativePath(SONOGRAPHY_IMAGE);
        }

        return relativePath;
    }

    // Images resolve to Pictures/<folder> and videos to Movies/<folder>, with the folder name from
    // getMediaDirectoryPath. A null type throws at the switch.
    public static String getRelativePath(MediaType mediaType) {
        String relativePath = null;
        switch (mediaType) {
            case SONOGRAPHY_IMAGE: {
                relativePath = Environment.DIRECTORY_DCIM + "/" + getMediaDirectoryPath(getSaybebeApplicationContext(), SONOGRAPHY_IMAGE);
                relativePath = Environment.DIRECTORY_PICTURES + "/" + getMediaDirectoryPath(getSaybebeApplicationContext(), SONOGRAPHY_IMAGE);
                break;
            }
            case SONOGRAPHY_VIDEO: {
                relativePath = Environment.DIRECTORY_DCIM + "/" + getMediaDirectoryPath(getSaybebeApplicationContext(), SONOGRAPHY_VIDEO);
                relativePath = Environment.DIRECTORY_MOVIES + "/" + getMediaDirectoryPath(getSaybebeApplicationContext(), SONOGRAPHY_VIDEO);
                break;
            }
        }

        return relativePath;
    }

    // Any name containing 'mp4', such as 'clip.mp4' or 'mp4_note.jpg', counts as video.
    public static MediaType getMediaType(File media) {
        MediaType mediaType = null;

        if (media.getName().contains("mp4")) {
            mediaType = SONOGRAPHY_VIDEO;
        } else {
            mediaType = SONOGRAPHY_IMAGE;
        }

        return mediaType;
    }

    // Returns the input for both enum values. A null input throws NullPointerException at the
    // switch.
    public static MediaType getMediaType(MediaType mediaTypeIn) {
        MediaType mediaType = mediaTypeIn;

        switch (mediaType) {
            case SONOGRAPHY_IMAGE:
                mediaType = SONOGRAPHY_IMAGE;
                break;
            case SONOGRAPHY_VIDEO:
            default:
                mediaType = SONOGRAPHY_VIDEO;
                break;
        }

        return mediaType;
    }

    // True when getMediaUri finds a row, which matches on name prefix as well as on the exact
    // name.
    public static boolean existsMedia(Context context, String filename, String relativePath, MediaType mediaType) {
        Uri existsUri = getMediaUri(context, filename, relativePath, mediaType);

        return existsUri != null;
    }

    // Deletes the row that getMediaUri finds for the name. When none is found, it deletes rows in
    // the type's collection whose display name equals the name exactly, logging any error. Errors
    // from the first delete propagate to the caller.
    public static void deleteMediaFile(Context context, String filename, String relativePath, MediaType mediaType) {
        Log.d(TAG, "deleteMediaFile, fileName=>" + filename);
        Log.d(TAG, "deleteMediaFile, relativePath=>" + relativePath);
        Log.d(TAG, "deleteMediaFile, type=>" + mediaType);
        Uri externalUri = getMediaUri(context, filename, relativePath, mediaType);
        Log.d(TAG, "deleteMediaFile, externalUri=>" + externalUri);
        if (externalUri != null) {
            context.getContentResolver().delete(externalUri, null, null);
        } else {
            Uri collection;
            if (mediaType == SONOGRAPHY_VIDEO) {
                collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }

            String selection = MediaStore.Audio.Media.DISPLAY_NAME + "=?" ;
            String [] argsFilename = {filename};

            try {
                context.getContentResolver().delete(collection, selection, argsFilename);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
    }

    // Scans every row of the image or video collection, with no selection. It returns the content
    // URI of the first row whose display name equals filename ignoring case, or starts with
    // filename minus its extension. It returns null when nothing matches or the query fails.
    public static Uri getMediaUri(Context context, String filename, String relativePath, MediaType mediaType) {
        Uri mediaUri = null;

        Uri externalUri = null;
        if (mediaType == SONOGRAPHY_VIDEO) {
            externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        Uri collection = getCollectionUri(mediaType);

        String[] projection = null;
        // RELATIVE_PATH is projected only on Android 10 and later with a non-empty path. Matching
        // uses columns 0 and 1, the id and the display name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (relativePath != null && !relativePath.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    projection = new String[] {
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.RELATIVE_PATH,
                        MediaStore.Audio.Media.MIME_TYPE
                    };
                }
            } else {
                projection = new String[] {
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.MIME_TYPE
                };
            }
        } else {
            projection = new String[] {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.MIME_TYPE
            };
        }

        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(collection, projection, null, null, null);
        } catch (Exception e) {
            Log.printStackTraceByException(e);
        }

        try {
        if (cursor != null && cursor.moveToFirst()) {
            String rowUri = null;
            // filename must contain a dot. Otherwise lastIndexOf returns -1 and substring throws.
            int index = filename.lastIndexOf (".");
            String filenameWithOutExt = filename.substring (0, index);
            boolean bExists = false;

            for (int c = 0; c < cursor.getCount(); c++) {
                cursor.moveToPosition(c);
                Uri contentUri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                rowUri = String.valueOf(contentUri);

                String display_name = cursor.getString(1);
                String mime_type = cursor.getString(2);

                // Prefix matching lets 'sono_ab12.jpg' find 'sono_ab12 (3).jpg' or
                // 'sono_ab12.png'. The first such row in cursor order wins.
                if (filename.equalsIgnoreCase(display_name) || display_name.startsWith(filenameWithOutExt)) {
                    bExists = true;
                    Log.d(TAG, "getMediaUri, EQUAL display_name:" + display_name);
                    break;
                } else { //With extension file_name_with_out_ext(1).png
                    Log.d(TAG, "getMediaUri, NOT EQUAL display_name:" + display_name);
                }
            }

            try {
                // The cursor is closed as soon as scanning ends. The finally block closes it only
                // when an exception skipped this step.
                if (cursor != null && !cursor.isClosed()) cursor.close();
                cursor = null;
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }

            if (bExists) {
                mediaUri = Uri.parse(rowUri);
            } else {
                mediaUri = null;
            }
        } else {
            Log.d(TAG, "getMediaUri, cursor null or cursor is empty");
        }
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }

        return mediaUri;
    }

    // Looks up the name as given, then the numbered names '(1)' to '(5)' that the copy helpers
    // fall back to, and returns the first hit or null. The name needs a dot for the split below.
    public static Uri existsSonoFileUri(Context context, String downloadFileName, String relativePath, MediaType mediaType) {
        Log.d(TAG, "existsSonoFileUri: downloadFileName:" + downloadFileName);
        Uri mediaUri = getMediaUri(context, downloadFileName, relativePath, mediaType);

        // Also look for the numbered copies made on duplicate names
        if (mediaUri == null) {
            String[] arrayForSplit = downloadFileName.split("\\.");
            if (arrayForSplit.length > 0) {
                for (int i = 0; i < 5; i++) {
                    String newFilename = getNewFileName(i + 1, arrayForSplit[0], arrayForSplit[1]);
                    Log.d(TAG, "existsSonoFileUri: newFileName_" + i + ":" + newFilename);
                    mediaUri = getMediaUri(getSaybebeApplicationContext(), newFilename, relativePath, mediaType);
                    if (mediaUri != null) {
                        Log.d(TAG, "existsSonoFileUri: result_" + i + ":" + mediaUri);
                        return mediaUri;
                    }
                }
            }
        }

        return mediaUri;
    }

    // <gifthing>
    public static CEvent saveCEventInfo;
    public static String cEventId;
    public static Post savePostInfo;
    public static String strCodeAddErrorCode = "";
    public static String strCodeAddErrorMessage = "";
    public static String strIntentCallActivity = "";
    // </gifthing>

    // <etc>
    public static StudioAgree mStudioAgree;
    public static Benefit insuranceEventList;
    public static boolean isUseCart = false;
    public static String lastCommunityTabTitle = "";
    public static Set<String> checkBarcodeBoardNameSet = new HashSet<>();
    // </etc>

    // Clinical study constant. start.
    public static boolean isCompleteJoinForeigner = false;
    // Clinical study constant. end.

    // Advertisement banner constant. start.
    public static String CB_SHOPPING_ALL = "";
    public static String CB_SHOPPING_NEW = "";
    public static String CB_SHOPPING_BEST = "";
    public static String CB_SHOPPING_PEER = "";
    // Starts as null, unlike the string banner fields, which start empty, so readers must check
    // for null before use.
    public static ArrayList<String> CB_SHOPPING_PROMOTION = null;
    public static String CB_WEEK_URI = "";
    public static String CB_MYPAGE = "";
    public static ArrayList<String> CB_LINK = null;
    // Advertisement banner constant. end.

}
