/*
 * Keeps the signed-in user's block list in step with a remote server through an Android sync
 * adapter bound by this service. requestSync records whether local edits should be pushed and asks
 * the system for a manual sync; the system then calls onPerformSync on a worker thread, which
 * hands off to Blocks.performSync. That first posts rows marked INSERT or DELETE to the server and
 * applies the resulting row updates in one batch. It then downloads the server list, inserts every
 * entry, and deletes clean local rows missing from it, applying those changes as a second batch.
 * Failures are counted in the SyncResult statistics, not thrown to the framework.
 */
package com.zalvivo.renewal.data.sync;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.exception.AccountNotFoundException;
import com.zalvivo.renewal.data.exception.InvalidSessionIdException;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data2.db.UserContract;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class UserSyncService extends Service
{
	private static final String TAG = "UserSyncService";

	/**
	 * One adapter instance is shared by every instance of this service, so repeated binds reuse
	 * the same worker thread and binder; it is created under sSyncAdapterLock in onCreate.
	 */
	private static SyncAdapter sSyncAdapter = null;
	private static final Object sSyncAdapterLock = new Object();

	/**
	 * Always enables pushing local changes, then asks for a manual sync for an account named by
	 * the current uid; the sync itself runs later on the adapter's thread and reads isModifyList
	 * at that time.
	 */
	public static void requestSync(Context context)
	{
		isModifyList = true;
		Bundle bundle = new Bundle();
		bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		ContentResolver.requestSync(new Account(SaybebeAccountManager.getCurrentUid(context), "com.saybebe.account"), "com.zalvivo.user", bundle);
	}

	/**
	 * Same as the one-argument form, but the caller picks whether dirty rows are sent to the
	 * server before the remote list is merged; with false, only the download and merge steps run.
	 */
	public static void requestSync(Context context, boolean modifyList)
	{
		isModifyList = modifyList;
		Bundle bundle = new Bundle();
		bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		ContentResolver.requestSync(new Account(SaybebeAccountManager.getCurrentUid(context), "com.saybebe.account"), "com.zalvivo.user", bundle);
	}

	/**
	 * Written by requestSync on the caller's thread and read by performSync on the sync thread,
	 * hence volatile; the value seen is whichever requestSync call wrote last before the sync
	 * started.
	 */
	private static volatile boolean isModifyList=true;

	public UserSyncService()
	{
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.d(TAG, "onCreate");
		// Creation is guarded so two service instances created at once cannot each build their own
		// adapter.
		synchronized (sSyncAdapterLock)
		{
			if (sSyncAdapter == null)
			{
				sSyncAdapter = new SyncAdapter(getApplicationContext());
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		Log.d(TAG, "onBind");
		// The framework calls onCreate before onBind, so sSyncAdapter is already set here.
		return sSyncAdapter.getSyncAdapterBinder();
	}

	private static class SyncAdapter extends AbstractThreadedSyncAdapter
	{

		public SyncAdapter(Context context)
		{
			// The second argument is autoInitialize, so the framework may start this adapter to
			// initialise syncing for the account.
			super(context, true);
		}

		@Override
		public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult)
		{
			try
			{
				// Any exception thrown here is recorded in syncResult instead of propagating, so
				// the framework sees the outcome only through the stats counters.
				Blocks.performSync(getContext(), account, extras, authority, provider, syncResult);
			}
			catch (InvalidSessionIdException e)
			{
				Log.d(TAG, "exception: e" + e);
				// Session and account exceptions count as auth errors, while every other failure
				// below counts as an I/O error.
				syncResult.stats.numAuthExceptions++;
			}
			catch (AccountNotFoundException e)
			{
				Log.d(TAG, "exception: e" + e);
				syncResult.stats.numAuthExceptions++;
			}
			catch (RuntimeException e)
			{
				// Includes the RuntimeException that Blocks throws when a batch fails or the
				// remote list cannot be fetched or parsed.
				syncResult.stats.numIoExceptions++;
			}
			catch (Exception e)
			{
				syncResult.stats.numIoExceptions++;
			}
		}
	}

	private static class Blocks
	{
		/**
		 * Runs in two phases. The upload phase builds and applies its own batch before the
		 * download begins, so rows whose push succeeded are already marked NOT_DIRTY when
		 * removeUnblockedLocal queries for clean rows.
		 */
		public static void performSync(Context context, Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult)
		{
			Log.d(TAG, "performSync start! account=" + account + " extras=" + extras);

			// 동기화 전에 dump
			UserContract.Blocks.dump(provider);

			try
			{
				//변경된 자료를 조합하여 한번에 리용자목록에 반영한다.
				ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
				//로컬자료 서버에 전송
				if(isModifyList) {
					Log.d(TAG, "start local changes sync...");
					// Only adds operations to batch; nothing reaches the provider until
					// applyBatch.
					sendDirtyAndUpdateStatus(context, account, provider, batch);
					// Applying here, then clearing, keeps the upload results from mixing with the
					// download batch and lets the later query see the new statuses.
					provider.applyBatch(batch);
					//clear all list
					batch.clear();
				}
				//서버자료 호출
				Log.d(TAG, "start retreive remote blocked list...");
				// Throws when no list could be obtained, which skips both the merge and the
				// deletion and leaves local data as it was after the upload phase.
				Collection<Profile> remoteBlocks = getRemoteBlockedList(context);
				//서버에서 받은 자료를 로컬 디비에 반영
				Log.d(TAG, "merge remote list ...");
				// The insert operations are only queued, so the NOT_DIRTY query in
				// removeUnblockedLocal still sees only rows that existed before this merge.
				addRemoteBlockedList(account, provider, batch, remoteBlocks);
				//로컬단말기상에만 있는 상태성자료 삭제
				Log.d(TAG, "delete local blocks not in remote list ...");
				// This must use the same remoteBlocks as the merge above. An empty list deletes
				// every NOT_DIRTY row for this login_uid; a failed fetch throws before this point.
				removeUnblockedLocal(account, provider, batch, remoteBlocks);

				//변경자료 한번에 import
				provider.applyBatch(batch);
				Log.d(TAG, "finish performSync!");

			}
			catch (RemoteException e)
			{
				// Wrapped so that onPerformSync counts it as an I/O error; the second dump below
				// is skipped in that case.
				throw new RuntimeException("Problem applying batch operation", e);
			}
			catch (OperationApplicationException e)
			{
				throw new RuntimeException("Problem applying batch operation", e);
			}

			// 동기화 후에 dump
			UserContract.Blocks.dump(provider);
		}
		/**
		 * dirty가 지적된 항목들을 추출하여 서버에 전송한다.
		 */
		private static void sendDirtyAndUpdateStatus(Context context,
				Account account, ContentProviderClient provider,
				ArrayList<ContentProviderOperation> batch) throws RemoteException {

			// Every status other than NOT_DIRTY is fetched, ordered by status text, and each row
			// is handled by one server call in the switch below.
			Cursor c=provider.query(UserContract.Blocks.CONTENT_URI, new String[]{"uid","status"}, "login_uid=? AND status!=?", 
									new String[]{account.name,UserContract.Status.NOT_DIRTY.toString()}, "status ASC");
			// Both indices fall back to 0 only if getColumnIndex itself throws; a missing column
			// returns -1 without an exception.
			int uidIdx=0,statusIdx=0;
			try {
				uidIdx=c.getColumnIndex("uid");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				statusIdx=c.getColumnIndex("status");
			} catch (Exception e) {
				e.printStackTrace();
			}
			while(c.moveToNext()){
				String uid = c.getString(uidIdx);
				// A status string with no matching enum constant throws IllegalArgumentException,
				// which ends the whole sync as an I/O error before either batch is applied.
				UserContract.Status status=UserContract.Status.valueOf(c.getString(statusIdx));
				Log.d(TAG, String.format(" uid:%s status:%s", uid,status));
				switch (status) {
				case INSERT:{
					//서버에 추가하고 실패하면 server_result를 OVERWRITE
					String url = UserContract.Blocks.BASE_URL.buildUpon().appendPath("add").toString();
					List<NameValuePair> postData = new ArrayList<NameValuePair>();
					postData.add(new BasicNameValuePair("clientType", "Android"));
					postData.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
					postData.add(new BasicNameValuePair("blockId", uid));
					
					// Starts at 400 and stays there when the request throws or the server reports
					// a failure message. For example, a network error leaves 400, so the else
					// branch below only stamps server_result and the row stays INSERT.
					int serverResult = 400;
					try 
					{
						TranResponse ret = HttpUtils.post2(context, url, new UrlEncodedFormEntity(postData, "UTF-8"));
						if (ret != null) {
							// An inspect error code containing "_0000" shows the inspect message
							// and sets 0, which also falls to the else branch.
							if (ret.getInspectInfo() != null && ret.getInspectInfo().errCode.contains("_0000")) {
								// inspectMsg
								final String errMsg = ret.getInspectInfo().inspectMsg;
								// Toasts need the main looper, while this code runs on the sync
								// thread.
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
									}
								});
								// 0 is also used for a null response or a missing result info, so
								// none of these cases is treated as success.
								serverResult = 0;
							} else {
								if (ret.getResultInfo() != null) {
									if ("성공".equals(ret.getResultInfo().errMsg) && ret.getStream() != null) {
										serverResult = 200;
									} else {
										final String errMsg = ret.getResultInfo().errMsg;
										new Handler(Looper.getMainLooper()).post(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
											}
										});
									}
								} else {
									serverResult = 0;
								}
							}
						} else {
							serverResult = 0;
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						Reporter.reportException(context, e);
					}
					// Only the success path sets 200; clearing status to NOT_DIRTY removes the row
					// from the next upload query.
					if(serverResult==200||serverResult==201){
						// 200 : 성공
						Log.d(TAG, "  insert:"+uid+" in remote server success! clear status");
						batch.add(ContentProviderOperation.newUpdate(UserContract.addCallerIsSyncAdapterParameter(UserContract.Blocks.buildBlockUri(uid)))
								.withValue("status", UserContract.Status.NOT_DIRTY.toString()) //STATUS 초기화
								.withValue("updated", System.currentTimeMillis())
								.withValue("server_result", serverResult)
								.withSelection("login_uid=?", new String[]{account.name})
								.build());
					}else if(serverResult==401){
						//401 : 찾기실패
						Log.d(TAG, "  insert:"+uid+" in remote server failed! uid not found, delete local db");
						batch.add(ContentProviderOperation.newDelete(UserContract.addCallerIsSyncAdapterParameter(UserContract.Blocks.buildBlockUri(uid)))
								.withSelection("login_uid=?", new String[]{account.name})
								.build());
					}else{
						// Status is left unchanged here, so the row is queried and posted again on
						// the next sync that pushes local changes.
						Log.d(TAG, String.format(" %d TODO:", serverResult));
						batch.add(ContentProviderOperation.newUpdate(UserContract.addCallerIsSyncAdapterParameter(UserContract.Blocks.buildBlockUri(uid)))
								.withValue("updated", System.currentTimeMillis())
								.withValue("server_result", serverResult)
								.withSelection("login_uid=?", new String[]{account.name})
								.build());
					}
					break;
				}case DELETE:{
					//서버에서 삭제하고 실패하면 server_result를 OVERWRITE
					String url = UserContract.Blocks.BASE_URL.buildUpon().appendPath("delete").toString();
					List<NameValuePair> postData = new ArrayList<NameValuePair>();
					postData.add(new BasicNameValuePair("clientType", "Android"));
					postData.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
					postData.add(new BasicNameValuePair("blockId", uid));

					// Unlike INSERT, 0 means failure here and 1 means success; exceptions, inspect
					// errors, failure messages and a null response all leave 0.
					int serverResult = 0;
					try 
					{
						TranResponse ret = HttpUtils.post2(context, url, new UrlEncodedFormEntity(postData, "UTF-8"));
						if (ret != null) {
							if (ret.getInspectInfo() != null && ret.getInspectInfo().errCode.contains("_0000")) {
								// inspectMsg
								final String errMsg = ret.getInspectInfo().inspectMsg;
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
									}
								});
							} else {
								if (ret.getResultInfo() != null) {
									if ("성공".equals(ret.getResultInfo().errMsg) && ret.getStream() != null) {
										serverResult = 1;
									} else {
										final String errMsg = ret.getResultInfo().errMsg;
										new Handler(Looper.getMainLooper()).post(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
											}
										});
									}
								}
							}
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						Log.d(TAG, " loadTermList fail e=" + e);
						Reporter.reportException(context, e);
					}
					// On success the local row is removed in the same batch, so it never becomes a
					// NOT_DIRTY row that removeUnblockedLocal would check.
					if(serverResult!=0){
						//삭제성공
						Log.d(TAG, "  delete:"+uid+" in remote server success! delete local db as well");
						batch.add(ContentProviderOperation.newDelete(UserContract.addCallerIsSyncAdapterParameter(UserContract.Blocks.buildBlockUri(uid)))
								.withSelection("login_uid=?", new String[]{account.name})
								.build());
					}else{
						//삭제실패
						Log.d(TAG, "  delete:"+uid+" in remote server failed? but will be removed in next sync");//실패한경우 다음번에 다시 동기화하지 위해서
						// Status stays DELETE, so the row is retried on the next upload; -201
						// records that the last attempt failed.
						batch.add(ContentProviderOperation.newUpdate(UserContract.addCallerIsSyncAdapterParameter(UserContract.Blocks.buildBlockUri(uid)))
								.withValue("updated", System.currentTimeMillis())
								.withValue("server_result", -201)
								.withSelection("login_uid=?", new String[]{account.name})
								.build());
					}
					break;
				}
				// NOT_DIRTY rows never reach this switch because the query excludes them; any
				// other status is skipped without an operation.
				default:{
					break;
				}
				}
			}
			
			c.close();
		}
		/**
		 * 서버의 자료를 로컬 디비에 추가한다.
		 */
		private static void addRemoteBlockedList(Account account, ContentProviderClient provider, ArrayList<ContentProviderOperation> batch, 
												Collection<com.zalvivo.renewal.data.json.common.Profile> remoteBlocks) {
			//데이터 합치기
			for (com.zalvivo.renewal.data.json.common.Profile blocked : remoteBlocks) {
				// Each remote profile becomes an insert with its converted values plus this
				// account's login_uid, a NOT_DIRTY status and server_result 200, so later uploads
				// skip it.
				Log.d(TAG, " insert(or replace):"+blocked.uid+" in local db");
				batch.add(ContentProviderOperation.newInsert(UserContract.addCallerIsSyncAdapterParameter(UserContract.Blocks.CONTENT_URI))
						.withValues(UserContract.Blocks.toContentValues(blocked))
						.withValue("login_uid", account.name)
						.withValue("status", UserContract.Status.NOT_DIRTY.toString())
						.withValue("server_result", 200)
						.withValue("updated", System.currentTimeMillis()) //갱신시간
						.build());
			}
		}
		/**
		 * 서버에서 삭제된 리용자를 로컬디비에서 삭제한다.
		 */
		private static void removeUnblockedLocal(Account account, ContentProviderClient provider,
				ArrayList<ContentProviderOperation> batch, Collection<Profile> remoteBlocks) throws RemoteException {
			// Sized to the remote list; lookups against this set decide which local rows are
			// removed.
			Set<String> uids=new HashSet<String>(remoteBlocks.size());
			for (Profile blocked : remoteBlocks) {
				uids.add(blocked.uid);
			}
			// Only clean rows are considered, so rows still waiting to be inserted on or deleted
			// from the server survive even if the server does not list them.
			Cursor c=provider.query(UserContract.Blocks.CONTENT_URI, new String[]{"uid"}, "login_uid=? AND status=?", 
									new String[]{account.name,UserContract.Status.NOT_DIRTY.toString()}, null);
			String key=null;
			while(c.moveToNext()){
				try {
					int uidx = c.getColumnIndex("uid");
					if(uidx >= 0){
						key=c.getString(uidx);
					}
				} catch (Exception e) {
					e.printStackTrace();
					key=null;
				}
				// A row is removed only when it has a non-empty uid that the server did not
				// return; for example, with remote uids {a, b} and clean local rows a, c, only c
				// is deleted.
				if(key!=null&&key.length()>0&&!uids.contains(key)){
					// delete로컬 (서버에서 삭제되었기 때문에 같이 삭제한다.)
					Log.d(TAG, " delete:"+key+" in local db(not in the remote server)");
					batch.add(ContentProviderOperation.newDelete(UserContract.addCallerIsSyncAdapterParameter(UserContract.Blocks.buildBlockUri(key)))
							.withSelection("login_uid=?", new String[]{account.name})
							.build());
				}
			}
			
			c.close();
		}

		/**
		 * 서버에서 자료를 요청한다.
		 */
		private static Collection<Profile> getRemoteBlockedList(Context context) {

			// Stays null on every failure path, which the check at the end turns into an
			// exception.
			Collection<Profile> blockedList = null;

			String url = UserContract.Blocks.BASE_URL.buildUpon().appendPath("list").toString();
			//POST파라미터 설정
			List<NameValuePair> postData = new ArrayList<NameValuePair>();
			postData.add(new BasicNameValuePair("clientType", "Android"));
			postData.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
			try 
			{
				//POST방식으로 http호출
				TranResponse ret = HttpUtils.post2(context, url, new UrlEncodedFormEntity(postData, "UTF-8"));
				if (ret != null) {
					// An inspect error shows the message and leaves blockedList null, so the sync
					// stops.
					if (ret.getInspectInfo() != null && ret.getInspectInfo().errCode.contains("_0000")) {
						//STEP1. 응답자료검열
						final String errMsg = ret.getInspectInfo().inspectMsg;
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
							}
						});
					} else {
						//STEP2. 결과확인.
						if (ret.getResultInfo() != null) 
						{
							if ("성공".equals(ret.getResultInfo().errMsg) && ret.getStream() != null) 
							{
								// parse result.
								blockedList = SaybebeApplication.getGson().fromJson(new JsonParser().parse(ret.getStream()).getAsJsonObject().get("blocked"),
								new TypeToken<Collection<Profile>>(){}.getType());
							} 
							else 
							{
								final String errMsg=ret.getResultInfo().errMsg;
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
									}
								});
							}
						} 
						else
						{
							// 돌려주는 자료가 없다.
							blockedList=Collections.<Profile>emptyList();
						}						
					}
				} else {
					// A null response is treated like a response without result info: an empty
					// list, not a failure.
					blockedList=Collections.<Profile>emptyList();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.d(TAG, " loadTermList fail e=" + e);
				Reporter.reportException(context, e);
			}

			// Any failure while fetching or parsing ends here and stops the sync, so
			// removeUnblockedLocal does not run against a list that was never received.
			if(blockedList==null){
				//예외발생한경우
				throw new RuntimeException("Problem retrieving remote blocked list");
			}

			// Either the parsed "blocked" array from the response stream or an empty list.
			return blockedList;
		}
	}
}
