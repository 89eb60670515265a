/*
 * Fetches one page of customer inquiries and their answers from the server and converts them into
 * a QnaList. getContentUri always returns the single CUSTOMER_COMMENT_LIST_URI, which
 * getCustomerCommentList also uses to build its endpoint. buildObject restores a QnaList from a
 * cursor's json column. toContentValues and buildCursor return null.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.CustomerCommentProvider;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.help.Qna;
import com.zalvivo.renewal.data.json.help.QnaAnswer;
import com.zalvivo.renewal.data.json.help.QnaList;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CustomerCommentListDao extends AbstractDao<QnaList> {

    public final static String LOGTAG = CustomerCommentListDao.class.getSimpleName();

    /**
     * Same _id/json row shape that buildObject reads back.
     */
    public final static String[] COLUMNS = new String[]{"_id", "json"};

    public static Uri CUSTOMER_COMMENT_LIST_URI = CustomerCommentProvider.CUSTOMER_COMMENT_LIST_URI;

    public CustomerCommentListDao(Context context) {
        super(context);
    }

    /**
     * A null cursor or malformed JSON yields an empty QnaList instead of null; the cursor must be
     * on a row.
     */
    public QnaList buildObject(Cursor cursor) {
        QnaList questions = new QnaList();
        if (cursor != null) {
            try {
                String json = cursor.getString(cursor.getColumnIndex("json"));
               questions = sGson.fromJson(json, QnaList.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return questions;
    }

    protected ContentValues toContentValues(QnaList qnaList) {
        return null;
    }

    public Cursor buildCursor(Collection<QnaList> qnaList) {
        return null;
    }

    public Uri getContentUri(QnaList qnaList) {
        return CUSTOMER_COMMENT_LIST_URI;
    }

    /**
     * Posts plimit and, when pageNumber is neither null nor empty, pagenumber. The result is never
     * null. Any failure is swallowed, leaving the list empty or holding only the entries converted
     * before it.
     */
    public QnaList getCustomerCommentList(String pageNumber, String plimit) {
        QnaList qnaList = new QnaList();
        String uri = BaseProvider.getHttpBaseUri(getContentUri(null)).buildUpon().build().toString();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("clientType", "Android"));
        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        params.add(new BasicNameValuePair("plimit", plimit));
        if (pageNumber != null && !"".equals(pageNumber)) {
            params.add(new BasicNameValuePair("pagenumber", pageNumber));
        }
        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            String responseString = HttpUtils.post(mContext, uri, entity);
            JsonParser parser = new JsonParser();
            JsonObject responseObj = parser.parse(responseString).getAsJsonObject();
            JsonObject resultObj = (JsonObject) responseObj.get("resultInfo");
            resultInfo resultInfo = sGson.fromJson(resultObj, resultInfo.class);

            if (resultInfo != null) {
                // The list, more and Total are parsed only when errMsg equals the fixed escaped
                // string; otherwise an empty QnaList is returned.
                if ("\uc131\uacf5".equals(resultInfo.errMsg)) {
                    ArrayList<ResponseQna> qnas = sGson.fromJson(parser.parse(responseString).getAsJsonObject().get("EnquireList"), new TypeToken<ArrayList<ResponseQna>>() {
                    }.getType());
                    boolean isMore = sGson.fromJson(parser.parse(responseString).getAsJsonObject().get("more"), new TypeToken<Boolean>() {
                    }.getType());
                    int total = sGson.fromJson(parser.parse(responseString).getAsJsonObject().get("Total"), new TypeToken<Integer>() {
                    }.getType());
                    // A Total of 12 becomes "12", while 0 or a negative value becomes "0".
                    if (total > 0) {
                        qnaList.total = String.valueOf(total);
                    } else {
                        qnaList.total = "0";
                    }
                    qnaList.more = isMore;

                    for (ResponseQna qna : qnas) {
                        Qna question = new Qna();
                        question.id = qna.AppIdx;
                        question.title = qna.Subject;
                        question.text = qna.Content;
                        // A non-numeric Kind throws here, and the outer catch then returns the
                        // questions added so far.
                        question.category = Integer.parseInt(qna.Kind);
                        question.time = qna.RegDate;
                        // An answer is attached only when both ReContent and ReplyDate are
                        // non-empty; otherwise qnaAnswer keeps its default.
                        if (qna.ReContent != null && !"".equals(qna.ReContent) && qna.ReplyDate != null && !"".equals(qna.ReplyDate)) {
                            QnaAnswer answer = new QnaAnswer();
                            answer.text = qna.ReContent;
                            answer.time = qna.ReplyDate;
                            question.qnaAnswer = answer;
                        }

                        qnaList.qnas.add(question);
                    }
                }
            }
        } catch (Exception e) {
        }
        return qnaList;
    }

    /**
     * Gson target for each EnquireList entry; the field names must match the server's JSON keys.
     */
    static class ResponseQna {

        String RegDate;

        String Content;

        String Kind;

        String Subject;

        String AppIdx;

        String ReContent;

        String ReplyDate;

    }

}
