/*
 * Background task that loads a Code through CodeDao from the first parameter. When done, it passes
 * the Code, or null after any exception, to ChildCodeListActivity.processSearchChildCodeResult.
 */
package com.zalvivo.renewal.child;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CodeDao;
import com.zalvivo.renewal.data.json.setting.Code;
import com.zalvivo.renewal.util.log.Log;

class SearchChildCodeTask extends BaseAsyncTask<String, Void, Code>
{
	private final CodeDao mCodeDao;

	public SearchChildCodeTask(ChildCodeListActivity activity)
	{
		super(activity);
		mCodeDao = new CodeDao(activity);
	}

	@Override
	protected void onPostExecute(Code record)
	{
		super.onPostExecute(record);
		((ChildCodeListActivity)getActivity()).processSearchChildCodeResult(record);
	}

	@Override
	protected Code doInBackground(String... params)
	{
		try
		{
			// Only params[0] is read. Running with no arguments throws inside the try, and the
			// task then delivers null.
			return mCodeDao.load(params[0]);
		}
		catch(Exception e)
		{
			Log.printStackTraceByException(e);
		}
		return null;
	}
}
