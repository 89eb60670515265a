/*
 * Checks Android runtime permissions and, when some are missing, shows an explanatory popup before
 * sending the user to the system prompt or the app's settings screen. The public request methods
 * set the shared listener, work out which permissions are not yet granted, and pass them to
 * showDialog, which builds the popup text with getPermissionMsg. A return of true means nothing
 * needs asking. A return of false means a dialog or request has started, and its outcome arrives
 * later under requestCode. The object is a singleton, so the listener field is shared by every
 * caller and is read only when a dialog button is clicked.
 */
package com.zalvivo.renewal.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zalvivo.R;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.List;

/*
 * 설명 : Android 6.0 권한 관련
 * */
public class PermissionUtils {

    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile PermissionUtils instance;
    /**
     * Each public request method overwrites this, many of them with null. The dialog lambdas read
     * it at click time, so whichever request ran last decides what an open dialog reports to.
     */
    private OnClickConfirmListener listener = null;

    //싱글톤 인스턴스 헬퍼
    public static PermissionUtils getInstance() {
        if (instance == null) {
            synchronized (PermissionUtils.class) {
                // The outer check avoids locking once the instance exists. This inner check, made
                // under the lock, stops two threads that both saw null from creating two
                // instances.
                if (instance == null) {
                    instance = new PermissionUtils();
                }
            }
        }
        return instance;
    }

    // arraylist to array 변환
    public String[] ListToArray(ArrayList<String> permList) {
        // Copies the entries in list order; an empty list gives an empty array.
        String[] strPermList = new String[permList.size()];

        for(int i=0; i< permList.size(); i++) {
            strPermList[i] = permList.get(i);
        }

        return strPermList;
    }

    // 안드로이드 6.0 카메라, 마이크, 연락처, 저장공간 권한 요청 및 팝업 알림
    public boolean requestPermissionDenial(Activity activity, int requestCode, boolean showFinish, OnClickConfirmListener callback) {
        // Stored before the dialog is built so its buttons can report back to this callback.
        this.listener = callback;

        int SDK_INT = Build.VERSION.SDK_INT;

        String[] permission;
        ArrayList<String> permList = new ArrayList<>();

        // Below API 23 permissions are granted at install time, so the block is skipped and the
        // method returns true.
        if( SDK_INT >= Build.VERSION_CODES.M ) {
            //허용되지 않은 권한 항목을 permList 리스트에 담아둔다.
            if( ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ) {
                //카메라 진입 필요
                permList.add(Manifest.permission.CAMERA);
            }

            if( ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ) {
                //녹음 진입 필요
                permList.add(Manifest.permission.RECORD_AUDIO);
            }

            if( ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ) {
                //주소록 진입 필요
                permList.add(Manifest.permission.READ_CONTACTS);
            }

            // The legacy storage permissions can no longer be granted from API 33, so they are
            // checked below it only.
            if( SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
                //저장공간 읽기 진입 필요
                permList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if( SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
                //저장공간 쓰기 진입 필요
                permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // The media permissions exist only from API 33, so they are checked there only. The
            // list holds the legacy storage permissions below API 33 and the media ones from it.
            if (SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                permList.add(Manifest.permission.READ_MEDIA_IMAGES);
            }

            if (SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                permList.add(Manifest.permission.READ_MEDIA_VIDEO);
            }

            // Example: with camera granted and microphone and contacts denied, the list is
            // [RECORD_AUDIO, READ_CONTACTS]. The dialog shows one line for each, and false tells
            // the caller to wait for the result.
            if (!permList.isEmpty()) {
                //허용되지 않은 권한이 있는 경우 권한 요청 팝업 알림
                permission = ListToArray(permList);
                //알림 레이아웃 생성
                showDialog(activity, activity, permission, requestCode, showFinish, true);
                return false;
            }
        }

        return true;
    }

    /**
     * Asks the system directly for READ_MEDIA_IMAGES, plus READ_MEDIA_VIDEO when showFinish is
     * true. It shows no explanatory dialog and does not check what is already granted. It always
     * returns false, and the listener is cleared so no earlier callback stays attached.
     */
    public boolean reselectStorage(Activity activity, int requestCode, boolean showFinish){
        String[] permission;
        ArrayList<String> tempPermList = new ArrayList<>();
        tempPermList.add(Manifest.permission.READ_MEDIA_IMAGES);
        if (showFinish) {
            tempPermList.add(Manifest.permission.READ_MEDIA_VIDEO);
        }

        permission = ListToArray(tempPermList);
        listener = null;
        ActivityCompat.requestPermissions(activity, permission, requestCode);

        return false;
    }

    /**
     * Checks storage or media access plus optional camera, audio-media and microphone access, and
     * returns true when the needed ones are held. Otherwise it passes the whole requested list to
     * requestPermission, which filters it down to the missing entries.
     */
    public boolean requestStoragePermissionDenial(Activity activity, int requestCode, boolean cameraPermission, boolean mediaPermission, boolean audioPermission, boolean showFinish) {
        boolean checkCamera = false;
        boolean checkMedia = false;
        boolean checkAudio = false;

        boolean checkRead = false;
        boolean checkWrite = false;
        boolean checkVisualMedia = false;

        ArrayList<String> tempPermList = new ArrayList<>();

        // From API 33 the read and write flags are set true without any check, and no storage
        // entry is added to the request list.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int readImagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
            int readVideoPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO);
            checkRead = true;
            checkWrite = true;

            //안드로이드 14 이상의 경우
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                int checkVisualMediaPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);

                if (checkVisualMediaPermission == PackageManager.PERMISSION_GRANTED) {
                    checkVisualMedia = true;
                }

                if (checkVisualMedia) {
                    checkRead = true;
                    checkWrite = true;
                }
            }
        }
        else{
            int checkReadPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkReadPermission == PackageManager.PERMISSION_GRANTED) {
                checkRead = true;
            }
            // Added even when already granted, because requestPermission later drops granted
            // entries through extractPermission.
            tempPermList.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            // From API 29, write access is treated as held and WRITE_EXTERNAL_STORAGE is not
            // requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 안드로이드 10 이상인 경우 쓰기는 항상 true
                checkWrite = true;
            } else {
                int checkWritePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (checkWritePermission == PackageManager.PERMISSION_GRANTED) {
                    checkWrite = true;
                }
                tempPermList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        // A capability the caller did not ask for counts as held, so it cannot block a true
        // result.
        if (cameraPermission) {
            int checkCameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (checkCameraPermission == PackageManager.PERMISSION_GRANTED) {
                checkCamera = true;
            }
            tempPermList.add(Manifest.permission.CAMERA);
        } else{
            checkCamera = true;
        }

        // READ_MEDIA_AUDIO exists only from API 33, so below that the audio-media requirement
        // counts as met even when mediaPermission is true.
        if (mediaPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int checkMediaPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO);
            if (checkMediaPermission == PackageManager.PERMISSION_GRANTED) {
                checkMedia = true;
            }
            tempPermList.add(Manifest.permission.READ_MEDIA_AUDIO);
        } else {
            checkMedia = true;
        }

        if (audioPermission) {
            int checkAudioPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
            if (checkAudioPermission == PackageManager.PERMISSION_GRANTED) {
                checkAudio = true;
            }
            tempPermList.add(Manifest.permission.RECORD_AUDIO);
        } else {
            checkAudio = true;
        }

        // From API 33, checkRead and checkWrite are already true here, so only the camera,
        // audio-media and microphone flags decide; below API 33 every flag must be true. Example
        // on API 30 with cameraPermission true, camera granted and external read denied: checkRead
        // is false, so the list [READ_EXTERNAL_STORAGE, CAMERA] goes on and is reduced to
        // [READ_EXTERNAL_STORAGE].
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkCamera && checkMedia && checkAudio && (checkRead || checkWrite)) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (checkCamera && checkMedia && checkAudio && checkVisualMedia) {
                return true;
            }
        } else {
            if (checkCamera && checkMedia && checkAudio && checkRead && checkWrite) {
                return true;
            }
        }

        String[] permission = ListToArray(tempPermList);
        listener = null;
        return requestPermission(activity, permission, requestCode, showFinish, null, null, null, null, null, true);
    }

    // 권한 요청 및 팝업 알림
    public boolean requestPermissionDenial(Activity activity, String[] permission, int requestCode) {
        // These overloads differ only in the texts and flags they forward. Every overload except
        // the one taking a callback clears the listener, so a callback from an earlier request is
        // not invoked by this dialog.
        listener = null;
        return requestPermission(activity, permission, requestCode, false, null, null, null, null, null, true);
    }

    // 권한 요청 및 팝업 알림
    public boolean requestPermissionDenial(Activity activity, String[] permission, int requestCode, boolean showFinish) {
        listener = null;
        return requestPermission(activity, permission, requestCode, showFinish, null, null, null, null, null, true);
    }

    // 권한 요청 및 팝업 알림
    public boolean requestPermissionDenial(Activity activity, String[] permission, int requestCode, boolean showFinish, String title, String permissionDialogMsg, String defaultDialogMsg, String confirmBtnText, String cancelBtnText) {
        listener = null;
        return requestPermission(activity, permission, requestCode, showFinish, title, permissionDialogMsg, defaultDialogMsg, confirmBtnText, cancelBtnText, true);
    }

    /**
     * forceShowText false lets a request holding only POST_NOTIFICATIONS skip the popup and go
     * straight to the system prompt or settings screen.
     */
    public boolean requestPermissionDenial(Activity activity, String[] permission, int requestCode, boolean showFinish, String title, String permissionDialogMsg, String defaultDialogMsg, String confirmBtnText, String cancelBtnText, boolean forceShowText) {
        listener = null;
        return requestPermission(activity, permission, requestCode, showFinish, title, permissionDialogMsg, defaultDialogMsg, confirmBtnText, cancelBtnText, forceShowText);
    }

    /**
     * Passes forceShowText true, so even a lone POST_NOTIFICATIONS request shows the popup and the
     * callback hears the button choice.
     */
    public boolean requestPermissionDenial(Activity activity, String[] permission, int requestCode, OnClickConfirmListener callback) {
        this.listener = callback;
        return requestPermission(activity, permission, requestCode, false, null, null, null, null, null, true);
    }

    // 안드로이드 6.0 권한철회 호환을 위한 메소드
    private boolean requestPermission(Activity activity, String[] permission, int requestCode, boolean showFinish, String title, String permissionDialogMsg, String defaultDialogMsg, String confirmBtnText, String cancelBtnText, boolean forceShowText) {
        // Only permissions that are still missing reach the dialog; when none remain the method
        // returns true without any UI.
        String[] extractedPermission = extractPermission(activity, permission);

        if(extractedPermission.length > 0) {
            // The stored flag is checked against the full input list, including entries that are
            // already granted.
            boolean dontAskAgain = checkDontAskAgain(activity, permission);

            // Without a custom message, the caller's title and button texts are discarded and the
            // defaults are built from the missing permissions.
            if(permissionDialogMsg == null || permissionDialogMsg.isEmpty()) {
                title = getAlertTitle(activity);
                defaultDialogMsg = getPermissionMsg(extractedPermission);
                confirmBtnText = null;
                cancelBtnText = null;
            } else {
                // With a custom message, permissionDialogMsg is shown only when some permission
                // carries the stored flag; otherwise the caller's defaultDialogMsg is shown. In
                // both cases the caller's title and button texts are kept.
                defaultDialogMsg = dontAskAgain ? permissionDialogMsg : defaultDialogMsg;
            }
            // canReject is always true from here, so the cancel button is visible and confirm goes
            // on to a request.
            showDialog(activity, activity, extractedPermission, requestCode, showFinish, dontAskAgain, title, defaultDialogMsg, confirmBtnText, cancelBtnText, true, forceShowText);

            return false;
        }

        return true;
    }

    /**
     * Returns the entries not yet granted, in input order, with any duplicates kept. Because
     * READ_MEDIA_VISUAL_USER_SELECTED is kept even when granted, an input containing it never
     * gives an empty result, so requestPermission always shows the dialog for it.
     */
    private String[] extractPermission(Activity activity, String[] permission) {
        String[] strPermList = null;

        ArrayList<String> permList = new ArrayList<>();

        for(String permItem : permission) {
            // 사진/동영상 일부 접근 권한은 허용 여부와 관계없이 포함
            if (Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED.equalsIgnoreCase(permItem)) {
                permList.add(permItem);
            } else if (ContextCompat.checkSelfPermission(activity, permItem) != PackageManager.PERMISSION_GRANTED) {
                permList.add(permItem);
            }
        }

        if(!permList.isEmpty()) {
            strPermList = ListToArray(permList);
        }

        // Returning an empty array instead of null lets callers read length without a null check.
        if(strPermList == null) {
            strPermList = new String[0];
        }

        return strPermList;
    }

    // AlertDialog 생성
    private void showDialog(Activity activity, Context context, String[] permission, int requestCode, boolean showFinish, boolean canReject) {
        // Derives the stored flag, the default title and the generated message from the given
        // list, and passes no button texts, so the layout's own labels are shown.
        boolean dontAskAgain = checkDontAskAgain(activity, permission);
        String title = getAlertTitle(activity);
        String defaultDialogMsg = getPermissionMsg(permission);
        // AlertDialog
        showDialog(activity, context, permission, requestCode, showFinish, dontAskAgain, title, defaultDialogMsg, null, null, canReject);
    }

    private void showDialog(Activity activity, Context context, String[] permission, int requestCode, boolean showFinish, boolean dontAskAgain, String title, String defaultDialogMsg, String confirmBtnText, String cancelBtnText, boolean canReject) {
        // Fills in forceShowText as false, so a request holding only POST_NOTIFICATIONS that comes
        // through this path skips the popup.
        showDialog(activity, context, permission, requestCode, showFinish, dontAskAgain, title, defaultDialogMsg, confirmBtnText, cancelBtnText, canReject, false);
    }

    // AlertDialog 생성
    private void showDialog(Activity activity, Context context, String[] permission, int requestCode, boolean showFinish, boolean dontAskAgain, String title, String defaultDialogMsg, String confirmBtnText, String cancelBtnText, boolean canReject, boolean forceShowText) {
        // A null or empty list does nothing.
        if(permission != null && permission.length > 0) {
            //안드로이드 13 notifications runtime permission, receive notification 권한 조회 팝업 분기
            if (permission.length == 1
                    && permission[0].equals(Manifest.permission.POST_NOTIFICATIONS)
                    && !forceShowText) {
                // With canReject false this branch does nothing. Otherwise true is stored under
                // the pref_notification_runtime_show key before the prompt or settings screen
                // opens.
                if (canReject) {
                    new PreferencesManager(activity).put(activity.getResources().getString(R.string.pref_notification_runtime_show), true);
                    if (!dontAskAgain) {
                        // context is cast to Activity, so it must be an Activity; every caller in
                        // this class passes the same activity twice.
                        ActivityCompat.requestPermissions((Activity) context, permission, requestCode);
                    } else {
                        // When any requested permission carries the stored flag, the app's details
                        // screen in system settings opens instead of the runtime prompt. The
                        // activity is finished right away if showFinish is set.
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(i, requestCode);

                        if (showFinish) {
                            activity.finish();
                        }
                    }
                }
            } else {
                // Any other list, or one with forceShowText set, gets the custom popup inflated
                // from permission_agree_popup.
                View permissionView = activity.getLayoutInflater().inflate(R.layout.permission_agree_popup, null);
                AlertDialog permissionDialog = new AlertDialog.Builder(context)
                        .setView(permissionView)
                        .setCancelable(true)
                        .setOnCancelListener(DialogInterface::dismiss)
                        .create();
                // Touches outside the popup do not close it. The back key is handled by the key
                // listener below instead.
                permissionDialog.setCanceledOnTouchOutside(false);
                permissionDialog.show();
                // Only the release of an uncancelled back key is handled. Returning true consumes
                // it, so it takes the same path as the close button rather than the dialog's
                // default cancel.
                permissionDialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                        permissionDialog.dismiss();
                        if (listener != null) {
                            listener.onClickClose();
                        }
                        if (showFinish) {
                            activity.finish();
                        }
                        return true;
                    }
                    return false;
                });

                LinearLayout titleLayout = permissionView.findViewById(R.id.ll_alert_title);
                TextView permissionTitle = permissionView.findViewById(R.id.tv_alert_title);
                TextView permissionDesc = permissionView.findViewById(R.id.tv_msg);
                ImageButton permissionClose = permissionView.findViewById(R.id.btn_close_top);
                LinearLayout permissionConfirmLayout = permissionView.findViewById(R.id.btn_confirm);
                TextView permissionConfirm = permissionView.findViewById(R.id.tv_confirm);
                LinearLayout permissionCancelLayout = permissionView.findViewById(R.id.btn_cancel);
                TextView permissionCancel = permissionView.findViewById(R.id.tv_cancel);

                // A null or empty title hides the whole title row, not just its text.
                if(title != null && !title.isEmpty()) {
                    titleLayout.setVisibility(View.VISIBLE);
                    permissionTitle.setText(title);
                } else {
                    titleLayout.setVisibility(View.GONE);
                    permissionTitle.setText("");
                }
                permissionDesc.setText(defaultDialogMsg);

                // Each button keeps the layout's default label unless a non-empty text is given.
                if(confirmBtnText != null && !confirmBtnText.isEmpty()) {
                    permissionConfirm.setText(confirmBtnText);
                }

                if(cancelBtnText != null && !cancelBtnText.isEmpty()) {
                    permissionCancel.setText(cancelBtnText);
                }

                // Without canReject the popup offers only confirm and close.
                if (canReject) {
                    permissionCancelLayout.setVisibility(View.VISIBLE);
                } else {
                    permissionCancelLayout.setVisibility(View.GONE);
                }

                // Close and cancel behave the same way: they dismiss the popup, report
                // onClickClose, and finish the activity when showFinish is set.
                permissionClose.setOnClickListener(v -> {
                    permissionDialog.dismiss();
                    if(listener != null) {
                        listener.onClickClose();
                    }
                    if (showFinish) activity.finish();
                });

                permissionCancelLayout.setOnClickListener(v -> {
                    permissionDialog.dismiss();
                    if(listener != null) {
                        listener.onClickClose();
                    }
                    if (showFinish) activity.finish();
                });

                // Confirm always dismisses the popup and reports onClickConfirm first; it goes on
                // to a request or the settings screen only when canReject is true.
                permissionConfirmLayout.setOnClickListener(v -> {
                    permissionDialog.dismiss();
                    if(listener != null) {
                        listener.onClickConfirm();
                    }

                    if (canReject) {
                        //정확한 알람 권한은 런타임 권한 요청을 하지 않음
                        if (permission.length == 1 && permission[0].equals(Manifest.permission.SCHEDULE_EXACT_ALARM)) {
                            // For a lone exact-alarm entry, the onClickConfirm call above is the
                            // only action taken.
                            return;
                        } else if (permission.length == 1 && permission[0].equals(Manifest.permission.POST_NOTIFICATIONS)) {
                            // The same preference key is set as in the direct notification branch,
                            // before the request is made.
                            new PreferencesManager(activity).put(activity.getResources().getString(R.string.pref_notification_runtime_show), true);
                        }

                        // Without the stored flag the system prompt is requested, and its outcome
                        // arrives in the activity's permission-result callback under requestCode.
                        if (!dontAskAgain) {
                            ActivityCompat.requestPermissions((Activity) context, permission, requestCode);
                        } else {
                            Intent i = new Intent();
                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivityForResult(i, requestCode);

                            if (showFinish) activity.finish();
                        }
                    }
                });
            }
        }
    }

    // 알림창 타이들 가져오기
    private String getAlertTitle(Activity activity) {
        return activity.getResources().getString(R.string.permission_alert_title);
    }

    // 영구히 권한 확인하지 않기로 한 권한인지 확인
    public boolean checkDontAskAgain(Activity activity, String[] permission) {
        // Returns true as soon as any entry carries the don't-ask-again flag stored through
        // PreferencesManager; an empty array gives false.
        PreferencesManager pref = new PreferencesManager(activity);
        boolean dontAskAgain = false;

        for(String permItem : permission) {
            if(pref.getDontAskAgainPermission(permItem)) {
                dontAskAgain = true;
                break;
            }
        }

        return dontAskAgain;
    }

    // 팝업 메세지 가져오기
    private String getPermissionMsg(String[] permission) {
        // Builds the popup text in three parts: a fixed header, then one blank-line-separated line
        // for each permission group in input order, then a footer about where permissions can be
        // changed.
        StringBuilder defaultDialogMsgBuilder = new StringBuilder();
        defaultDialogMsgBuilder.append("\n\n");
        defaultDialogMsgBuilder.append("[선택적 접근 권한]");

        // 0: 추가된 항목 없음, 1: 일반 권한 항목 추가됨, 2: 정확한 알람 항목만 추가됨(하단 안내 문구 생략)
        int msgState = 0;
        // 저장공간/사진/오디오 관련 항목은 하나만 표시
        boolean isMedia = false;
        boolean isContacts = false;

        for(String s : permission) {
            // The first storage, photo/video or partial-photo entry claims the single media line,
            // and later entries of these kinds add nothing.
            if (!isMedia && (Manifest.permission.READ_EXTERNAL_STORAGE.equals(s)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(s))) {
                isMedia = true;
                msgState = 1;
                defaultDialogMsgBuilder.append("\n\n");
                defaultDialogMsgBuilder.append("- 저장공간(사진/미디어/파일) : 초음파영상 및 사진, 또는 오디오파일을 저장. 다이어리 메모, 게시글 작성 시 사진첨부.");
            } else if (!isMedia && (Manifest.permission.READ_MEDIA_VIDEO.equals(s)
                    || Manifest.permission.READ_MEDIA_IMAGES.equals(s))) {
                isMedia = true;
                msgState = 1;
                defaultDialogMsgBuilder.append("\n\n");
                defaultDialogMsgBuilder.append("- 사진 및 동영상 : 초음파 영상/사진 재생 및 다이어리 메모, 게시글 작성 시 사진첨부.");
            } else if (!isMedia && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                    && Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED.equals(s)) {
                isMedia = true;
                msgState = 1;
                defaultDialogMsgBuilder.append("\n\n");
                defaultDialogMsgBuilder.append("- 사진/동영상의 일부 접근 권한 : 초음파 영상/사진 재생 및 다이어리 메모, 게시글 작성 시 사진첨부.");
            } else if (Manifest.permission.READ_MEDIA_AUDIO.equals(s)) {
                // READ_MEDIA_AUDIO is not gated by isMedia, so it always adds its own line.
                // Setting isMedia also stops any storage or photo line that comes after it in the
                // array.
                isMedia = true;
                msgState = 1;
                defaultDialogMsgBuilder.append("\n\n");
                defaultDialogMsgBuilder.append("- 음악 및 오디오 : 초음파 영상 및 메모다이어리의 오디오 파일 재생.");
            } else if (Manifest.permission.CAMERA.equals(s)) {
                msgState = 1;
                defaultDialogMsgBuilder.append("\n\n");
                defaultDialogMsgBuilder.append("- 카메라 : 다이어리, 게시글 작성 시 사진촬영 및 첨부 또는 바코드 스캔.");
            } else if (!isContacts && (Manifest.permission.READ_CONTACTS.equals(s)
                    || Manifest.permission.WRITE_CONTACTS.equals(s))) {
                // READ_CONTACTS and WRITE_CONTACTS share one line.
                isContacts = true;
                msgState = 1;
                defaultDialogMsgBuilder.append("\n\n");
                defaultDialogMsgBuilder.append("- 주소록 : 초대 메시지 전송을 위한 연락처 조회.");
            } else if (Manifest.permission.RECORD_AUDIO.equals(s)) {
                msgState = 1;
                defaultDialogMsgBuilder.append("\n\n");
                defaultDialogMsgBuilder.append("- 마이크 : 다이어리 오디오메모 작성 시 녹음.");
            } else if (Manifest.permission.READ_PHONE_STATE.equals(s)) {
                msgState = 1;
                defaultDialogMsgBuilder.append("\n\n");
                defaultDialogMsgBuilder.append("- 전화 : 전화걸기 기능 사용.");
            } else if (Manifest.permission.POST_NOTIFICATIONS.equals(s)) {
                msgState = 1;
                defaultDialogMsgBuilder.append("\n\n");
                defaultDialogMsgBuilder.append("- 알림 : 초음파 / 커뮤니티 / 쇼핑 관련 알림 수신.");
            } else if (Manifest.permission.SCHEDULE_EXACT_ALARM.equals(s)) {
                // The alarm line is added only when nothing else has been added yet, and msgState
                // 2 then drops the footer. Example: {SCHEDULE_EXACT_ALARM} gives the header and
                // alarm line with no footer. {CAMERA, SCHEDULE_EXACT_ALARM} gives the camera line
                // and the footer but no alarm line.
                if (msgState == 0) {
                    defaultDialogMsgBuilder.append("\n\n");
                    defaultDialogMsgBuilder.append("- 알람 및 리마인더 : 상품의 판매 시작 시간 알람 예약.");
                    msgState = 2;
                }
            }
        }

        // With no recognised entry msgState stays 0, so the footer is still added.
        if(msgState != 2) {
            defaultDialogMsgBuilder.append("\n\n");
            defaultDialogMsgBuilder.append("*접근 권한은 안드로이드 ‘설정 > 앱 > 앱 권한’ 또는 '세이베베 앱 > 어플리케이션 관리' 에서 변경 가능합니다.");
        }
        //헤더 처리
        defaultDialogMsgBuilder.insert(0, "앱의 일부 기능을 이용하기 위해서는 몇가지 권한 허용이 필요합니다.\n허용하지 않은 권한은 취득하지 않으며, 허용하지 않으시더라도 거부하신 권한 관련 기능외에 사용제한이 없습니다.");
        defaultDialogMsgBuilder.append("\n");

        return defaultDialogMsgBuilder.toString();
    }

    // 기존에 권한이 부여된 권한인지 확인
    public List<String> getGrantedPermissions(Context context, String pkg){
        // Lists the permissions that the given package requests and that are currently granted.
        List<String> grantedPermissions = new ArrayList<>();

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);

            for(int i=0; i<packageInfo.requestedPermissions.length; i++) {
                // requestedPermissionsFlags runs parallel to requestedPermissions, so index i
                // holds the grant bit for the same permission.
                if ((packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                    grantedPermissions.add(packageInfo.requestedPermissions[i]);
                }
            }
        } catch (Exception e) {
            // Any exception, such as an unknown package name, is logged and the list gathered so
            // far is returned instead of an error.
            Log.printStackTraceByException(e);
        }

        return grantedPermissions;
    }

    public boolean checkCanUseFullScreenIntent(Context context) {
        boolean canUseFullScreenIntent = true;
        // Before API 34 the answer is always true; from API 34 the NotificationManager decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            canUseFullScreenIntent = notificationManager.canUseFullScreenIntent();
        }
        return canUseFullScreenIntent;
    }

    public boolean checkAndroid13NotificationRuntime(Context context) {
        // 안드로이드 13 notification runtime permission 대응
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Returns false only from API 33 on, and only when notifications are disabled and
            // POST_NOTIFICATIONS is not granted; either condition alone still returns true.
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED ) {
                return false;
            }
        }
        return true;
    }

    public void alertScheduleExactAlarmsPermission(Activity activity, OnClickConfirmListener callback) {
        this.listener = callback;
        String title = getAlertTitle(activity);
        String defaultDialogMsg = getPermissionMsg(new String[] {Manifest.permission.SCHEDULE_EXACT_ALARM});

        // dontAskAgain is false and canReject true, but the exact-alarm check returns before any
        // request, so confirm only dismisses and calls onClickConfirm. forceShowText matters only
        // for a lone POST_NOTIFICATIONS list.
        showDialog(activity, activity, new String[] {Manifest.permission.SCHEDULE_EXACT_ALARM}, 99999, false, false, title, defaultDialogMsg, null, null, true, true);
    }

    /**
     * onClickConfirm runs after the confirm button dismisses the popup; onClickClose runs after
     * close, cancel or back.
     */
    public interface OnClickConfirmListener {
        void onClickConfirm();

        void onClickClose();
    }
}
