/*
 * Shows a live camera QR scanner and turns each decoded code into a launch of
 * ConnectSpinnerActivity. onCreateView builds the scanner view and asks for camera permission if
 * it is missing. onResume registers this fragment as the result handler and starts the camera, and
 * onPause and onDestroy stop it. Each decoded text is cached in accessCode and sent on with the
 * host activity's class name.
 */
package com.quanenia.level.view.fragment;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.Result;
import com.quanenia.level.view.activity.ConnectSpinnerActivity;

public class QrScannerFragment extends Fragment implements me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler {

    private static final String TAG = QrScannerFragment.class.getSimpleName();

    private me.dm7.barcodescanner.zxing.ZXingScannerView scannerView;

    private String accessCode = null;

    private Context activity;

    private boolean cameraRequested = false;

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        // Asynchronous request with request code 1; onCreateView does not wait for the answer and
        // returns the scanner view at once.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void handleResult(Result result) {
        String newAccessCode = result.getText();
        Log.d("QRCodeScanner", result.getBarcodeFormat().toString());
        Log.d(TAG, "caching code");

        accessCode = newAccessCode;

        // spinnerSource carries the fully qualified class name of the host activity, read from
        // getActivity when the result arrives.
        Intent intent = new Intent(getActivity(), ConnectSpinnerActivity.class).putExtra("accessCode", accessCode)
                .putExtra("spinnerSource", getActivity().getClass().getName());
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        scannerView = new me.dm7.barcodescanner.zxing.ZXingScannerView(getActivity());
        if (!hasCameraPermission())
            requestCameraPermission();
        activity = getActivity();
        return scannerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on scannerView from onCreateView, which runs before onResume; the handler is
        // registered again on every resume, before startCamera.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scannerView.stopCamera();
    }

}
