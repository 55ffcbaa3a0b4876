package com.quanenia.level.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.quanenia.level.model.ProfilePic;

/**
 * A specialized version of the Android imageview that will handle URIs using glide.
 */
public class GlideImageView extends ImageView {
    // a drawable to use a a placeholder (if the image resource isn't yet loaded or doesn't have one)
    private Drawable placeholderDrawable;

    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The placeholder comes from XML only when inflated with attributes.
        if (attrs != null) {
            readAttributes(context, attrs, defStyleAttr, 0);
        }
        if (placeholderDrawable != null) {
            setImageDrawable(placeholderDrawable);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            readAttributes(context, attrs, defStyleAttr, defStyleRes);
        }
        if (placeholderDrawable != null) {
            setImageDrawable(placeholderDrawable);
        }
    }

    /**
     * Set the {@code GlideImageView} image to the supplied uri (resource id, uri, or URL as a string).
     *
     * @param uri the resource id, uri, or URL as a string
     */
    private <T> void setImageUri(T uri) {
        if (uri != null) {
            // ALL caches both the source and the transformed result on disk.
            com.bumptech.glide.DrawableRequestBuilder req = Glide.with(getContext()).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL);
            if (placeholderDrawable != null) {
                // Only a non-null placeholder is passed to the request.
                req.placeholder(placeholderDrawable);
            }
            req.into(this);
        } else {
            // Clearing first stops a pending load from replacing the placeholder later. A null
            // placeholder leaves the view empty.
            Glide.clear(this);
            setImageDrawable(placeholderDrawable);
        }
    }

    // initialize variables based on the supplied styleable attributes
    protected void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, com.quanenia.level.ViewAttributes.Styleable.GlideImageView, defStyleAttr, defStyleRes);
        placeholderDrawable = a.getDrawable(0);
        a.recycle();
    }

    public Drawable getPlaceHolderDrawable() {
        return placeholderDrawable;
    }

    @Override
    public void setImageResource(int resId) {
        // Resource loads get no placeholder and no disk cache strategy.
        Glide.with(getContext()).load(Integer.valueOf(resId)).into(this);
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageUri(uri);
    }

    public void setImageURI(String uriString) {
        setImageUri(uriString);
    }

    public void setPlaceHolderDrawable(int placeHolderDrawableId) {
        // This changes only later loads, not the image already shown.
        placeholderDrawable = ContextCompat.getDrawable(getContext(), placeHolderDrawableId);
    }

    public void setPlaceHolderDrawable(Drawable placeHolderDrawable) {
        placeholderDrawable = placeHolderDrawable;
    }

    /**
     * Set the {@code GlideImageView} image to the supplied profile pic object.
     *
     * @param profilePic a profile pic object
     */
    public void setProfilePic(ProfilePic profilePic) {
        // An empty URL is handled like a missing profile pic.
        if (profilePic != null && !TextUtils.isEmpty(profilePic.getProfilePic())) {
            com.bumptech.glide.DrawableRequestBuilder req = Glide.with(getContext()).load(profilePic.getProfilePic());
            if (!TextUtils.isEmpty(profilePic.getProfilePicSignature())) {
                // include a "signature" so that we're guaranteed to download a "new" image when the content changes
                req.signature(new StringSignature(profilePic.getProfilePicSignature()));
            }
            // The signature is part of the cache key, so a changed signature misses the old disk
            // entry.
            req.diskCacheStrategy(DiskCacheStrategy.ALL);
            if (placeholderDrawable != null) {
                req.placeholder(placeholderDrawable);
            }
            req.into(this);
        } else {
            Glide.clear(this);
            setImageDrawable(placeholderDrawable);
        }
    }
}
