/*
 * Hands out fade-in animations for drawables, with a default length of 300 ms. A result from the
 * memory cache gets e_2.b(). Otherwise the isFirstResource flag picks one of two b_2 instances,
 * each built once from the g_2 factory on first request and then reused. a_3 supplies the
 * underlying animation, a new fade from fully transparent to opaque each time it is asked.
 */
package com.bumptech.glide.h.a;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class a_2<T extends Drawable> implements d_2<T>
{
    private final g_2<T> factory;
    private b_2<T> fadeWithPreview;
    private b_2<T> fadeWithoutPreview;
    private final int duration;

    public a_2()
    {
        this(300);
    }

    public a_2(int duration)
    {
        this(new g_2<T>(new a_3(duration)), duration);
    }

    a_2(g_2<T> factory, int duration)
    {
        this.factory = factory;
        this.duration = duration;
    }

    private c_2<T> getFadeWithPreview()
    {
        if (fadeWithPreview == null)
        {
            // The result is built lazily and kept in the field, so each instance asks the factory
            // for this variant at most once.
            c_2<T> defaultAnimationFactory = this.factory.a(false, true);
            fadeWithPreview = new b_2<T>(defaultAnimationFactory, duration);
        }
        return fadeWithPreview;
    }

    private c_2<T> getFadeWithoutPreview()
    {
        if (fadeWithoutPreview == null)
        {
            c_2<T> defaultAnimationFactory = this.factory.a(false, false);
            fadeWithoutPreview = new b_2<T>(defaultAnimationFactory, duration);
        }
        return fadeWithoutPreview;
    }

    @Override
    public c_2<T> a(boolean isFromMemoryCache, boolean isFirstResource)
    {
        // The memory-cache check comes first, so isFirstResource is ignored when isFromMemoryCache
        // is true.
        return isFromMemoryCache ? e_2.b() : isFirstResource
                ? getFadeWithPreview() : getFadeWithoutPreview();
    }

    private static class a_3 implements f_2.a_2
    {
        private final int duration;

        a_3(int duration)
        {
            this.duration = duration;
        }

        @Override
        public Animation a()
        {
            // Alpha runs from 0, transparent, to 1, opaque, over the configured duration in
            // milliseconds.
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(duration);
            return animation;
        }
    }
}
