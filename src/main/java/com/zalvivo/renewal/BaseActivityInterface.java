/*
 * Declares what an activity base provides: registering a logout receiver, showing and dismissing
 * one progress dialog and one alert dialog, tracking BaseAsyncTask instances so that they can all
 * be stopped, and observing REST results.
 */
package com.zalvivo.renewal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalvivo.renewal.data2.service.RESTService;

public interface BaseActivityInterface {
    public void registerLogoutReceiver();
    public void unregisterLogoutReceiver();
    public void showProgressDialog(DialogInterface.OnCancelListener cancelListener);
    public void showProgressDialog(String message, DialogInterface.OnCancelListener cancelListener);
    public void dismissProgressDialog();
    public void showAlertDialog(String message);
    public void showAlertDialog(int message);
    public void dismissAlertDialog();

    /**
     * Overload with an explicit title and three button labels, where all buttons share one click
     * listener.
     */
    public void showAlertDialog(Context mContext, String title, String message, String positiveLabel, String neagtiveLabel,
                                String neutralLabel, final DialogInterface.OnClickListener listener);
    public AlertDialog getAlertDialog();
    public ProgressDialog getProgressDialog();

    public void addAsyncTask(BaseAsyncTask<?, ?, ?> task);
    public void stopAllAsyncTask();
    public void registerRESTResultObserver(RESTService.RESTObserver observer);
    void clearRESTResultObserver();
}
