package com.zalvivo.renewal;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.kakao.sdk.common.util.KakaoCustomTabsClient;
import com.kakao.sdk.share.ShareClient;
import com.kakao.sdk.share.WebSharerClient;
import com.kakao.sdk.template.model.Button;
import com.kakao.sdk.template.model.Content;
import com.kakao.sdk.template.model.FeedTemplate;
import com.kakao.sdk.template.model.Link;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.account.AuthenticateMobileNativeActivity;
import com.zalvivo.renewal.account.join.JoinPhoneAuthenticationWebActivity;
import com.zalvivo.renewal.account.join.NameCheckActivity;
import com.zalvivo.renewal.account.join.SnsJoinOrUpdateTermAgreementActivity;
import com.zalvivo.renewal.child.ChildListActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.timeline.Snapshot;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data2.helper.RESTHelper;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.share.facebook.FacebookConfig;
import com.zalvivo.renewal.share.twitter.TwitterLoginActivity;
import com.zalvivo.renewal.share.twitter.TwitterTokenStore;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.dialog.PhonebookChoiceActivity;
import com.zalvivo.renewal.util.log.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

import twitter4j.auth.AccessToken;

/**
 * Base screen for the share and mobile-authentication flows. Share state is held in fields across
 * the pause while another screen or a login runs, so each flow must set its fields before the
 * result comes back.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseActivityInterface, CoroutineScope {
    private static String shareId;
    private CallbackManager callbackManager;
    protected Handler mHandler;
    private TimelineHelper mTimelineHelper;
    private Timeline mTimeline;
    private Snapshot mSnapshot;
    private String mImageLink;
    private int mSequence;
    private String mShareWith;
    private String mShareLink;
    private String shareTitle;
    private String shareFixedShoppingTitle;
    private String shareDataType;
    private Intent mResultData;
    private ShareDialog shareDialog;
    private boolean canPresentShareDialog;
    private final FacebookCallback<Sharer.Result> shareCallback;

    AccessToken mAccessToken;

    private final RESTHelper.RestRequestListener<Timeline> mTimelineListener;

    protected final AuthenticateMobileListener commonAuthenticateMobileListener;
    private AuthenticateMobileListener listener;
    private boolean needAddress;
    private boolean moveBack;
    private final ActivityResultLauncher<Intent> snsJoinOrUpdateTermAgreementActivityForAddressResultLauncher;
    private final ActivityResultLauncher<Intent> mobileAuthenticateResultLauncher;

    /**
     * SMS 공유: 연락처 선택 화면을 연다.
     */
    public void SmsMessageShare(final String timeline, final String snapshot, final int sequence) {
        // The timeline comes from JSON and is required. The snapshot is optional, and a null or
        // empty string leaves any earlier mSnapshot in place.
        mTimelineHelper = new TimelineHelper(this, mTimelineListener);
        Gson gson = SaybebeApplication.getGson();
        mTimeline = gson.fromJson(timeline, Timeline.class);
        if (snapshot != null && !snapshot.isEmpty()) {
            mSnapshot = gson.fromJson(snapshot, Snapshot.class);
        }
        // The snapshot's file link wins. Otherwise the sonography image link is used, which needs
        // the timeline to have a sonography with an image.
        if (mSnapshot != null) {
            mImageLink = mSnapshot.fileLinkUrl;
        } else {
            mImageLink = mTimeline.sonography.image.link;
        }
        mSequence = sequence;
        final Intent intent = new Intent(this, PhonebookChoiceActivity.class);
        intent.putExtra("mode",true);
        startActivityForResult(intent, 6667);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 670 reports a finished share. Only RESULT_OK marks it complete, with code "7".
        if (requestCode == 670) {
            if (RESULT_OK == resultCode) {
                completeShareSNS("7");
            }
        }
        //트위터 로그인 화면 수행시 결과값.
        else if (requestCode == 667) {
            //토큰 값이 없으면 에러 ,값이 있으면 공유.
            mAccessToken = TwitterTokenStore.loadAccessToken(this);
            if (mAccessToken == null) {
                 showAlertDialog(getResources().getString(R.string.alert_twitter_login_fail));
            } else {
                doShareTwitter();
            }
            return;
        }
        else if (requestCode == 6667) {
            if (resultCode == RESULT_OK) {
                mResultData = data;
            }
        }
        // Every result except 667 is also passed to the Facebook SDK, so its login and
        // share-dialog callbacks fire. This covers share request 666, which has no branch of its
        // own.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onInviteComplete(Boolean isSuccess) {
        showAlertDialog(getString(isSuccess ? R.string.invite_sent : R.string.invite_fail));

    }

    /*--------------------------------------------------------------------------------------------
                            초음파 커뮤니티 공유 기능 START
   ---------------------------------------------------------------------------------------------*/
    private void doShareTimeline() {
        // shareDataType picks the path. For sonography the helper makes the share link on the
        // server. Event and shopping already have their link. Any other type does nothing.
        if (shareDataType.equalsIgnoreCase("share_data_type_sonography")) {
            mTimelineHelper.share(mHandler, mTimeline, mSnapshot, mSequence, mShareWith);
        } else if (shareDataType.equalsIgnoreCase("share_data_type_event")) {
            processShareResult(mShareLink);
        } else if (shareDataType.equalsIgnoreCase("share_data_type_shopping")) {
            processShareResult(mShareLink);
        }
    }

    public void processShareResult(final String link) {
        // A null link becomes "", so the share paths below never parse or join a null link.
        mShareLink = link;
        if (mShareLink == null)
            mShareLink = "";

        // mShareWith must be set before this runs, because switching on a null string throws.
        // Unknown targets are ignored.
        switch (mShareWith) {
            case "facebook":
                if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
                    doShareFacebook();
                } else {
                    // With no Facebook token this asks for a login. On success the login callback
                    // in initFacebook runs the share.
                    LoginManager.getInstance().logInWithPublishPermissions(this,
                            Arrays.asList(FacebookConfig.PUBLISH_PERMISSIONS));
                }
                break;
            case "twitter":
                // mAccessToken is only loaded from storage by initTwitter and after the login
                // result, so null here means a login is needed first.
                if (mAccessToken == null) {
                    requestLoginTwitter();
                } else {
                    doShareTwitter();
                }
                break;
            case "naverblog":
                doShareNaverBlog();
                break;
            case "kakao":
                doShareKakaoLink();
                break;
            default:
                break;
        }
    }

    /**
     * 베이비시네마 공유시 메세지 및 복사.
     */
    public void processShareBabySeeMovieResult(final String link) {
        // The baby-cinema link is only put on the clipboard and explained in a dialog. No SNS
        // share happens. A null link is copied as an empty string.
        mShareLink = link;
        if (mShareLink == null)
            mShareLink = "";
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Saybebe", mShareLink);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }
        showAlertDialog(R.string.babysee_movie_share_info);
    }

    /*--------------------------------------------------------------------------------------------
                        초음파 커뮤니티공유 페이스북 START
   ---------------------------------------------------------------------------------------------*/

    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // This is checked once at set-up. If the dialog can't show, doShareFacebook falls back to
        // ShareApi.
        canPresentShareDialog = ShareDialog.canShow(ShareLinkContent.class);

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        // Request code 666 ties the share dialog's result to shareCallback through
        // callbackManager.
        shareDialog.registerCallback(callbackManager, shareCallback, 666);

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                Log.printStackTraceByException(e);
                showToastMessage(R.string.alert_facebook_login_fail);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // Login can succeed yet leave no current token. That case counts as a failure and
                // no share is tried.
                if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
                    doShareFacebook();
                } else {
                    showToastMessage(R.string.alert_facebook_login_fail);
                }
            }
        });
    }


    protected void doShareFacebook() {
        // shareContent stays null for any type other than sonography, event or shopping.
        ShareLinkContent shareContent = null;
        if (shareDataType.equalsIgnoreCase("share_data_type_sonography")) {
            shareContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(mImageLink))
                    .setQuote(getDescriptionString(mTimeline))
                    .build();
        } else if (shareDataType.equalsIgnoreCase("share_data_type_event") || shareDataType.equalsIgnoreCase("share_data_type_shopping")) {
            shareContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(mShareLink))
                    .setQuote(shareFixedShoppingTitle + "\n\n" + shareTitle)
                    .build();
        }

        com.facebook.AccessToken accessToken = com.facebook.AccessToken.getCurrentAccessToken();
        if (null != accessToken) {
            // A token without public_profile starts a new login instead of sharing. The share then
            // runs from the login callback.
            if (!accessToken.getPermissions().contains("public_profile")) {
                LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList(FacebookConfig.PUBLISH_PERMISSIONS));
            } else {
                final Profile profile = Profile.getCurrentProfile();
                if (canPresentShareDialog) {
                    // The dialog is not shown while the activity is finishing, so it is never tied
                    // to a dying window.
                    if (!isFinishing())
                        shareDialog.show(shareContent);
                } else if (profile != null && accessToken.getPermissions().contains("public_profile")) {
                    ShareApi.share(shareContent, shareCallback);
                }
            }
        }
    }


    public String getDescriptionString(Timeline timeline) {
        // The created date is formatted with a resource pattern in the Korean locale. It fills the
        // "(date, hospital)" part.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getResources().getString(R.string.due_date_format), Locale.KOREA);
        String mDueDateString = simpleDateFormat.format(DateHelper.convert(timeline.created));
        StringBuilder descriptionStr = new StringBuilder();
        // Sonography data wins over contents. With sonography but no baby, the result is an empty
        // string.
        if (timeline.sonography != null) {
            if (timeline.sonography.baby != null) {
                // The label is "Name(FetusName) ", or whichever of the two is set, or nothing when
                // both are empty.
                if (!isEmptyString(timeline.sonography.baby.Name) && !isEmptyString(timeline.sonography.baby.FetusName)) {
                    descriptionStr.append(timeline.sonography.baby.Name).append("(").append(timeline.sonography.baby.FetusName).append(")").append(" ");
                } else if (!isEmptyString(timeline.sonography.baby.Name)) {
                    descriptionStr.append(timeline.sonography.baby.Name).append(" ");
                } else if (!isEmptyString(timeline.sonography.baby.FetusName)) {
                    descriptionStr.append(timeline.sonography.baby.FetusName).append(" ");
                }

                if (timeline.sonography.baby.isSubfertility()) {
                    descriptionStr.append(getString(R.string.embryo_share_message)).append(" ").append("(").append(mDueDateString);
                } else {
                    descriptionStr.append(getString(R.string.sonography_share_message)).append(" ").append("(").append(mDueDateString);
                }

                if (timeline.sonography.hospital != null) {
                    descriptionStr.append(", ").append(timeline.sonography.hospital);
                }

                descriptionStr.append(")");
            }
        } else if (timeline.contents != null) {

            // Unlike the sonography branch, this one reads contents.baby without a null check.
            if (!isEmptyString(timeline.contents.baby.Name) && !isEmptyString(timeline.contents.baby.FetusName)) {
                descriptionStr.append(timeline.contents.baby.Name).append("(").append(timeline.contents.baby.FetusName).append(")").append(" ");
            } else if (!isEmptyString(timeline.contents.baby.Name)) {
                descriptionStr.append(timeline.contents.baby.Name).append(" ");
            } else if (!isEmptyString(timeline.contents.baby.FetusName)) {
                descriptionStr.append(timeline.contents.baby.FetusName).append(" ");
            }
            if (timeline.contents.baby.isSubfertility()) {
                descriptionStr.append(getString(R.string.embryo_share_message)).append(" ").append("(").append(mDueDateString);
            } else {
                descriptionStr.append(getString(R.string.sonography_share_message)).append(" ").append("(").append(mDueDateString);
            }

            if (timeline.contents.hospitalInfo != null) {
                descriptionStr.append(", ").append(timeline.contents.hospitalInfo.getName());
            }
            descriptionStr.append(")");
        } else {
            // With neither sonography nor contents the text is author + "님의 " + message. It
            // returns before the trim.
            return descriptionStr.append(timeline.author).append("님의 ").append(getString(R.string.sonography_share_message)).toString();
        }

        // The trim removes the trailing space left when a name is added but no message follows.
        return descriptionStr.toString().trim();
    }

    /*--------------------------------------------------------------------------------------------
                        초음파 커뮤니티공유 페이스북 END
   ---------------------------------------------------------------------------------------------*/


    /*--------------------------------------------------------------------------------------------
                        초음파 커뮤니티공유 트위터 START
   ---------------------------------------------------------------------------------------------*/

    private void initTwitter() {
        mAccessToken = TwitterTokenStore.loadAccessToken(this);
    }

    private void doShareTwitter() {
        if (shareDataType.equalsIgnoreCase("share_data_type_sonography")) {
            // The share is skipped silently when the timeline, image or link is missing.
            // mShareLink is set by processShareResult.
            if (mTimeline == null || mImageLink == null || mShareLink == null)
                return;
            TwitterShareTask task = new TwitterShareTask(this, mAccessToken, mTimeline, mImageLink, mShareLink);
            // The task can't be cancelled, so the post request finishes once it has started.
            task.setCancelable(false);
            task.execute();
        } else if (shareDataType.equalsIgnoreCase("share_data_type_event") || shareDataType.equalsIgnoreCase("share_data_type_shopping")) {
            if (mImageLink == null || mShareLink == null)
                return;
            // This rewrites mShareLink in place with the titles put in front. A second call in the
            // same state, such as a retry after the Twitter login returns, prepends the titles
            // again to text that already holds them.
            this.mShareLink = shareFixedShoppingTitle + "\n\n" + shareTitle + "\n\n" + mShareLink;
            TwitterShareTask task = new TwitterShareTask(this, mAccessToken, mImageLink, mShareLink, true);
            task.setCancelable(false);
            task.execute();
        }
    }

    protected void requestLoginTwitter() {
        Intent intent = new Intent(this, TwitterLoginActivity.class);
        // NO_HISTORY keeps the login screen off the back stack. Its result still comes back as
        // request 667.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(intent, 667);
    }


    /*--------------------------------------------------------------------------------------------
                            초음파 커뮤니티공유 트위터 END
   ---------------------------------------------------------------------------------------------*/


    /*--------------------------------------------------------------------------------------------
                            초음파 커뮤니 공유 카카오톡 STAR
   ---------------------------------------------------------------------------------------------*/
    private void doShareKakaoLink() {
        String imageUrl = mImageLink;
        String title = "";

        // iOS execution parameters are set only for event and shopping. For sonography the map
        // stays empty, so only the web button is added.
        Map<String, String> execParamsIos = new HashMap<>();
        if (shareDataType.equalsIgnoreCase("share_data_type_sonography")) {
            title = getDescriptionString(mTimeline);
        } else if (shareDataType.equalsIgnoreCase("share_data_type_event")) {
            title = shareFixedShoppingTitle + "\n" + shareTitle;
            execParamsIos.put("title", "이벤트/체험단");
            execParamsIos.put("name", "community_event");
            execParamsIos.put("id", shareId);
        } else if (shareDataType.equalsIgnoreCase("share_data_type_shopping")) {
            title = shareFixedShoppingTitle + "\n" + shareTitle;
            execParamsIos.put("title", "쇼핑");
            execParamsIos.put("name", "shopping_all");
            execParamsIos.put("id", shareId);
        }

        // The same share URL serves as both the web and mobile-web link.
        Link link = new Link(mShareLink,
                mShareLink);
        Link linkIos = null;
        if (!execParamsIos.isEmpty()) {
            linkIos = new Link(null, null, execParamsIos, execParamsIos);
        }
        Content content = new Content(title,
                imageUrl,
                link,
                null,
                null,
                null
        );

        List<com.kakao.sdk.template.model.Button> btnList = new ArrayList<>();
        com.kakao.sdk.template.model.Button moveWebBtn = new com.kakao.sdk.template.model.Button(getString(R.string.btn_kakao_link_web), link);
        btnList.add(moveWebBtn);
        if (linkIos != null) {
            com.kakao.sdk.template.model.Button moveAppBtn = new com.kakao.sdk.template.model.Button(getString(R.string.btn_kakao_link_app), linkIos);
            btnList.add(moveAppBtn);
        }

        FeedTemplate defaultFeed = new FeedTemplate(content,
                null,
                null,
                btnList,
                null);


        // 카카오톡 설치여부 확인
        if (ShareClient.getInstance().isKakaoTalkSharingAvailable(this)) {
            // 카카오톡으로 카카오링크 공유 가능
            ShareClient.getInstance().shareDefault(this, defaultFeed, null, (linkResult, error) -> {
                if (error != null) {
                    Log.w("BaseActivity", "카카오톡 공유 실패", error);
                    Toast.makeText(getApplicationContext(), "카카오톡 공유 실패하였습니다.\n(" + error.getLocalizedMessage() + ")", Toast.LENGTH_SHORT).show();
                } else if (linkResult != null) {
                    Log.d("BaseActivity", "카카오톡 공유 성공 " + linkResult.getIntent());
                    // Warnings are logged after the launch because the share may still partly
                    // work.
                    startActivity(linkResult.getIntent());

                    // 카카오톡 공유에 성공했지만 아래 경고 메시지가 존재할 경우 일부 컨텐츠가 정상 동작하지 않을 수 있습니다.
                    Log.w("BaseActivity", "Warning Msg: " + linkResult.getWarningMsg());
                    Log.w("BaseActivity", "Argument Msg: " + linkResult.getArgumentMsg());
                }
                return null;
            });
        } else {
            // 카카오톡 미설치: 웹 공유 사용

            Uri sharerUrl = WebSharerClient.getInstance().makeDefaultUrl(defaultFeed);
            // CustomTabs으로 웹 브라우저 열기

            // 1. CustomTabs으로 Chrome 브라우저 열기
            try {
                // Custom Tabs is tried first with the default helper. If that is unsupported, a
                // plain Custom Tabs open follows, and a dialog is shown only when no browser can
                // take the URL.
                KakaoCustomTabsClient.INSTANCE.openWithDefault(this, sharerUrl);
            } catch (UnsupportedOperationException ignored1) {
                Log.printStackTraceByException(ignored1);
                // 2. CustomTabs으로 디폴트 브라우저 열기 (Chrome 브라우저가 없을 때)
                try {
                    KakaoCustomTabsClient.INSTANCE.open(this, sharerUrl);
                } catch (ActivityNotFoundException ignored2) {
                    Log.printStackTraceByException(ignored2);
                    showAlertDialog("카카오 웹공유를 위해 지원되는 브라우저가 없습니다.");
                }
            }

        }
    }


    /*--------------------------------------------------------------------------------------------
                            초음파 커뮤니 공유 카카오톡 END
   ---------------------------------------------------------------------------------------------*/

    /*--------------------------------------------------------------------------------------------
                            카드 등록 여부 확인
   ---------------------------------------------------------------------------------------------*/
    public boolean showCheckBarcodeDialog(boolean needCard) {
        boolean result = false;
        try {
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
            if (loginResult == null)
                return false;
            // Members above level 3 need a registered card when needCard is set. Lower levels
            // always pass.
            if (loginResult.mlevel > 3) {
                if (needCard && !loginResult.existsMCode) {
                    result = false;
                    // Pending app data and the event id are cleared, so the blocked action isn't
                    // resumed after the card is registered.
                    SaybebeApplication.appData = null;
                    SaybebeApplication.cEventId = null;
                    showAlertDialog(BaseActivity.this, getResources().getString(R.string.alert_title_guide), getResources().getString(R.string.alert_reg_card_guide), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (dialog, which) -> {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = new Intent(BaseActivity.this, ChildListActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    result = true;
                }
            } else {
                result = true;
            }
        } catch (Resources.NotFoundException e) {
            Log.printStackTraceByException(e);
        }
        return result;
    }


    /*--------------------------------------------------------------------------------------------
                            멤버쉽 업그레이드 휴대폰인증 함수
   ---------------------------------------------------------------------------------------------*/
    public boolean showChangeMemberShipDialog(boolean isBack) {
        // This records the caller name for use after authentication.
        SaybebeApplication.strIntentCallActivity = "CommunityMainFragment";
        return moveToAuthenticateMobile(true, false, isBack, getString(R.string.agree_term_required_6), commonAuthenticateMobileListener);
    }

    /**
     * This returns true only when identity and mobile are both verified and any required address
     * is already entered. Otherwise it starts the missing step and returns false. A null listener
     * falls back to the common one.
     */
    public boolean moveToAuthenticateMobile(boolean wasShowDialog, boolean needAddress, boolean isBack, String updateTermMessage, AuthenticateMobileListener listener) {
        if (listener == null) {
            this.listener = commonAuthenticateMobileListener;
        } else {
            this.listener = listener;
        }
        this.needAddress = needAddress;
        this.moveBack = isBack;
        boolean result = false;

        try {
            final SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
            if (loginResult == null)
                return false;
            // Init info is reloaded before getAuthIntent reads useNewKmc from it.
            getAppInitInfoFromPreferences();
            if (loginResult.identityVerified && loginResult.mobileVerified) {
                result = true;
            }
            // When only mobile checking is left, the caller's message is replaced with the
            // term-agreement text.
            if (loginResult.identityVerified && !loginResult.mobileVerified) {
                updateTermMessage = getString(R.string.agree_term_required_6);
            }
            if (!result) {
                final Intent intent = getAuthIntent(loginResult);
                // A null intent means there is no step to start, so the flow stops at false.
                if (intent == null)
                    return false;
                if (wasShowDialog) {
                    showAlertDialog(BaseActivity.this, getResources().getString(R.string.alert_title_guide), updateTermMessage, getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (dialog, which) -> {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            startAuthenticateActivity(loginResult, intent);
                        } else if (isBack) {
                            onBackPressed();
                        }
                    });
                } else {
                    startAuthenticateActivity(loginResult, intent);
                }
            } else if (needAddress && !loginResult.inputAddressFlag) {
                // 주소 입력이 끝나기 전까지는 인증 완료로 보지 않음
                result = false;
                Intent intent = new Intent(this, SnsJoinOrUpdateTermAgreementActivity.class);
                intent.putExtra("only_address", true);
                intent.putExtra("need_address", true);
                snsJoinOrUpdateTermAgreementActivityForAddressResultLauncher.launch(intent);
            }
        } catch (Resources.NotFoundException e) {
            Log.printStackTraceByException(e);
        }
        return result;
    }

    private Intent getAuthIntent(SaybebeAccountManager.LoginResult loginResult) {
        Intent intent = null;

        // Null init info counts as the old flow.
        boolean newKmc = SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useNewKmc;

        if (!loginResult.identityVerified) {
            if (newKmc) {
                intent = new Intent(this, JoinPhoneAuthenticationWebActivity.class);
            } else {
                intent = new Intent(this, NameCheckActivity.class);
            }
            // Unverified identity takes priority. The mobile step is only reached once identity is
            // verified.
            intent.putExtra("type", NameCheckActivity.CheckType.VERIFY);
        } else if (!loginResult.mobileVerified) {
            if (newKmc) {
                intent = new Intent(this, JoinPhoneAuthenticationWebActivity.class);
            } else {
                intent = new Intent(this, AuthenticateMobileNativeActivity.class);
            }
            intent.putExtra("auth_mobile_type", 2);
        }
        return intent;
    }

    private void startAuthenticateActivity(SaybebeAccountManager.LoginResult loginResult, Intent intent) {
        // Identity checking starts without waiting for a result. Mobile checking uses a launcher,
        // so its result can be handled.
        if (!loginResult.identityVerified) {
            startActivity(intent);
        } else {
            mobileAuthenticateResultLauncher.launch(intent);
        }
    }

    public interface AuthenticateMobileListener {
        void onResultAuthenticateMobile(boolean success, boolean needAddress, SaybebeAccountManager.FullMembershipRegisterForm response);
    }

}
