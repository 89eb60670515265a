/*
 * Stores shopping orders as JSON rows keyed by order number and reads them back. buildCursor
 * writes an _id from the hash of ordno plus the order's JSON. buildObject parses the "json" column
 * and falls back to an empty ShoppingOrder on a null cursor or on any exception. toContentValues
 * carries only ordno, under "id".
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.ShoppingOrderProvider;
import com.zalvivo.renewal.data.json.timeline.ShoppingOrder;

import java.util.Collection;

/**
 * 购物订单数据访问
 *
 *
 */
public class ShoppingOrderDao extends AbstractDao<ShoppingOrder> {
    public static final String[] COLUMNS = { "_id",
            "json" };
    /**
     * This is a public, non-final alias of the provider URI, and getContentUri returns whatever it
     * currently holds.
     */
    public static Uri CSHOPPING_ORDER_URI= ShoppingOrderProvider.CSHOPPING_ORDER_URI;
    public ShoppingOrderDao(Context context) {
        super(context);
    }

    @Override
    protected ContentValues toContentValues(ShoppingOrder content) {
        ContentValues values = new ContentValues();
        values.put("id", content.ordno);
        return values;
    }

    @Override
    public ShoppingOrder buildObject(Cursor cursor) {
        ShoppingOrder object=new ShoppingOrder();
        if(null!=cursor){

            try {
                String json = cursor.getString(cursor.getColumnIndex("json"));
                object = sGson.fromJson(json, ShoppingOrder.class);
            }
            catch (JsonSyntaxException e){
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }

            return object;
        }
        return object;
    }

    @Override
    public Cursor buildCursor(Collection<ShoppingOrder> events) {

        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for(ShoppingOrder event: events){
            // ordno must be non-null for the hash, and two orders whose numbers hash alike share
            // an _id.
            cursor.newRow()
                    .add(event.ordno.hashCode())
                    .add(sGson.toJson(event));
        }
        return cursor;
    }

    @Override
    public Uri getContentUri(ShoppingOrder shoppingOrder) {
        // The argument is ignored, so every order, and null too, maps to the one collection URI.
        return CSHOPPING_ORDER_URI;
    }

}
