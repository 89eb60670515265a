/*
 * Lets the signed-in user write a new community or insurance post, or edit one, and then sends it
 * through PostDao.PostTask. onCreate reads the intent extras: the post JSON, the board key, the
 * write code and any share data. It builds the views, then either fills the fields from the post
 * being edited or offers to restore the user's draft from PostTempSaveDbHandler. Board lists are
 * fetched per category type by getWritePostCategoryList, and its callback fills the spinner, picks
 * a selection and may then apply a pending draft through setPostInfo. arrImageUri and arrImageView
 * are kept index-aligned as images are picked, deleted or restored. performSave checks the input,
 * clears drafts and sends; the outcome arrives in processPostResult, and onPause writes a draft
 * unless save was pressed.
 */
package com.zalvivo.renewal.bbs.post;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.bbs.PostSearchActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.coroutine.post.GetWritePostCategoryListHelper;
import com.zalvivo.renewal.data.dao.PostDao;
import com.zalvivo.renewal.data.db.BBSProvider;
import com.zalvivo.renewal.data.db.TimelineProvider;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.post.Board;
import com.zalvivo.renewal.data.json.post.Category;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data.json.post.PostShare;
import com.zalvivo.renewal.data2.db.PostTempSaveDbHandler;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.util.CustomHashTagHelper;
import com.zalvivo.renewal.util.FileManager;
import com.zalvivo.renewal.util.PhotoSelectActivity2;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.BackPressListenerEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewPostWriteActivity extends BaseActivity implements View.OnClickListener, PostDao.PostTask.PostTaskListener, PostWriteImageView.PostImageDeleteClickListener, View.OnTouchListener
{

    /**
     * Compiled in onCreate from a string resource, and used only with matches(), so the whole
     * subject or display name must fit the pattern. Being static, it is shared by every instance
     * and recompiled on each onCreate.
     */
    private static Pattern PATTERN_SELL_BOARD;
    private static final String TAG = "NewPostWriteActivity";

    /**
     * Registered in onCreate before the activity starts, as the result API requires. Each
     * photo-picker launch from onContextItemSelected returns here, and the picked uris are passed
     * on to onImageSelected.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    private LinearLayout llPhotoBase;
    private LinearLayout linearAreaAnonymityBase;
    private BackPressListenerEditText etxtText;
    private BackPressListenerEditText etxtSubject;
    private Spinner spinnerBoard;
    private RadioGroup rgAnonymity;
    private RadioButton mRBOpen;
    private RadioButton mRBClosed;
    /**
     * Views shown in llPhotoBase, where the view at index i displays the uri at arrImageUri index
     * i. PostImageDelete, onRestoreInstanceState and setPostInfo each change both lists together
     * to keep them in step.
     */
    private final ArrayList<PostWriteImageView> arrImageView = new ArrayList<>();
    /**
     * Uris of the attached images, in display order, with at most four added through the add
     * button. performSave may replace an entry with the renamed file it points to, and
     * processPostResult reads the final names to clean up temp files.
     */
    private ArrayList<Uri> arrImageUri;

    /**
     * The post being edited, parsed from the "post" extra, or a draft loaded from the temp DB;
     * null means a new post. Log keys, the screen name and the result handling in
     * processPostResult branch only on whether it is null.
     */
    private Post mPost;
    /**
     * Board key from the intent or the post. It preselects the spinner once a board list arrives.
     * In insurance mode its name is the board that is sent, while the spinner supplies the post
     * type.
     */
    private Board mInitialBoard;
    /**
     * Last board picked in the spinner, set by mBoardSelectListener and by the category callback.
     * A later list reload tries to keep it selected, and falls back to the placeholder when it is
     * missing.
     */
    private Board mSelectedBoard;
    /**
     * Set when a save is blocked by a missing board or by the sell-board warning. The next spinner
     * pick of a board with a name then calls performSave again.
     */
    private boolean mIsReadyToPost = false;
    /**
     * Set by getSpinnerBoardItemList2 when any loaded board name matches PATTERN_SELL_BOARD.
     * performSave clears it after warning once, so a second save attempt skips the check.
     */
    private boolean mNeedSellBoardCheck = false;
    private Button btnHintVisiblity;
    private Button btnHintVisiblity_Fake;
    private LinearLayout llShareContents;

    private Context mContext;
    private WebView web_term;

    private TextView txtAreaBoardTitle;
    private TextView txtOpenCloseTitle;
    private Button btnPhotoMasking;
    private ScrollView sv_post_write_scroll_base;
    /**
     * Recomputed from the radio group by performSave and sqlLitePostInfoSave. processPostResult
     * reads it to choose which board list to open after a new post succeeds.
     */
    boolean isAnonymity = false;
    /**
     * Insurance mode, taken from the "insurance_epilogue" extra and overwritten by setPostInfo
     * from the post's board key. In this mode the kind spinner is used and the open/closed radios
     * mean posting or not posting.
     */
    private boolean isInsuranceOptionVisibleFlag = false;
    /**
     * Index into arrImageView of the image whose show/hide context-menu items are offered. It is
     * read only while imageModifyFlag is true.
     */
    private int selectImagePosotion = 0;
    /**
     * When true, onCreateContextMenu adds the show/hide items for the image at
     * selectImagePosotion. Tapping add-photo resets it so only the camera and album entries
     * remain.
     */
    private boolean imageModifyFlag = false;

    /*
    post = 이미 글쓰기 한건 수정할 떄
    insurance_epilogue = 보험 경험담
     */

    private int intentWriteCd;
    private LinearLayout ll_hint_base;
    /**
     * Passed to each new PostWriteImageView and copied into post.imageWarning on save or draft.
     * The masking button toggles it and the button's drawable together.
     */
    private boolean isMasking = false;    //사진 모자이크 에 대한 설정값

    private boolean isKeyboardVisiblity = false;//키보드의 용도로 사용되는 메뉴아이템 보여줄지 플래그
    private float downX = 0.0F; //터치 다운 시 발생한 x 좌표
    private float downY = 0.0F; //터치 다운 시 발생한 y 좌표

    /**
     * Set when the user accepts restoring a non-insurance draft. The board-list callback, or the
     * same-type branch in getWritePostCategoryList, then calls setPostInfo once and clears it.
     * While it is set, onPause always writes a draft.
     */
    private boolean isPostTempLoadFlag = false;
    /**
     * Set in performSave just before sending, so onPause writes no draft after the user has
     * pressed save.
     */
    private boolean isPostSavedClickFlag = false;

    private boolean isShareContents = false; //공유내용 넣기 여부
    /**
     * Null means no share is attached to the post. The share delete dialog sets it to null, and
     * performSave copies whatever it holds into post.share.
     */
    private PostShare postShare = null; //공유내용
    private LinearLayout llPhotoScrollbase;
    private ImageView imgPhotoDiv;
    /**
     * Write code last rendered by setPostDisplayByWriteCd. Its start value of -1 makes the first
     * call always render, and later calls with the same code do nothing.
     */
    private int currentSelectedWriteCd = -1;
    /**
     * Read from the "is_modify_post" extra; it only chooses between the write and modify titles in
     * setPostDisplayByWriteCd.
     */
    private boolean isModifyPost = false; //글쓰기 수정 여부

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate. state:" + savedInstanceState);

        mContext = this;

        // Built here because the pattern comes from resources, which need a live context.
        PATTERN_SELL_BOARD = Pattern.compile(this.getResources().getString(R.string.desc_shopping_regual_text));

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        //글 수정 여부
        isModifyPost = getIntent().getBooleanExtra("is_modify_post", false);

        // With no "post" extra, getStringExtra returns null and Gson's fromJson returns null for a
        // null string, so mPost stays null for a new post.
        mPost = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("post"), Post.class);

        isInsuranceOptionVisibleFlag = getIntent().getBooleanExtra("insurance_epilogue", false);

        // Defaults to WRITE_CD_POST. The write code picks the layout in setPostDisplayByWriteCd
        // until a board's own writeCd replaces it.
        intentWriteCd = getIntent().getIntExtra("WRITE_CD", Const.WRITE_CD_POST);
        // The key is looked up in order: the "board" extra, then "boardKey", then the edited
        // post's board. The first non-null value wins.
        String boardKey = getIntent().getStringExtra("board");
        if (boardKey == null) {
            boardKey = getIntent().getStringExtra("boardKey");
            if (boardKey == null && mPost != null) {
                boardKey = mPost.board;
            }
        }

        // Only the key is known here. The category callback later swaps in the matching full board
        // from the fetched list, which carries its writeCd.
        if (boardKey != null) {
            mInitialBoard = new Board(boardKey);
        } else {
            Log.d(TAG, "onCreate. BOARD is null!");
        }

        //포토 선택창 액티비티가 종료되고 이미지를 받아야 하는 경우 그 후처리
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A non-OK result adds no images but still runs the hint-button reset below.
            if (result.getResultCode() == Activity.RESULT_OK) {
                ArrayList<Uri> arrayList = new ArrayList<>();
                if (result.getData() != null) {
                    // A single Uri in the result data takes precedence. Only when it is absent is
                    // the "image_list" extra read, with each string parsed as a Uri.
                    if (result.getData().getData() != null) {
                        arrayList.add(result.getData().getData());
                        onImageSelected(arrayList);
                    } else {
                        //선택한 이미지 목록
                        ArrayList<String> albumSelectedImageUrlList = result.getData().getStringArrayListExtra("image_list");

                        if (albumSelectedImageUrlList != null) {
                            for (int i = 0; i < albumSelectedImageUrlList.size(); i++) {
                                arrayList.add(Uri.parse(albumSelectedImageUrlList.get(i)));
                            }
                            onImageSelected(arrayList);
                        }
                    }
                }
            }

            // When both hint buttons are hidden, for example after a text field tap hid the plain
            // one before the picker opened, the plain button is shown again so hints can be
            // reopened.
            if (btnHintVisiblity.getVisibility() == View.GONE && btnHintVisiblity_Fake.getVisibility() == View.GONE) {
                btnHintVisiblity_Fake.setVisibility(View.GONE);
                btnHintVisiblity.setVisibility(View.VISIBLE);
            }

        });

        // Comes after registerForActivityResult; the launcher must be registered before the
        // activity reaches STARTED, which holds anywhere in onCreate.
        setContentView(R.layout.new_post_write);

        sv_post_write_scroll_base = findViewById(R.id.sv_post_write_scroll_base);
        txtAreaBoardTitle = findViewById(R.id.txt_area_board_title);

        spinnerBoard = findViewById(R.id.board);
        etxtSubject = findViewById(R.id.etxt_subject);

        // onTouch turns on the keyboard-hide menu item when the field is tapped. The back-press
        // listener below turns it off again.
        etxtSubject.setOnTouchListener(this);
        // A back press while typing clears the keyboard flag and rebuilds the menu so
        // menu_keyboard_hide disappears. It also brings back the hint button that a tap hid.
        etxtSubject.setOnBackPressListener(() -> {
            isKeyboardVisiblity = false;
            invalidateOptionsMenu();
            if (btnHintVisiblity.getVisibility() == View.GONE) {
                btnHintVisiblity.setVisibility(View.VISIBLE);
            }
        });

        etxtText = findViewById(R.id.etxt_text);

        // The body editor is made as tall as the screen in pixels: on a 2400 px tall display it is
        // 2400 px tall. The scroll view therefore scrolls it, and onTouch scrolls to its top after
        // a tap.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;

        // Get the layout params referring the Linear Layout direct parent.
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height
        );

        etxtText.setLayoutParams(llparams);

        etxtText.setOnTouchListener(this);
        etxtText.setOnBackPressListener(() -> {
            isKeyboardVisiblity = false;
            invalidateOptionsMenu();
            if (btnHintVisiblity.getVisibility() == View.GONE) {
                btnHintVisiblity.setVisibility(View.VISIBLE);
            }
        });

        //해시태그 처리 (#으로 시작되는 TEXT를 color 형태로 보여준다.)
        CustomHashTagHelper.Creator.create(this.getResources().getColor(R.color.primary_text, null), null).handle(etxtText);

        // The plain and Fake hint buttons work as a pair: the plain one opens the hint panel and
        // hides itself, and the Fake one closes the panel and brings the plain one back.
        btnHintVisiblity = findViewById(R.id.btn_hint_visible);
        btnHintVisiblity.setOnClickListener(this);

        btnHintVisiblity_Fake = findViewById(R.id.btn_hint_visible_fake);
        btnHintVisiblity_Fake.setOnClickListener(this);

        ll_hint_base = findViewById(R.id.ll_hint_base);
        ll_hint_base.setOnClickListener(this);

        // Shows the operation page whose URL setPostInputDisplaySetting loads. JavaScript and DOM
        // storage are on, a cached copy is preferred over the network, and pages that declare no
        // charset are read as euc-kr.
        web_term = findViewById(R.id.web_post_write_term);
        WebSettings webSettings = web_term.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("euc-kr");
        WebSettings webSet = web_term.getSettings();
        // Lays the page out in a single column, zoomed out to fit its overview width.
        webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSet.setLoadWithOverviewMode(true);

        imgPhotoDiv = findViewById(R.id.img_post_wirte_photo_div);
        llPhotoScrollbase = findViewById(R.id.ll_post_write_photo_scroll_base);
        llPhotoBase = findViewById(R.id.ll_post_wirte_photo_base);
        TextView txt_photo_add = findViewById(R.id.txt_photo_add);
        txt_photo_add.setOnClickListener(this);

        btnPhotoMasking = findViewById(R.id.btn_post_write_photo_masking);
        // Hidden at first; setPostDisplayByWriteCd shows it for insurance and non-link writes.
        btnPhotoMasking.setVisibility(View.GONE);
        btnPhotoMasking.setOnClickListener(this);

        // Registering the add-photo view lets onClick open the camera/album menu built in
        // onCreateContextMenu.
        registerForContextMenu(txt_photo_add);

        txtOpenCloseTitle = findViewById(R.id.txt_open_close_title);
        linearAreaAnonymityBase = findViewById(R.id.linear_anonymity_base);

        rgAnonymity = findViewById(R.id.rg_anonymity);
        // Outside insurance mode, checking open loads "community" or, for share launches,
        // "community_share", and checking closed loads "community_anonymity". The isChecked test
        // ensures the id reported is really checked. getWritePostCategoryList skips a type already
        // loaded, so toggling back and forth does not refetch the same list.
        rgAnonymity.setOnCheckedChangeListener((group, checkedId) -> {

            if (!isInsuranceOptionVisibleFlag) {
                if (checkedId == R.id.rb_open && mRBOpen.isChecked()) {
                    if (isShareContents) { //공유타입 카테고리 가져와야 하는 경우
                        getWritePostCategoryList("community_share");
                    } else {
                        getWritePostCategoryList("community");
                    }
                } else if (checkedId == R.id.rb_closed && mRBClosed.isChecked()) {
                    getWritePostCategoryList("community_anonymity");
                }
            }

        });

        // The radio fields are looked up after the group listener is set but before any code here
        // changes a check, so the listener never sees them null.
        mRBOpen = findViewById(R.id.rb_open);
        mRBClosed = findViewById(R.id.rb_closed);

        /**
         * 공유용 콘텐츠의 내용을 보여준다.
         */
        llShareContents = findViewById(R.id.ll_share_contents); //공유형 컨텐츠 뷰

        // Created here, before setPostInfo or onImageSelected can append to it.
        arrImageUri = new ArrayList<>();

        //공유 콘텐츠 처리를 한다.
        String shareExtras = getIntent().getStringExtra("share_data_type");
        // Only the two values tested below make a share launch. Any other value, or none, takes
        // the non-share branch.
        boolean isShare = false;

        //공유 타입이면 가져온다.
        if ("share_data_type_event".equals(shareExtras) || "share_data_type_shopping".equals(shareExtras)) {

            isShare = true;

        }

        String shareUrl = getIntent().getStringExtra("shareUrl");
        String shareBannerUrl = getIntent().getStringExtra("shareBannerUrl");
        String shareLinkIdx = getIntent().getStringExtra("shareLinkIdx");
        String shareBoardKey = getIntent().getStringExtra("shareBoardKey");
        String shareText = getIntent().getStringExtra("shareText");

        //공유타입인 콘텐츠 내용에 관한 정보를 처리한다.
        if (isShare) {
            isShareContents = true; //공유 콘텐츠 관련 플래그가 삽입되어 있는 경우에 보내줄지 설정해야 한다.

            if ("share_data_type_event".equals(shareExtras)) {
                // When no share board key is given, events default to "community_event" and
                // shopping shares default to "all_goods".
                if (shareBoardKey == null) {
                    shareBoardKey = "community_event"; //하위 게시판 안내에 관한 정보
                }
            } else {
                if (shareBoardKey == null) {
                    shareBoardKey = "all_goods"; //하위 게시판 안내에 관한 정보
                }
            }

            int shareTypeCode = ("share_data_type_event".equals(shareExtras)) ? Const.SHARE_TYPE_CD_EVENT : Const.SHARE_TYPE_CD_SHOPPING;  //이벤트 공유 콘텐츠(0) / 쇼핑 공유 콘텐츠(1) 인지 구분

            // A missing index becomes -1. A non-numeric string makes Long.parseLong throw
            // NumberFormatException.
            long shareLinkIdxVal = (shareLinkIdx != null) ? Long.parseLong(shareLinkIdx) : -1;

            postShare = new PostShare(shareTypeCode
                    , shareLinkIdxVal //인덱스 전송
                    , shareBoardKey
                    , shareText
                    , shareBannerUrl
                    , "ongoing");

            // The body is built from three lines: a heading resource, the share text and the share
            // URL.
            StringBuilder sb = new StringBuilder();

            String shareDisplayText = "";
            // A lone slash is widened: "Baby/Toys" becomes "Baby / Toys". Text that already holds
            // " / " is kept as is, so "A / B/C" stays unchanged.
            if (shareText.contains(" / ")) {
                shareDisplayText = shareText;
            } else {
                if (shareText.contains("/")) {
                    shareDisplayText = shareText.replaceAll("/", " / ");
                } else {
                    shareDisplayText = shareText;
                }
            }

            if ("share_data_type_event".equals(shareExtras)) {
                sb.append(this.getResources().getString(R.string.saybebe_event));
                sb.append("\n").append(shareDisplayText);
                sb.append("\n").append(shareUrl);
            } else {
                sb.append(this.getResources().getString(R.string.saybebe_shopping));
                sb.append("\n").append(shareDisplayText);
                sb.append("\n").append(shareUrl);
            }

            //공유에 관해 생성한 텍스트를 출력한다.
            etxtText.setText(sb.toString());

            // The panel shows the share built above, and its delete button asks for confirmation
            // before detaching it.
            PostShareContentsView postShareContentsView = new PostShareContentsView(this, postShare, false);

            postShareContentsView.setOnPostShareDeleteClickListener(() -> {
                showAlertDialog(NewPostWriteActivity.this,
                        NewPostWriteActivity.this.getResources().getString(R.string.alert_title_alert), getResources().getString(R.string.delete_share_content),
                        getResources().getString(R.string.confirm), getResources().getString(R.string.cancel),
                        null,
                        (di, which) -> {
                            di.dismiss();

                            // Only the confirm button detaches the share. With postShare null,
                            // performSave sends no share, while isShareContents stays true, so
                            // board lists still use "community_share" and no draft is written.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                llShareContents.removeAllViews();
                                llShareContents.setVisibility(View.GONE);

                                postShare = null;
                            }
                        });
            });

            llShareContents.removeAllViews();
            llShareContents.addView(postShareContentsView);

            llShareContents.setVisibility(View.VISIBLE);

        } else {
            //공유가 아닌 타입인 경우
            isShareContents = false;

            if (mPost != null) {
                // An edited post's share is shown again only when it has a board key and a
                // positive link index. Otherwise the panel is hidden and no share is sent.
                if (mPost.share != null && mPost.share.getBoardKey() != null && mPost.share.getLinkIdx() > 0) {

                    postShare = mPost.share;

                    PostShareContentsView postShareContentsView = new PostShareContentsView(this, mPost.share, true);

                    postShareContentsView.setOnPostShareDeleteClickListener(() -> {
                        showAlertDialog(NewPostWriteActivity.this,
                                NewPostWriteActivity.this.getResources().getString(R.string.alert_title_alert), getResources().getString(R.string.delete_share_content),
                                getResources().getString(R.string.confirm), getResources().getString(R.string.cancel),
                                null,
                                (di, which) -> {
                                    di.dismiss();

                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        llShareContents.removeAllViews();
                                        llShareContents.setVisibility(View.GONE);

                                        postShare = null;
                                    }
                                });
                    });

                    llShareContents.removeAllViews();
                    llShareContents.addView(postShareContentsView);

                    llShareContents.setVisibility(View.VISIBLE);
                } else {
                    postShare = null;
                    llShareContents.setVisibility(View.GONE);
                }
            } else {
                postShare = null;
                llShareContents.setVisibility(View.GONE);
            }
        }

        //기존에 작성하던 내용이 있으면 불러온다.
        boolean isNewPost = mPost == null;
        if (mPost == null) {

            // The handler is opened and initialized before every query, and the same sequence is
            // repeated wherever drafts are read or written.
            PostTempSaveDbHandler postTempSaveDbHandler = PostTempSaveDbHandler.open(mContext);
            postTempSaveDbHandler.initialize();

            // Drafts are keyed by the current uid; getPostInfo is read only when a row exists for
            // it.
            if (postTempSaveDbHandler.isExist(SaybebeAccountManager.getCurrentUid(NewPostWriteActivity.this))) {
                mPost = postTempSaveDbHandler.getPostInfo();
            }

            if (mPost != null) {
                // This is true when any field has content. An all-blank draft is
                // therefore never offered for restore.
                boolean hasAnyData =
                        (mPost.subject != null && !mPost.subject.isEmpty()) ||
                                (mPost.text != null && !mPost.text.isEmpty())
                                || (mPost.images != null && !mPost.images.isEmpty())
                                || (mPost.board != null && !mPost.board.isEmpty())
                                || (mPost.boardName != null && !mPost.boardName.isEmpty())
                                || mPost.isAnonymity;

                //새로 작성하는 게시글이면서 작성하다 말은 게시글이 있으면 로드 유무
                boolean isLoadCheckValidate = !isShare && (hasAnyData);

                //DB에 내용을 보유하는경우 loading 처리를 한다.
                if (isLoadCheckValidate) {
                    // The uid is captured now for use inside the dialog callback, which runs after
                    // onCreate returns.
                    String loginUserId = SaybebeAccountManager.getCurrentUid(NewPostWriteActivity.this);

                    // The dialog does not block. onCreate goes on, so the admin-level check and
                    // setPostInputDisplaySetting run before the user answers.
                    showAlertDialog(NewPostWriteActivity.this,
                            getResources().getString(R.string.alert_title_alert),
                            getResources().getString(R.string.alert_post_content_restore),
                            getString(R.string.confirm),
                            getString(R.string.cancel), null,
                            (dialog, which) -> {
                                dialog.dismiss();
                                // Declining discards the draft: mPost is cleared, the row is
                                // deleted under the uid or its lower-case form, and the SaybebeTmp
                                // folder of copied draft images is removed.
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    mPost = null;

                                    PostTempSaveDbHandler postTempSaveDbHandler1 = PostTempSaveDbHandler.open(mContext);
                                    postTempSaveDbHandler1.initialize();

                                    // The exact uid is tried first, then the lower-case form; only
                                    // the first one that exists is deleted.
                                    if (loginUserId != null && postTempSaveDbHandler1.isExist(loginUserId)) {
                                        postTempSaveDbHandler1.delete(loginUserId);
                                    } else if (loginUserId != null && postTempSaveDbHandler1.isExist(loginUserId.toLowerCase())) {
                                        postTempSaveDbHandler1.delete(loginUserId.toLowerCase());
                                    }

                                    FileManager.deleteFolder(new File(SaybebeApplication.getExternalStoragePath(NewPostWriteActivity.this) + "/SaybebeTmp"));

                                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // Insurance drafts are applied at once, because the kind
                                    // spinner's adapter is built locally. Other drafts set
                                    // isPostTempLoadFlag and request the board list, so
                                    // setPostInfo runs once that list's adapter is in place.
                                    if (mPost != null && mPost.board != null && mPost.board.contains("insurance_")) {
                                        setPostInfo(mPost, true);
                                    } else {
                                        isPostTempLoadFlag = true;

                                        if (isShareContents) { //공유타입 카테고리 가져와야 하는 경우
                                            getWritePostCategoryList("community_share");
                                        } else {
                                            if (mPost != null && mPost.isAnonymity) { //익명타입
                                                getWritePostCategoryList("community_anonymity");
                                            } else {
                                                getWritePostCategoryList("community");
                                            }
                                        }
                                    }
                                }
                            });
                }

            }

        } else {
            // An edited post fills the fields now. setPostInfo runs setPostInputDisplaySetting
            // itself, which is why the isNewPost guard below skips it.
            setPostInfo(mPost, false);
        }

        SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
        // For a login result with mlevel at or below M_LEVEL3_ADMIN, open is forced and closed is
        // disabled. Checking open also fires the radio-group listener, which may request a board
        // list.
        if (loginResult != null && loginResult.mlevel <= Const.M_LEVEL3_ADMIN) {
            mRBClosed.setChecked(false);
            mRBOpen.setChecked(true);

            mRBClosed.setEnabled(false); //그외 등급은 익명 선택 못하게 처리
        }

        // Runs for new posts, including one whose restore dialog is still open, and sets the
        // titles, the board list and the hint panel.
        if (isNewPost) {
            // 글쓰기 초기 처리  
            setPostInputDisplaySetting(isInsuranceOptionVisibleFlag);
        }
    }

    /**
     * 공통 카테고리 리스트를 표시한다.
     * categoryType 구분값
     */
    String currentBoardCategoryType; //현재 타입 기억

    /**
     * The last requested type is remembered in currentBoardCategoryType, and a fetch starts only
     * for a new type. It is recorded before the request, so a repeat call while a fetch is
     * running, or after a fetch has failed, does not fetch again. A repeated or null type only
     * applies a pending draft.
     */
    private void getWritePostCategoryList(String categoryType) {

        if (categoryType != null && !categoryType.equals(currentBoardCategoryType)) {
            currentBoardCategoryType = categoryType;

            // 실제 데이터 요청
            GetWritePostCategoryListHelper writePostCategoryListHelper =
                    new GetWritePostCategoryListHelper(getCoroutineContext(), NewPostWriteActivity.this, categoryType, dataList -> {

                        // A null or empty list changes nothing, so the spinner keeps its previous
                        // adapter. When the first item carries an errMsg, only a toast is shown.
                        if (dataList != null && !dataList.isEmpty()) {

                            if (dataList.get(0).errMsg != null && !dataList.get(0).errMsg.isEmpty()) {
                                runOnUiThread(() -> showToastMessage(dataList.get(0).errMsg));
                            } else {
                                // Spinner and view changes are posted through runOnUiThread,
                                // because they must run on the main thread.
                                runOnUiThread(() -> {

                                    //spinner 자료와 연결한다.
                                    BoardAdapter adapter = new BoardAdapter(NewPostWriteActivity.this);
                                    // Flattening the categories also sets mNeedSellBoardCheck when
                                    // any board matches the sell pattern.
                                    List<Board> boards = getSpinnerBoardItemList2(dataList);
                                    // BoardAdapter already holds the placeholder at index 0, so
                                    // adapter positions are one ahead of positions in boards.
                                    List<Board> copyBoards = new ArrayList<>(boards);
                                    adapter.addAll(copyBoards);
                                    spinnerBoard.setAdapter(adapter);

                                    // The selection is chosen in order: the board already
                                    // selected, then the initial board, else the placeholder.
                                    // ArrayAdapter.getPosition compares with Board.equals and
                                    // returns -1 when nothing matches.
                                    int pos = 0;
                                    if (mSelectedBoard != null) {
                                        pos = adapter.getPosition(mSelectedBoard);
                                        // A board missing from the new list, such as one from
                                        // another category type, drops back to the placeholder and
                                        // the intent's write code.
                                        if (pos < 0) {
                                            spinnerBoard.setSelection(0);
                                            mSelectedBoard = null; //첫번 째 시작으로 변경
                                            setPostDisplayByWriteCd(intentWriteCd);
                                        } else {
                                            // mSelectedBoard keeps its existing object; only the
                                            // spinner position is updated.
                                            spinnerBoard.setSelection(pos);
                                            setPostDisplayByWriteCd(mSelectedBoard.writeCd);
                                        }
                                        Log.d(TAG, "onLoadFinished setSelection pos:" + pos);
                                    } else if (mInitialBoard != null) {
                                        pos = adapter.getPosition(mInitialBoard);
                                        if (pos < 0) {
                                            spinnerBoard.setSelection(0);
                                            mSelectedBoard = null; //첫번 째 시작으로 변경
                                            setPostDisplayByWriteCd(intentWriteCd);
                                        } else {
                                            spinnerBoard.setSelection(pos);
                                            // Inserting a placeholder at index 0 lines boards up
                                            // with the adapter's positions. For example, adapter
                                            // position 2 then maps to the same board at boards
                                            // index 2, which makes mSelectedBoard the full board
                                            // with its writeCd.
                                            boards.add(0, new Board(null, getString(R.string.select_board_first)));
                                            // Guards the lookup before the full board from the
                                            // list replaces both mSelectedBoard and mInitialBoard.
                                            if (pos < boards.size()) {
                                                mSelectedBoard = boards.get(pos);
                                                mInitialBoard = boards.get(pos);
                                            }
                                            setPostDisplayByWriteCd(mSelectedBoard.writeCd);
                                        }
                                        Log.d(TAG, "onLoadFinished setSelection pos:" + pos);
                                    } else {
                                        spinnerBoard.setSelection(0);
                                        mSelectedBoard = null; //첫번 째 시작으로 변경
                                        setPostDisplayByWriteCd(intentWriteCd);
                                    }

                                    // OnItemSelectedListener 지연 등록
                                    spinnerBoard.post(() -> spinnerBoard.setOnItemSelectedListener(mBoardSelectListener));

                                    // A pending draft is applied only now, because setPostInfo
                                    // casts the spinner adapter to BoardAdapter to find the
                                    // draft's board.
                                    if (isPostTempLoadFlag) {
                                        setPostInfo(mPost, true);
                                        isPostTempLoadFlag = false;
                                    }
                                });

                            }

                        }

                    });

            writePostCategoryListHelper.launchGetWritePostCategoryList(); //데이터 요청 코루틴 구간 실행
        } else {
            // The list for this type is already loaded, so a pending draft can be applied straight
            // away.
            if (isPostTempLoadFlag) {
                setPostInfo(mPost, true);
                isPostTempLoadFlag = false;
            }
        }

    }

    /**
     * 화면에 view 구성 처리한다.
     */
    private void setPostInputDisplaySetting(boolean isInsuranceOptionVisibleFlag) {

        // The display is set from the intent's write code first, so titles and radios are right
        // before any board list arrives.
        setPostDisplayByWriteCd(intentWriteCd);

        // Insurance mode uses the local KindAdapter list, so no board list is fetched for it.
        if (intentWriteCd != Const.WRITE_CD_INSURANCE_POST && !isInsuranceOptionVisibleFlag) {

            // setPostInfo is called from the category callback before isPostTempLoadFlag is
            // cleared, so this check keeps that call from requesting the lists again.
            if (!isPostTempLoadFlag) {
                if (isShareContents) { //공유타입 카테고리 가져와야 하는 경우
                    getWritePostCategoryList("community_share");
                } else {
                    if (mPost != null && mPost.isAnonymity) { //익명타입
                        getWritePostCategoryList("community_anonymity");
                    } else {
                        getWritePostCategoryList("community");
                    }
                }
            }
        }

        // appInitInfo is reloaded from preferences before its operationUrl is read.
        getAppInitInfoFromPreferences();

        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
            // A non-empty operationUrl loads into the terms web view and shows the hint panel. An
            // empty URL, or no appInitInfo, hides the panel and disables the hint button.
            if (!"".equals(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.operationUrl)) {
                web_term.loadUrl(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.operationUrl);
                ll_hint_base.setVisibility(View.VISIBLE);
            } else {
                ll_hint_base.setVisibility(View.GONE);
                btnHintVisiblity.setClickable(false);
                btnHintVisiblity.setEnabled(false);
            }
        } else {
            ll_hint_base.setVisibility(View.GONE);
            btnHintVisiblity.setClickable(false);
            btnHintVisiblity.setEnabled(false);
        }
    }

    /**
     * 글쓰기 구분(첵 구분으로) 화면 노출함
     */
    private void setPostDisplayByWriteCd(int writeCd) {
        // Only writeCd is compared, so a change of isInsuranceOptionVisibleFlag alone, with the
        // same code, does not re-render.
        if (currentSelectedWriteCd != writeCd) { //최종 구분값이 다름
            currentSelectedWriteCd = writeCd;

            // Insurance layout: kind and community titles, radios relabelled as posting or not
            // posting with posting checked, an empty body hint, and a kind spinner filled from the
            // local list.
            if (writeCd == Const.WRITE_CD_INSURANCE_POST || isInsuranceOptionVisibleFlag) {
                if (isModifyPost) {
                    setTitle(R.string.insurance_post_modify);
                } else {
                    setTitle(R.string.insurance_post_write);
                }
                txtAreaBoardTitle.setText(getResources().getString(R.string.kind));
                txtOpenCloseTitle.setText(getResources().getString(R.string.community));
                mRBOpen.setText(this.getResources().getString(R.string.desc_posting));
                mRBClosed.setText(this.getResources().getString(R.string.desc_no_posting));
                mRBClosed.setChecked(false);
                mRBOpen.setChecked(true);
                txtOpenCloseTitle.setVisibility(View.VISIBLE);
                rgAnonymity.setVisibility(View.VISIBLE);

                etxtText.setHint("");

                KindAdapter adapter = new KindAdapter(this);
                adapter.addAll(getInsuranceSpinnerBoardItemList());
                spinnerBoard.setAdapter(adapter);
                // The spinner listener is posted again because the adapter has just been replaced.
                spinnerBoard.post(() -> spinnerBoard.setOnItemSelectedListener(mBoardSelectListener));

                getAppInitInfoFromPreferences();

                if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                    // The anonymity row is hidden only when appInitInfo exists and its
                    // use_anonymit flag is false.
                    if (!SaybebeApplication.getSaybebeApplicationContext().appInitInfo.use_anonymit) {
                        linearAreaAnonymityBase.setVisibility(View.GONE);
                    } else {
                        linearAreaAnonymityBase.setVisibility(View.VISIBLE);
                    }
                } else {
                    linearAreaAnonymityBase.setVisibility(View.VISIBLE);
                }

                btnPhotoMasking.setVisibility(View.VISIBLE);
            } else {
                // Community layout: category and profile titles, open/close radio labels and the
                // body hint, with the anonymity row shown.
                if (isModifyPost) {
                    setTitle(R.string.post_modify);
                } else {
                    setTitle(R.string.post_write);
                }
                txtAreaBoardTitle.setText(getResources().getString(R.string.category));
                txtOpenCloseTitle.setText(getResources().getString(R.string.profile));
                mRBOpen.setText(this.getResources().getString(R.string.desc_open));
                mRBClosed.setText(this.getResources().getString(R.string.desc_close));
                etxtText.setHint(this.getResources().getString(R.string.community_post_write_hint));

                linearAreaAnonymityBase.setVisibility(View.VISIBLE);

                // Link posts force open when the open radio is enabled, hide the radio group and
                // the masking button, and clear masking on every attached image.
                if (writeCd == Const.WRITE_CD_LINK_POST) {
                    if (mRBOpen.isEnabled()) {
                        mRBClosed.setChecked(false);
                        mRBOpen.setChecked(true);
                    }
                    txtOpenCloseTitle.setVisibility(View.INVISIBLE);
                    rgAnonymity.setVisibility(View.INVISIBLE);
                    btnPhotoMasking.setVisibility(View.GONE);

                    if (isMasking) {
                        isMasking = false;
                        btnPhotoMasking.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_pichide, null));

                        for (PostWriteImageView imageWarning : arrImageView) {
                            imageWarning.setIsWarning(false);
                        }

                    }

                } else {
                    // Other community write codes show the open/close radios and the masking
                    // button again.
                    txtOpenCloseTitle.setVisibility(View.VISIBLE);
                    rgAnonymity.setVisibility(View.VISIBLE);
                    btnPhotoMasking.setVisibility(View.VISIBLE);
                }

            }

            // The spinner is re-enabled whenever the layout changes.
            spinnerBoard.setEnabled(true);
        }
    }

    /**
     * 글 정보 셋팅 로직 처리한다.
     */
    private void setPostInfo(Post post, boolean isTemp) {
        // Insurance mode is decided by whether the board key contains "insurance_", and
        // isInsuranceOptionVisibleFlag is overwritten to match, whatever the intent extra said.
        boolean isInsuranceBoard = false;

        if (post != null && post.board != null && post.board.contains("insurance_")) { //보험관련 콘텐츠 처리한다.
            isInsuranceOptionVisibleFlag = true;
            isInsuranceBoard = true;
        } else {
            isInsuranceOptionVisibleFlag = false;
            isInsuranceBoard = false;
        }

        // The layout and spinner adapter are rebuilt first, so the adapter casts and position
        // lookups below see the right adapter type.
        setPostInputDisplaySetting(isInsuranceBoard);

        // Each image's own uri is preferred, else its link is parsed. The image is appended to
        // both lists, so earlier entries stay. Each view gets its index from the current child
        // count and the total from post.images.size().
        if (post != null && post.images != null && !post.images.isEmpty()) {

            imgPhotoDiv.setVisibility(View.VISIBLE);
            llPhotoScrollbase.setVisibility(View.VISIBLE);

            for (int i = 0; i < post.images.size(); i++) {
                PostWriteImageView imgBtn = null;
                if (post.images.get(i).uri == null) {
                    arrImageUri.add(Uri.parse(post.images.get(i).link));
                    imgBtn = new PostWriteImageView(this, Uri.parse(post.images.get(i).link), post.imageWarning, llPhotoBase.getChildCount(), post.images.size());
                } else {
                    arrImageUri.add(post.images.get(i).uri);
                    imgBtn = new PostWriteImageView(this, post.images.get(i).uri, post.imageWarning, llPhotoBase.getChildCount(), post.images.size());
                }

                arrImageView.add(imgBtn);
                llPhotoBase.addView(imgBtn);
                imgBtn.setOnImageDeleteClickListener(this);
            }

            // 모자이크 저장지 모자이크 지우기 버튼에 변경
            isMasking = post.imageWarning;
            if (isMasking) {
                btnPhotoMasking.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_picsee, null));
            } else {
                btnPhotoMasking.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_pichide, null));
            }
        }

        if (post != null) {
            // 글의 게시판을 시작 게시판으로 저장한다.
            mInitialBoard = new Board(post.board);

            if (isInsuranceBoard) {
                // For insurance the kind spinner is matched by post type, since the board key only
                // marks the post as insurance.
                Board selectTempBoard = new Board(post.postType);
                int pos = ((KindAdapter) spinnerBoard.getAdapter()).getPosition(selectTempBoard);
                spinnerBoard.setSelection(pos);
                Log.d(TAG, "onLoadFinished setSelection pos:" + pos);

                etxtSubject.setText(post.subject);
                etxtText.setText(post.text);

                // post.show maps to the posting radio and its opposite to not posting; both radios
                // stay enabled.
                if (post.show) {
                    mRBOpen.setChecked(true);
                    mRBClosed.setChecked(false);
                } else {
                    mRBOpen.setChecked(false);
                    mRBClosed.setChecked(true);
                }

                mRBClosed.setEnabled(true);
                mRBOpen.setEnabled(true);

            } else {
                //백업 문서로 복구한 경우
                if (isTemp) {
                    Board selectTempBoard = new Board(post.board);
                    int pos = ((BoardAdapter) spinnerBoard.getAdapter()).getPosition(selectTempBoard);
                    spinnerBoard.setSelection(pos);
                    Log.d(TAG, "onLoadFinished setSelection pos:" + pos);
                }

                etxtSubject.setText(post.subject);
                etxtText.setText(post.text);

                if (post.isAnonymity) {
                    mRBOpen.setChecked(false);
                    mRBClosed.setChecked(true);

                    // Anonymity is locked only for a post already stored on the server, one with a
                    // non-empty id, and never for a draft.
                    if (!isTemp && post.id != null && !post.id.isEmpty()) {
                        mRBOpen.setEnabled(false); //서버에 게시글 저장된 경우만 글 전환 처리 비활성화
                        mRBClosed.setEnabled(false);
                    }
                } else {
                    mRBOpen.setChecked(true);
                    mRBClosed.setChecked(false);

                    if (!isTemp && post.id != null && !post.id.isEmpty()) {
                        mRBOpen.setEnabled(true);
                        mRBClosed.setEnabled(true);
                    }
                }
                // Closes the hint panel and shows the plain hint button.
                onClickBtnHintVisibleFake(); //열려 있을 경우 닫기
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState ");
        // Only the image uris are saved. The image views and arrImageView are rebuilt from them on
        // restore, so the two lists stay in step after the activity is recreated.
        outState.putParcelableArrayList("mImageUri", arrImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, "onRestoreInstanceState ");

        // The three collections are cleared first, because onCreate may already have added the
        // edited post's images, and onImageSelected appends. Views are rebuilt with the current
        // isMasking.
        ArrayList<Uri> savedImageUris = savedInstanceState.getParcelableArrayList("mImageUri");
        if (savedImageUris != null) {
            arrImageUri.clear();
            arrImageView.clear();
            llPhotoBase.removeAllViews();
            onImageSelected(savedImageUris);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume ");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A draft is written when a restore is pending or was accepted, or for any post without a
        // server id, as long as save was not pressed. sqlLitePostInfoSave itself skips share
        // launches.
        if (isPostTempLoadFlag && !isPostSavedClickFlag) {
            sqlLitePostInfoSave();

        } else if (!isPostSavedClickFlag) { //저장버튼으로 저장하지 않은경우만 진행
            if (mPost == null || mPost.id == null || mPost.id.isEmpty()) { // 새 글쓰기 인 경우만

                //저장버튼을 눌러 저장하지 않고 이탈하는 경우 기존에 작성하던 글을 임시저장한다.
                sqlLitePostInfoSave();
            }
        }
    }

    @Override
    public void processPostResult(String result) {
        // "SUCCESS" and "FAIL" are matched without regard to case; any other string is shown to
        // the user as a message in a dialog.
        if ("SUCCESS".equalsIgnoreCase(result)) { //성공
            // Notifies the community and timeline URIs so their observers reload with the new
            // post.
            getContentResolver().notifyChange(BBSProvider.COMMUNITY_REFRESH_URI, null);
            getContentResolver().notifyChange(TimelineProvider.TIMELINE_URI, null);
            getContentResolver().notifyChange(TimelineProvider.TIMELINE_SUMMARY_URI, null);
            TimelineHelper.notifyChanged(this);

            //Post 등록 성공시 이미 전송 성공된 임시 파일 지우기
            int cnt = 0;
            for (Uri uri : arrImageUri) {
                if (uri.toString().contains("tmp_save_img_")) {
                    String fileSuffix = uri.toString().substring(uri.toString().lastIndexOf(".") + 1);
                    File imgFile = new File(SaybebeApplication.getExternalStoragePath(NewPostWriteActivity.this) + "/SaybebeTmp/tmp_save_img_" + cnt + "." + fileSuffix);
                    File underscoredImgFile = new File(SaybebeApplication.getExternalStoragePath(NewPostWriteActivity.this) + "/SaybebeTmp/tmp_save_img_" + cnt + "." + fileSuffix + "_");
                    if (FileManager.isFileExist(imgFile)) {
                        FileManager.deleteFile(imgFile);
                    }

                    if (FileManager.isFileExist(underscoredImgFile)) {
                        FileManager.deleteFile(underscoredImgFile);
                    }

                }
                cnt++;
            }

            // Share launches return RESULT_OK. A new community post opens PostSearchActivity on
            // its board, or on the anonymity list, sorted "new". Edits and insurance posts return
            // RESULT_OK.
            if (isShareContents) {
                setResult(Activity.RESULT_OK);
            } else {
                if (mPost == null) {
                    if (!isInsuranceOptionVisibleFlag) {
                        // performSave sends only after a board with a name is selected, so the
                        // selection read here has a name.
                        Board board = (Board) spinnerBoard.getSelectedItem();
                        PostCursorAdapter.Query query = new PostCursorAdapter.Query().setSort("new");
                        Bundle extras = new Bundle();
                        if (isAnonymity) {
                            query.setBoard("anonymity");
                            extras.putString("title", getResources().getString(R.string.community_category_etc_secret));
                        } else {
                            query.setBoard(board.name);
                            extras.putString("title", board.displayname);
                        }
                        extras.putBundle("query", query.getBundle());
                        Intent intent = new Intent(this, PostSearchActivity.class);
                        intent.putExtra("app_data", extras);
                        startActivity(intent);
                    } else {
                        setResult(Activity.RESULT_OK);
                    }
                } else {
                    setResult(Activity.RESULT_OK);
                }
            }

            finish();
        } else if ("FAIL".equalsIgnoreCase(result)) { //실패
            showToastMessage(R.string.network_error);
        } else { //기타 오류메시지
            showAlertDialog(NewPostWriteActivity.this,
                    this.getResources().getString(R.string.alert_title_guide),
                    result,
                    this.getResources().getString(R.string.confirm),
                    null, null,
                    (dialog, which) -> dialog.dismiss());
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Log.d(TAG, "onCreateContextMenu v:" + v);
        Log.d(TAG, "onCreateContextMenu menuInfo:" + menuInfo);
        // The base menu offers camera and album; its delete item is always hidden and disabled.
        menu.setHeaderTitle(R.string.photo);
        MenuInflater iflater = getMenuInflater();
        iflater.inflate(R.menu.contextmenu_select_photo, menu);
        menu.findItem(R.id.menu_photo_delete).setEnabled(false);
        menu.findItem(R.id.menu_photo_delete).setVisible(false);

        // The show/hide items are added for the image at selectImagePosotion, and whichever one
        // matches that image's current warning state is hidden.
        if (imageModifyFlag) {
            if (arrImageView.get(selectImagePosotion) != null) {
                iflater.inflate(R.menu.contextmenu_select_photo_image_warn, menu);
                if (arrImageView.get(selectImagePosotion).getIsWarning()) {
                    menu.findItem(R.id.menu_hide).setEnabled(false);
                    menu.findItem(R.id.menu_hide).setVisible(false);
                } else {
                    menu.findItem(R.id.menu_show).setEnabled(false);
                    menu.findItem(R.id.menu_show).setVisible(false);
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.menu_photo_camera) {
            // Both photo sources return through activityResultLauncher. The album launch also
            // passes the current count and a maximum of 4.
            Intent intent = PhotoSelectActivity2.newIntent(NewPostWriteActivity.this, Const.Source.CAMERA, 0, 0, true);
            activityResultLauncher.launch(intent);
            return true;

        } else if (itemId == R.id.menu_photo_album) {
            Intent intent = PhotoSelectActivity2.newIntent(NewPostWriteActivity.this, Const.Source.ALBUM, 0, 0, true);
            intent.putExtra("now_photo_count", arrImageUri.size());
            intent.putExtra("max_photo_count", 4);
            activityResultLauncher.launch(intent);
            return true;

        } else if (itemId == R.id.menu_show) {

            //모자이크 적용된 이미지 처리
            arrImageView.get(selectImagePosotion).setIsWarning(false);

            //이미지 뷰들을 다시 추가한다.
            llPhotoBase.removeAllViews();
            // After one image's warning flag changes, every view is detached and re-added in
            // order, and delete listeners are set again.
            for (int i = 0; i < arrImageView.size(); i++) {
                arrImageView.get(i).setOnImageDeleteClickListener(NewPostWriteActivity.this);
                llPhotoBase.addView(arrImageView.get(i));
            }

            return true;

        } else if (itemId == R.id.menu_hide) {

            arrImageView.get(selectImagePosotion).setIsWarning(true);

            //이미지 뷰들을 다시 추가한다.
            llPhotoBase.removeAllViews();
            for (int i = 0; i < arrImageView.size(); i++) {
                arrImageView.get(i).setOnImageDeleteClickListener(NewPostWriteActivity.this);
                llPhotoBase.addView(arrImageView.get(i));
            }

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.post, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The keyboard-hide item shows only while isKeyboardVisiblity is set; each
        // invalidateOptionsMenu call re-runs this method.
        menu.findItem(R.id.menu_keyboard_hide).setVisible(isKeyboardVisiblity);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
        int itemId = item.getItemId();

        if (itemId == R.id.menu_save) {
            performSave();

        } else if (itemId == R.id.menu_keyboard_hide) {
            // Hides the soft keyboard and the menu item, and brings back the hint button.
            isKeyboardVisiblity = false;
            hideSoftInputWindow();
            invalidateOptionsMenu();
            if (btnHintVisiblity.getVisibility() == View.GONE) {
                btnHintVisiblity.setVisibility(View.VISIBLE);
            }

        } else if (itemId == android.R.id.home) {
            // Up acts like back, so leaving this way still triggers onPause and its draft save.
            onBackPressed();

        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * The checks run in order: subject, then text or at least one image, then a board, then the
     * one-time sell-board warning. Any failure returns before flags are set or drafts are touched.
     */
    private void performSave() {
        String text = "";
        if (etxtText.getText() != null) {
            text = etxtText.getText().toString().trim();
        }

        String subject = "";
        if (etxtSubject.getText() != null) {
            subject = etxtSubject.getText().toString().trim();
        }
        // The placeholder item is a Board with a null name, so choosing it fails the board check
        // below just as no selection does.
        Board board = (Board) spinnerBoard.getSelectedItem();

        if (isEmptyString(subject)) {
            showToastMessage(R.string.subject_required);
            etxtSubject.requestFocus();
            return;
        }

        if (isEmptyString(text) && (arrImageUri == null || arrImageUri.isEmpty())) {
            showToastMessage(R.string.image_or_message_required);
            etxtText.requestFocus();
            return;
        }

        // Without a board, the dropdown opens and mIsReadyToPost is set, so picking a board with a
        // name runs performSave again.
        if (board == null || board.name == null) {
            mIsReadyToPost = true;
            showToastMessage(R.string.select_board_first);
            spinnerBoard.performClick();
            return;
        } else if (mNeedSellBoardCheck) {
            Matcher matcher = PATTERN_SELL_BOARD.matcher(subject);                        // 제목이 `판매` 를 포함하고
            Matcher matcherForCurrentBoard = PATTERN_SELL_BOARD.matcher(board.displayname);   // 게시판이 `판매`를 포함하지 않는 경우
            if (matcher.matches() && !matcherForCurrentBoard.matches()) {
                mIsReadyToPost = true;
                mNeedSellBoardCheck = false;
                showToastMessage(R.string.post_sell_board_warning);
                spinnerBoard.performClick();
                return;
            }
        }

        //글쓰기 공개 닫힘 구분
        isAnonymity = false;

        // The checked radio sets isAnonymity and picks one of four log keys. In an insurance edit
        // it also writes mPost.show, closed meaning hidden.
        int checkedRadioButtonId = rgAnonymity.getCheckedRadioButtonId();

        if (checkedRadioButtonId == R.id.rb_closed) {
            isAnonymity = true;

            //구글 로그
            if (isInsuranceOptionVisibleFlag) {
                if (mPost != null) { //보험 수정글
                    AppReport.logAction(getResources().getString(R.string.google_log_community_32));
                    mPost.show = false;
                } else {  //보험 새글
                    AppReport.logAction(getResources().getString(R.string.google_log_community_28));
                }
            } else {
                if (mPost != null) { //수정글
                    AppReport.logAction(getResources().getString(R.string.google_log_community_24));
                } else { //새글
                    AppReport.logAction(getResources().getString(R.string.google_log_community_20));
                }
            }

        } else if (checkedRadioButtonId == R.id.rb_open) {

            if (isInsuranceOptionVisibleFlag) {
                if (mPost != null) {    //보험 수정글
                    AppReport.logAction(getResources().getString(R.string.google_log_community_31));
                    mPost.show = true;
                } else { //보험 새글
                    AppReport.logAction(getResources().getString(R.string.google_log_community_27));
                }
            } else {
                if (mPost != null) { //수정글
                    AppReport.logAction(getResources().getString(R.string.google_log_community_23));
                } else { //새글
                    AppReport.logAction(getResources().getString(R.string.google_log_community_19));
                }
            }
        }

        ArrayList<Image> images = new ArrayList<>();
        int cnt = 0;

        // Draft copies end with "_". That suffix is dropped by renaming the file, and arrImageUri
        // is updated in place so processPostResult finds the final name. For example,
        // ".../SaybebeTmp/tmp_save_img_0.jpg_" becomes ".../tmp_save_img_0.jpg".
        for (Uri uri : arrImageUri) {
            String tmpPath = uri.toString();
            String tmpPathFinalWord = tmpPath.substring(tmpPath.length() - 1);

            //_ 로 끝나는 임시 파일이면 이름 바꾼다.
            if ("_".equals(tmpPathFinalWord)) {
                // 마지막 문자 _ 삭제 표시 삭제한다.
                String realPath = tmpPath.substring(0, tmpPath.length() - 1);
                Uri realFileUri = Uri.parse(realPath);

                // The file is renamed only when both uris have a path; the uri in the list is
                // swapped either way.
                if (uri.getPath() != null && realFileUri.getPath() != null) {
                    File imgFile = new File(uri.getPath());
                    File changeFile = new File(realFileUri.getPath());
                    FileManager.reNameFile(imgFile, changeFile);
                }

                arrImageUri.set(cnt, realFileUri);
                uri = realFileUri;
            }

            Image image = new Image();
            image.uri = Uri.parse(uri.toString());
            images.add(image);

            cnt++;
        }

        Post post = null;

        // Insurance posts send mInitialBoard's name as the board, !isAnonymity as the visibility
        // and the chosen kind as the post type. Community posts send the spinner board and the
        // anonymity flag.
        if (isInsuranceOptionVisibleFlag) {
            post = new Post(subject, text, images, mInitialBoard.name, !isAnonymity, board.name);
        } else {
            post = new Post(subject, text, images, board.name, isAnonymity);
        }

        // Keeps the edited post's id so the post is sent as a change to that post.
        if (mPost != null) {
            post.id = mPost.id;
        }

        post.imageWarning = isMasking;

        if (isInsuranceOptionVisibleFlag) {
            if (mPost != null) {
                AppReport.logAction(getResources().getString(R.string.google_log_community_30));
            } else {
                AppReport.logAction(getResources().getString(R.string.google_log_community_26));
            }

        } else {
            if (mPost != null) {
                AppReport.logAction(getResources().getString(R.string.google_log_community_22));
            } else {
                AppReport.logAction(getResources().getString(R.string.google_log_community_18));
            }
        }

        // Set before the request, so onPause writes no draft even if the activity is left during
        // the upload.
        isPostSavedClickFlag = true; //저장버튼 클릭 여부

        //글 등록시 기존 임시글을 날린다.
        PostTempSaveDbHandler postTempDBHandler = PostTempSaveDbHandler.open(mContext);
        postTempDBHandler.initialize();

        String loginUserId = SaybebeAccountManager.getCurrentUid(NewPostWriteActivity.this);

        // When a row exists for the uid or its lower-case form, deleteAll clears the whole draft
        // table, not just that user's row.
        if (loginUserId != null) {
            if (postTempDBHandler.isExist(loginUserId)) {
                //임시 FILE TABLE 삭제
                postTempDBHandler.deleteAll();
            } else if (postTempDBHandler.isExist(loginUserId.toLowerCase())) {
                postTempDBHandler.deleteAll();
            }
        }

        post.share = postShare;

        // Not cancellable; the task reports back through processPostResult, since this activity is
        // its listener.
        PostDao.PostTask postTask = new PostDao.PostTask(this, this);
        postTask.setCancelable(false);
        postTask.execute(post);
    }

    /**
     * 글쓰기 하던걸 임시저장 DB에 저장한다.
     */
    private void sqlLitePostInfoSave() {
        String text = "";

        // Share launches never write a draft.
        if (isShareContents) {
            return;
        }

        if (etxtText.getText() != null) { //빈 text 삽입되는 경우 발생 하므로
            text = etxtText.getText().toString().trim();
        }

        String subject = "";
        if (etxtSubject.getText() != null) {
            subject = etxtSubject.getText().toString().trim();
        }
        Board board = (Board) spinnerBoard.getSelectedItem();

        isAnonymity = false;

        int checkedRadioButtonId = rgAnonymity.getCheckedRadioButtonId();

        if (checkedRadioButtonId == R.id.rb_closed) {
            isAnonymity = true;
        } else if (checkedRadioButtonId == R.id.rb_open) {
            isAnonymity = false;
        }

        ArrayList<Image> images = new ArrayList<>();
        int cnt = 0;

        // SaybebeTmp must exist before image copies are written into it.
        FileManager.makeDirectory(SaybebeApplication.getExternalStoragePath(NewPostWriteActivity.this) + "/SaybebeTmp");

        for (Uri uri : arrImageUri) {
            String fileSuffix = "";
            if (uri.toString().startsWith("file://")) {
                fileSuffix = uri.toString().substring(uri.toString().lastIndexOf(".") + 1);

                boolean isCopied = uri.getPath() != null && FileManager.copyFile(new File(uri.getPath()), SaybebeApplication.getExternalStoragePath(NewPostWriteActivity.this) + "/SaybebeTmp/" + "tmp_save_img_" + cnt + "." + fileSuffix + "_");

                if (isCopied) {
                    uri = Uri.parse("file://" + SaybebeApplication.getExternalStoragePath(NewPostWriteActivity.this) + "/SaybebeTmp/" + "tmp_save_img_" + cnt + "." + fileSuffix + "_");
                }
            }
            cnt++;

            Image image = new Image();
            image.uri = Uri.parse(uri.toString());
            images.add(image);
        }

        Post post = null;

        // Built the same way as in performSave. A community draft with no spinner item at all gets
        // an empty board key.
        if (isInsuranceOptionVisibleFlag) {
            post = new Post(subject, text, images, mInitialBoard.name, !isAnonymity, board.name);
        } else {
            if (board != null) {
                post = new Post(subject, text, images, board.name, isAnonymity);
            } else {
                post = new Post(subject, text, images, "", isAnonymity);
            }
        }

        if (mPost != null) {
            post.id = mPost.id;
        }

        post.imageWarning = isMasking;

        // For community drafts, selecting the placeholder gives a null board name that does not
        // count as data, while the empty key used when there is no spinner item does count.
        boolean hasAnyData =
                (post.subject != null && !post.subject.isEmpty()) ||
                        (post.text != null && !post.text.isEmpty())
                        || (post.images != null && !post.images.isEmpty())
                        || ((isInsuranceOptionVisibleFlag) ? (board.name != null && !board.name.isEmpty()) : (post.board != null))
                        || post.isAnonymity;

        PostTempSaveDbHandler postTempDBHandler = PostTempSaveDbHandler.open(mContext);
        postTempDBHandler.initialize();

        String loginUserId = SaybebeAccountManager.getCurrentUid(NewPostWriteActivity.this);

        if (loginUserId != null) {
            // A draft with data updates or inserts the row keyed by the exact uid. An empty draft
            // deletes every draft row and the temp folder when a row exists for the uid or its
            // lower-case form.
            if (hasAnyData) { //모든 내용이 비어있지 않으면
                if (postTempDBHandler.isExist(loginUserId)) { //내용물을 업데이트 한다.
                    postTempDBHandler.update(post, loginUserId);
                } else {
                    postTempDBHandler.insert(post, loginUserId); //새로 만든다.
                }
            } else {  //글 정보를 모두 삭제하는 경우
                if (postTempDBHandler.isExist(loginUserId)) { //유저 아이디로 DB가 존재하면 날려준다.
                    //임시 FILE TABLE 삭제
                    postTempDBHandler.deleteAll();
                    FileManager.deleteFolder(new File(SaybebeApplication.getExternalStoragePath(NewPostWriteActivity.this) + "/SaybebeTmp"));
                } else if (postTempDBHandler.isExist(loginUserId.toLowerCase())) {
                    postTempDBHandler.deleteAll();
                    FileManager.deleteFolder(new File(SaybebeApplication.getExternalStoragePath(NewPostWriteActivity.this) + "/SaybebeTmp"));
                }
            }
        }
    }

    /**
     * 버튼 클릭에 대한것을 처리한다.
     */
    @Override
    public void onClick(View view) {
        // Adding is allowed only below 4 images, and it clears imageModifyFlag so the menu shows
        // only camera and album.
        if (view.getId() == R.id.txt_photo_add) {
            if (arrImageView.size() < 4) {
                imageModifyFlag = false;
                openContextMenu(view);
            } else {
                showToastMessage(R.string.desc_photo_add_max_count);
            }
        } else if (view.getId() == R.id.ll_post_write_img_base) {
            openContextMenu(view);
        } else if (view.getId() == R.id.btn_hint_visible) {
            onClickBtnHintVisible();
        } else if (view.getId() == R.id.btn_hint_visible_fake) {
            onClickBtnHintVisibleFake();
        } else if (view.getId() == R.id.btn_post_write_photo_masking) {

            // Toggles masking for every attached image and swaps the button drawable between
            // pichide and picsee.
            if (isMasking) {
                isMasking = false;
                btnPhotoMasking.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_pichide, null));

                for (PostWriteImageView imageWarning : arrImageView) {
                    imageWarning.setIsWarning(false);
                }

            } else {
                isMasking = true;
                btnPhotoMasking.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_picsee, null));

                for (PostWriteImageView imageWarning : arrImageView) {
                    imageWarning.setIsWarning(true);
                }
            }
        }
    }


    /**
     * 사용 방법 Hint 닫기 열기 동작 동작 처리
     */
    private void onClickBtnHintVisible() {
        // Swaps the buttons so Fake can close the panel, and slides the hint panel up into view.
        btnHintVisiblity_Fake.setVisibility(View.VISIBLE);
        btnHintVisiblity.setVisibility(View.GONE);
        Animation slide_up = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_up);
        ll_hint_base.setVisibility(View.VISIBLE);
        ll_hint_base.startAnimation(slide_up);
    }

    /**
     * 사용 방범 Hint 닫기 열기 종료 처리
     */
    private void onClickBtnHintVisibleFake() {
        // Reverses onClickBtnHintVisible: the plain button returns and the panel slides down and
        // is hidden.
        btnHintVisiblity.setVisibility(View.VISIBLE);
        btnHintVisiblity_Fake.setVisibility(View.GONE);
        Animation slide_down = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_down);
        ll_hint_base.startAnimation(slide_down);
        ll_hint_base.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A tap is an up event within 400 px of its down event on both axes. Down at (100,200) and
        // up at (350,500) gives 250 and 300, so it counts. A drag of 400 px or more does not.
        if (view.getId() == R.id.etxt_text) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                final float absoluteX = Math.abs(downX - event.getX());

                final float absoluteY = Math.abs(downY - event.getY());
                if (absoluteX < 400 && absoluteY < 400) {
                    //실질적으로 터치로 인해 변하는 부분의 로직 부분을 작성
                    isKeyboardVisiblity = true;
                    invalidateOptionsMenu();

                    if (btnHintVisiblity_Fake.getVisibility() == View.VISIBLE) {
                        onClickBtnHintVisibleFake();
                    }

                    if (btnHintVisiblity.getVisibility() == View.VISIBLE) {
                        btnHintVisiblity.setVisibility(View.GONE);
                    }

                    // The body field also scrolls the page to its top after 300 ms.
                    sv_post_write_scroll_base.postDelayed(() -> sv_post_write_scroll_base.smoothScrollTo(0, etxtText.getTop()), 300L);

                }

            }
        } else if (view.getId() == R.id.etxt_subject) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                final float absoluteX = Math.abs(downX - event.getX());

                final float absoluteY = Math.abs(downY - event.getY());
                if (absoluteX < 400 && absoluteY < 400) {
                    //실질적으로 터치로 인해 변하는 부분의 로직 부분을 작성
                    isKeyboardVisiblity = true;
                    invalidateOptionsMenu();

                    if (btnHintVisiblity_Fake.getVisibility() == View.VISIBLE) {
                        onClickBtnHintVisibleFake();
                    }
                    if (btnHintVisiblity.getVisibility() == View.VISIBLE) {
                        btnHintVisiblity.setVisibility(View.GONE);
                    }
                }

            }
        }

        // Returns false so the EditText still handles the touch for focus and cursor.
        return false;
    }

    /**
     * 사진 선택시 호출되어 이미지 표시 처리 한다.
     */
    public void onImageSelected(ArrayList<Uri> uris) {

        // The button drawable is synced with isMasking, which may have been restored from a draft.
        if (isMasking) {
            btnPhotoMasking.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_picsee, null));
        } else {
            btnPhotoMasking.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_pichide, null));
        }

        // Uris are appended before the views are made, so each view gets the new total. With 2
        // images shown and 2 picked, the new views get indices 2 and 3 and a total of 4.
        arrImageUri.addAll(uris); //갱신해둔다.

        for (Uri uri : uris) {
            PostWriteImageView imgBtn = new PostWriteImageView(NewPostWriteActivity.this, uri, isMasking, llPhotoBase.getChildCount(), arrImageUri.size());
            llPhotoBase.addView(imgBtn);
            arrImageView.add(imgBtn);
            imgBtn.setOnImageDeleteClickListener(this);
        }

        // The photo strip is shown the first time any image is present.
        if (llPhotoScrollbase.getVisibility() == View.GONE && !arrImageView.isEmpty()) {
            imgPhotoDiv.setVisibility(View.VISIBLE);
            llPhotoScrollbase.setVisibility(View.VISIBLE);
            llPhotoBase.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 이미지를 선택한 리스트에서 삭제한다.
     */
    @Override
    public void PostImageDelete(int position) {

        //선택 목록에서 삭제
        arrImageView.remove(position);
        // The same index is removed from both lists, because each view reports its own position.
        arrImageUri.remove(position);

        //전체 아이템을 제거하고 다시 insert
        llPhotoBase.removeAllViews();
        //삭제된 이후 남은 아이템 리스트에 conversion을 앞으로 당겨 처리한다.
        for (int i = 0; i < arrImageView.size(); i++) {
            // Views are renumbered from 0, so later delete callbacks report indices that match the
            // shortened lists.
            arrImageView.get(i).setPosition(i);
            arrImageView.get(i).setOnImageDeleteClickListener(NewPostWriteActivity.this);
            llPhotoBase.addView(arrImageView.get(i));
        }

        // With no images left, the divider and the strip are hidden again.
        if (arrImageUri.isEmpty()) {
            if (llPhotoScrollbase.getVisibility() == View.VISIBLE) {
                imgPhotoDiv.setVisibility(View.GONE);
                llPhotoScrollbase.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @notice category에 따른 게시판 보여주는 영역.
     */
    private List<Board> getSpinnerBoardItemList2(List<Category> categories) {

        // Categories are flattened into one board list in category order; a null input gives an
        // empty list.
        List<Board> boards = new ArrayList<>();

        //전체 과정을 CATEGORY > BOARDS 조합 처리한다.
        if (categories == null) {
            return boards;
        } else {
            for (Category category : categories) {
                for (Board board : category.boards) {
                    Board newBoard = new Board(board);

                    // Each board is rebuilt with new Board(board) and given a "category/board"
                    // display name: category "Life" with board "Tips" shows "Life/Tips".
                    newBoard.displayname = category.displayname + "/" + board.displayname;
                    boards.add(newBoard);

                    Matcher matcherForCurrentBoard = PATTERN_SELL_BOARD.matcher(board.displayname);   // 게시판이 `판매`를 포함하는 경우

                    // The flag is only ever set here, never cleared, so one matching board in any
                    // loaded list turns on the sell check.
                    if (matcherForCurrentBoard.matches()) {
                        mNeedSellBoardCheck = true;
                        Log.d(TAG, "matches!!! " + board.displayname);
                    }

                }
            }
        }

        return boards;
    }

    /**
     * 보험 게시판 구성 content를 조성한다.
     */
    private List<Board> getInsuranceSpinnerBoardItemList() {
        // Three fixed kinds follow the adapter's placeholder at positions 1 to 3. Their names
        // become the post type in performSave.
        List<Board> boards = new ArrayList<>();

        Board board1 = new Board();
        board1.displayname = this.getResources().getString(R.string.desc_join);
        board1.name = "ins_reg";
        boards.add(board1);

        Board board2 = new Board();
        board2.displayname = this.getResources().getString(R.string.consulting);
        board2.name = "ins_counsel";
        boards.add(board2);

        Board board3 = new Board();
        board3.displayname = this.getResources().getString(R.string.claim);
        board3.name = "ins_charge";
        boards.add(board3);

        return boards;
    }

    @Override
    public String getScreenNameForEventLog() {
        // One of four screen names is returned, chosen by insurance mode and by whether mPost is
        // non-null.
        if (isInsuranceOptionVisibleFlag) {
            if (mPost != null) {
                return this.getResources().getString(R.string.google_log_community_29);
            } else {
                return this.getResources().getString(R.string.google_log_community_25);
            }
        } else {
            if (mPost != null) {
                return this.getResources().getString(R.string.google_log_community_21);
            } else {
                return this.getResources().getString(R.string.google_log_community_17);
            }
        }
    }

    /*********************************************************
     ** Listener : 화면 이벤트 발생시
     *********************************************************/
    /**
     * 게시판 선택 처리
     */
    private final AdapterView.OnItemSelectedListener mBoardSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            //no-op
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // The placeholder is a non-null Board with a null name, so it is stored as
            // mSelectedBoard without triggering a save. Every pick re-renders the layout for the
            // board's writeCd.
            Board board = (Board) parent.getItemAtPosition(position);

            if (board != null) {
                mSelectedBoard = board;
                if (board.name != null && mIsReadyToPost) {
                    performSave();
                }
                mIsReadyToPost = false;

                setPostDisplayByWriteCd(board.writeCd);
            }

            mIsReadyToPost = false;
        }
    };

    /*********************************************************
     ** internal classes and interfaces
     *********************************************************/

    /**
     * kind spinner item adapter ==> 보험 게시판
     */
    class KindAdapter extends ArrayAdapter<Board> {

        /**
         * Position 0 holds a placeholder kind with a null name, so real kinds start at position 1.
         */
        public KindAdapter(Context context) {
            super(context, R.layout.common_spinner_item_4, android.R.id.text1);
            setDropDownViewResource(R.layout.common_spinner_dropdown_item);
            Board firstItem = new Board(null, getString(R.string.select_kind_first));
            add(firstItem);
        }

    }

    /**
     * board spinner item adapter ==> 일반 게시판
     */
    class BoardAdapter extends ArrayAdapter<Board> {

        /**
         * Position 0 holds a placeholder board with a null name, which the category callback and
         * performSave both depend on.
         */
        public BoardAdapter(Context context) {
            super(context, R.layout.common_spinner_item_4, android.R.id.text1);
            setDropDownViewResource(R.layout.common_spinner_dropdown_item);
            Board firstItem = new Board(null, getString(R.string.select_board_first));
            add(firstItem);
        }

    }

}
