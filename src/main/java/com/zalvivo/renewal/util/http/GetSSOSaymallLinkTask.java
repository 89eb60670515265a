package com.zalvivo.renewal.util.http;

import android.content.Context;
import android.net.Uri;

/**
 * Works out, off the main thread, the mall's single sign-on address for a mall page and hands it to
 * the listener (on this thread; callers switch to the UI thread themselves). An order page is sent
 * with the target "order", a goods page with its goods number.
 */
public class GetSSOSaymallLinkTask extends Thread {

    public interface OnSSOLinkListener {
        void onResult(String url);
    }

    private final Context mContext;
    private final Uri mUri;
    private final String mUrl;
    private final boolean isCart;
    private final boolean isOrder;
    private final OnSSOLinkListener mListener;

    public GetSSOSaymallLinkTask(Context context, Uri uri, String url, boolean isCart, boolean isOrder, OnSSOLinkListener listener) {
        this.mContext = context;
        this.mUri = uri;
        this.mUrl = url;
        this.isCart = isCart;
        this.isOrder = isOrder;
        this.mListener = listener;
    }

    @Override
    public void run() {
        String target = null;
        if (isOrder) {
            target = "order";
        } else if (!isCart && mUri != null) {
            String goodsNo = mUri.getQueryParameter("goodsno");
            if (goodsNo != null && !goodsNo.isEmpty()) {
                target = goodsNo;
            }
        }
        String link = HttpUtils.getSSOSaymallLink(mContext, mUrl, target);
        if (mListener != null) {
            mListener.onResult(link);
        }
    }
}
