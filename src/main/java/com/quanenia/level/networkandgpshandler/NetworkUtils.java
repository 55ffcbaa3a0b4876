/*
 * Checks whether there is an active network that is connected or still connecting.
 * isNetworkConnected only answers the question. checkNetworkOrShowError also shows the no-internet
 * snackbar on the given activity when the check fails.
 */
package com.quanenia.level.networkandgpshandler;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.R;
import com.quanenia.level.view.dialogs.UiHelper;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo!=null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * context supplies the connectivity service and activity hosts the snackbar, while the message
     * text is read through FlowManager's context. The method returns false only after the snackbar
     * has been shown, so callers can simply stop.
     */
    public static boolean checkNetworkOrShowError(Context context, Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo==null || !networkInfo.isConnectedOrConnecting()) {
            UiHelper.showSnackbar(activity, FlowManager.getContext().getResources().getString(R.string.no_internet_connection_msg), null);
            return false;
        }
        return true;
    }

}
