/*
 * Base target that leaves every drawable and lifecycle callback empty and only remembers the
 * request handed to it, so subclasses override just the callbacks they need.
 */
package com.bumptech.glide.h.b;

import android.graphics.drawable.Drawable;

public abstract class BaseTarget<Z> implements j<Z>
{
    /**
     * Set through a(request) and returned unchanged by c(); it stays null until set.
     */
    private com.bumptech.glide.h.b_2 request;

    @Override
    public void d()
    {
    }

    @Override
    public void e()
    {
    }

    @Override
    public void f()
    {
    }

    @Override
    public void a(Drawable placeholder)
    {
    }

    @Override
    public void a(Exception e, Drawable errorDrawable)
    {
    }

    @Override
    public void b(Drawable placeholder)
    {
    }

    @Override
    public void a(com.bumptech.glide.h.b_2 request)
    {
        this.request = request;
    }

    @Override
    public com.bumptech.glide.h.b_2 c()
    {
        return request;
    }
}
