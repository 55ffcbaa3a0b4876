/*
 * Target contract: callbacks for placeholder and error drawables, delivery of a resource with its
 * animation, a method taking an h, and request storage.
 */
package com.bumptech.glide.h.b;

import android.graphics.drawable.Drawable;

public interface j<R> extends com.bumptech.glide.e.h
{

    void b(Drawable placeholderDrawable);

    void a(Drawable placeholderDrawable);

    void a(Exception e, Drawable errorDrawable);

    void a(R resource, com.bumptech.glide.h.a.c_2<? super R> animation);

    void a(h cb);

    void a(com.bumptech.glide.h.b_2 request);

    com.bumptech.glide.h.b_2 c();
}
