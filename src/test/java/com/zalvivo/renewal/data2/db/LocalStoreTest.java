/*
 * Covers three separate local-storage behaviours. The first test logs a member in, types a subject
 * on NewPostWriteActivity for the "free" board and destroys the screen. A second screen opened
 * with the same intent then offers a dialog whose positive button restores that subject. The
 * second test checks that FileManager.copyFile reports true into an existing directory and false
 * when the target directory is absent. The third test writes block rows straight into UserDatabase
 * and checks that UserProvider's update, query and delete on a single-block URI combine the URI's
 * uid with the caller's selection. await turns a failed wait into a test failure.
 */
package com.zalvivo.renewal.data2.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.renewal.util.FileManager;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ServerForTests;
import com.zalvivo.renewal.bbs.post.NewPostWriteActivity;
import com.zalvivo.renewal.data.json.post.Board;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Drafts of the post write screen, and the local block rows of UserProvider. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * AppHost.waitFor polls for up to 10000 ms. A false result fails the test at this line.
     */
    private static void await(BooleanSupplier condition) {
        assertTrue(AppHost.waitFor(10000, condition));
    }

    @Test
    public void leftPostIsKeptAndRestoredOnReopen() {
        // identityVerified is set on the server's member before the login request, so the login
        // answer already carries it.
        Store.Member member = ServerForTests.start().addMember("tmpsave1", "pass1234!", "nicktmp", "tmp@mail.example");
        member.identityVerified = true;
        ((SaybebeApplication) RuntimeEnvironment.getApplication()).appInitInfo = new AppInitInfo();
        SaybebeAccountManager.LoginForm form = new SaybebeAccountManager.LoginForm("tmpsave1", member.password);
        SaybebeAccountManager.saveLoginResultData(RuntimeEnvironment.getApplication(),
                SaybebeAccountManager.requestLoginAndGetSessionId(RuntimeEnvironment.getApplication(), form), form, false);
        // The same intent, with board "free", is reused for the second screen so that it opens on
        // the same board.
        Intent write = new Intent(RuntimeEnvironment.getApplication(), NewPostWriteActivity.class).putExtra("board", "free");
        ActivityController<NewPostWriteActivity> first = Robolectric.buildActivity(NewPostWriteActivity.class, write).setup();
        Spinner boards = first.get().findViewById(R.id.board);
        // The board list fills in after setup, so the selection is polled until it is a Board
        // named "free" before anything is typed.
        await(() -> boards.getSelectedItem() != null && "free".equals(((Board) boards.getSelectedItem()).name));
        ((EditText) first.get().findViewById(R.id.etxt_subject)).setText("half written");
        // Pause, stop and destroy run in order, as when the user leaves. The subject typed just
        // before is what the next screen must offer back.
        first.pause().stop().destroy();

        NewPostWriteActivity second = Robolectric.buildActivity(NewPostWriteActivity.class, write).setup().get();
        // The restore question is an alert dialog that may only show after setup returns, so the
        // test waits for it.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The positive button accepts the restore.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditText subject = second.findViewById(R.id.etxt_subject);
        // contentEquals compares directly against the Editable, without converting it to a String
        // first.
        await(() -> "half written".contentEquals(subject.getText()));
    }

    @Test
    public void draftImageCopyReportsWhetherItWasWritten() throws IOException {
        // A 3-byte file in the cache directory is enough to copy.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        // makeDirectory returns the created directory, and its path forms the targets below
        // through string concatenation.
        File tmp = FileManager.makeDirectory(image.getParent() + "/SaybebeTmp");
        assertTrue(FileManager.copyFile(image, tmp + "/tmp_save_img_0.jpg_"));
        // The "missing" subdirectory is never created, so the copy cannot open its target and must
        // return false instead of throwing.
        assertFalse(FileManager.copyFile(image, tmp + "/missing/tmp_save_img_1.jpg_"));
    }

    @Test
    public void blockUpdateAndDeleteJoinUriAndCallerSelection() {
        // Registers UserProvider under the authority the Blocks URIs use.
        Robolectric.setupContentProvider(UserProvider.class, "com.zalvivo.user");
        // Rows go straight into the database, bypassing the provider, so that only the calls below
        // go through it.
        android.database.sqlite.SQLiteDatabase db = new UserDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Three rows: uid "x" for the logins "me" and "other", and uid "y" for "me". Only ("me",
        // "x") matches both uid x and login_uid "me".
        for (String[] row : new String[][]{{"me", "x"}, {"me", "y"}, {"other", "x"}}) {
            ContentValues v = new ContentValues();
            v.put("login_uid", row[0]);
            v.put("uid", row[1]);
            v.put("status", "ADD");
            v.put("updated", 1);
            db.insert("blocks", null, v);
        }
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri x = UserContract.Blocks.buildBlockUri("x");
        ContentValues status = new ContentValues();
        status.put("status", "DELETE");
        // The URI narrows the rows to uid x (2 rows) and the selection narrows them to login_uid
        // "me", so exactly 1 row is updated.
        assertEquals(1, resolver.update(x, status, "login_uid=?", new String[]{"me"}));
        // Among the uid x rows, only the one just updated has status DELETE, and its login_uid is
        // "me".
        try (Cursor c = resolver.query(x, new String[]{"login_uid"}, "status=?", new String[]{"DELETE"}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("me", c.getString(0));
        }
        // Deleting with the same URI and status selection removes that single row.
        assertEquals(1, resolver.delete(x, "status=?", new String[]{"DELETE"}));
        // Only ("other", "x") is left for uid x, so the count is 1.
        try (Cursor c = resolver.query(x, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }
}
