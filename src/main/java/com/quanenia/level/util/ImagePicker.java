package com.quanenia.level.util;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Image helpers for the profile picture.
 */
public class ImagePicker
{
    /**
     * Null when the file is not a readable image.
     */
    public static Bitmap decodeBitmap(File file)
    {
        return BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * A chooser for a new profile picture: the camera (writing to the given file) and the image
     * pickers, each offered only when its permission is granted. Null when none is offered.
     */
    public static Intent getPickImageIntent(Context context, Uri outputFileUri, boolean camera, boolean storage)
    {
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();

        if (camera)
        {
            // add camera intents
            Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam)
            {
                // Each copy is pinned to one component so the chooser lists every handler
                // separately. Camera copies carry the output URI so the photo is written to
                // getProfilePicUri.
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(res.activityInfo.packageName);
                if (outputFileUri != null)
                {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                }
                allIntents.add(intent);
            }
        }

        if (storage)
        {
            // add gallery intents
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*");
            List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);
            for (ResolveInfo res : listGallery)
            {
                Intent intent = new Intent(galleryIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(res.activityInfo.packageName);
                allIntents.add(intent);
            }
        }

        if (allIntents == null || allIntents.size() == 0)
        {
            return null;
        }

        Intent mainIntent = allIntents.get(allIntents.size() - 1);

        // Prefer the first DocumentsActivity intent as the main intent, else the last one
        for (Intent intent : allIntents)
        {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity"))
            {
                mainIntent = intent;
                break;
            }
        }
        // The main intent is the chooser's target, so it is removed here; otherwise
        // EXTRA_INITIAL_INTENTS would list it a second time.
        allIntents.remove(mainIntent);

        // Create a chooser from the main Intent
        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");

        // Add all other intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));

        return chooserIntent;
    }

    /**
     * The same chooser, with the permissions as granted now and the picture written to
     * "profile.png" in the external cache.
     */
    public static Intent getPickImageIntent(Context context)
    {
        return getPickImageIntent(context, getCaptureUri(context),
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED,
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The picked picture: the camera's file when the result carries no other image, else the
     * image returned. Null when the pick was cancelled.
     */
    public static Uri getPickImageResultUri(Context context, int resultCode, Intent data)
    {
        if (resultCode != Activity.RESULT_OK)
        {
            return null;
        }
        Uri outputFileUri = getCaptureUri(context);
        boolean isCamera = data == null || data.getData() == null
                || (outputFileUri != null && data.getData().toString().contains(outputFileUri.getPath()));
        return isCamera ? outputFileUri : data.getData();
    }

    private static Uri getCaptureUri(Context context)
    {
        File toSave = context.getExternalCacheDir();
        return toSave != null ? Uri.fromFile(new File(toSave.getPath(), "profile.png")) : null;
    }
}
