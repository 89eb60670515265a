/*
 * Lists children in a loader-backed cursor adapter and routes taps to the child detail screen, the
 * add-child screen or a child's code list. Each row is bound by turning the current cursor row
 * into a Child with ChildDao.buildObject, then filling a ViewHolder kept in the row's tag with the
 * photo, name, birth info and code count. Results from the detail screen and the code list decide
 * whether the adapter reloads; a code-list result carrying a child opens that child's detail
 * instead. An empty adapter sets the static no-child flag, and an empty loaded cursor blanks the
 * account's shopping preference entries.
 */
package com.zalvivo.renewal.child;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.ChildCursorAdapter;
import com.zalvivo.renewal.data.dao.ChildDao;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

public class ChildListActivity extends BaseActivity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = "ChildListActivity";

    private MyChildCursorAdapter mAdapter;
    private PreferencesManager mPreferencesManager;

    /**
     * Builds Child objects from cursor rows for both bindView and onItemClick.
     */
    ChildDao mChildDao;

    /**
     * Holds the Child from the tapped delete button's tag; doRemoveChild clears it before
     * deleting.
     */
    Child mChildDelete;
    /**
     * Created on the first delete tap and reused for every later one.
     */
    AlertDialogFragment mDialogDeleteConfirm;

    /**
     * Matched in onActivityResult; only moveToChildDetail launches with this code.
     */
    private final int REQ_CHILD_INFO_ACTIVITY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Defaults to false, so a plain launch only shows the list.
        boolean isGoToRegChild = intent.getBooleanExtra("goto_reg_child", false);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        mChildDao = new ChildDao(this);
        mPreferencesManager = new PreferencesManager(mContext);

        setTitlebarTitle(R.string.manage_child);

        mAdapter = new MyChildCursorAdapter(this, LoaderManager.getInstance(this));
        // The observer is registered before the list receives the adapter, so it sees every data
        // change from the first load on.
        mAdapter.registerDataSetObserver(mChildObserver);

        setContentView(R.layout.child_list);

        findViewById(R.id.btn_add).setOnClickListener(this);
        ListView mListView = findViewById(android.R.id.list);

        // 데이터가 없는 경우에 보이는 텍스트 추가
        TextView textView = new TextView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // addContentView layers this text over the layout across the whole content area;
        // setEmptyView then toggles its visibility so it shows only while the adapter has no rows.
        addContentView(textView, params);
        textView.setText(R.string.child_list_header);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mListView.setEmptyView(textView);

        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);

        // 요청된 경우 바로 아기 등록 화면으로 이동
        if (isGoToRegChild)
            moveToAddChild();
    }

    /**
     * Only ever sets the flag to true and never resets it when children exist; any exception while
     * reading the count is logged and swallowed.
     */
    private final DataSetObserver mChildObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            try {
                Log.d(TAG, "Child onChanged");
                if (mAdapter.getCount() == 0) {
                    SaybebeApplication.isNoHaveChild = true;
                }
            } catch (Exception e) {
                Log.d(TAG, "Child onChanged exception! e:" + e);
            }
        }
    };

    /**
     * 아기 등록화면 연결
     */
    private void moveToAddChild() {
        Intent intent = new Intent(this, ChildActivity.class);
        Child child = new Child();
        // The detail screen receives a freshly constructed Child as JSON. Because this uses
        // startActivity, returning from it does not pass through onActivityResult.
        intent.putExtra("child", SaybebeApplication.getGson().toJson(child));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A failure here is printed rather than rethrown, so teardown continues.
            mAdapter.unregisterDataSetObserver(mChildObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doRemoveChild(Child child) {
        mChildDelete = null;
        ChildDao.ChildDeleteTask task = new ChildDao.ChildDeleteTask(this);
        // Runs ChildDao.ChildDeleteTask on the given child and marks the task not cancelable.
        task.setCancelable(false);
        task.execute(child);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add) {
            AppReport.logAction(getResources().getString(R.string.google_log_setting_31));
            moveToAddChild();
        } else if (id == R.id.btn_delete) {
            // The delete button's tag is expected to hold the Child for its row.
            mChildDelete = (Child) v.getTag();
            if (mDialogDeleteConfirm == null) {
                mDialogDeleteConfirm = AlertDialogFragment.newInstance(null, getString(R.string.delete_child_confirm), true);
            }
            mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick position: " + position + " id: " + id);
        AppReport.logAction(getResources().getString(R.string.google_log_setting_30));
        // The cast assumes the adapter returns its cursor positioned at the tapped row, which
        // buildObject then reads.
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        Child child = mChildDao.buildObject(cursor);
        moveToChildDetail(child);
    }

    /**
     * 등록된 아기의 상세정보를 보기 위한 activity 를 호출한다.
     *
     * @param child Child object to view detail.
     */
    private void moveToChildDetail(Child child) {
        Intent intent = new Intent(this, ChildActivity.class);
        intent.putExtra("child", SaybebeApplication.getGson().toJson(child));
        startActivityForResult(intent, REQ_CHILD_INFO_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK the list reloads only when the "result" extra is true. Any other code,
        // such as RESULT_CANCELED from a back press, always reloads.
        if (requestCode == REQ_CHILD_INFO_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getBooleanExtra("result", false)) {
                        mAdapter.refresh();
                    }
                }
            } else {
                mAdapter.refresh();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: " + item.getItemId());
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow behaves exactly like the back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // 해당 Activity 화면명 반환
    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.google_log_setting_29);
    }

    private static class ViewHolder {
        public ImageView icon;
        public TextView text1;
        public TextView text2;
        public Button card;

        public ViewHolder(View root) {
            icon = root.findViewById(android.R.id.icon);
            text1 = root.findViewById(android.R.id.text1);
            text2 = root.findViewById(android.R.id.text2);

            // A ViewStub can be inflated only once, because it replaces itself in its parent. This
            // works because newView creates one ViewHolder per new row view.
            ViewStub viewStub = root.findViewById(R.id.buttons);
            View inflatedLayout = viewStub.inflate();
            inflatedLayout.findViewById(android.R.id.button1).setVisibility(View.GONE);
            inflatedLayout.findViewById(android.R.id.button2).setVisibility(View.GONE);

            card = inflatedLayout.findViewById(android.R.id.button3);
            // Keeps the button from taking focus, so taps on the rest of the row still reach
            // onItemClick.
            card.setFocusable(false);
            card.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_card, 0, 0, 0);
            card.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registered in a field initializer because the Activity Result API needs registration before
     * the activity starts. A RESULT_OK result with a "child" JSON extra opens that child's detail
     * and skips the refresh; every other outcome reloads the list.
     */
    final private ActivityResultLauncher<Intent> childCodeListActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        // Gson returns null for a null string, so a missing extra falls through to
                        // the refresh.
                        Child child = SaybebeApplication.getGson().fromJson(intent.getStringExtra("child"), Child.class);
                        if (child != null) {
                            moveToChildDetail(child);
                            return;
                        }
                    }
                }
                mAdapter.refresh();
            }
    );

    class MyChildCursorAdapter extends ChildCursorAdapter {
        public MyChildCursorAdapter(Context context, LoaderManager loaderManager) {
            super(context, loaderManager);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Each new row stores its own ViewHolder in its tag, which bindView reads back.
            View root = LayoutInflater.from(context).inflate(R.layout.common_listview_item, parent, false);
            root.setTag(new ViewHolder(root));
            return root;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // The superclass is called first so the adapter takes the new cursor before the empty
            // check. For uid "42" the cleared keys are "pref_42_shopping_peer_info" and
            // "pref_42_shopping_peer_param_info".
            super.onLoadFinished(loader, data);
            if(data!=null) {
                if(data.getCount() <= 0) { // 등록된 아기가 없으면 쇼핑 정보 초기화
                    String uid = SaybebeAccountManager.getCurrentUid(mContext);
                    mPreferencesManager.put("pref_" + uid + "_shopping_peer_info", "");
                    mPreferencesManager.put("pref_" + uid + "_shopping_peer_param_info", "");
                }
            }
        }

        @Override
        public void bindView(View convertView, Context context, Cursor cursor) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // A null Child skips binding entirely, so a recycled row keeps its previous contents.
            final Child child = mChildDao.buildObject(cursor);
            if (child != null) {
                DateCounter.PregnancyInfo dateDiffInfo = child.getPregnancyInfo(context);
                Image profilePhoto = child.profilePhoto;
                // Without a photo the default image is set explicitly, so a recycled view does not
                // keep another child's picture.
                if (profilePhoto != null)
                    mImageDownloader.downloadByGlide(context, profilePhoto.thumb, holder.icon, R.drawable.image_default_baby);
                else
                    holder.icon.setImageResource(R.drawable.image_default_baby); // Fix Blank Image

                // A null codes list counts as 0; a list of three codes gives "3".
                final String codeTitle = String.format("%d", child.codes == null ? 0 : child.codes.size());

                holder.text1.setText(child.getNameString());
                holder.text1.setTypeface(holder.text1.getTypeface(), Typeface.BOLD);

                // When neither pregnancy menu value is set, the due-date error text replaces the
                // birth info.
                if (dateDiffInfo.menu1 == null && dateDiffInfo.menu2 == null) {
                    holder.text2.setText(R.string.due_date_error);
                } else {
                    // getColor returns ARGB, and the mask drops alpha before hex formatting; for
                    // example 0xFFFF6699 becomes font color '#ff6699'.
                    String html = String.format("%s<br/><font color='#%x'>%s</font>",
                            child.birthDayInfo,
                            context.getResources().getColor(R.color.text_child_highlight, null) & 0xffffff,
                            child.birthDayDescInfo);
                    holder.text2.setText(Html.fromHtml(html));
                }
                holder.card.setText(codeTitle);
                // The listener is reattached on every bind so it captures this row's child, not
                // the child from an earlier use of a recycled view.
                holder.card.setOnClickListener(v -> {
                    AppReport.logAction(getResources().getString(R.string.google_log_setting_32));
                    Intent intent = new Intent(v.getContext(), ChildCodeListActivity.class);
                    intent.putExtra("child", SaybebeApplication.getGson().toJson(child));
                    intent.putExtra("from", "ChildListActivity");
                    // The outcome is handled by childCodeListActivityResultLauncher's callback
                    // above.
                    childCodeListActivityResultLauncher.launch(intent);

                });
            }
        }
    }
}
