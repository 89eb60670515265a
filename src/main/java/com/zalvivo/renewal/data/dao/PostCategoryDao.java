/*
 * Maps board categories between Category objects and flat cursor rows, where each scalar field has
 * its own column and the board list is stored as a JSON string. load reads every category from the
 * single category URI. getWriteCategory posts a form to the write-category endpoint and returns
 * either the parsed category list or a one-element list whose only Category carries an error
 * message. Callers therefore need to check errMsg on the result to tell success from failure.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.BBSProvider;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.Board;
import com.zalvivo.renewal.data.json.post.Category;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class PostCategoryDao extends AbstractDao<Category>{
	
	private static final String TAG = "PostCategoryDao";
	
	private static final String BOARD_ARRAY = "boards";
	
	/**
	 * Column order must match the order of the add calls in buildCursor, because MatrixCursor rows
	 * are filled by position.
	 */
	private static final String[] COLUMNS = { "_id",
		"id",
		"name",
		"type",
		"displayname",
		"boards",
		"sort",
		"comment",
		"checkBarcode",
		"imagePath",
		"imageTypeCd",
		"textColor"
	};
	
	public PostCategoryDao(Context context) {
		super(context);
	}

	public List<Category> load() {
        Uri uri = getContentUri(null);
		return loadWithQualification(uri, null);
	}

	@Override
	public Uri getContentUri(Category item) {
        return BBSProvider.BBS_CATEGORY_URI;
	}

	@Override
	public Category buildObject(Cursor cursor) {
		Category category = new Category();
		try {
			if (cursor != null) {
				category.id = cursor.getString(cursor.getColumnIndex("id"));
				category.name = cursor.getString(cursor.getColumnIndex("name"));
				
				// The stored string is the output of type.toString() in buildCursor. It is turned
				// back into an enum here.
				category.type = Category.Type.fromString(cursor.getString(cursor.getColumnIndex("type")));

				category.displayname = cursor.getString(cursor.getColumnIndex("displayname"));

				// Boards are stored as a JSON array. A parse failure skips every field assigned
				// below, so those fields keep their defaults.
				category.boards = sGson.fromJson(
						cursor.getString(cursor.getColumnIndex(BOARD_ARRAY)), 
						new TypeToken<Collection<Board>>() {}.getType());
				
				category.sort = cursor.getString(cursor.getColumnIndex("sort"));

				category.comment = cursor.getString(cursor.getColumnIndex("comment"));

				category.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
				
				// buildCursor stores a Boolean object. MatrixCursor's getString gives "true" or
				// "false", and parseBoolean turns any other value, including null, into false.
				category.checkBarcode = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("checkBarcode")));
				
				category.imageTypeCd = cursor.getInt(cursor.getColumnIndex("imageTypeCd"));
				
				category.textColor = cursor.getString(cursor.getColumnIndex("textColor"));
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return category;
	}

	@Override
	public Cursor buildCursor(Collection<Category> objects) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		for (Category object : objects) {
			Log.d(TAG, " category: " + object);
			// Every Category must have a non-null id and type. The id supplies both the _id hash
			// and the id column.
			cursor.newRow()
					.add(object.id.hashCode())
					.add(object.id)
					.add(object.name)
					.add(object.type.toString())
					.add(object.displayname)
					.add(sGson.toJson(object.boards))
					.add(object.sort)
					.add(object.comment)
					.add(object.checkBarcode)
					.add(object.imagePath)
					.add(object.imageTypeCd)
					.add(object.textColor);
		}
		return cursor;
	}

	@Override
	protected ContentValues toContentValues(Category object) {
		throw new UnsupportedOperationException();
	}

	/** 글 작성 할때 카테고리 가져오기 */
	public ArrayList<Category> getWriteCategory(String categoryType, String mainCategory){

		ArrayList<Category> postWriteCategory = new ArrayList<Category>();

		// The second argument to getHttpBaseUri is true. The resulting URL is used as-is, with no
		// query parameters added.
		Uri uri = BaseProvider.getHttpBaseUri(BBSProvider.BBS_WRITE_CATEGORY_URI, true);

		Uri.Builder builder = uri.buildUpon();

		String url_path = builder.build().toString();

		List<NameValuePair> nameValuePareList = new ArrayList<NameValuePair>();
		// The client type and version are always sent. categoryType and mainCategory are added
		// only when non-null, so a null argument leaves that parameter out of the request.
		nameValuePareList.add(new BasicNameValuePair("clientType", "Android"));
		nameValuePareList.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		if(categoryType != null ){
			nameValuePareList.add(new BasicNameValuePair("categoryType",categoryType));
		}
		if(mainCategory != null ){
			nameValuePareList.add(new BasicNameValuePair("mainCategory",mainCategory));
		}

		String responseContent = null;

		try {

			responseContent = HttpUtils.post(mContext, url_path, 
					new UrlEncodedFormEntity(nameValuePareList, "UTF-8"));

			JsonParser parser = new JsonParser();
			JsonElement parsedElement = parser.parse(responseContent);
			JsonObject jsonObject = parsedElement.getAsJsonObject();

			resultInfo resultinfo = sGson.fromJson(jsonObject.get("resultInfo"),resultInfo.class);

			// A result counts as success only when errMsg is exactly "성공" or equals "success"
			// ignoring case. Any other message, including null, goes down the error branch.
			if("성공".equals(resultinfo.errMsg) || "success".equalsIgnoreCase(resultinfo.errMsg) ){
				postWriteCategory = sGson.fromJson(jsonObject.get(
						"postCategoryList"), new TypeToken<ArrayList<Category>>() {}.getType());
			}else{//에러라면
				// The error is returned as a placeholder Category, so the caller gets a list of
				// size one carrying errMsg rather than an exception.
				Category errorCate = new Category();
				errorCate.errMsg = resultinfo.errMsg;
				postWriteCategory.add(errorCate);
			}

		}catch(Exception e){
			e.printStackTrace();

			// Any failure lands here, including network errors, non-JSON bodies and a missing
			// resultInfo. The raw response text becomes the message when there is one; otherwise
			// the generic retry string from resources is used.
			Category errorCategory = new Category();

			if (responseContent != null && responseContent.length() > 0) {
				errorCategory.errMsg = responseContent;
			} else {
				errorCategory.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}
			postWriteCategory.add(errorCategory);
		}

		return postWriteCategory;
	}    
}
