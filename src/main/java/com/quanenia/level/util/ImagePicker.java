package com.quanenia.level.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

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
}
