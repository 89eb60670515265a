/*
 * Shows one community post with its images, author, body, interest list and replies, and lets the
 * reader reply, attach a photo, recommend or report replies, report the post, edit or delete their
 * own post, and follow hashtags or shared content to other screens. onCreate reads the post from
 * the launching intent and starts a cursor loader. The loader's row is built into a Post and drawn
 * by updateUi, and a second loader then checks whether the author is blocked and refreshes the
 * options menu. Reply actions run background tasks whose listener callbacks either redraw the
 * reply list through getReplyList or reload the whole post by restarting the post loader. The
 * shared flags isResetFlag and isPullDownFlag decide whether a finished reload ends the
 * pull-to-refresh and scrolls to the bottom. Moves to list screens elsewhere are handed over
 * through static fields on the application class rather than intent extras.
 */
package com.zalvivo.renewal.bbs.post;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.bbs.TotalSearchActivity;
import com.zalvivo.renewal.bbs.event.CEventShoppingOrderActivity;
import com.zalvivo.renewal.bbs.event.LinkDetailActivity;
import com.zalvivo.renewal.bbs.event.NewCEventDetailActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.BaseCursorLoader;
import com.zalvivo.renewal.data.adapter.BrandDayCursorAdapter;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CRentalCursorAdapter;
import com.zalvivo.renewal.data.adapter.LinkCursorAdapter;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingCursorAdapter;
import com.zalvivo.renewal.data.dao.PostDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CReply;
import com.zalvivo.renewal.data.json.post.HashTag;
import com.zalvivo.renewal.data.json.post.Link;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data.json.post.PostShare;
import com.zalvivo.renewal.data2.db.UserContract;
import com.zalvivo.renewal.util.BoardNameUtil;
import com.zalvivo.renewal.util.CustomHashTagHelper;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.PhotoSelectActivity2;
import com.zalvivo.renewal.util.StringUtils;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.image.ImageDetailViewActivity;
import com.zalvivo.renewal.util.image.SetImageBitmapTask;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.CommunityReplyEditText;
import com.zalvivo.renewal.widget.FramedImageView;

import java.util.ArrayList;

/**
 * Implements the listener interface of every post and reply task it starts, so each task reports
 * its result straight back here when it completes. One context menu handler serves the alert
 * button, the two reply-photo controls and every reply view.
 */
public class PostDetailActivity extends BaseActivity implements View.OnClickListener, AlertDialogFragment.AlertDialogListener, PostAlertTask.PostAlertTaskListener, PostDetailReplyView.PostReplyClickListener, PostRepplyAlertTask.PostReplyAlertTaskListener, PostRepplyRecommendTask.PostRepplyRecommendTaskListener, PostRepplyAddTask.PostRepplyAddTaskListener, PostReplyTask.PostRepplyTaskListener, PostReplyDeleteTask.PostRepplyDeleteTaskListener, PostDetailReplyView.PostReplyRecommendListener, PostInterestTask.PostInterestTaskListener {
    private static final String TAG = "PostDetailActivity";
    /**
     * Loader for the block-list lookup of the post author; it is started only after the post
     * itself has loaded and has an author uid.
     */
    private static final int LOADER_ID_BLOCKED = 667;
    /**
     * Loader ids and activity request codes are separate namespaces, so LOADER_ID and
     * ACTIVITY_RESULT_CODE_EDIT both being 666 do not collide.
     */
    private static final int LOADER_ID = 666;
    /**
     * Report reasons passed to the alert tasks as their execute argument. All seven apply to the
     * post and only 1 to 4 to a reply, while type 7 opens a separate ID-report screen instead of
     * running a task.
     */
    private static final int ALERT_TYPE_1 = 1;
    private static final int ALERT_TYPE_2 = 2;
    private static final int ALERT_TYPE_3 = 3;
    private static final int ALERT_TYPE_4 = 4;
    private static final int ALERT_TYPE_5 = 5;
    private static final int ALERT_TYPE_6 = 6;
    private static final int ALERT_TYPE_7 = 7;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private final int INTENT_FLAG_ID_REPORT = 4000;
    private final int INTENT_FLAG_INTEREST_ACTIVITY = 4001;
    /**
     * Upper bound enforced by a LengthFilter on the reply box; the text watcher shows a warning
     * toast once the input length reaches it, for example on the 400th character.
     */
    private final int REPLY_INPUT_MAX_LENGTH = 400;
    public static final int ACTIVITY_RESULT_CODE_EDIT = 666;
    public static final int ACTIVITY_RESULT_CODE_PHOTO_SELECT = 1000;


    /**
     * Title of the list the reader came from; it is used only to build the analytics screen name.
     */
    private String listTitle;
    /**
     * Set by the block-list loader when the post author's uid is found; read by
     * onPrepareOptionsMenu.
     */
    private boolean mBlocked = false;
    /**
     * Current post. Each loader result replaces it in updateUi, and it is restored from JSON after
     * the activity is recreated.
     */
    private Post mPost = null;
    /**
     * Frame holding the ad banner; it is published to the application while this screen is
     * resumed.
     */
    private FrameLayout AdBannerBase;
    private final int DAUM_BANNER_VIEW_INDEX = 2;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.zalvivo.renewal.util.log.Log.d(TAG, "onDestroy ");
    }

    /**
     * Builds the screen only for a post that exists and is not deleted, wiring every view once;
     * the content itself is drawn later by updateUi when the loader delivers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate " + savedInstanceState);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        setTitle(R.string.post_detail);
        listTitle = getIntent().getStringExtra("FullTitle");

        // An absent post extra makes Gson return null, which sends the code to the URI fallback
        // below.
        mPost = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("post"), Post.class);
        Uri uri = getIntent().getData();

        // Deep-link launch: only the id is known, taken from the last path segment (a path ending
        // in /123 gives id "123"); everything else arrives from the loader.
        if (mPost == null && uri != null) {
            mPost = new Post();
            mPost.id = uri.getLastPathSegment();
        }
        // A null or deleted post skips the layout and all view lookups and shows only a dialog, so
        // in that case every view field stays null.
        if (mPost != null && !mPost.deleted) {
            mPostDao = new PostDao(this);
            setContentView(R.layout.post_detail);
            AdBannerBase = findViewById(R.id.frame_adbanner_base);
            BaseScrollView = findViewById(R.id.scroll_post_detail_base);
            // PULL_FROM_END means pulling at the bottom of the post refreshes the reply list from
            // its first page through getReplyList with mode reset.
            BaseScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            BaseScrollView.setOnRefreshListener(v -> {
                //reply reset
                getReplyList("reset");
            });

            // Posts flagged imageWarning get this mask drawn as the foreground of the main photo
            // frame; the gallery views receive the same flag in updateUi.
            Drawable imageWarningMaskDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.image_default_warning_mask, null);
            vMlevelLabel = findViewById(R.id.view_post_detail_mlevel_lavel);

            mImgUserPhoto = findViewById(R.id.img_user_photo);
            mImgUserPhoto.setOnClickListener(this);

            FrameLayout framePhotoBase = findViewById(R.id.img_frame);
            if (mPost.imageWarning) {
                framePhotoBase.setForeground(imageWarningMaskDrawable);
            } else {
                framePhotoBase.setForeground(null);
            }

            mImgPhoto = findViewById(R.id.img_photo);
            mImgPhoto.setOnClickListener(this);
            llDetailPhotoBase = findViewById(R.id.ll_detail_photo_base);

            mTxtName = findViewById(R.id.txt_name);
            mTxtName.setOnClickListener(this);

            mTxtDate = findViewById(R.id.txt_date);
            mTxtSubject = findViewById(R.id.txt_subject);
            mTxtBody = findViewById(R.id.txt_body);

            //community interest list
            llReplyInterestBase = findViewById(R.id.ll_post_detail_reply_interest_base);
            txtReplyCount = findViewById(R.id.txt_post_detail_reply_count);
            txtInterestCount = findViewById(R.id.txt_post_detail_interest_count);
            llInterestListBase = findViewById(R.id.ll_post_detail_interest_list_base);
            imgInterestMoreFlag = findViewById(R.id.img_post_detail_interest_more_flag);
            btnGoInterestList = findViewById(R.id.btn_post_detail_go_interest_list);
            btnGoInterestList.setOnClickListener(this);

            //comments view
            llReplyPhotoBase = findViewById(R.id.ll_post_reply_photo_base);
            llReplyInputBase = findViewById(R.id.ll_post_repply_input_base);
            editRepplyInput = findViewById(R.id.edit_post_reply_input);
            editRepplyInput.setHintTextColor(Color.parseColor("#b2b2b2"));
            editRepplyInput.setTextColor(Color.parseColor("#4c4c4c"));
            editRepplyInput.setBackgroundColor(Color.parseColor("#ffffff"));
            // Back pressed inside the reply box brings the ad banner back, since tapping into the
            // box and opening the keyboard hide it.
            editRepplyInput.setOnBackPressListener(onBackPressListener);
            editRepplyInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(REPLY_INPUT_MAX_LENGTH)});
            // The touch handler tells taps from swipes, and a tap hides the banner; see
            // onComponentTouch for the thresholds.
            editRepplyInput.setOnTouchListener(this::onComponentTouch);
            editRepplyInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The LengthFilter already stops input at the limit, so this toast only
                    // signals that the reply is full.
                    if (s.length() >= REPLY_INPUT_MAX_LENGTH) {
                        showToastMessage(R.string.desc_input_max_size);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

            });

            imgReplyImage = findViewById(R.id.img_post_reply_photo);
            imgReplyImage.setOnClickListener(this);
            // registerForContextMenu makes a long press on the attached photo open the
            // camera/album menu; onClick opens the same menu on a normal tap.
            registerForContextMenu(imgReplyImage);

            ImageView imgRepplyDelete = findViewById(R.id.img_post_reply_phote_delete);
            imgRepplyDelete.setOnClickListener(this);
            Button btnRepplySend = findViewById(R.id.btn_post_reply_send);
            btnRepplySend.setOnClickListener(this);
            btnReplyPhotoAdd = findViewById(R.id.btn_post_reply_photo_add);
            btnReplyPhotoAdd.setOnClickListener(this);
            registerForContextMenu(btnReplyPhotoAdd);

            llBeforeReplyAdd = findViewById(R.id.ll_post_before_reply_add);
            llBeforeReplyAdd.setOnClickListener(this);
            txtBeforeReplyAdd = findViewById(R.id.txt_post_before_reply_add);
            llReplyBase = findViewById(R.id.ll_post_reply_base);

            mBtnAlert = findViewById(R.id.btn_alert);
            // Hidden here. updateUi wires the button's click and context menu only when the author
            // is someone else, and the options item menu_more reaches that menu through a long
            // click.
            mBtnAlert.setVisibility(View.GONE);

            // Anonymous styling is applied before the loader delivers so nothing identifies the
            // author in the meantime; updateUi applies it again with the loaded post.
            if (mPost.isAnonymity) {
                mImgUserPhoto.setImageResource(R.drawable.anonymity_profile_small);
                mImgUserPhoto.setEnabled(false);
                mTxtName.setEnabled(false);
                mTxtDate.setEnabled(false);
            }

            //share Contents
            llShareContents = findViewById(R.id.ll_share_contents);

            // restartLoader, unlike initLoader, discards any earlier result for LOADER_ID, so
            // every creation reloads the post from the URI PostDao derives.
            getSupportLoaderManager().restartLoader(LOADER_ID, null, mPostLoaderCallback);

            //Ad Banner request [START]
            getAppInitInfoFromPreferences();

            // The banner follows the community ad switch in the app init info; when that info is
            // not loaded, the banner is shown by default.
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
            } else {
                setAdBannerVisibility(true);
            }
            //Ad Banner request [END]

            try {
                LinearLayout root = findViewById(R.id.root_layout);
                // Runs on every layout pass and infers the soft keyboard height as the gap between
                // the root view's height and the visible frame's bottom. For example, a 2000 px
                // screen with the visible bottom at 1200 gives 800 px, which is above 30 % of the
                // screen (600 px), so the keyboard counts as open and the banner is hidden.
                root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    Rect r = new Rect();
                    try {
                        //r will be populated with the coordinates of your view
                        // that area still visible.
                        root.getWindowVisibleDisplayFrame(r);
                        final int screenHeight = root.getRootView().getHeight();
                        final int keypadHeight = screenHeight - r.bottom;

                        // Acting only when the height changed keeps repeated layout passes with
                        // the same keyboard state from re-requesting the banner setting.
                        if (lastKeypadHeight != keypadHeight) {
                            if (keypadHeight > screenHeight * 0.3) {
                                setAdBannerVisibility(false);
                            } else {
                                //Ad Banner request [START]
                                getAppInitInfoFromPreferences();
                                if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                                    setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
                                } else {
                                    setAdBannerVisibility(true);
                                }
                                //Ad Banner request [END]
                            }
                        }

                        // Remembered so the next layout pass can compare against it.
                        lastKeypadHeight = keypadHeight;
                    } catch (Exception ex) {
                        com.zalvivo.renewal.util.log.Log.printStackTraceByException(ex);
                    }
                });
            } catch (Exception ex) {
                com.zalvivo.renewal.util.log.Log.printStackTraceByException(ex);
            }
        } else {
            // The positive button of this dialog is handled in onClickAlertDialog, which leaves
            // the screen.
            deletedPostDialog = AlertDialogFragment.newInstance(null, getResources().getString(R.string.alert_delete_post), false);
            deletedPostDialog.show(getSupportFragmentManager(), "CodeConfirm");
        }
    }

    /**
     * Builds one of three menus for the long-pressed view: the post report menu for the alert
     * button, the photo source menu for either reply photo control, and otherwise the reply menu.
     * In that last case the view is cast to PostDetailReplyView, because reply views are the only
     * other views registered for context menus.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        String uid = SaybebeAccountManager.getCurrentUid(this);
        MenuInflater inflater = getMenuInflater();

        if (view.getId() == R.id.btn_alert) {
            inflater.inflate(R.menu.contextmenu_post_alert, menu);
            // Staff posts (mlevel 3 or lower) and admin posts hide the report submenu here. The
            // mobile-verification block below runs afterwards and sets the final visibility of
            // both report entries whenever login info exists.
            if (mPost.mlevel <= Const.M_LEVEL3_ADMIN || mPost.isAdmin) {
                menu.findItem(R.id.menu_alert_base).setEnabled(false).setVisible(false);
            }


            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, uid);
            // A verified user gets the report submenu, and an unverified user gets
            // menu_alert_base2, which leads into verification instead. With no login result, both
            // items keep the state set above.
            if (loginResult != null) {
                if (loginResult.mobileVerified) {
                    menu.findItem(R.id.menu_alert_base2).setEnabled(false).setVisible(false);
                    menu.findItem(R.id.menu_alert_base).setEnabled(true).setVisible(true);
                } else {
                    menu.findItem(R.id.menu_alert_base2).setEnabled(true).setVisible(true);
                    menu.findItem(R.id.menu_alert_base).setEnabled(false).setVisible(false);
                }
            }

            // isInterestRegFlag, set in updateUi when the current uid is in the interested list,
            // decides whether the menu offers adding or removing the interest.
            if (isInterestRegFlag) {
                menu.findItem(R.id.menu_recommend_delete).setEnabled(true).setVisible(true);
                menu.findItem(R.id.menu_recommend_add).setEnabled(false).setVisible(false);
            } else {
                menu.findItem(R.id.menu_recommend_add).setEnabled(true).setVisible(true);
                menu.findItem(R.id.menu_recommend_delete).setEnabled(false).setVisible(false);
            }

        } else if (view.getId() == R.id.img_post_reply_photo) {
            inflater.inflate(R.menu.contextmenu_select_photo, menu);
            menu.findItem(R.id.menu_photo_delete).setEnabled(false).setVisible(false);
        } else if (view.getId() == R.id.btn_post_reply_photo_add) {
            inflater.inflate(R.menu.contextmenu_select_photo, menu);
            menu.findItem(R.id.menu_photo_delete).setEnabled(false).setVisible(false);
        } else {
            // mReplySelected is stored here because onContextItemSelected receives only the menu
            // item, not the view that was pressed.
            inflater.inflate(R.menu.contextmenu_reply_entry, menu);
            PostDetailReplyView pdrView = (PostDetailReplyView) view;
            mReplySelected = pdrView.reply;

            // On one's own reply, profile, report and both recommend entries are hidden, which
            // leaves delete.
            if (SaybebeAccountManager.isMyAccount(this, pdrView.reply.author.uid)) {
                menu.findItem(R.id.menu_reply_profile).setEnabled(false).setVisible(false);
                menu.findItem(R.id.menu_reply_alert).setEnabled(false).setVisible(false);
                menu.findItem(R.id.menu_reply_recommend).setEnabled(false).setVisible(false);
                menu.findItem(R.id.menu_reply_unrecommend).setEnabled(false).setVisible(false);
            } else {
                // For replies written by the author of an anonymous post, profile and delete are
                // hidden, so the author cannot be looked up from the reply, and recommend or
                // unrecommend is offered according to isRecommend.
                if (mPost.isAnonymity && mPost.author.uid.equals(pdrView.reply.author.uid)) {
                    menu.findItem(R.id.menu_reply_profile).setEnabled(false).setVisible(false);
                    menu.findItem(R.id.menu_reply_delete).setEnabled(false).setVisible(false);

                    if (mReplySelected.isRecommend) {
                        menu.findItem(R.id.menu_reply_unrecommend).setEnabled(true).setVisible(true);
                        menu.findItem(R.id.menu_reply_recommend).setEnabled(false).setVisible(false);
                    } else {
                        menu.findItem(R.id.menu_reply_unrecommend).setEnabled(false).setVisible(false);
                        menu.findItem(R.id.menu_reply_recommend).setEnabled(true).setVisible(true);
                    }
                } else {
                    // staff levels cannot be reported (insurance_epilogue board also covers level 4)
                    if ("insurance_epilogue".equals(mPost.board)) {
                        // For example, a reply with mlevel 4 can be reported on any board except
                        // insurance_epilogue.
                        if (pdrView.reply.mlevel <= Const.M_LEVEL4_PATNER) {
                            menu.findItem(R.id.menu_reply_alert).setEnabled(false).setVisible(false);
                        }
                    } else {
                        if (pdrView.reply.mlevel <= Const.M_LEVEL3_ADMIN) {
                            menu.findItem(R.id.menu_reply_alert).setEnabled(false).setVisible(false);
                        }
                    }

                    if (mReplySelected.isRecommend) {
                        menu.findItem(R.id.menu_reply_unrecommend).setEnabled(true).setVisible(true);
                        menu.findItem(R.id.menu_reply_recommend).setEnabled(false).setVisible(false);
                    } else {
                        menu.findItem(R.id.menu_reply_unrecommend).setEnabled(false).setVisible(false);
                        menu.findItem(R.id.menu_reply_recommend).setEnabled(true).setVisible(true);
                    }

                    // In this menu, only the reply's own author is offered delete.
                    menu.findItem(R.id.menu_reply_delete).setEnabled(false).setVisible(false);
                }
            }

            // Unverified users lose the four reply report reasons, which leaves menu_reply_alert,
            // the entry that starts verification.
            SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, uid);
            if (loginResult != null) {
                if (!loginResult.mobileVerified) {
                    menu.findItem(R.id.menu_reply_alerttype_1).setEnabled(false).setVisible(false);
                    menu.findItem(R.id.menu_reply_alerttype_2).setEnabled(false).setVisible(false);
                    menu.findItem(R.id.menu_reply_alerttype_3).setEnabled(false).setVisible(false);
                    menu.findItem(R.id.menu_reply_alerttype_4).setEnabled(false).setVisible(false);
                }
            }
        }
    }

    /**
     * Handles items from all context menus. Report reasons only record a type in the chain below.
     * After the chain, a positive type starts the post report and a positive replyAlertType starts
     * the reply report, both behind the mobile-verification check. Items without an explicit
     * return fall through to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int type = -1;
        int replyAlertType = -1;

        if (menuItem.getItemId() == R.id.menu_recommend_add) {
            AppReport.logAction(getString(R.string.google_log_community_40));
            // The boolean is the removal flag: false here adds the interest and true in the next
            // branch removes it. Either way the result arrives in processPostInterestResult.
            new PostInterestTask(this, mPost, false, this).execute();
            return true;
        } else if (menuItem.getItemId() == R.id.menu_recommend_delete) {
            AppReport.logAction(getString(R.string.google_log_community_41));
            new PostInterestTask(this, mPost, true, this).execute();
            return true;
        } else if (menuItem.getItemId() == R.id.menu_alert_base2) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_34));
            // The result is ignored, because this entry only exists to send an unverified user
            // into verification.
            CallAgreeIntent(R.id.menu_more);
        } else if (menuItem.getItemId() == R.id.menu_alerttype_1) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_36));
            type = ALERT_TYPE_1;
        } else if (menuItem.getItemId() == R.id.menu_alerttype_2) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_37));
            type = ALERT_TYPE_2;
        } else if (menuItem.getItemId() == R.id.menu_alerttype_3) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_38));
            type = ALERT_TYPE_3;
        } else if (menuItem.getItemId() == R.id.menu_alerttype_4) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_39));
            type = ALERT_TYPE_4;
        } else if (menuItem.getItemId() == R.id.menu_alerttype_5) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_35));
            type = ALERT_TYPE_5;
        } else if (menuItem.getItemId() == R.id.menu_alerttype_6) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_42));
            type = ALERT_TYPE_6;
        } else if (menuItem.getItemId() == R.id.menu_alerttype_7) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_43));
            type = ALERT_TYPE_7;
        } else if (menuItem.getItemId() == R.id.menu_reply_profile) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_46));
            Intent intent = new Intent(this, UserProfileActivity.class);
            intent.putExtra("uid", mReplySelected.author.uid);
            startActivity(intent);
        } else if (menuItem.getItemId() == R.id.menu_reply_delete) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_54));
            PostReplyDeleteTask task = new PostReplyDeleteTask(this, mPost.id, mReplySelected.id, "post", this);
            task.setCancelable(false);
            task.execute();
        } else if (menuItem.getItemId() == R.id.menu_reply_recommend || menuItem.getItemId() == R.id.menu_reply_unrecommend) {
            if (mReplySelected.isRecommend) {
                AppReport.logAction(getResources().getString(R.string.google_log_community_49));
            } else {
                AppReport.logAction(getResources().getString(R.string.google_log_community_48));
            }
            // Clearing isPullDownFlag suppresses the scroll to the bottom after the following
            // reply reload, so the reader's position is kept. updateUi and processReplyResult set
            // it back to true.
            isPullDownFlag = false;
            PostRepplyRecommendTask task = new PostRepplyRecommendTask(this, mReplySelected, mPost.id, this);
            task.setCancelable(false);
            task.execute();
        } else if (menuItem.getItemId() == R.id.menu_reply_alert) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_47));
            CallAgreeIntent(R.id.menu_more);
        } else if (menuItem.getItemId() == R.id.menu_reply_alerttype_1) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_50));
            replyAlertType = ALERT_TYPE_1;
        } else if (menuItem.getItemId() == R.id.menu_reply_alerttype_2) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_51));
            replyAlertType = ALERT_TYPE_2;
        } else if (menuItem.getItemId() == R.id.menu_reply_alerttype_3) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_52));
            replyAlertType = ALERT_TYPE_3;
        } else if (menuItem.getItemId() == R.id.menu_reply_alerttype_4) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_53));
            replyAlertType = ALERT_TYPE_4;
        } else if (menuItem.getItemId() == R.id.menu_photo_camera) {
            // max_photo_count 1 is set only for the camera source; both sources report back under
            // ACTIVITY_RESULT_CODE_PHOTO_SELECT.
            Intent intent = PhotoSelectActivity2.newIntent(this, Const.Source.CAMERA, 0, 0, true);
            intent.putExtra("max_photo_count", 1);
            startActivityForResult(intent, ACTIVITY_RESULT_CODE_PHOTO_SELECT);
        } else if (menuItem.getItemId() == R.id.menu_photo_album) {
            Intent intent = PhotoSelectActivity2.newIntent(this, Const.Source.ALBUM, 0, 0, true);
            startActivityForResult(intent, ACTIVITY_RESULT_CODE_PHOTO_SELECT);
        } else if (menuItem.getItemId() == R.id.menu_photo_delete) {
            showToastMessage(R.string.desc_reply_photo_del);
        }
        // type stays -1 unless a post report reason was picked. For example, menu_alerttype_3 sets
        // type 3, which passes verification and runs PostAlertTask with reason 3, while
        // menu_alerttype_7 opens PostIdReportActivity with the post as JSON and waits for
        // INTENT_FLAG_ID_REPORT.
        if (type > 0) {
            if (CallAgreeIntent(R.id.menu_more)) {
                if (type == ALERT_TYPE_7) {
                    Intent intent = new Intent(PostDetailActivity.this, PostIdReportActivity.class);
                    intent.putExtra("post", SaybebeApplication.getGson().toJson(mPost));
                    startActivityForResult(intent, INTENT_FLAG_ID_REPORT);
                } else {
                    doPostAlert(type);
                }
            }
        } else if (replyAlertType > 0) {
            PostReplyAlert(replyAlertType);
        }
        return super.onContextItemSelected(menuItem);
    }

    /**
     * Reports mReplySelected with reason 1 to 4, only when moveToAuthenticateMobile allows it. The
     * answer comes back in processPostReplyAlertResult.
     */
    private void PostReplyAlert(int type) {
        if (moveToAuthenticateMobile(true, false, false, getString(R.string.agree_term_required_3), null)) {
            PostRepplyAlertTask task = new PostRepplyAlertTask(this, mReplySelected.id, mPost.id, this);
            task.setCancelable(false);
            task.execute(type);
        }
    }

    /**
     * Called from a reply view's own recommend control; it toggles the recommendation the same way
     * the context menu items do, including the suppressed scroll.
     */
    @Override
    public void PostReplyRecommend(CReply reply) {
        isPullDownFlag = false;
        PostRepplyRecommendTask task = new PostRepplyRecommendTask(this, reply, mPost.id, this);
        task.setCancelable(false);
        task.execute();
    }

    /**
     * Returning false when the post or its author is unknown keeps the options menu from showing
     * at all. The author sees update and delete but not the report entry, with update also hidden
     * on a blocked post. Every other reader has update and delete hidden, whether the author is
     * blocked or not.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (mPost == null || mPost.author == null) {
            return false;
        }

        MenuItem updateMenuItem = menu.findItem(R.id.menu_update);
        MenuItem deleteMenuItem = menu.findItem(R.id.menu_delete);
        MenuItem moreMenuItem = menu.findItem(R.id.menu_more);

        if (SaybebeAccountManager.isMyAccount(this, mPost.author.uid)) {
            if (moreMenuItem != null) {
                moreMenuItem.setEnabled(false).setVisible(false);
            }

            if (mPost.isBlock && updateMenuItem != null) {
                updateMenuItem.setEnabled(false).setVisible(false);
            }

        } else if (mBlocked || mPost.isBlock) {
            if (updateMenuItem != null) {
                updateMenuItem.setEnabled(false).setVisible(false);
            }
            if (deleteMenuItem != null) {
                deleteMenuItem.setEnabled(false).setVisible(false);
            }
        } else {
            if (updateMenuItem != null) {
                updateMenuItem.setEnabled(false).setVisible(false);
            }
            if (deleteMenuItem != null) {
                deleteMenuItem.setEnabled(false).setVisible(false);
            }
        }
        return true;
    }

    /**
     * Inflates post_detail each time the menu is created; visibility is decided afterwards in
     * onPrepareOptionsMenu, which invalidateOptionsMenu reruns.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.post_detail, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item handled here; unknown items go to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        com.zalvivo.renewal.util.log.Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.menu_update) {
            // Edit opens the writer in modify mode with the post as JSON and a flag telling
            // whether the post is on insurance_epilogue. RESULT_OK from it reloads the post in
            // onActivityResult.
            if (CallAgreeIntent(R.id.menu_update)) {
                Intent intent = new Intent(this, NewPostWriteActivity.class);
                intent.putExtra("post", SaybebeApplication.getGson().toJson(mPost));
                intent.putExtra("is_modify_post", true);
                intent.putExtra("insurance_epilogue", "insurance_epilogue".equals(mPost.board));
                startActivityForResult(intent, ACTIVITY_RESULT_CODE_EDIT);
            }
        } else if (itemId == R.id.menu_delete) {
            AppReport.logAction(getResources().getString(R.string.google_log_community_44));
            // The confirm dialog is created once and reused; its positive button triggers
            // doDeletePost through onClickAlertDialog.
            if (mDialogDeleteConfirm == null) {
                mDialogDeleteConfirm = AlertDialogFragment.newInstance(mContext.getResources().getString(R.string.alert_title_alert), mContext.getResources().getString(R.string.delete_confirm), true);
            }
            mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
        } else if (itemId == R.id.menu_block) {
            if (mPost != null && mPost.author != null) {
                // The empty AsyncQueryHandler only carries the asynchronous block or unblock
                // write. It overrides no completion callback, so nothing here reacts when the
                // write finishes.
                AsyncQueryHandler handler = new AsyncQueryHandler(getContentResolver()) {
                };

                UserContract.Blocks.blockAsync(handler, mPost.author);
            }
        } else if (itemId == R.id.menu_unblock) {
            if (mPost != null && mPost.author != null) {
                AsyncQueryHandler handler = new AsyncQueryHandler(getContentResolver()) {
                };

                UserContract.Blocks.unblockAsync(handler, mPost.author.uid);
            }
        } else if (itemId == R.id.menu_more) {
            // performLongClick opens the context menu registered on the hidden alert button, the
            // same menu a click on that button opens.
            mBtnAlert.performLongClick();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Picks the agreement text by the action's view id (menu_more gives agree_term_required_3,
     * menu_update gives 4, btn_post_reply_send gives 5, and any id not listed gives 6). It then
     * stores the post and this screen's name in application statics and returns
     * moveToAuthenticateMobile's answer. Callers continue only when it is true.
     */
    private boolean CallAgreeIntent(int viewId) {
        String agreeMessage;
        if (viewId == R.id.menu_more) {
            agreeMessage = getString(R.string.agree_term_required_3);
        } else if (viewId == R.id.menu_update) {
            agreeMessage = getString(R.string.agree_term_required_4);
        } else if (viewId == R.id.btn_post_reply_send) {
            agreeMessage = getString(R.string.agree_term_required_5);
        } else {
            agreeMessage = getString(R.string.agree_term_required_6);
        }
        SaybebeApplication.savePostInfo = mPost;
        SaybebeApplication.strIntentCallActivity = "PostDetailActivity";
        return moveToAuthenticateMobile(true, false, false, agreeMessage, null);
    }

    /**
     * Publishes the banner frame in the application's saveRootFrameLayout while resumed; onPause
     * sets the field back to null, so it does not keep this screen's frame while paused.
     */
    @Override
    protected void onResume() {
        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = AdBannerBase;
        super.onResume();

        com.zalvivo.renewal.util.log.Log.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = null;
        super.onPause();

        com.zalvivo.renewal.util.log.Log.d(TAG, "onPause");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        com.zalvivo.renewal.util.log.Log.d(TAG, "onRestoreInstanceState " + savedInstanceState);

        // Replaces the post with the JSON written in onSaveInstanceState; a null post there is
        // written as "null" and comes back as null.
        mPost = SaybebeApplication.getGson().fromJson(savedInstanceState.getString("post"), Post.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        com.zalvivo.renewal.util.log.Log.d(TAG, "onSaveInstanceState " + outState);

        outState.putString("post", SaybebeApplication.getGson().toJson(mPost));
    }

    /**
     * Redraws every part of the screen from the given post: photo, gallery, author, date, subject,
     * body with hashtags and links, counts, interest list, replies, share card and options menu. A
     * null post, or one carrying errMsg, ends the screen before any view is touched. A normal post
     * with no author ends it after drawing. bUpdateAll also redraws the gallery, title and alert
     * button.
     */
    protected void updateUi(Post post, boolean bUpdateAll) {
        mPost = post;

        if (mPost == null) {
            showToastMessage(mContext.getResources().getString(R.string.alert_temporary_error_re_try));
            finish();
            return;
        }

        //[START] post error message show
        if (mPost != null && mPost.errMsg != null && !mPost.errMsg.isEmpty()) {
            // A server-side message on the post replaces the content: it is toasted and the screen
            // closes without drawing.
            showToastMessage(mPost.errMsg);
            finish();
            return;
        }

        //[END]

        // [START] image update
        Image image = mPost.image;
        if (image == null) {
            mImgPhoto.setVisibility(View.GONE);
        } else {
            // When the view's tag already equals the image link, no download starts, so reloading
            // the same post does not fetch the main photo again.
            String link = (String) mImgPhoto.getTag();
            if (link == null || !link.equals(image.link)) {
                mImageDownloader.downloadByGlide(this, image.link, mImgPhoto, R.drawable.img_picbase, true);
            }

            //[START] 사진 자세히 보기 링크 추가
            mImgPhoto.setOnClickListener(v -> {
                // This listener is set on every update, replacing the one from onCreate, and opens
                // the image captured from this post version.
                if (image.link != null) {
                    Intent intent = new Intent(PostDetailActivity.this, ImageDetailViewActivity.class);
                    intent.putExtra("image", image.link);
                    startActivity(intent);
                }
            });
            //[END]

            mImgPhoto.setVisibility(View.VISIBLE);
        }
        // [END] image update

        // set when a non-anonymous, non-admin post has no author
        boolean bNoAuthor = false;
        // The gallery shows every image of the post. A false bUpdateAll, or a post without images,
        // empties and hides it.
        if (bUpdateAll) {
            //[START] Note: 사용자 게시판 All Photo 표시
            ArrayList<Image> tmpImages = mPost.images;
            ArrayList<String> images = new ArrayList<String>();

            if (tmpImages != null && !tmpImages.isEmpty()) {
                llDetailPhotoBase.setVisibility(View.VISIBLE);
                for (int i = 0; i < mPost.images.size(); i++) {
                    images.add(mPost.images.get(i).link);
                }

                llDetailPhotoBase.removeAllViews();
                for (int i = 0; i < tmpImages.size(); i++) {
                    // Entries with an empty link get no view, but i still indexes the same
                    // position in the links list built above, so each view knows its place in the
                    // full list.
                    if (tmpImages.get(i) != null && tmpImages.get(i).link != null && !tmpImages.get(i).link.isEmpty()) {
                        // Each gallery view receives the longer side of its image; for example,
                        // 800 x 1200 gives 1200.
                        int pWidth = Math.max(mPost.images.get(i).width, mPost.images.get(i).height);
                        PostDetailImageView postImgView = new PostDetailImageView(this, images, i, mPost.imageWarning, pWidth);
                        llDetailPhotoBase.addView(postImgView);
                    }
                }
            } else {
                llDetailPhotoBase.removeAllViews();
                llDetailPhotoBase.setVisibility(View.GONE);
            }
            //[END]
        } else {
            llDetailPhotoBase.removeAllViews();
            llDetailPhotoBase.setVisibility(View.GONE);
        }

        //author set
        Profile author = mPost.author;

        // Staff styling applies when the post is not anonymous and its author is at mlevel 3 or
        // lower or is an admin. It uses an orange label, an admin avatar fallback and a
        // white-on-orange name with padding.
        if (!mPost.isAnonymity && (mPost.mlevel <= Const.M_LEVEL3_ADMIN || mPost.isAdmin)) {
            vMlevelLabel.setBackgroundColor(Color.parseColor("#ff9933"));
            if (author != null) {
                if (author.photo != null) {
                    mImageDownloader.downloadByGlide(this, author.photo.thumb, mImgUserPhoto, R.drawable.img_profileadmin);
                } else {
                    mImgUserPhoto.setImageResource(R.drawable.img_profileadmin);
                }
            } else {
                mImgUserPhoto.setImageResource(R.drawable.img_profileadmin);
            }

            if (author != null) {
                mTxtName.setText(String.format(getString(R.string.author), author.nickname, author.uid));
            }
            mTxtName.setBackgroundColor(Color.parseColor("#ff9933"));
            mTxtName.setTextColor(Color.parseColor("#ffffff"));
            mTxtName.setPadding(getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_admin_name_padding), 0, getResources().getDimensionPixelSize(R.dimen.saybebe__post_list_admin_name_padding), 0);

        } else {
            vMlevelLabel.setBackgroundColor(Color.parseColor("#ffffff"));
            mTxtName.setSelected(false);
            mTxtName.setBackgroundColor(Color.parseColor("#ffffff"));
            mTxtName.setTextColor(Color.parseColor("#ff9933"));

            // Anonymous posts show a hidden-profile image and a placeholder name and disable
            // avatar, name and date. Disabled views receive no clicks, so onClick never opens a
            // profile for them.
            if (mPost.isAnonymity) {
                mImgUserPhoto.setImageResource(R.drawable.img_profilehide);
                mImgUserPhoto.setEnabled(false);
                mTxtName.setText(getResources().getString(R.string.desc_close));
                mTxtName.setTextColor(Color.parseColor("#cccccc"));
                mTxtName.setEnabled(false);
                mTxtDate.setEnabled(false);
            } else if (author == null) {
                bNoAuthor = true;
            } else {
                mTxtName.setText(String.format(getString(R.string.author), author.nickname, author.uid));
                if (author.photo != null) {
                    mImageDownloader.downloadByGlide(this, author.photo.thumb, mImgUserPhoto, R.drawable.img_profiledefault);
                }
            }
        }

        // A missing or empty creation time clears the date rather than leaving the previous post's
        // value.
        if (mPost.created != null && !mPost.created.isEmpty()) {
            mTxtDate.setText(DateHelper.getRelativeDateTimeString(mPost.created, DateHelper.TYPE_FORMATTER_YYYY_MM_DD_HH_MM));
        } else {
            mTxtDate.setText("");
        }

        mTxtSubject.setText(mPost.subject);

        if (mPost.text != null && !mPost.text.isEmpty()) {
            mTxtBody.setVisibility(View.VISIBLE);


            String bodyText = mPost.text;

            // Each extracted link L is followed by a space in the displayed text, so the
            // characters after it are not linkified together with it. When L appears followed by
            // '/', the space goes after the slash ('L/' becomes 'L/ '); otherwise 'L' becomes 'L
            // '.
            for (String link : StringUtils.extractLinks(bodyText)) {
                if (bodyText.contains(link + "/")) {
                    bodyText = bodyText.replace(link + "/", link + "/ ");
                } else {
                    bodyText = bodyText.replace(link, link + " ");
                }
            }

            mTxtBody.setText(bodyText);

            // Hashtag spans are applied before Linkify, and a tapped tag is routed by
            // onClickHashTagOnPost.
            CustomHashTagHelper.Creator.create(getResources().getColor(R.color.primary_text, null), hashTagText -> {
                onClickHashTagOnPost(hashTagText);
            }).handle(mTxtBody);

            Linkify.addLinks(mTxtBody, Linkify.ALL);
        } else {
            mTxtBody.setVisibility(View.GONE);
        }

        //interest List View
        llReplyInterestBase.setVisibility(View.VISIBLE);

        // Counts of zero or below are shown as 0; for example, -1 displays 0.
        if (mPost.replycnt > 0) {
            txtReplyCount.setText(String.valueOf(mPost.replycnt));
        } else {
            txtReplyCount.setText("0");
        }

        if (mPost.interestcnt > 0) {
            txtInterestCount.setText(String.valueOf(mPost.interestcnt));
        } else {
            txtInterestCount.setText("0");
        }

        llReplyInputBase.setVisibility(View.VISIBLE);

        llInterestListBase.setVisibility(View.GONE);
        String uid = SaybebeAccountManager.getCurrentUid(this);
        // The interest list is drawn only when someone showed interest and the post is not
        // blocked. For example, 7 interested users give five avatar views, the more marker and the
        // full-list button. The loop still walks all 7 entries to find the current user, comparing
        // uids case-insensitively.
        if (mPost.interested != null && !mPost.interested.isEmpty() && !mPost.isBlock) {
            PostDetailInterestView postInterestView;
            llInterestListBase.removeAllViews();
            llInterestListBase.setVisibility(View.VISIBLE);
            int interestListSize = mPost.interested.size();

            if (interestListSize > 5) {
                imgInterestMoreFlag.setVisibility(View.VISIBLE);
            } else {
                imgInterestMoreFlag.setVisibility(View.GONE);
            }

            isInterestRegFlag = false;

            for (int i = 0; i < interestListSize; i++) {
                if (i < 5) {
                    postInterestView = new PostDetailInterestView(this, mPost.interested.get(i), i, mPost.board);
                    llInterestListBase.addView(postInterestView);
                }

                if (mPost.interested.get(i) != null && uid != null) {
                    if (uid.equalsIgnoreCase(mPost.interested.get(i).uid)) {
                        isInterestRegFlag = true;
                    }
                }
            }

            if (interestListSize > 0) {
                btnGoInterestList.setVisibility(View.VISIBLE);
            } else {
                btnGoInterestList.setVisibility(View.GONE);
            }
        } else {
            // A blocked post still needs isInterestRegFlag for the context menu, so the uid check
            // is repeated without drawing anything.
            isInterestRegFlag = false;

            if (mPost.interested != null && !mPost.interested.isEmpty() && uid != null) {
                for (int i = 0; i < mPost.interested.size(); i++) {
                    if (uid.equalsIgnoreCase(mPost.interested.get(i).uid)) {
                        isInterestRegFlag = true;
                    }
                }
            }

            llInterestListBase.setVisibility(View.GONE);
            imgInterestMoreFlag.setVisibility(View.GONE);
            btnGoInterestList.setVisibility(View.GONE);
        }


        //[START] Note Comments View Set
        if (mPost.replies != null && !mPost.replies.isEmpty() && mPost.author != null) {
            // From here, uid holds the post author's uid rather than the reader's, and it is
            // passed to every reply view.
            uid = mPost.author.uid;
            llReplyBase.removeAllViews();
            llReplyBase.setVisibility(View.VISIBLE);

            for (int i = 0; i < mPost.replies.size(); i++) {
                // strMaxId keeps the id of the first reply in the list.
                if (i == 0) {
                    strMaxId = mPost.replies.get(i).id;
                }

                // Each reply gets a small Post carrying only the parent's anonymity flag and
                // author, so the reply object itself holds them.
                Post parentPost = new Post();
                parentPost.isAnonymity = mPost.isAnonymity;
                parentPost.author = mPost.author;
                mPost.replies.get(i).post = parentPost;

                PostDetailReplyView postReplyView = new PostDetailReplyView(this, mPost.replies.get(i), uid, mPost.isAnonymity, mPost.author, mPost.board);
                // Views reporting isUse() false are dropped and get no listeners, tag or context
                // menu.
                if (postReplyView.isUse()) {
                    postReplyView.setOnPostReplyClickListener(this);
                    postReplyView.setOnReplyRecommendListener(this);
                    postReplyView.setTag(mPost.replies.get(i));
                    registerForContextMenu(postReplyView);
                    llReplyBase.addView(postReplyView);
                }
            }

            Drawable leftDrawable;
            // existsReply means older replies can be fetched, so the load-earlier bar is enabled
            // with the active colours. Otherwise the bar stays visible but disabled and greyed.
            if (mPost.existsReply) {
                leftDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ico_before, null);
                llBeforeReplyAdd.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.sel_btn_post_detail_reply_list_more, null));
                llBeforeReplyAdd.setClickable(true);
                llBeforeReplyAdd.setEnabled(true);
                txtBeforeReplyAdd.setTextColor(Color.parseColor("#a98969"));
            } else {
                leftDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ico_before_disable, null);
                llBeforeReplyAdd.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_commentmore_disable, null));
                llBeforeReplyAdd.setClickable(false);
                llBeforeReplyAdd.setEnabled(false);
                txtBeforeReplyAdd.setTextColor(Color.parseColor("#bdbdbd"));
            }
            txtBeforeReplyAdd.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            llBeforeReplyAdd.setVisibility(View.VISIBLE);

        } else {
            llReplyBase.removeAllViews();
            llReplyBase.setVisibility(View.GONE);
            llBeforeReplyAdd.setVisibility(View.GONE);
        }
        //[END]


        if (isResetFlag) {
            // A reload started by a reply action or a pull ends the pull-to-refresh here. The view
            // then scrolls to the bottom after 350 ms unless isPullDownFlag was cleared, as it is
            // around reply recommendations. The delay lets the reply views just added be laid out
            // before scrolling.
            BaseScrollView.onRefreshComplete();

            try {
                Handler handler = new Handler(Looper.getMainLooper());
                if (isPullDownFlag) {
                    handler.postDelayed(() -> BaseScrollView.getRefreshableView().fullScroll(View.FOCUS_DOWN), 350);
                }
            } catch (Exception e) {
                com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
            }

            isResetFlag = false;
        }

        // A cleared flag suppresses only one scroll; it is restored here for the next reload.
        if (!isPullDownFlag) {
            isPullDownFlag = true;
        }


        if (bUpdateAll) {
            // The title reads category/board; for example, categoryName A and boardName B give
            // A/B.
            setTitle(mPost.categoryName + "/" + mPost.boardName);

            //[START] Check Cover user flag Add.
            if (author != null && !SaybebeAccountManager.isMyAccount(this, author.uid)) {
                mBtnAlert.setOnClickListener(this);
                registerForContextMenu(mBtnAlert);
            } else {
                mBtnAlert.setVisibility(View.GONE);
            }
            //[END]
        }

        // Photo attachments on replies are offered only for posts with isNewPost set.
        if (mPost.isNewPost) {
            btnReplyPhotoAdd.setVisibility(View.VISIBLE);
        } else {
            btnReplyPhotoAdd.setVisibility(View.GONE);
        }

        //[START] Post Share Contents Add.
        if (mPost.share != null && mPost.share.getLinkIdx() > 0 && mPost.share.getLinkTitle() != null && !mPost.share.getLinkTitle().isEmpty()) {
            if (mPost.share.getTypeCd() != Const.SHARE_TYPE_CD_EVENT) {
                mPost.share.getTypeCd();
            }

            // The share card appears only when the share has a positive link index and a non-empty
            // title. Taps act only while its status is ongoing, compared case-insensitively.
            PostShareContentsView postShareContentsView = new PostShareContentsView(this, mPost.share, false);
            postShareContentsView.setOnPostShareClickListener(share -> {
                if ("ongoing".equalsIgnoreCase(share.getStatus())) {
                    moveShareContents(share);
                }
            });

            llShareContents.removeAllViews();
            llShareContents.addView(postShareContentsView);
            llShareContents.setVisibility(View.VISIBLE);
        } else {
            llShareContents.setVisibility(View.GONE);
        }
        //[END]

        if (bNoAuthor) {
            // Missing-author posts get the same retry toast and close as a null post; every other
            // post rebuilds the options menu for its new state.
            showToastMessage(mContext.getResources().getString(R.string.alert_temporary_error_re_try));
            finish();
        } else {
            invalidateOptionsMenu();
        }

    }

    /**
     * Looks up the tapped tag in the post's hashtagList through HashTag equality and routes by
     * contentType. 0 or an unknown tag goes to the global search, 1 to another post, 2 to a
     * shopping order page after verification, 3 to an event, 4 to an insurance event and 5 to a
     * link detail. A post without a hashtag list always searches.
     */
    private void onClickHashTagOnPost(String hashTagText) {
        if (mPost.hashtagList == null || mPost.hashtagList.isEmpty()) {
            moveToSearchAll(hashTagText);
        } else {
            int hashTagIndex = mPost.hashtagList.indexOf(new HashTag(hashTagText));
            if (hashTagIndex != -1) {
                HashTag targetHashTag = mPost.hashtagList.get(hashTagIndex);
                if(targetHashTag.contentType == Const.TYPE_HASHTAG_SEARCH){
                    moveToSearchAll(hashTagText);
                }else if (targetHashTag.contentType == Const.TYPE_HASHTAG_POST) {
                    Post post = new Post();
                    // Only the id is filled in; the new detail screen loads the rest through its
                    // own loader.
                    post.id = String.valueOf(targetHashTag.contentIdx);
                    startActivity(new Intent(PostDetailActivity.this, PostDetailActivity.class).putExtra("post", SaybebeApplication.getGson().toJson(post)));
                } else if (targetHashTag.contentType == Const.TYPE_HASHTAG_SHOPPING) {
                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null)) {
                        Intent contentIntent = new Intent(PostDetailActivity.this, CEventShoppingOrderActivity.class);
                        contentIntent.putExtra("FullTitle", "상품번호:" + targetHashTag.contentIdx);
                        // The order URL is the app init info's goodsUrl with the content index
                        // appended; for example, index 42 appends "42".
                        String shopping_order_url = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.goodsUrl + targetHashTag.contentIdx;
                        contentIntent.putExtra("shopping_order_url", shopping_order_url);
                        moveToShoppingDetailPage(contentIntent, Const.MY_SHOPING_TAB_ORDER, true);
                    }
                } else if (targetHashTag.contentType == Const.TYPE_HASHTAG_EVENT) {
                    Intent intent = new Intent(PostDetailActivity.this, NewCEventDetailActivity.class);
                    intent.setData(Uri.parse("saybebe://event/" + targetHashTag.contentIdx));
                    startActivity(intent);
                } else if (targetHashTag.contentType == Const.TYPE_HASHTAG_INSURANCE) {
                    CEvent event = new CEvent();
                    event.id = String.valueOf(targetHashTag.contentIdx);
                    event.section = targetHashTag.contentBoardKey;
                    Intent intent = new Intent(PostDetailActivity.this, NewCEventDetailActivity.class);
                    // The URI carries the application-wide cEventId, while this tag's content
                    // index travels separately inside the cevent extra.
                    intent.setData(Uri.parse("saybebe://insurance/app/" + SaybebeApplication.cEventId));
                    intent.putExtra("cevent", SaybebeApplication.getGson().toJson(event));
                    intent.putExtra("mainTitle", BoardNameUtil.boardTitle(this, targetHashTag.contentBoardKey));
                    intent.putExtra("newStyle", true);
                    intent.putExtra("isInsurance", true);
                    intent.putExtra("boardType", targetHashTag.contentBoardKey);
                    startActivity(intent);
                } else if (targetHashTag.contentType == Const.TYPE_HASHTAG_LINK) {
                    Intent intent = new Intent(PostDetailActivity.this, LinkDetailActivity.class);
                    Link link = new Link();
                    link.linkIdx = String.valueOf(targetHashTag.contentIdx);
                    intent.putExtra("link", SaybebeApplication.getGson().toJson(link));
                    startActivity(intent);
                }

            } else {
                moveToSearchAll(hashTagText);
            }

        }
    }

    //[START] Post Share Contents Click Add.
    private void moveShareContents(PostShare share) {
        // Requires verification, passing true as the second flag only for share type 1. It then
        // opens the shared board with viewAgreeFlag 0, the only value for which the move happens.
        if (moveToAuthenticateMobile(true, share.getTypeCd() == Const.SHARE_TYPE_CD_SHOPPING, false, getString(R.string.agree_term_required_6), null)) {
            moveHashTagContents(share.getBoardKey(), String.valueOf(share.getLinkIdx()), 0);
        }
    }

    /**
     * Prefixes '#' unless the text already contains one, so baby becomes #baby. CLEAR_TOP brings
     * back an existing main screen with the keyword and the search flag, and this screen finishes.
     */
    private void moveToSearchAll(String hashTagText) {
        if (!hashTagText.contains("#")) {
            hashTagText = "#" + hashTagText;
        }
        Intent mainIntent = new Intent(PostDetailActivity.this, SaybebeMainActivity.class);
        mainIntent.putExtra("move_to_search_all", true);
        mainIntent.putExtra("keyword", hashTagText);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
    }

    private void moveToSearchAll2(String hashTagText) {
        if (!hashTagText.contains("#")) {
            hashTagText = "#" + hashTagText;
        }
        PostCursorAdapter.Query q = new PostCursorAdapter.Query();


        Bundle args = new Bundle();
        args.putBundle("query", q.getBundle());

        Intent intent = new Intent(PostDetailActivity.this, TotalSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("app_data", args);
        intent.putExtra("key", hashTagText);
        startActivity(intent);
    }

    /**
     * Turns a board key into the list query and titles that are placed in the application's static
     * appData, appDataTitle, appDataType and cEventId, then moves to the main screen. Shopping and
     * mall-promotion boards first pass through showCheckBarcodeDialog, and the others move
     * directly. An unmatched key leaves the statics untouched but still moves.
     */
    private void moveHashTagContents(String appDataType, String cEventId, int viewAgreeFlag) {
        boolean needCard = false;
        boolean bbarcodeDownload = false;

        // All five lookups are made up front from the board key; each branch below uses only the
        // ones it needs.
        String boardTitle = BoardNameUtil.boardTitle(this, appDataType);
        String fullTitle = BoardNameUtil.boardName(this, appDataType);
        String categoryId = BoardNameUtil.getCategoryKey(appDataType);
        String categoryTitle = BoardNameUtil.getCategoryName(appDataType);
        String fullName = BoardNameUtil.getFullTitleLog(appDataType);

        if ("eventList".equals(appDataType) || "event".equals(appDataType) || "community_event".equals(appDataType)) {
            CEventCursorAdapter.Query q = new CEventCursorAdapter.Query()
                    .setChildName("community_event")
                    .setStatus("")
                    .setFullTitle(fullTitle)
                    .setFullTitleLog(fullName);

            // appData is rebuilt from scratch for every target, so no keys from an earlier move
            // survive into this one.
            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = fullTitle;
            SaybebeApplication.appData.putString("title", fullTitle);
            SaybebeApplication.appData.putString("name", appDataType);
            SaybebeApplication.appData.putBundle("query", q.getBundle());
            SaybebeApplication.appDataType = "event";

            if ("community_shopping_event".equalsIgnoreCase(appDataType)) {
                q.setSection("shopping");
            }
            if ("event".equals(appDataType) || "community_event".equals(appDataType)) {
                SaybebeApplication.appData.putString("name", "community_event");
            }

            SaybebeApplication.cEventId = cEventId;
            bbarcodeDownload = false;

        } else if ("shopping_sebe".equals(appDataType)
                || "sebe_choice".equals(appDataType)
                || "shopping_moms".equals(appDataType)
                || "moms_choice".equals(appDataType)
                || "shopping_all".equals(appDataType)
                || "shopping_peer".equals(appDataType)) {

            // The first non-empty shopping flag, in the order all, new, best, peer, decides the
            // barcode-dialog argument. Boolean.parseBoolean gives true only for "true", in any
            // letter case.
            if (SaybebeApplication.CB_SHOPPING_ALL != null && !SaybebeApplication.CB_SHOPPING_ALL.isEmpty()) {
                needCard = Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_ALL);
            } else if (SaybebeApplication.CB_SHOPPING_NEW != null && !SaybebeApplication.CB_SHOPPING_NEW.isEmpty()) {
                needCard = Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_NEW);
            } else if (SaybebeApplication.CB_SHOPPING_BEST != null && !SaybebeApplication.CB_SHOPPING_BEST.isEmpty()) {
                needCard = Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_BEST);
            } else if (SaybebeApplication.CB_SHOPPING_PEER != null && !SaybebeApplication.CB_SHOPPING_PEER.isEmpty()) {
                needCard = Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_PEER);
            }

            SaybebeApplication.appDataTitle = boardTitle;
            SaybebeApplication.cEventId = cEventId;
            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", boardTitle);
            bbarcodeDownload = true;

            // Aliases collapse to one child name: shopping_sebe and sebe_choice become
            // sebe_choice, shopping_moms and moms_choice become moms_choice, shopping_all becomes
            // all_goods, and shopping_peer keeps its name.
            switch (appDataType) {
                case "shopping_sebe":
                case "sebe_choice":
                    CEventCursorAdapter.Query q = new CEventCursorAdapter.Query()
                            .setSection("shopping")
                            .setIsNewGoods("true")
                            .setIsBestGoods("false")
                            .setIsPeer("false")
                            .setChildName("sebe_choice")
                            .setDetailTabInfo("0")
                            .setFullTitle(boardTitle)
                            .setFullTitleLog(fullName);
                    SaybebeApplication.appData.putBundle("query", q.getBundle());
                    SaybebeApplication.appDataType = "event";
                    appDataType = "sebe_choice";
                    break;
                case "shopping_moms":
                case "moms_choice":
                    ShoppingCursorAdapter.Query sq = new ShoppingCursorAdapter.Query()
                            .setSection("shopping")
                            .setIsNewGoods("false")
                            .setIsBestGoods("true")
                            .setIsPeer("false")
                            .setCategory("MC")
                            .setChildName("moms_choice")
                            .setDetailTabInfo("0")
                            .setFullTitle(boardTitle)
                            .setFullTitleLog(fullName);
                    SaybebeApplication.appData.putBundle("query", sq.getBundle());
                    SaybebeApplication.appDataType = "moms_choice";
                    appDataType = "moms_choice";
                    break;
                case "shopping_peer":
                    CEventCursorAdapter.Query pq = new CEventCursorAdapter.Query()
                            .setSection("shopping")
                            .setIsNewGoods("false")
                            .setIsBestGoods("false")
                            .setIsPeer("true")
                            .setChildName("shopping_peer")
                            .setIsSetting("false")
                            .setFullTitle(boardTitle)
                            .setFullTitleLog(fullName);

                    // Baby month info is merged into the peer query when available; a failure only
                    // logs and keeps the query as built.
                    try {
                        pq = SaybebeApplication.getSaybebeApplicationContext().getBabyMonthInfo(pq);
                    } catch (Exception e) {
                        com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                    }

                    SaybebeApplication.appData.putString("title", boardTitle);
                    SaybebeApplication.appData.putBundle("query", pq.getBundle());
                    SaybebeApplication.appDataType = "event";
                    break;
                default:
                    CEventCursorAdapter.Query sq2 = new CEventCursorAdapter.Query()
                            .setSection("shopping")
                            .setIsNewGoods("false")
                            .setIsBestGoods("false")
                            .setIsPeer("false")
                            .setChildName("all_goods")
                            .setcategoryKey("")
                            .setDetailTabInfo("0")
                            .setFullTitle(boardTitle)
                            .setFullTitleLog(fullName);
                    SaybebeApplication.appData.putBundle("query", sq2.getBundle());
                    SaybebeApplication.appDataType = "event";
                    appDataType = "all_goods";
                    break;
            }
            // name is written after the switch, so it holds the collapsed child name rather than
            // the key passed in.
            SaybebeApplication.appData.putString("name", appDataType);
            SaybebeApplication.cEventId = cEventId;
        } else if (appDataType != null && appDataType.contains("mall_promotion")) {
            //shopping_promotion_A A:쇼핑프로모션과 동일적용
            String section = "";
            // The section is the part after the last underscore, so mall_promotion_A gives A.
            // Promotion entries are then matched on the text before their first colon.
            String[] tempStringArray = appDataType.split("_");

            if (tempStringArray.length > 0) {
                section = tempStringArray[tempStringArray.length - 1];
            }

            if (SaybebeApplication.CB_SHOPPING_PROMOTION != null && !SaybebeApplication.CB_SHOPPING_PROMOTION.isEmpty()) {
                for (String tmpShopping : SaybebeApplication.CB_SHOPPING_PROMOTION) {
                    String[] tempShoppingArray = tmpShopping.split(":");

                    if (tempShoppingArray[0].equals(section)) {
                        needCard = Boolean.parseBoolean(SaybebeApplication.CB_SHOPPING_PEER);
                        break;
                    }
                }

            }

            MallEventCursorAdapter.Query q = new MallEventCursorAdapter.Query()
                    .setChildName(appDataType)
                    .setSearchValue(section)
                    .setSortType("sold")
                    .setDetailTabInfo("0")
                    .setGroupSelectPosition(0)
                    .setFullTitle(boardTitle)
                    .setFullTitleLog(fullName);


            SaybebeApplication.appDataTitle = boardTitle;
            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", appDataType);
            SaybebeApplication.appData.putBundle("query", q.getBundle());
            SaybebeApplication.appDataType = "mall_promotion_";
            SaybebeApplication.cEventId = cEventId;
            bbarcodeDownload = true;
        } else if ("shopping_brand_day".equals(appDataType)) {
            BrandDayCursorAdapter.Query q = new BrandDayCursorAdapter.Query()
                    .setChildName(appDataType)
                    .setSection("brandday")
                    .setFullTitle(boardTitle)
                    .setFullTitleLog(fullName);

            SaybebeApplication.appDataTitle = boardTitle;
            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", appDataType);
            SaybebeApplication.appData.putBundle("query", q.getBundle());
            SaybebeApplication.appDataType = "brandday";
            SaybebeApplication.cEventId = cEventId;
            bbarcodeDownload = false;
        } else if ("shopping_mypage".equals(appDataType)) {
            CEventCursorAdapter.Query q = new CEventCursorAdapter.Query()
                    .setDetailTabInfo("0")
                    .setFullTitle(boardTitle)
                    .setFullTitleLog(fullName);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = boardTitle;
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", appDataType);
            SaybebeApplication.appData.putBundle("query", q.getBundle());
            SaybebeApplication.appDataType = "shopping_mypage";
            SaybebeApplication.cEventId = cEventId;
            bbarcodeDownload = false;
        } else if ("my_rental".equals(appDataType) || "rental".equals(appDataType) || "rental_event".equals(appDataType)
                || "water_purifier".equals(appDataType) || "air_cleaner".equals(appDataType) || "bidet".equals(appDataType)
                || "mattress".equals(appDataType) || "rental_etc".equals(appDataType)) {
            CRentalCursorAdapter.Query q;
            // Product rental boards use their own titles and category name, while the other rental
            // keys share the rental_event group and titles.
            if ("water_purifier".equals(appDataType) || "air_cleaner".equals(appDataType) || "bidet".equals(appDataType)
                    || "mattress".equals(appDataType) || "rental_etc".equals(appDataType)) {
                q = new CRentalCursorAdapter.Query()
                        .setChildName(appDataType)
                        .setFullTitle(fullTitle);
                if (!fullName.isEmpty()) {
                    q = q.setFullTitleLog(fullName);
                }

                q.setCategoryName(categoryTitle);
                // Unless the full title is the community board name, the category name becomes its
                // second slash-separated part (X/Y gives Y) or the whole title when it has no
                // slash.
                if (fullTitle != null && !getResources().getString(R.string.board_name_community).equals(fullTitle)) {
                    if (fullTitle.contains("/")) {
                        String[] fullTitles = fullTitle.split("/");
                        q.setCategoryName(fullTitles[1]);
                    } else {
                        q.setCategoryName(fullTitle);
                    }
                }
            } else {
                q = new CRentalCursorAdapter.Query()
                        .setGroupName("rental_event")
                        .setChildName(appDataType)
                        .setFullTitle(BoardNameUtil.boardTitle(this, "rental_event"));
                String fullName2 = BoardNameUtil.getFullTitleLog("rental_event");
                if (!fullName2.isEmpty()) {
                    q = q.setFullTitleLog(fullName2);
                }
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = categoryTitle;
            SaybebeApplication.appData.putString("title", fullTitle);
            SaybebeApplication.appData.putString("name", appDataType);
            SaybebeApplication.appData.putBundle("query", q.getBundle());
            SaybebeApplication.appDataType = "rental";
            SaybebeApplication.cEventId = cEventId;
            bbarcodeDownload = false;
        } else if ((appDataType != null && (appDataType.equals("insurance_goods") || appDataType.equals("insurance_money")))) {
            CInsuranceEventCursorAdapter.Query q = new CInsuranceEventCursorAdapter.Query()
                    .setSection(appDataType)
                    .setFullTitle(fullTitle)
                    .setFullTitleLog(fullName);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = fullTitle;
            SaybebeApplication.appData.putString("title", fullTitle);
            SaybebeApplication.appData.putString("name", appDataType);
            SaybebeApplication.appData.putBundle("query", q.getBundle());
            SaybebeApplication.appDataType = appDataType;
            SaybebeApplication.cEventId = cEventId;

            bbarcodeDownload = false;
        } else if ((appDataType != null && appDataType.startsWith("link_")) || "link".equals(categoryId)) {
            // Any key starting with link_, or whose category key is link, opens the link list.
            LinkCursorAdapter.Query q = new LinkCursorAdapter.Query()
                    .setChildName(appDataType)
                    .setFullTitle(fullTitle)
                    .setFullTitleLog(fullName);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = fullTitle;
            SaybebeApplication.appData.putString("title", fullTitle);
            SaybebeApplication.appData.putString("name", appDataType);
            SaybebeApplication.appData.putBundle("query", q.getBundle());
            SaybebeApplication.appDataType = "link";
            SaybebeApplication.cEventId = cEventId;
            bbarcodeDownload = false;
        }

        // Only the shopping and mall-promotion branches set bbarcodeDownload; for them the move
        // happens only when showCheckBarcodeDialog returns true.
        if (bbarcodeDownload) {
            if (showCheckBarcodeDialog(needCard)) {
                moveToShareHashTagContents(appDataType, viewAgreeFlag);
            }
        } else {
            moveToShareHashTagContents(appDataType, viewAgreeFlag);
        }

    }

    /**
     * Acts only for viewAgreeFlag 0. It records the share type, flags the main screen to open the
     * prepared list, reuses an existing main screen through CLEAR_TOP and SINGLE_TOP, and closes
     * this screen.
     */
    private void moveToShareHashTagContents(String appDataType, int viewAgreeFlag) {
        if (viewAgreeFlag == 0) {
            SaybebeApplication.postShareType = appDataType;
            Intent intent = new Intent(PostDetailActivity.this, SaybebeMainActivity.class);
            SaybebeApplication.bGoEvent = true;
            SaybebeApplication.isPostShare = true;
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    // [END] Post Share Contents Click Add.

    @Override
    public void PostReplyOnClick(CReply reply) {
        // Tapping another user's reply inserts a mention of it into the reply box in the
        // reply-user colour. Tapping one's own reply does nothing, and a null reply shows an error
        // dialog.
        if (reply != null) {
            if (!SaybebeAccountManager.isMyAccount(this, reply.author.uid)) {
                editRepplyInput.append(reply, R.color.text_reply_post_userid);
            }
        } else {
            showAlertDialog(getResources().getString(R.string.alert_reply_write_info_get_fail));
        }
    }


    /**
     * Both dialogs are shown with the tag CodeConfirm, so they are told apart by identity; only
     * positive buttons act.
     */
    @Override
    public void onClickAlertDialog(AlertDialogFragment dialog, int which, Bundle args) {
        if (dialog == mDialogDeleteConfirm && which == DialogInterface.BUTTON_POSITIVE) {
            doDeletePost(mPost);
        }

        if (dialog == deletedPostDialog && which == DialogInterface.BUTTON_POSITIVE) {
            onBackPressed();
        }
    }

    /**
     * Destroying the post loader first stops further load results from reaching updateUi while the
     * post is being deleted.
     */
    private void doDeletePost(Post post) {
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID);

        PostDeleteTask task = new PostDeleteTask(this);
        task.setCancelable(false);
        task.execute(post);
    }


    /**
     * Single click router for the views wired in onCreate and updateUi; it does nothing until a
     * post exists.
     */
    @Override
    public void onClick(View v) {

        if (mPost == null) {
            return;
        }

        if (v.getId() == R.id.img_user_photo || v.getId() == R.id.txt_name || v.getId() == R.id.txt_date) {
            if (mPost != null && mPost.author != null) {
                Intent intent = new Intent(this, UserProfileActivity.class);
                intent.putExtra("uid", mPost.author.uid);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.img_photo) {
            //[START] 사진 자세히 보기 링크 추가
            if (mPost != null && mPost.image != null) {
                String imgLink = mPost.image.link;
                if (imgLink != null) {
                    Intent intent = new Intent(PostDetailActivity.this, ImageDetailViewActivity.class);
                    intent.putExtra("image", imgLink);
                    startActivity(intent);
                }
            }
            //[END]
        } else if (v.getId() == R.id.btn_alert) {
            // The alert button and both photo controls open their context menus on a normal tap,
            // without waiting for a long press.
            openContextMenu(v);
        } else if (v.getId() == R.id.btn_post_reply_send) {
            onClickPostReplySend();
        } else if (v.getId() == R.id.btn_post_reply_photo_add
        ) {
            openContextMenu(v);
        } else if (v.getId() == R.id.img_post_reply_photo) {
            openContextMenu(v);
        } else if (v.getId() == R.id.img_post_reply_phote_delete) {
            // Removing the attachment clears the pending URI, so the next send carries no image,
            // and restores the placeholder.
            SelectImageUri = null;
            imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
            imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
            llReplyPhotoBase.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ll_post_before_reply_add) {
            // Loads the next older page of replies, which processReplyResult adds above the
            // current ones.
            getReplyList("add");
        } else if (v.getId() == R.id.btn_post_detail_go_interest_list) {
            Intent i_interest = new Intent(PostDetailActivity.this, NewPostInterestActivity.class);
            i_interest.putExtra("post", SaybebeApplication.getGson().toJson(mPost));
            startActivityForResult(i_interest, INTENT_FLAG_INTEREST_ACTIVITY);
        }
    }

    /**
     * Sends the typed reply with any attached photo once the agreement and verification check
     * passes.
     */
    private void onClickPostReplySend() {

        AppReport.logAction(getResources().getString(R.string.google_log_community_45));

        if (CallAgreeIntent(R.id.btn_post_reply_send)) {
            String memo = "";

            if (editRepplyInput.getText() != null) {
                memo = editRepplyInput.getText().toString();
            }

            if (memo.isEmpty()) {
                memo = "";
            }


            CEvent ceventTmp = new CEvent();
            ceventTmp.id = mPost.id;
            // An empty memo is still sent. The image wraps SelectImageUri, which is null when
            // nothing is attached.
            PostRepplyAddTask task = new PostRepplyAddTask(this, ceventTmp, "post", memo, new Image(SelectImageUri), false, this);
            task.setCancelable(false);
            task.execute();
            // Input, keyboard and attachment are reset right after the upload starts, not when it
            // succeeds. isResetFlag makes the reload that follows end the refresh and scroll down.
            editRepplyInput.setText("");
            hideSoftKeyboard();

            SelectImageUri = null;
            isResetFlag = true;
            imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
            imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
            llReplyPhotoBase.setVisibility(View.GONE);
        }
    }

    private void showSoftkeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editRepplyInput, 0);
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editRepplyInput.getWindowToken(), 0);
    }

    /**
     * Sends the chosen reason for the whole post; processPostAlertResult handles the answer.
     */
    private void doPostAlert(int type) {
        com.zalvivo.renewal.util.log.Log.d(TAG, "doPostAlert reason=" + type);
        PostAlertTask task = new PostAlertTask(this, mPost, this);
        task.setCancelable(false);
        task.execute(type);
    }


    /**
     * Stores the picked URI for the next send and shows a preview decoded in the background.
     */
    public void onImageSelected(Uri uri) {
        SelectImageUri = uri;
        new SetImageBitmapTask(this, imgReplyImage).execute(uri);
        llReplyPhotoBase.setVisibility(View.VISIBLE);
    }


    /**
     * Reloads the post after a successful edit or interest change, and attaches a picked photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == ACTIVITY_RESULT_CODE_EDIT) {
            LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, mPostLoaderCallback);
        }

        if (requestCode == ACTIVITY_RESULT_CODE_PHOTO_SELECT && resultCode == RESULT_OK) {
            // A single pick arrives as the intent data; otherwise the first entry of image_list is
            // used, so a three-item list attaches only its first image.
            if (data.getData() != null) {
                onImageSelected(data.getData());
            } else if (data.getStringArrayListExtra("image_list") != null) {
                ArrayList<String> imgList = data.getStringArrayListExtra("image_list");
                if (imgList != null && !imgList.isEmpty()) {
                    onImageSelected(Uri.parse(imgList.get(0)));
                }
            }
        } else if (requestCode == INTENT_FLAG_ID_REPORT) {
            // The ID report screen's outcome is read from the application's postLoadErrMsg and
            // postMoveToList, whatever the result code. A message is shown and cleared, then the
            // screen either closes or reloads replies; with no message the screen closes.
            if (SaybebeApplication.postLoadErrMsg != null && !SaybebeApplication.postLoadErrMsg.isEmpty()) {
                showToastMessage(SaybebeApplication.postLoadErrMsg);
                SaybebeApplication.postLoadErrMsg = "";
                if (SaybebeApplication.postMoveToList) {
                    finish();
                } else {
                    getReplyList("reset");
                }
            } else {
                finish();
            }
        } else if (requestCode == INTENT_FLAG_INTEREST_ACTIVITY && resultCode == RESULT_OK) {
            LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, mPostLoaderCallback);
        }

    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Queries the content URI that PostDao derives from the post, with no projection, selection or
     * sort order.
     */
    static class PostLoader extends BaseCursorLoader {

        public PostLoader(Context context, Post post) {
            super(context, new PostDao(context).getContentUri(post), null, null, null, null);
        }
    }

    /**
     * Turns the post cursor into a Post and draws it. It is recreated on every restartLoader, so
     * it always loads from the current mPost.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mPostLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return new PostLoader(PostDetailActivity.this, mPost);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            Log.d(TAG, "onLoadFinished ");

            // Only the first row is read. An empty cursor counts as a failed load, and a message
            // in the application's postLoadErrMsg then decides between closing and reloading
            // replies.
            if (data != null && data.getCount() != 0) {
                data.moveToFirst();
                Post post = mPostDao.buildObject(data);
                if (post == null) {
                    showToastMessage(R.string.next_try);
                    finish();
                    return;
                }

                updateUi(post, true);

                // Block status is checked only for authors with a uid, after the post is drawn.
                // The menu therefore appears first without it and is refreshed when the lookup
                // finishes.
                if (post.author != null && post.author.uid != null && !post.author.uid.isEmpty()) {
                    Bundle args = new Bundle();
                    args.putString("uid", post.author.uid);
                    LoaderManager.getInstance(PostDetailActivity.this).restartLoader(LOADER_ID_BLOCKED, args, mCallbackBlocked);
                }
            } else {
                if (SaybebeApplication.postLoadErrMsg != null && !SaybebeApplication.postLoadErrMsg.isEmpty()) {
                    showToastMessage(SaybebeApplication.postLoadErrMsg);
                    SaybebeApplication.postLoadErrMsg = "";
                    if (SaybebeApplication.postMoveToList) {
                        finish();
                    } else {
                        getReplyList("reset");
                    }
                } else {
                    showToastMessage(R.string.post_read_error);
                    finish();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            Log.d(TAG, "onLoaderReset ");
        }
    };

    /**
     * Looks up the author's uid in the block list, skipping rows whose status equals the default
     * selection argument, and sets mBlocked when a matching row comes back.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mCallbackBlocked = new UserContract.Blocks.LoaderCallback() {
        // _uid is kept between callbacks so onLoadFinished can compare the returned row with the
        // uid that was asked for.
        private String _uid;

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Log.d(TAG, "onCreateLoader. create CursorLoader");

            if (args != null) {
                _uid = args.getString("uid");
            }

            // Without a uid, no loader is created and no result is delivered.
            if (_uid == null) {
                return null;
            }

            return new CursorLoader(PostDetailActivity.this, URI(_uid), PROJECTION_UID, "status!=?", DEFAULT_SELECTION_ARGS, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            Log.d(TAG, "onLoadFinished cursor:" + cursor);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String uid = cursor.getString(cursor.getColumnIndex("uid"));
                // A found row refreshes the options menu; an empty cursor leaves mBlocked as it
                // was.
                mBlocked = cursor.moveToFirst() && _uid.equals(uid);
                invalidateOptionsMenu();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    /**
     * A non-empty list title gives a fixed prefix, the title and a fixed suffix; otherwise a fixed
     * community screen name is used.
     */
    @Override
    public String getScreenNameForEventLog() {

        if (listTitle != null && !"".equalsIgnoreCase(listTitle)) {
            return getResources().getString(R.string.google_log_community_3) + listTitle + ">글 상세";
        } else {
            return getResources().getString(R.string.google_log_community_33);
        }
    }


    /**
     * Maps the report answer. SUCCESS shows a confirmation, and POST_DELETE shows the stored
     * message and then closes or reloads replies. Text containing unidentified user means no
     * report right, FAIL gives a generic failure, and any other text is shown as it is in a
     * dialog.
     */
    @Override
    public void processPostAlertResult(String result) {
        if ("SUCCESS".equalsIgnoreCase(result)) {
            showToastMessage(R.string.alert_posted);
        } else if ("POST_DELETE".equalsIgnoreCase(result)) {
            showToastMessage(SaybebeApplication.postLoadErrMsg);
            SaybebeApplication.postLoadErrMsg = "";
            if (SaybebeApplication.postMoveToList) {
                finish();
            } else {
                getReplyList("reset");
            }
        } else {
            if (result.contains("unidentified user")) {
                showToastMessage(getResources().getString(R.string.alert_no_report_authority));
            } else if ("FAIL".equalsIgnoreCase(result)) {
                showToastMessage(R.string.alert_post_fail);
            } else {
                showAlertDialog(this, getResources().getString(R.string.alert_title_guide),
                        result, getResources().getString(R.string.confirm),
                        null, null, (dialog, which) -> dialog.dismiss());
            }
        }
    }

    /**
     * Mode reset asks for page 0 and clears the paging state; any other mode asks for the next
     * page. For example, after a reset, two add calls request pages 1 and 2. The flag set here
     * tells processReplyResult whether to replace the list or prepend to it.
     */
    public void getReplyList(String mode) {
        PostReplyTask task;
        CEvent ceventTmp = new CEvent();
        ceventTmp.id = mPost.id;

        if ("reset".equals(mode)) {
            isResetFlag = true;
            strMaxId = "";
            replyPstart = 0;
            task = new PostReplyTask(this, ceventTmp, "0", "post", this);
        } else {
            isResetFlag = false;
            replyPstart = replyPstart + 1;
            task = new PostReplyTask(this, ceventTmp, String.valueOf(replyPstart), "post", this);
        }

        task.setCancelable(false);
        task.execute();
    }


    private PullToRefreshScrollView BaseScrollView;
    private LinearLayout llBeforeReplyAdd, llReplyBase, llDetailPhotoBase;
    private LinearLayout llReplyPhotoBase, llReplyInputBase, llInterestListBase, llReplyInterestBase, llShareContents;
    private CommunityReplyEditText editRepplyInput;
    private ImageView imgReplyImage, imgInterestMoreFlag;
    private Button btnReplyPhotoAdd, btnGoInterestList;
    private TextView txtBeforeReplyAdd;
    private FramedImageView mImgUserPhoto;
    private ImageView mImgPhoto;
    private TextView mTxtName, mTxtDate, mTxtSubject, mTxtBody, txtReplyCount, txtInterestCount;
    private Button mBtnAlert;
    /**
     * Reply last long-pressed; the reply actions of the context menu act on it.
     */
    private CReply mReplySelected = null;
    /**
     * Photo picked for the next reply; null means no attachment.
     */
    private Uri SelectImageUri = null;
    private PostDao mPostDao;
    /**
     * Id of the first reply in the list drawn most recently.
     */
    private String strMaxId = "";
    /**
     * Page index of the older replies last requested; it returns to 0 with every reset.
     */
    private int replyPstart = 0;
    /**
     * Set before a reload so the next result replaces the reply list, ends the pull-to-refresh and
     * may scroll down; it is cleared once handled.
     */
    private boolean isResetFlag = false;
    /**
     * True when the current user is among the interested users; it chooses add or remove in the
     * context menu.
     */
    private boolean isInterestRegFlag = false;
    AlertDialogFragment mDialogDeleteConfirm;
    private AlertDialogFragment deletedPostDialog;
    /**
     * Allows the scroll to the bottom after a reload; it is cleared for a single reload around
     * reply recommendations.
     */
    private boolean isPullDownFlag = true;
    /**
     * Touch-down position, used to tell a tap from a swipe.
     */
    private float downX = 0, downY = 0;
    /**
     * Keyboard height measured on the previous layout pass.
     */
    private int lastKeypadHeight = 0;

    private View vMlevelLabel;

    /**
     * Adding or removing interest changes the count and the interested list, so the whole post is
     * reloaded.
     */
    @Override
    public void processPostInterestResult() {
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, mPostLoaderCallback);
    }

    /**
     * Handles a page of replies. An error message is toasted and leads to closing or a reset. In
     * reset mode the reply list is rebuilt from the page; otherwise the page is added above the
     * replies already shown. A null result only shows a retry dialog.
     */
    @Override
    public void processReplyResult(CBeforeReplyList cbrl) {
        if (cbrl != null) {
            if (cbrl.errMsg != null && !cbrl.errMsg.isEmpty()) {
                showToastMessage(cbrl.errMsg);
                if (cbrl.moveToList) {
                    finish();
                } else {
                    getReplyList("reset");
                }
            } else {
                if (isResetFlag) {
                    if (mPost != null && mPost.author != null) {
                        String authorUid = mPost.author.uid;

                        llReplyBase.removeAllViews();
                        llReplyBase.setVisibility(View.VISIBLE);

                        if (cbrl.replies != null && !cbrl.replies.isEmpty()) {
                            for (int i = 0; i < cbrl.replies.size(); i++) {
                                PostDetailReplyView postReplyView;
                                if (i == 0) {
                                    strMaxId = cbrl.replies.get(i).id;
                                }

                                Post parentPost = new Post();
                                parentPost.isAnonymity = mPost.isAnonymity;
                                parentPost.author = mPost.author;
                                // From here on, mPost.replies refers to this page of replies.
                                mPost.replies = cbrl.replies;
                                mPost.replies.get(i).post = parentPost;

                                postReplyView = new PostDetailReplyView(this, cbrl.replies.get(i), authorUid, mPost.isAnonymity, mPost.author, mPost.board);
                                postReplyView.setOnPostReplyClickListener(this);
                                postReplyView.setOnReplyRecommendListener(this);
                                postReplyView.setTag(cbrl.replies.get(i));
                                registerForContextMenu(postReplyView);
                                llReplyBase.addView(postReplyView);
                            }
                        }
                    }

                    // The pull-to-refresh ends even when the author is unknown and nothing was
                    // drawn.
                    BaseScrollView.onRefreshComplete();

                    isResetFlag = false;

                    try {
                        Handler handler = new Handler(Looper.getMainLooper());
                        if (isPullDownFlag) {
                            handler.postDelayed(() -> BaseScrollView.getRefreshableView().fullScroll(View.FOCUS_DOWN), 150);
                        }
                    } catch (Exception e) {
                        com.zalvivo.renewal.util.log.Log.printStackTraceByException(e);
                    }

                    if (!isPullDownFlag) {
                        isPullDownFlag = true;
                    }

                    if (cbrl.replies != null && !cbrl.replies.isEmpty()) {
                        llBeforeReplyAdd.setVisibility(View.VISIBLE);
                        Drawable leftDrawable;
                        if (cbrl.existsReply) {
                            leftDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ico_before, null);
                            llBeforeReplyAdd.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.sel_btn_post_detail_reply_list_more, null));
                            llBeforeReplyAdd.setClickable(true);
                            llBeforeReplyAdd.setEnabled(true);
                            txtBeforeReplyAdd.setTextColor(Color.parseColor("#a98969"));
                        } else {
                            leftDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ico_before_disable, null);
                            llBeforeReplyAdd.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_commentmore_disable, null));
                            llBeforeReplyAdd.setClickable(false);
                            llBeforeReplyAdd.setEnabled(false);
                            txtBeforeReplyAdd.setTextColor(Color.parseColor("#bdbdbd"));
                        }
                        txtBeforeReplyAdd.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                    } else {
                        llBeforeReplyAdd.setVisibility(View.GONE);
                    }

                } else {
                    if (mPost != null && mPost.author != null) {
                        String authorUid = mPost.author.uid;

                        llReplyBase.setVisibility(View.VISIBLE);

                        // Walking backwards and inserting each view at index 0 keeps the page's
                        // order above the older content. A page [a, b, c] inserts c, then b, then
                        // a, giving a, b, c followed by what was already shown.
                        for (int i = cbrl.replies.size() - 1; i >= 0; i--) {
                            PostDetailReplyView postReplyView;
                            if (i == 0) {
                                strMaxId = cbrl.replies.get(i).id;
                            }

                            Post parentPost = new Post();
                            parentPost.isAnonymity = mPost.isAnonymity;
                            parentPost.author = mPost.author;
                            mPost.replies = cbrl.replies;
                            mPost.replies.get(i).post = parentPost;
                            postReplyView = new PostDetailReplyView(this, cbrl.replies.get(i), authorUid, mPost.isAnonymity, mPost.author, mPost.board);
                            postReplyView.setOnPostReplyClickListener(this);
                            postReplyView.setOnReplyRecommendListener(this);
                            postReplyView.setTag(cbrl.replies.get(i));
                            registerForContextMenu(postReplyView);

                            llReplyBase.addView(postReplyView, 0);
                        }
                    }

                    BaseScrollView.onRefreshComplete();
                    isResetFlag = false;

                    // With no further older replies the load-earlier bar disappears; otherwise it
                    // is shown enabled.
                    if (!cbrl.existsReply) {
                        llBeforeReplyAdd.setVisibility(View.GONE);
                    } else {
                        llBeforeReplyAdd.setVisibility(View.VISIBLE);
                        Drawable leftDrawable;
                        if (cbrl.existsReply) {
                            leftDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ico_before, null);
                            llBeforeReplyAdd.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.sel_btn_post_detail_reply_list_more, null));
                            llBeforeReplyAdd.setClickable(true);
                            llBeforeReplyAdd.setEnabled(true);
                            txtBeforeReplyAdd.setTextColor(Color.parseColor("#a98969"));
                        } else {
                            leftDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ico_before_disable, null);
                            llBeforeReplyAdd.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_commentmore_disable, null));
                            llBeforeReplyAdd.setClickable(false);
                            llBeforeReplyAdd.setEnabled(false);
                            txtBeforeReplyAdd.setTextColor(Color.parseColor("#bdbdbd"));
                        }
                        txtBeforeReplyAdd.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                    }
                }
            }
        } else {
            showAlertDialog(this, getResources().getString(R.string.alert_title_guide),
                    getResources().getString(R.string.temporary_error_retry),
                    getResources().getString(R.string.confirm),
                    null, null, (dialog, which) -> dialog.dismiss());
        }
    }

    /**
     * On success the whole post is reloaded with isResetFlag set, so updateUi ends the refresh and
     * scrolls down. An error shows a dialog whose button closes or resets, and a null result
     * closes the screen after its dialog.
     */
    @Override
    public void processReplyReflash(CBeforeReplyList cbrl) {
        if (cbrl != null) {
            if (cbrl.errMsg != null && !cbrl.errMsg.isEmpty()) {
                showAlertDialog(this, getResources().getString(R.string.alert_title_guide), cbrl.errMsg, getResources().getString(R.string.confirm),
                        null, null, (dialog, which) -> {
                            dialog.dismiss();
                            if (cbrl.moveToList) {
                                finish();
                            } else {
                                getReplyList("reset");
                            }
                        });
            } else {
                isResetFlag = true;
                LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, mPostLoaderCallback);

                SelectImageUri = null;
                imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
                imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
            }

        } else {
            showAlertDialog(this, getResources().getString(R.string.alert_title_guide),
                    getResources().getString(R.string.next_try),
                    getResources().getString(R.string.confirm),
                    null, null, (dialog, which) -> {
                        dialog.dismiss();

                        finish();
                    });
        }
    }

    /**
     * isReleaseFlag tells whether the recommendation was removed or added. Either way, only the
     * reply list is reloaded from page 0, with the scroll suppressed by the cleared
     * isPullDownFlag.
     */
    @Override
    public void replyRecommendComplit(CBeforeReplyList cbrl, boolean isReleaseFlag) {
        if (cbrl.errMsg != null && !cbrl.errMsg.isEmpty()) {
            showAlertDialog(this, getResources().getString(R.string.alert_title_guide), cbrl.errMsg, getResources().getString(R.string.confirm),
                    null, null, (dialog, which) -> {
                        dialog.dismiss();
                        if (cbrl.moveToList) {
                            finish();
                        } else {
                            getReplyList("reset");
                        }
                    });
        } else {
            isResetFlag = true;
            if (isReleaseFlag) {
                showToastMessage(getResources().getString(R.string.released));
            } else {
                showToastMessage(mContext.getResources().getString(R.string.registered));
            }
            getReplyList("reset");

            SelectImageUri = null;
            imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
            imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
        }
    }

    /**
     * Only a null errMsg counts as success here, so an empty message still opens the guide dialog.
     */
    @Override
    public void processPostReplyAlertResult(CBeforeReplyList cbrl) {
        if (cbrl.errMsg == null) {
            showToastMessage(R.string.alert_posted);
        } else {
            showAlertDialog(this, getResources().getString(R.string.alert_title_guide), cbrl.errMsg, getResources().getString(R.string.confirm),
                    null, null, (dialog, which) -> {
                        dialog.dismiss();
                        if (cbrl.moveToList) {
                            finish();
                        } else {
                            getReplyList("reset");
                        }
                    });
        }
    }

    /**
     * A null or empty errMsg means success and reloads the whole post. An error is toasted and
     * then either closes the screen or reloads the same way.
     */
    @Override
    public void processReplyDeleteResult(CBeforeReplyList cbrl) {
        if (cbrl.errMsg == null || cbrl.errMsg.isEmpty()) {
            isResetFlag = true;
            LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, mPostLoaderCallback);
        } else {
            showToastMessage(cbrl.errMsg);

            if (cbrl.moveToList) {
                finish();
            } else {
                isResetFlag = true;
                LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, mPostLoaderCallback);
            }
        }
    }


    /**
     * Back pressed in the reply box restores the ad banner into AdBannerBase, which the keyboard
     * listener or a tap may have hidden.
     */
    private final CommunityReplyEditText.OnBackPressListener onBackPressListener = new CommunityReplyEditText.OnBackPressListener() {
        @Override
        public void onBackPress() {
            setAdBanner(AdBannerBase);
        }

    };

    /**
     * Compares the down and up positions: movement under 400 px across and 40 px down counts as a
     * tap. For example, down at (100, 500) and up at (150, 520) moves 50 and 20, so the banner is
     * hidden. Returning false lets the EditText handle the touch as usual.
     */
    private boolean onComponentTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float swipeValueX = Math.abs(downX - event.getX());
            float swipeValueY = Math.abs(downY - event.getY());

            if (swipeValueX < 400 && swipeValueY < 40) {
                // a tap rather than a swipe hides the ad banner
                setAdBannerVisibility(false);
            }
        }


        return false;
    }

}
