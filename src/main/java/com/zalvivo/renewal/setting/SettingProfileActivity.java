/*
 * Shows the signed-in user's account screen: it loads the stored profile through a cursor loader,
 * fills an edit form, checks and saves changes, and handles the profile photo, postal address
 * search, phone verification and linking of Kakao, Naver and Google accounts. onCreate closes the
 * screen unless a stored login result exists, inflates the form, then starts the loader;
 * onLoadFinished passes the first cursor row to updateUi, which sets mProfile, and onClick ignores
 * every tap until that has happened. SNS state lives in three cached user-info fields and the
 * connect buttons' selected flags. Every SDK login, user-info and unlink callback goes through
 * changeSnsState, which updates those fields and the views and then starts the server link or
 * unlink calls.
 */
package com.zalvivo.renewal.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.account.join.JoinActivity;
import com.zalvivo.renewal.bbs.PostSearchActivity;
import com.zalvivo.renewal.bbs.post.UserListActivity;
import com.zalvivo.renewal.bbs.post.UserListFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.BaseCursorLoader;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.coroutine.LoginHelper;
import com.zalvivo.renewal.data.coroutine.SetSnsLinkInfoHelper;
import com.zalvivo.renewal.data.coroutine.SetSnsUnlinkInfoHelper;
import com.zalvivo.renewal.data.dao.ProfileDao;
import com.zalvivo.renewal.data.json.common.Address;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.common.SnsUserInfo;
import com.zalvivo.renewal.data.json.common.ZipSearchResult;
import com.zalvivo.renewal.setting.auth.NewZipSearchActivity;
import com.zalvivo.renewal.setting.auth.PhoneAuthenticationActivity;
import com.zalvivo.renewal.util.PhotoSelectActivity2;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.SnsUtils;
import com.zalvivo.renewal.util.StringUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.FramedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, dialog cancel listener and loader callback, so the same
 * instance is handed to the views, to showProgressDialog and to LoaderManager.
 */
public class SettingProfileActivity extends BaseActivity
        implements View.OnClickListener, DialogInterface.OnCancelListener, LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "SettingProfileActivity";
    /**
     * Both the camera and album paths pass this width and height to PhotoSelectActivity2, so a new
     * profile photo is always requested at 300 by 300.
     */
    private static final int PROFILE_PHOTO_WIDTH = 300;
    private static final int PROFILE_PHOTO_HEIGHT = 300;

    private Button mBtnSave;
    private EditText mEtxtName;
    private TextView mTxtName;
    private EditText mEtxtPhone;
    private EditText mEtxtNickname;
    private TextView mTxtNickname;
    private EditText mEtxtEmail;
    private EditText mEtxtZip;
    private EditText mEtxtAddr1;
    private EditText mEtxtAddr2;
    private EditText mEtxtIntroduce;
    private EditText mEtxtCurPassword;
    private EditText mEtxtNewPassword;
    private EditText mEtxtConfirmPassword;
    private TextView mTxtId;
    private Profile mProfile;
    private ProfileDao mProfileDao;
    private FramedImageView mImgPhoto;
    private TextView mNumFollow;
    private TextView mNumFollower;
    private TextView mPhoneStatus;
    /**
     * Cached login state for the current uid. onCreate finishes when it is null, so later methods
     * read it without a null check. updateUi and the phone authentication listener write changes
     * back to it and store them again.
     */
    private SaybebeAccountManager.LoginResult mloginResult;
    /**
     * Read from preferences in onCreate and defaulting to ID/password login. The unlink logic
     * compares it with the SNS being removed to decide whether the account is losing the method it
     * last signed in with.
     */
    private int lastLoginType;

    private Button btnConnectKakao;
    private ImageView ivKakaoConnectStatus;
    private Button btnConnectNaver;
    private ImageView ivNaverConnectStatus;
    private Button btnConnectGoogle;
    private ImageView ivGoogleConnectStatus;

    private LoaderManager loaderManager;
    /**
     * Used by initLoader and destroyLoader. The loader is destroyed after its first result, so the
     * profile is loaded only once per activity instance.
     */
    private static final int PROFILE_LOADER_ID = 666;
    private LinearLayout llPassword;
    private LinearLayout llSocial;

    /**
     * Tags for the caller of changeSnsState. FROM_LOGIN links the account on the server after a
     * successful SDK login. FROM_USER_INFO refreshes the cache and the indicator. FROM_PROFILE
     * sets the button from the server profile. FROM_UNLINK clears the cache and reports the unlink
     * to the server.
     */
    private final int FROM_LOGIN = 0;
    private final int FROM_USER_INFO = 1;
    private final int FROM_PROFILE = 2;
    private final int FROM_UNLINK = 3;

    /**
     * Tints for the connection indicator: colorPrimary when the SDK session for that SNS is
     * confirmed, colorGray when it is not.
     */
    private final int colorPrimary = Color.parseColor("#FFFB9737");
    private final int colorGray = Color.parseColor("#FFAAAAAA");


    /**
     * Pressing the keyboard's Done action clicks Save, so it runs the same validation and
     * confirmation dialog as a tap. It returns true only for Done, which consumes that action and
     * leaves other actions to their default handling.
     */
    private final TextView.OnEditorActionListener mEditorSave = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

            if (actionId == EditorInfo.IME_ACTION_DONE) {

                mBtnSave.performClick();
                return true;
            }

            return false;
        }
    };

    /**
     * Starts from the login result and is overwritten by the phone authentication listener.
     * updateUi reads this field, not the profile, to choose the phone status text.
     */
    private boolean mobileVerified = false;


    public SettingProfileActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate ");
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // This is read before the login check, so it is set even if the screen is about to close.
        lastLoginType = new PreferencesManager(this).getValue("LAST_LOGIN_TYPE", Const.LOGIN_TYPE_SAYBEBE_ID_PW);
        // Cleared on each creation so that the first onResume of this instance asks all three SDKs
        // for their user info.
        bCompleteOnetimeGetSnsUserInfo = false;

        // Without a stored login result the screen closes before any layout is inflated. Every
        // later method relies on mloginResult being non-null from here on.
        mloginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
        if (mloginResult == null) {
            showToastMessage(R.string.login_required);
            finish();
            Log.d(TAG, "onCreate returns");
            return;
        }
        mobileVerified = mloginResult.mobileVerified;

        mProfileDao = new ProfileDao(SettingProfileActivity.this);

        setTitle(R.string.manage_account);
        setContentView(R.layout.profile_edit);

        // The views must exist before the loader starts, because onLoadFinished calls updateUi,
        // which writes straight into them.
        initBody();

        loaderManager = LoaderManager.getInstance(this);
        // initLoader calls onCreateLoader, which shows the progress dialog. The cursor then
        // arrives in onLoadFinished.
        loaderManager.initLoader(PROFILE_LOADER_ID, null, this);


        // The Naver and Google SDKs are initialised here, ahead of the user-info requests that
        // onResume sends to them.
        SnsUtils.getInstance().naverInitialize(this);
        SnsUtils.getInstance().googleInitialize(this);
    }

    /**
     * Inflates the three form sections and looks up every view. It wires all buttons to onClick
     * and sets which fields can be edited and which sections are visible from mloginResult.
     */
    private void initBody() {
        try {
            ((ViewStub) findViewById(R.id.stub_basic_edit)).inflate();
            ((ViewStub) findViewById(R.id.stub_detail_edit)).inflate();
            ((ViewStub) findViewById(R.id.stub_social)).inflate();
        } catch (Exception e) {
            onBackPressed();
            finish();
        }

        findViewById(R.id.ll_desc_pw).setVisibility(View.GONE);
        llPassword = findViewById(R.id.ll_pw);

        // The password section is hidden in one case only, when identity is verified but the
        // mobile number is not. For example, identityVerified true and mobileVerified false hides
        // it, while identityVerified false always shows it.
        if (mloginResult != null) {
            if (mloginResult.identityVerified) {
                if (mobileVerified) {
                    llPassword.setVisibility(View.VISIBLE);
                } else {
                    llPassword.setVisibility(View.GONE);
                }
            } else {
                llPassword.setVisibility(View.VISIBLE);
            }
        }

        mBtnSave = findViewById(R.id.btn_save);

        Button cancel = findViewById(R.id.btn_cancel);
        Button blockList = findViewById(R.id.btn_block_list);

        mImgPhoto = findViewById(R.id.img_photo);
        // The border width comes from a dimension resource in pixels and is handed to
        // FramedImageView as a float.
        float border = getResources().getDimensionPixelSize(R.dimen.saybebe__profile_photo_border);
        mImgPhoto.setBorder(border);

        mTxtId = findViewById(R.id.uid);
        mTxtNickname = findViewById(R.id.nickname);
        mTxtName = findViewById(R.id.name);

        mEtxtName = findViewById(R.id.etxt_name);
        mEtxtPhone = findViewById(R.id.etxt_phone);
        mEtxtNickname = findViewById(R.id.etxt_nickname);
        mEtxtEmail = findViewById(R.id.etxt_email);
        mEtxtZip = findViewById(R.id.etxt_zip);

        Button zipSearch = findViewById(R.id.btn_search_zip);
        mEtxtAddr1 = findViewById(R.id.etxt_address1);
        mEtxtAddr2 = findViewById(R.id.etxt_address2);

        mEtxtCurPassword = findViewById(R.id.cur_password);
        mEtxtNewPassword = findViewById(R.id.new_password);
        mEtxtConfirmPassword = findViewById(R.id.confirm_password);

        mEtxtIntroduce = findViewById(R.id.etxt_introduce);

        TextView nameStatus = findViewById(R.id.name_status);
        mPhoneStatus = findViewById(R.id.phone_status);

        Button btnSearch = findViewById(R.id.btn_search);
        View btnFollowList = findViewById(R.id.btn_follow_list);
        View btnFollowerList = findViewById(R.id.btn_follower_list);
        mNumFollow = findViewById(R.id.num_follow);
        mNumFollower = findViewById(R.id.num_follower);

        // All of these views use this activity's onClick, which dispatches on the view id and does
        // nothing until mProfile has been loaded.
        zipSearch.setOnClickListener(this);
        mEtxtAddr1.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        cancel.setOnClickListener(this);
        blockList.setOnClickListener(this);
        mImgPhoto.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnFollowList.setOnClickListener(this);
        btnFollowerList.setOnClickListener(this);

        blockList.setVisibility(View.VISIBLE);
        // Registered so that the photo tap in onClick can open this menu with openContextMenu.
        registerForContextMenu(mImgPhoto);

        // The watcher formats the number as it is set. A SecurityException from creating it is
        // swallowed, so the screen still opens with an unformatted number.
        try {
            mEtxtPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        } catch (SecurityException se) {
            // nop
        }

        // The phone field is read-only. Tapping it or its status label starts the phone
        // authentication flow, and the new number comes back through
        // phoneAuthenticationActivityResultLauncher.
        disableEditText(mEtxtPhone);
        View.OnClickListener phoneListener = v -> {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_24));
            SettingProfileActivity.this.requestChangePhoneNumber();
        };
        mPhoneStatus.setOnClickListener(phoneListener);
        mEtxtPhone.setOnClickListener(phoneListener);

        // When the mobile number is verified, the name is locked and the status label is shown,
        // and doSaveProfile then sends the stored name instead of the field's text. Otherwise Done
        // on the name field triggers Save.
        if (mloginResult.mobileVerified) {
            disableEditText(mEtxtName);
            mEtxtName.setBackgroundResource(0);

            nameStatus.setVisibility(View.VISIBLE);
        } else {
            mEtxtName.setOnEditorActionListener(mEditorSave);

            nameStatus.setVisibility(View.GONE);
        }

        mEtxtNickname.setOnEditorActionListener(mEditorSave);

        btnConnectKakao = findViewById(R.id.btn_kakao_connect);
        btnConnectKakao.setOnClickListener(this);
        ivKakaoConnectStatus = findViewById(R.id.iv_kakao_connect_status);

        btnConnectNaver = findViewById(R.id.btn_naver_connect);
        btnConnectNaver.setOnClickListener(this);
        ivNaverConnectStatus = findViewById(R.id.iv_naver_connect_status);

        btnConnectGoogle = findViewById(R.id.btn_google_connect);
        btnConnectGoogle.setOnClickListener(this);
        ivGoogleConnectStatus = findViewById(R.id.iv_google_connect_status);

        // The member-drop row is always shown; its tap opens MemberDropActivity with the loaded
        // profile.
        LinearLayout llBtnMemberDrop = findViewById(R.id.ll_btn_member_drop);
        llBtnMemberDrop.setOnClickListener(this);
        llBtnMemberDrop.setVisibility(View.VISIBLE);

        llSocial = findViewById(R.id.ll_social);
        setSocialVisiblility();
    }

    /**
     * The SNS linking section is shown only for identity-verified accounts. The phone
     * authentication listener calls this again after a successful verification, so the section
     * appears without reopening the screen.
     */
    private void setSocialVisiblility() {
        if (mloginResult.identityVerified) {
            llSocial.setVisibility(View.VISIBLE);
        } else {
            llSocial.setVisibility(View.GONE);
        }
    }

    // Set once the SNS user info has been requested, so the request runs only once even when the app resumes from background.
    private boolean bCompleteOnetimeGetSnsUserInfo = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy ");
    }

    /**
     * The progress dialog is dismissed when the screen is paused. An SNS login or unlink still
     * running will call dismissProgressDialog again in changeSnsState when its callback arrives.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // The flag is set before the three requests go out. Each reply comes back through
        // getUserInfoListener as FROM_USER_INFO.
        if (!bCompleteOnetimeGetSnsUserInfo) {
            bCompleteOnetimeGetSnsUserInfo = true;

            SnsUtils.getInstance().kakaoGetUserInfo(getUserInfoListener, null);
            SnsUtils.getInstance().naverGetUserInfo(getUserInfoListener);
            SnsUtils.getInstance().googleGetUserInfo(getUserInfoListener, null);
        }
    }

    /**
     * Only the profile photo is registered for a context menu, so this menu is always the photo
     * source menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        getMenuInflater().inflate(R.menu.contextmenu_select_photo, menu);
        menu.setHeaderTitle(R.string.profile);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        // Camera and album both return through photoSelectActivityResultLauncher with the same
        // size. The album intent also limits the selection to one photo.
        if (itemId == R.id.menu_photo_camera) {

            Intent intent = PhotoSelectActivity2.newIntent(this, Const.Source.CAMERA,
                    PROFILE_PHOTO_WIDTH, PROFILE_PHOTO_HEIGHT, true);
            photoSelectActivityResultLauncher.launch(intent);
            return true;
        }

        if (itemId == R.id.menu_photo_album) {

            Intent intent = PhotoSelectActivity2.newIntent(this, Const.Source.ALBUM,
                    PROFILE_PHOTO_WIDTH, PROFILE_PHOTO_HEIGHT, true);
            intent.putExtra("max_photo_count", 1);
            photoSelectActivityResultLauncher.launch(intent);
            return true;
        }

        // Deleting passes a null image to the photo save task, which stands for removing the
        // current photo.
        if (itemId == R.id.menu_photo_delete) {

            SettingProfileActivity.this.onImageDeleted();
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
        // The action bar Up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            SettingProfileActivity.this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs the checks in order and stops at the first failure, showing a toast and usually
     * focusing the field at fault. It returns false before the profile has loaded, which keeps
     * Save inactive until mProfile exists.
     */
    private boolean isValid() {

        if (mProfile == null) {
            return false;
        }

        String name = mEtxtName.getText().toString().trim();
        mEtxtPhone.getText().toString().trim();
        String nic = mEtxtNickname.getText().toString().trim();
        mEtxtIntroduce.getText().toString().trim();
        String email = mEtxtEmail.getText().toString().trim();

        // The name is required only when the stored name and the field are both empty and the
        // mobile number is verified. When the number is not verified, an empty name passes.
        if (TextUtils.isEmpty(mProfile.name) && TextUtils.isEmpty(name) && mloginResult.mobileVerified) {
            showToastMessage(R.string.hint_name);
            SettingProfileActivity.this.mEtxtName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(nic)) {
            showToastMessage(R.string.hint_nic);
            SettingProfileActivity.this.mEtxtNickname.requestFocus();
            return false;
        }

        // The email format rule is the one JoinActivity uses; an invalid address focuses the field
        // first and then shows the toast.
        if (JoinActivity.isInvalidEmail(email)) {
            SettingProfileActivity.this.mEtxtEmail.requestFocus();
            showToastMessage(R.string.invalid_email);
            return false;
        }

        String zip = mEtxtZip.getText().toString().trim();
        String street = mEtxtAddr2.getText().toString().trim();

        // A postal code without a detailed street address fails. For example, zip "12345" with an
        // empty street shows addr2_required, while an empty zip passes whatever the street holds.
        if (!isEmptyString(zip) && isEmptyString(street)) {
            showToastMessage(R.string.addr2_required);
            return false;
        }

        String curPwd = mEtxtCurPassword.getText().toString().trim();
        String newPwd1 = mEtxtNewPassword.getText().toString().trim();
        String newPwd2 = mEtxtConfirmPassword.getText().toString().trim();

        // Password rules apply only when any of the three fields has text. passwordChk gets both
        // new entries, the current one and the shown uid, and returns null when they pass or a
        // message to show when they do not.
        if (!curPwd.isEmpty() || !newPwd1.isEmpty() || !newPwd2.isEmpty()) {
            String result = StringUtils.passwordChk(newPwd1, newPwd2, curPwd, mTxtId.getText().toString());
            if (result != null) {
                showToastMessage(result);
                return false;
            }
        }

        return true;
    }

    @SuppressWarnings("SameParameterValue")
    private Profile buildProfile(int event) {
        return new Profile();
    }

    /**
     * Copies a profile into every view and makes it mProfile. It is called from onLoadFinished and
     * again after phone authentication, and it stores the address in the login result. It is
     * synchronized so overlapping calls apply one profile at a time.
     */
    public synchronized void updateUi(Profile profile) {

        Log.d(TAG, "upadteUi");

        if (profile == null) {
            return;
        }

        // The SNS buttons are set first from the server's snsInfo list, with each entry handled as
        // FROM_PROFILE.
        updateSnsUi(profile.snsInfo);

        // Unverified accounts do not see the phone or address rows. Their values are still written
        // below, so they stay in the fields that save compares against.
        if (!mloginResult.identityVerified) {
            findViewById(R.id.ll_hp).setVisibility(View.GONE);
            findViewById(R.id.ll_address1).setVisibility(View.GONE);
            findViewById(R.id.ll_address2).setVisibility(View.GONE);
        }

        // The password fields are cleared on every refresh, so no password text carries over into
        // a reloaded or re-verified profile.
        mEtxtCurPassword.setText("");
        mEtxtNewPassword.setText("");
        mEtxtConfirmPassword.setText("");

        // Assigning mProfile here is what lets onClick and isValid proceed.
        mProfile = profile;

        mEtxtPhone.setText(null);
        mEtxtPhone.setText(profile.mobile != null ? profile.mobile : "");

        // The status text follows the mobileVerified field, which phone authentication can change
        // after the login result was loaded.
        if (mobileVerified) {
            mPhoneStatus.setText(R.string.authenticated);
        } else {
            mPhoneStatus.setText(R.string.invalidated);
        }
        mPhoneStatus.setVisibility(View.VISIBLE);

        mTxtId.setText(profile.uid != null ? profile.uid : "");
        mTxtNickname.setText(profile.nickname != null ? profile.nickname : "");
        mTxtName.setText(profile.name != null ? profile.name : "");

        mEtxtName.setText(profile.name != null ? profile.name : "");
        mEtxtNickname.setText(profile.nickname != null ? profile.nickname : "");
        mEtxtEmail.setText(profile.email != null ? profile.email : "");
        mEtxtIntroduce.setText(profile.greeting != null ? profile.greeting : "");

        // Each address part is set in its own try block, so an exception while setting one part
        // does not stop the other two.
        if (profile.address != null) {

            try {
                mEtxtZip.setText(profile.address.postalCode != null ? profile.address.postalCode : "");
            } catch (Exception ex) {
                Log.printStackTraceByException(ex);
            }

            try {
                mEtxtAddr1.setText(profile.address.stateOrProvince != null ? profile.address.stateOrProvince : "");
            } catch (Exception ex) {
                Log.printStackTraceByException(ex);
            }

            try {
                mEtxtAddr2.setText(profile.address.street != null ? profile.address.street : "");
            } catch (Exception ex) {
                Log.printStackTraceByException(ex);
            }
        }

        // When the uid and the email are equal, the email is locked. Otherwise Done on the email
        // field clicks Save, like the name and nickname fields.
        if (profile.uid.equals(profile.email)) {
            disableEditText(mEtxtEmail);
        } else {

            mEtxtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    if (actionId == EditorInfo.IME_ACTION_DONE) {

                        mBtnSave.performClick();
                        return true;
                    }

                    return false;
                }
            });
        }

        // Without a photo the default drawable is shown. With one, Glide loads the link and uses
        // the same drawable as its placeholder.
        if (profile.photo == null) {
            mImgPhoto.setImageResource(R.drawable.profile_default_large);
        } else {
            Log.d(TAG, "download profile image....");
            mImageDownloader.downloadByGlide(SettingProfileActivity.this, profile.photo.link, mImgPhoto, R.drawable.profile_default_large, true);
        }

        mNumFollow.setText(String.valueOf(profile.numOfFollowings));
        mNumFollower.setText(String.valueOf(profile.numOfFollowers));

        if (mloginResult == null) {
            mloginResult = SaybebeAccountManager.LoginResult.getLoginResult(SettingProfileActivity.this, SaybebeAccountManager.getCurrentUid(SettingProfileActivity.this));
        }

        // Only a non-empty postal code marks the address as entered and copies it into the login
        // result. The login result is stored again on every call, whatever the address holds.
        if (mloginResult != null) {
            if (profile.address != null) {
                if (profile.address.postalCode != null && !profile.address.postalCode.isEmpty()) {
                    mloginResult.inputAddressFlag = true;
                    mloginResult.address = profile.address;
                }
            }
            SaybebeAccountManager.LoginResult.storeLoginResult(SettingProfileActivity.this, mloginResult.uid, mloginResult);
        }
    }

    /**
     * Each SNS entry from the server goes through changeSnsState as FROM_PROFILE, where its
     * status_cd decides whether the button reads connected. A null list leaves the buttons as
     * inflated.
     */
    private void updateSnsUi(List<SnsUserInfo> snsUserInfo) {
        if (snsUserInfo != null) {
            for (SnsUserInfo userInfo : snsUserInfo) {
                changeSnsState(FROM_PROFILE, userInfo.snsType, userInfo, false);
            }
        }
    }

    /**
     * The task is built and started on the UI thread with the photo view and the image downloader.
     * It cannot be cancelled, and a null image means the photo is being removed.
     */
    private void doSaveProfilePhoto(final Image img) {

        runOnUiThread(() -> {
            Log.d(TAG, "doSaveProfilePhoto img:" + img);
            SaveProfilePhotoTask task = new SaveProfilePhotoTask(SettingProfileActivity.this, mImgPhoto, mImageDownloader);
            task.setCancelable(false);
            task.execute(img);
        });
    }

    /**
     * Builds a Profile from the form and a second Profile from the same fields of mProfile, then
     * serialises both with the shared Gson. The save task runs only when the two JSON strings
     * differ. For example, changing just the nickname makes them differ and triggers a save, while
     * saving an untouched form only logs a skip.
     */
    private void doSaveProfile() {

        Log.d(TAG, "doSaveProfile");

        Profile profile = new Profile();

        profile.mobile = mProfile.mobile;

        // A verified mobile number locks the name, so the stored name is sent instead of the
        // field's text.
        if (!mloginResult.mobileVerified) {
            profile.name = mEtxtName.getText().toString().trim();
        } else {
            profile.name = mProfile.name;
        }
        profile.nickname = mEtxtNickname.getText().toString().trim();
        profile.greeting = mEtxtIntroduce.getText().toString().trim();
        profile.email = mEtxtEmail.getText().toString().trim();

        String zip = mEtxtZip.getText().toString().trim();
        String state = mEtxtAddr1.getText().toString().trim();
        String street = mEtxtAddr2.getText().toString().trim();

        // The address is sent only when zip, province and street are all non-empty. If any part is
        // blank, the edited profile has no address, and that differs from a stored one.
        if (!isEmptyString(zip) && !isEmptyString(state) && !isEmptyString(street)) {
            Address address = new Address(zip, state, street);
            address.city = "";
            profile.address = address;
        }

        String curPwd = mEtxtCurPassword.getText().toString().trim();
        String newPwd1 = mEtxtNewPassword.getText().toString().trim();
        String newPwd2 = mEtxtConfirmPassword.getText().toString().trim();

        // Password fields are sent only with a current password. When they are set, the edited
        // JSON carries values the saved copy lacks, so a password change is always sent.
        if (!curPwd.isEmpty()) {

            profile.oldPass = curPwd;
            profile.newPass1 = newPwd1;
            profile.newPass2 = newPwd2;
        }

        // The baseline holds the same fields the edited profile can carry, apart from passwords,
        // so an untouched form serialises identically.
        Profile savedProfile = new Profile();
        savedProfile.nickname = mProfile.nickname;
        savedProfile.greeting = mProfile.greeting;
        savedProfile.email = mProfile.email;
        savedProfile.mobile = mProfile.mobile;
        savedProfile.name = mProfile.name;
        savedProfile.address = mProfile.address;

        String savedJson = SaybebeApplication.getGson().toJson(savedProfile);
        String editedJson = SaybebeApplication.getGson().toJson(profile);

        if (!savedJson.equals(editedJson)) {
            SaveProfileTask task = new SaveProfileTask(SettingProfileActivity.this, profile, curPwd, newPwd1, newPwd2);
            task.setCancelable(false);
            task.execute(profile);
        } else {
            Log.d(TAG, "doSaveProfile: skip");
        }
    }

    // type: 1 = Kakao, 2 = Naver, 3 = Google
    private void connectOrDisconnectSns(final int type, boolean selected) {

        if (selected) {
            if (Const.LOGIN_TYPE_SNS_KAKAO == type) {
                showProgressDialog(getString(R.string.connecting_to_sns), this);
                SnsUtils.getInstance().kakaoLogin(this, loginUserInfoListener);
            } else if (Const.LOGIN_TYPE_SNS_NAVER == type) {
                showProgressDialog(getString(R.string.connecting_to_sns), this);
                SnsUtils.getInstance().naverLogin(this, loginUserInfoListener);
            } else if (Const.LOGIN_TYPE_SNS_GOOGLE == type) {
                showProgressDialog(getString(R.string.connecting_to_sns), this);
                SnsUtils.getInstance().googleLogin(this, loginUserInfoListener);
            }
        } else {

            SnsUserInfo kakaoUserInfo = this.kakaoUserInfo;
            int counter = 0;
            boolean isDisconnectedCurrentAccount = false;

            if (kakaoUserInfo != null && kakaoUserInfo.status_cd) {
                counter++;
                if (type == Const.LOGIN_TYPE_SNS_KAKAO) {
                    isDisconnectedCurrentAccount = true;
                }
            }

            SnsUserInfo naverUserInfo = this.naverUserInfo;
            if (naverUserInfo != null && naverUserInfo.status_cd) {
                counter++;
                if (type == Const.LOGIN_TYPE_SNS_NAVER) {
                    isDisconnectedCurrentAccount = true;
                }
            }


            SnsUserInfo googleUserInfo = this.googleUserInfo;
            if (googleUserInfo != null && googleUserInfo.status_cd) {
                counter++;
                if (type == Const.LOGIN_TYPE_SNS_GOOGLE) {
                    isDisconnectedCurrentAccount = true;
                }
            }

            if (counter > 0) {
                if (lastLoginType != Const.LOGIN_TYPE_SAYBEBE_ID_PW
                        && lastLoginType != Const.LOGIN_TYPE_MOBILE) {
                    // counter 1 together with the flag means the single linked account is the one
                    // being removed. For example, last login Kakao with only Kakao linked asks
                    // first, while Kakao and Naver both linked unlink straight away.
                    if (counter == 1 && isDisconnectedCurrentAccount) {
                        showAlertDialog(this,
                                getString(R.string.alert_title_guide),
                                getString(R.string.alert_disconnect_last_sns2),
                                getResources().getString(R.string.confirm),
                                getResources().getString(R.string.cancel),
                                null,
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // Passing true makes setSnsUnlinkInfo clear the login and
                                        // restart the app once the server confirms.
                                        unlinkSns(type, true);
                                    }
                                });
                    } else {
                        unlinkSns(type, false);
                    }
                } else {
                    unlinkSns(type, false);
                }
            } else {
                // With nothing cached as linked, no SDK unlink runs, but changeSnsState still
                // clears the cache and reports the unlink to the server.
                changeSnsState(FROM_UNLINK, type, null, false);
            }
        }
    }

    /**
     * Cached SDK user info per SNS. changeSnsState sets it only when status_cd is true and clears
     * it on unlink. It is used to count linked accounts and to pick a replacement login.
     */
    private SnsUserInfo kakaoUserInfo;
    private SnsUserInfo naverUserInfo;
    private SnsUserInfo googleUserInfo;

    /**
     * Become true once the server profile has reported that SNS. Until then
     * setSnsConnectStatusView keeps the indicator hidden.
     */
    private boolean chkProfileKakaoUserInfo = false;
    private boolean chkProfileNaverUserInfo = false;
    private boolean chkProfileGoogleUserInfo = false;

    /**
     * SDK callbacks are moved onto the UI thread. A successful reply marks the user linked, and a
     * null user gives type -1, which matches no SNS branch in changeSnsState.
     */
    private final SnsUtils.SnsUtilsUserInfoListener getUserInfoListener = (result, state, user) -> runOnUiThread(() -> {
        int type = user != null ? user.snsType : -1;
        if (result && user != null) {
            user.status_cd = true;
        }
        changeSnsState(FROM_USER_INFO, type, user, false);
    });

    /**
     * A failed login dismisses the progress dialog and shows the SDK's message when there is one.
     * The user is still passed on as FROM_LOGIN, and the server link starts only if status_cd is
     * true.
     */
    private final SnsUtils.SnsUtilsUserInfoListener loginUserInfoListener = (result, state, user) -> runOnUiThread(() -> {
        int type = user != null ? user.snsType : -1;
        if (result && user != null) {
            user.status_cd = true;
        } else if (!result) {
            dismissProgressDialog();

            if (state != null && !state.isEmpty()) {
                showAlertDialog(state);
            }
        }

        changeSnsState(FROM_LOGIN, type, user, false);
    });

    /**
     * The default overload reports the unlink to the server after the SDK unlink succeeds.
     */
    private void unlinkSns(final int type, final boolean isDisconnectedCurrentAccount) {
        unlinkSns(type, isDisconnectedCurrentAccount, true);
    }

    /**
     * With unlinkedSns false, the server is not told; setSnsLinkInfo uses this to undo an SDK
     * login the server refused. If no linked session is cached for the type, the listener is
     * called directly with success, so local state is still cleared.
     */
    private void unlinkSns(final int type, final boolean isDisconnectedCurrentAccount, boolean unlinkedSns) {

        final SnsUtils.SnsUtilsUnlinkListener unlinkListener = (result, state) -> runOnUiThread(() -> {
            if (result) {
                changeSnsState(FROM_UNLINK, type, null, isDisconnectedCurrentAccount, unlinkedSns);
            } else {
                showAlertDialog(state);
            }
        });

        if (Const.LOGIN_TYPE_SNS_KAKAO == type && kakaoUserInfo != null && kakaoUserInfo.status_cd) {
            showProgressDialog(getString(R.string.disconnecting_to_sns), this);
            SnsUtils.getInstance().kakaoUnlink(unlinkListener);
        } else if (Const.LOGIN_TYPE_SNS_NAVER == type && naverUserInfo != null && naverUserInfo.status_cd) {
            showProgressDialog(getString(R.string.disconnecting_to_sns), this);
            SnsUtils.getInstance().naverUnlink(unlinkListener);
        } else if (Const.LOGIN_TYPE_SNS_GOOGLE == type && googleUserInfo != null && googleUserInfo.status_cd) {
            showProgressDialog(getString(R.string.disconnecting_to_sns), this);
            SnsUtils.getInstance().googleUnlink(this, unlinkListener);
        } else {
            unlinkListener.snsUtilsUnlinkResult(true, null);
        }
    }

    private void changeSnsState(int fromFunction, int snsType, SnsUserInfo user, boolean isDisconnectedCurrentAccount) {
        changeSnsState(fromFunction, snsType, user, isDisconnectedCurrentAccount, true);
    }

    /**
     * Dismisses any progress dialog, then updates the cache and views for one SNS type according
     * to fromFunction. After that it either syncs an unlink, possibly signing in again with
     * another linked SNS, or registers a successful login on the server. result is false whenever
     * user is null.
     */
    private void changeSnsState(int fromFunction, int snsType, SnsUserInfo user, boolean isDisconnectedCurrentAccount, boolean unlinkedSns) {
        dismissProgressDialog();

        boolean result = user != null ? user.status_cd : false;
        SnsUserInfo firstRegisteredUser = null;
        if (Const.LOGIN_TYPE_SNS_KAKAO == snsType) {
            switch (fromFunction) {
                // Login and user-info replies share the cache update. Only a user-info reply
                // touches the indicator here; after a login the indicator waits until
                // setSnsLinkInfo hears from the server.
                case FROM_LOGIN: // fallthrough
                case FROM_USER_INFO:
                    if (user != null) {
                        kakaoUserInfo = user.status_cd ? user : null;
                    }
                    if (fromFunction == FROM_USER_INFO) {
                        setSnsConnectStatusView(ivKakaoConnectStatus, user != null ? user.status_cd : false, chkProfileKakaoUserInfo, btnConnectKakao);
                    }
                    break;

                case FROM_UNLINK:
                    kakaoUserInfo = null;
                    // Once this SNS is cleared, the first account still linked, checked in Kakao,
                    // Naver, Google order, becomes the candidate for signing in again.
                    firstRegisteredUser = getAvailableSnsUserInfo();
                    break;
            }

            // The button follows the server, and the indicator is drawn only when the server says
            // linked, tinted by the cached SDK session. For example, server linked with
            // kakaoUserInfo still null gives a selected button and a gray indicator, and a later
            // user-info reply recolours it.
            if (fromFunction == FROM_PROFILE) {
                chkProfileKakaoUserInfo = true;
                setSnsConnBtn(btnConnectKakao, result);
                if (result) {
                    setSnsConnectStatusView(ivKakaoConnectStatus,
                            kakaoUserInfo != null ? kakaoUserInfo.status_cd : false,
                            chkProfileKakaoUserInfo,
                            btnConnectKakao);
                }
            }
        } else if (Const.LOGIN_TYPE_SNS_NAVER == snsType) {
            switch (fromFunction) {
                case FROM_LOGIN: // fallthrough
                case FROM_USER_INFO:
                    if (user != null) {
                        naverUserInfo = user.status_cd ? user : null;
                    }

                    if (fromFunction == FROM_USER_INFO) {
                        setSnsConnectStatusView(ivNaverConnectStatus, user != null ? user.status_cd : false, chkProfileNaverUserInfo, btnConnectNaver);
                    }
                    break;

                case FROM_UNLINK:
                    naverUserInfo = null;
                    firstRegisteredUser = getAvailableSnsUserInfo();
                    break;
            }

            if (fromFunction == FROM_PROFILE) {
                chkProfileNaverUserInfo = true;
                setSnsConnBtn(btnConnectNaver, result);
                if (result) {
                    setSnsConnectStatusView(ivNaverConnectStatus,
                            naverUserInfo != null ? naverUserInfo.status_cd : false,
                            chkProfileNaverUserInfo,
                            btnConnectNaver);
                }
            }
        } else if (Const.LOGIN_TYPE_SNS_GOOGLE == snsType) {
            switch (fromFunction) {
                case FROM_LOGIN: // fallthrough
                case FROM_USER_INFO:
                    if (user != null) {
                        googleUserInfo = user.status_cd ? user : null;
                    }

                    if (fromFunction == FROM_USER_INFO) {
                        setSnsConnectStatusView(ivGoogleConnectStatus, user != null ? user.status_cd : false, chkProfileGoogleUserInfo, btnConnectGoogle);
                    }
                    break;

                case FROM_UNLINK:
                    googleUserInfo = null;
                    firstRegisteredUser = getAvailableSnsUserInfo();
                    break;
            }

            if (fromFunction == FROM_PROFILE) {
                chkProfileGoogleUserInfo = true;
                setSnsConnBtn(btnConnectGoogle, result);
                if (result) {
                    setSnsConnectStatusView(ivGoogleConnectStatus,
                            googleUserInfo != null ? googleUserInfo.status_cd : false,
                            chkProfileGoogleUserInfo,
                            btnConnectGoogle);
                }
            }
        }

        if (fromFunction == FROM_UNLINK) {
            if (unlinkedSns) {
                setSnsUnlinkInfo(snsType, isDisconnectedCurrentAccount);
            }

            // Signing in again happens only when the unlinked SNS was the last sign-in type, that
            // type is an SNS, and another linked SNS remains. The current account is then deleted
            // and a login runs with the remaining account.
            if (snsType == lastLoginType
                    && lastLoginType != Const.LOGIN_TYPE_SAYBEBE_ID_PW
                    && lastLoginType != Const.LOGIN_TYPE_MOBILE
                    && firstRegisteredUser != null) {

                SaybebeAccountManager.deleteCurrentAccount(SettingProfileActivity.this);

                SaybebeAccountManager.LoginForm loginForm = new SaybebeAccountManager.LoginForm(firstRegisteredUser.snsType, firstRegisteredUser.id, firstRegisteredUser.email);
                new LoginHelper(getCoroutineContext(), this, false, loginForm, loginResult -> {
                    // If the replacement login fails, the stored login is cleared and the app
                    // restarts; on success nothing more happens here.
                    if (!loginResult.bLoginResult) {
                        showToastMessage(loginResult.errMsg);
                        clearSaybebeLoginInfo();

                        // A zero delay still defers the restart and finish to a later main-thread
                        // message, after the current callback returns.
                        new Handler(Looper.getMainLooper())
                                .postDelayed(() -> {
                                    restartSaybebeApp();
                                    finish();
                                }, 0);
                    }
                }).launchLogin();
            }
            dismissProgressDialog();
        } else if (fromFunction == FROM_LOGIN && result) {
            setSnsLinkInfo(user);
        }
    }

    /**
     * The indicator shows only after the server profile has covered this SNS and while the button
     * is selected. result then picks the tint; for example, chk true, selected and result false
     * shows a gray indicator.
     */
    private void setSnsConnectStatusView(ImageView imageView, boolean result, boolean chkProfileSnsUserInfo, Button btnConnectSns) {
        if (chkProfileSnsUserInfo && btnConnectSns.isSelected()) {
            imageView.setColorFilter(result ? colorPrimary : colorGray);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The selected state doubles as the connected flag, because onClick negates it to choose
     * between connect and disconnect. A null button, as returned for an unknown type, is ignored.
     */
    private void setSnsConnBtn(Button btn, boolean result) {
        if (btn != null) {
            btn.setSelected(result);
            if (result) {
                btn.setText(R.string.disconnect_sns);
            } else {
                btn.setText(R.string.connect_sns);
            }
        }
    }

    /**
     * Picks the first cached linked account in Kakao, Naver, Google order, or null if none
     * remains.
     */
    private SnsUserInfo getAvailableSnsUserInfo() {
        SnsUserInfo firstRegisteredUser = null;
        if (kakaoUserInfo != null && kakaoUserInfo.status_cd) {
            firstRegisteredUser = kakaoUserInfo;
        } else if (naverUserInfo != null && naverUserInfo.status_cd) {
            firstRegisteredUser = naverUserInfo;
        } else if (googleUserInfo != null && googleUserInfo.status_cd) {
            firstRegisteredUser = googleUserInfo;
        }
        return firstRegisteredUser;
    }

    /**
     * Reports the unlink to the server for mProfile.uid. When the reply's errCode contains "0000",
     * the button and indicator are reset to disconnected, and if the removed SNS was the only
     * sign-in method the login is cleared and the app restarts. Any other code shows the server
     * message, and a null reply only dismisses the dialog.
     */
    private void setSnsUnlinkInfo(int unlinkSnsType, boolean isDisconnectedCurrentAccount) {
        new SetSnsUnlinkInfoHelper(getCoroutineContext(), this, unlinkSnsType, mProfile.uid, (syncUnlinkInfoDo, repmsg) -> {
            dismissProgressDialog();
            if (syncUnlinkInfoDo != null) {
                if (syncUnlinkInfoDo.errCode.contains("0000")) {
                    Button btnSns = getConnectButton(unlinkSnsType);
                    ImageView ivConnectStatus = getConnectStatusView(unlinkSnsType);

                    // View updates are posted to the UI thread from the helper's callback.
                    runOnUiThread(() -> {
                        setSnsConnBtn(btnSns, false);
                        setSnsConnectStatusView(ivConnectStatus, false, true, btnSns);
                    });

                    if (isDisconnectedCurrentAccount) {
                        clearSaybebeLoginInfo();

                        new Handler(Looper.getMainLooper())
                                .postDelayed(() -> {
                                    restartSaybebeApp();
                                    finish();
                                }, 0);
                    }
                } else {
                    showAlertDialog(syncUnlinkInfoDo.errMsg);
                }
            }
        }).launchSetSnsUnlinkInfo();
    }

    /**
     * Maps an SNS type to its indicator view, or null for any other type.
     */
    private ImageView getConnectStatusView(int snsType) {
        if (snsType == Const.LOGIN_TYPE_SNS_KAKAO) {
            return ivKakaoConnectStatus;
        } else if (snsType == Const.LOGIN_TYPE_SNS_NAVER) {
            return ivNaverConnectStatus;
        } else if (snsType == Const.LOGIN_TYPE_SNS_GOOGLE) {
            return ivGoogleConnectStatus;
        }
        return null;
    }

    /**
     * Maps an SNS type to its connect button, or null for any other type.
     */
    private Button getConnectButton(int snsType) {
        if (snsType == Const.LOGIN_TYPE_SNS_KAKAO) {
            return btnConnectKakao;
        } else if (snsType == Const.LOGIN_TYPE_SNS_NAVER) {
            return btnConnectNaver;
        } else if (snsType == Const.LOGIN_TYPE_SNS_GOOGLE) {
            return btnConnectGoogle;
        }
        return null;
    }

    /**
     * Registers the SDK account's id, type and refresh token with the server. When errCode does
     * not contain "0000", the SDK session is undone without a server unlink and the message is
     * shown. Otherwise the button becomes selected and the indicator turns primary.
     */
    private void setSnsLinkInfo(final SnsUserInfo userInfo) {
        new SetSnsLinkInfoHelper(getCoroutineContext(), this, userInfo.id, userInfo.snsType, userInfo.snsRefreshToken, (syncLinkInfoDo, repmsg) -> {

            int loginSnsType = userInfo.snsType;

            if (syncLinkInfoDo != null) {

                if (!syncLinkInfoDo.errCode.contains("0000")) {
                    unlinkSns(loginSnsType, false, false);
                    showAlertDialog(syncLinkInfoDo.errMsg);
                } else {
                    Button btnSns = getConnectButton(loginSnsType);
                    ImageView ivConnectStatus = getConnectStatusView(loginSnsType);

                    runOnUiThread(() -> {
                        setSnsConnBtn(btnSns, true);
                        setSnsConnectStatusView(ivConnectStatus, true, true, btnSns);
                    });
                }
            }
        }).launchSetSnsLinkInfo();
    }

    /**
     * Every tap is ignored until the profile has loaded, because several branches read mProfile or
     * its uid.
     */
    @Override
    public void onClick(View v) {
        if (mProfile == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.img_photo) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_19));
            openContextMenu(v);
        } else if (id == R.id.ll_btn_member_drop) {
            Intent intentMemberDrop = new Intent(this, MemberDropActivity.class);
            // The member-drop screen receives the loaded profile as Gson JSON.
            intentMemberDrop.putExtra("profile", SaybebeApplication.getGson().toJson(mProfile));
            startActivity(intentMemberDrop);
        } else if (id == R.id.btn_search_zip
                || id == R.id.etxt_address1) {
            Intent in = new Intent(SettingProfileActivity.this, NewZipSearchActivity.class);
            in.putExtra("from", "SettingProfileActivity");

            newZipSearchActivityResultLauncher.launch(in);
        } else if (id == R.id.btn_cancel) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_28));
            SettingProfileActivity.this.finish();
        } else if (id == R.id.btn_save) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_27));
            // Save first validates, then asks for confirmation, and only the positive button runs
            // doSaveProfile.
            if (SettingProfileActivity.this.isValid()) {
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        SettingProfileActivity.this.doSaveProfile();
                    }
                };

                showAlertDialog(SettingProfileActivity.this, null, getResources().getString(R.string.desc_change_content_save), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, listener);
            }
        } else if (id == R.id.btn_follow_list) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_21));
            if (mProfile != null) {
                Intent intent = new Intent(SettingProfileActivity.this, UserListActivity.class)
                        .putExtra("mode", UserListFragment.Mode.FOLLOWS);
                startActivity(intent);
            }
        } else if (id == R.id.btn_follower_list) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_22));
            if (mProfile != null) {
                Intent intent = new Intent(SettingProfileActivity.this, UserListActivity.class)
                        .putExtra("mode", UserListFragment.Mode.FOLLOWERS);
                startActivity(intent);
            }
        } else if (id == R.id.btn_search) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_20));
            PostCursorAdapter.Query query = new PostCursorAdapter.Query();

            String currentUid = SaybebeAccountManager.getCurrentUid(SettingProfileActivity.this);
            SaybebeAccountManager.LoginResult result = SaybebeAccountManager.LoginResult.getLoginResult(SettingProfileActivity.this, currentUid);
            // When the stored login result has useMaPwFlag 1, every "###" is removed from the uid
            // before it is used as the author filter; otherwise the uid is used as is.
            if (result != null && result.useMaPwFlag == 1) {
                query.setAuthor(currentUid != null ? currentUid.replaceAll("###", "") : null).setSort("new");
            } else {
                query.setAuthor(currentUid).setSort("new");
            }
            Bundle data = new Bundle();
            data.putString("title", getString(R.string.community_my_posting));
            data.putBundle("query", query.getBundle());

            Intent intent = new Intent(SettingProfileActivity.this, PostSearchActivity.class);
            intent.putExtra("app_data", data);
            // The search screen gets the title and the query bundle under app_data, and is told to
            // show blocked posts.
            intent.putExtra("SHOW_BLOCKED", true);
            startActivity(intent);
        } else if (id == R.id.btn_block_list) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_23));
            Intent intent = new Intent(SettingProfileActivity.this, UserListActivity.class);
            intent.putExtra("mode", UserListFragment.Mode.BLOCKS);
            startActivity(intent);
        } else if (id == R.id.btn_kakao_connect) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_80));
            // A selected button means linked, so the negation makes a tap on a linked account
            // disconnect it and a tap on an unlinked one connect it.
            connectOrDisconnectSns(Const.LOGIN_TYPE_SNS_KAKAO, !btnConnectKakao.isSelected());
        } else if (id == R.id.btn_naver_connect) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_81));
            connectOrDisconnectSns(Const.LOGIN_TYPE_SNS_NAVER, !btnConnectNaver.isSelected());
        } else if (id == R.id.btn_google_connect) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_82));
            connectOrDisconnectSns(Const.LOGIN_TYPE_SNS_GOOGLE, !btnConnectGoogle.isSelected());
        }
    }

    /**
     * Removes typing, the cursor and focus, but text can still be set in code and click listeners
     * set separately still fire, which the phone field relies on.
     */
    private static void disableEditText(final EditText edit) {
        edit.setKeyListener(null);
        edit.setCursorVisible(false);
        edit.setFocusable(false);
    }

    private void requestChangePhoneNumber() {
        SaybebeApplication.strIntentCallActivity = "SettingProfileActivity";
        // PhoneAuthenticationActivity is launched only when moveToAuthenticateMobile returns true.
        // The current mobile number and, if available, the stored mNum are passed along, and
        // authenticateMobileListener receives the verification outcome.
        if (moveToAuthenticateMobile(false, false, false, getString(R.string.agree_term_required_6), authenticateMobileListener)) {
            Intent intent = new Intent(this, PhoneAuthenticationActivity.class);
            intent.putExtra("mobile", mProfile.mobile);
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
            if (loginResult != null) {
                intent.putExtra("mNum", loginResult.mNum);
            }
            phoneAuthenticationActivityResultLauncher.launch(intent);
        }
    }

    /**
     * On success with a form, the password section is shown, the verified uid, password, mobile,
     * address and name are copied into mProfile and the UI is refreshed. The login result is then
     * marked verified, stored and used to reveal the social section. Any other outcome shows a
     * cancel or failure alert.
     */
    private final BaseActivity.AuthenticateMobileListener authenticateMobileListener = new BaseActivity.AuthenticateMobileListener() {
        @Override
        public void onResultAuthenticateMobile(boolean isSuccess, boolean isCanceled, SaybebeAccountManager.FullMembershipRegisterForm fullMembershipRegisterForm) {
            // Set before updateUi runs, so the phone status label already reflects this result.
            SettingProfileActivity.this.mobileVerified = isSuccess;
            Log.d(TAG, "onResultAuthenticateMobile, isSuccess=>" + isSuccess);
            if (isSuccess && fullMembershipRegisterForm != null) {
                Log.d(TAG, "onResultAuthenticateMobile, fullMembershipRegisterForm=>" + fullMembershipRegisterForm);
                llPassword.setVisibility(View.VISIBLE);
                mProfile.uid = fullMembershipRegisterForm.uid;
                mProfile.password = fullMembershipRegisterForm.password;
                mProfile.mobile = fullMembershipRegisterForm.mobile;
                mProfile.address = fullMembershipRegisterForm.address;
                mProfile.name = fullMembershipRegisterForm.name;
                updateUi(mProfile);
                mloginResult = SaybebeAccountManager.LoginResult.getLoginResult(SettingProfileActivity.this, SaybebeAccountManager.getCurrentUid(SettingProfileActivity.this));
                if (mloginResult != null) {
                    if (mProfile.address != null && mProfile.address.postalCode != null && !mProfile.address.postalCode.isEmpty()) {
                        mloginResult.inputAddressFlag = true;
                        mloginResult.address = mProfile.address;
                    }
                    mloginResult.identityVerified = true;
                    mloginResult.mobileVerified = true;
                    mloginResult.mobile = fullMembershipRegisterForm.mobile;
                    mloginResult.name = fullMembershipRegisterForm.name;
                    mloginResult.domestic = fullMembershipRegisterForm.isDomestic;
                    SaybebeAccountManager.LoginResult.storeLoginResult(SettingProfileActivity.this, mloginResult.uid, mloginResult);
                    setSocialVisiblility();
                }
            } else {
                Log.d(TAG, "onResultAuthenticateMobile, fullMembershipRegisterForm=>null");
                if (isCanceled) {
                    showAlertDialog(getString(R.string.name_verification_cancel));
                } else {
                    showAlertDialog(getString(R.string.name_verification_fail));
                }
            }
        }
    };

    /**
     * A null Uri from the picker is ignored, so only a real selection starts a photo upload.
     */
    public void onImageSelected(Uri uri) {
        if (uri != null) {
            doSaveProfilePhoto(new Image(uri));
        }
    }

    public void onImageDeleted() {
        doSaveProfilePhoto(null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // Only the progress dialog is handled; cancelling it just dismisses it without stopping
        // the work it was shown for.
        if (dialog == getProgressDialog()) {

            Log.d(TAG, "onCancel");

            dialog.dismiss();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The progress dialog shown here is dismissed in onLoadFinished or onLoaderReset.
        showProgressDialog(this);
        return new ProfileLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        Log.d(TAG, "onLoadFinished ");
        dismissProgressDialog();

        // A null or empty cursor means no profile, so the screen shows a failure toast and closes.
        if (data == null || data.getCount() == 0) {

            showToastMessage(R.string.failed);
            finish();
            return;
        }

        data.moveToFirst();

        // Only the first row is used; ProfileDao turns it into the Profile that updateUi shows.
        updateUi(mProfileDao.buildObject(data));
        // The loader is destroyed after its result is used, so later content changes are not
        // delivered into updateUi again.
        loaderManager.destroyLoader(PROFILE_LOADER_ID);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Log.d(TAG, "onLoaderReset");
        dismissProgressDialog();
    }

    @Override
    public String getScreenNameForEventLog() {

        return getResources().getString(R.string.google_log_setting_18);
    }

    /**
     * A static class so it keeps no reference to the activity. It queries the ProfileDao content
     * URI with no projection, selection or sort order.
     */
    public static class ProfileLoader extends BaseCursorLoader {

        public ProfileLoader(Context context) {

            super(context, new ProfileDao(context).getContentUri(null), null, null, null, null);
        }
    }

    private final ActivityResultLauncher<Intent> phoneAuthenticationActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Only an OK result whose mobile extra is true updates the number, in both mProfile and
        // the field. Verification flags are not touched here.
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                if (data.getBooleanExtra("mobile", false)) {
                    mProfile.mobile = data.getStringExtra("hp");
                    mEtxtPhone.setText(data.getStringExtra("hp"));
                }
            }
        }
    });

    private final ActivityResultLauncher<Intent> newZipSearchActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // The search returns its result as Gson JSON. The code and province are
                        // filled in, and the street field is cleared and focused, because isValid
                        // requires a street once a code is present.
                        String json = data.getStringExtra("zip");
                        ZipSearchResult zipResult = SaybebeApplication.getGson().fromJson(json, ZipSearchResult.class);
                        mEtxtZip.setText(zipResult.zip);
                        mEtxtAddr1.setText(zipResult.address2);
                        mEtxtAddr2.setText("");
                        mEtxtAddr2.requestFocus();
                    }
                }
            });

    private final ActivityResultLauncher<Intent> photoSelectActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // A direct data Uri is preferred. Otherwise the first entry of image_list
                        // is parsed, and an empty list does nothing.
                        if (data.getData() != null) {
                            SettingProfileActivity.this.onImageSelected(data.getData());
                        } else if (data.getStringArrayListExtra("image_list") != null) {
                            ArrayList<String> list = data.getStringArrayListExtra("image_list");
                            if (list != null && !list.isEmpty()) {
                                Uri uri = Uri.parse(list.get(0));
                                SettingProfileActivity.this.onImageSelected(uri);
                            }
                        }
                    }
                }
            });
}
