package com.quanenia.level.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Sends a picture to the system's crop screen for a square crop. The result comes back to
 * onActivityResult under request code 203.
 */
public class ImageCropper {
    public static final int CROP_REQUEST_CODE = 203;
    /**
     * Where the crop screen writes its result: one file in the cache, overwritten by each crop.
     */
    private static Uri output;

    public static void startCrop(Uri source, Activity activity) {
        activity.startActivityForResult(createCropIntent(source, activity), CROP_REQUEST_CODE);
    }

    public static void startCrop(Uri source, Fragment fragment, Context context) {
        fragment.startActivityForResult(createCropIntent(source, context), CROP_REQUEST_CODE);
    }

    /**
     * The cropped picture, or null when the crop was cancelled.
     */
    public static Uri getCroppedImageUri(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        return output;
    }

    private static Intent createCropIntent(Uri source, Context context) {
        output = Uri.fromFile(new File(context.getCacheDir(), "cropped.jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
