/*
 * Collects a callout's settings on a builder made by on(). build() then wraps the content in a
 * FrameLayout, adds it hidden to the container, and positions and shows it in a Runnable posted to
 * run after layout. The returned Callout keeps the container and bubble so that dismiss can remove
 * it.
 */
package com.quanenia.level.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds a callout: a bubble of content placed in a container, above or below an anchor view.
 */
public class CalloutBuilder {
    public enum CalloutPosition {
        TOP, BOTTOM
    }

    private final View anchor;
    private final ViewGroup container;
    /**
     * Defaults: not animated, zero duration, colour 0 (transparent in Android), placed below the
     * anchor.
     */
    private boolean animated;
    private long duration;
    private int backgroundColor;
    private CalloutPosition position = CalloutPosition.BOTTOM;
    private View content;

    private CalloutBuilder(View anchor, ViewGroup container) {
        this.anchor = anchor;
        this.container = container;
    }

    public static CalloutBuilder on(View anchor, ViewGroup container) {
        return new CalloutBuilder(anchor, container);
    }

    /**
     * An animated callout fades in over the given milliseconds.
     */
    public CalloutBuilder setAnimated(boolean animated, long duration) {
        this.animated = animated;
        this.duration = duration;
        return this;
    }

    public CalloutBuilder setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public CalloutBuilder setPosition(CalloutPosition position) {
        this.position = position;
        return this;
    }

    public CalloutBuilder setContent(View content) {
        this.content = content;
        return this;
    }

    /**
     * Adds the callout to the container and shows it.
     */
    public Callout build() {
        final FrameLayout bubble = new FrameLayout(container.getContext());
        bubble.setBackgroundColor(backgroundColor);
        // setContent must be called before build; the content becomes the bubble's only child.
        bubble.addView(content);
        // The bubble stays invisible until the posted step has placed it, so it never shows at the
        // container's origin.
        bubble.setVisibility(View.INVISIBLE);
        container.addView(bubble, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Placed once both views are laid out, centred on the anchor.
        bubble.post(new Runnable() {
            @Override
            public void run() {
                int[] anchorAt = new int[2];
                int[] containerAt = new int[2];
                anchor.getLocationInWindow(anchorAt);
                container.getLocationInWindow(containerAt);
                // Centres the bubble on the anchor in container coordinates. With the anchor at
                // window x 300, the container at 100, an anchor 200 wide and a bubble 80 wide,
                // this gives 200 + 60 = 260.
                float x = anchorAt[0] - containerAt[0] + (anchor.getWidth() - bubble.getWidth()) / 2f;
                float y = anchorAt[1] - containerAt[1];
                // BOTTOM puts the bubble's top at the anchor's bottom edge; TOP puts the bubble's
                // bottom at the anchor's top edge.
                y += position == CalloutPosition.BOTTOM ? anchor.getHeight() : -bubble.getHeight();
                // Keeps the bubble inside the container horizontally. In a 300-wide container the
                // 80-wide bubble at 260 moves to 220, and a bubble wider than the container ends
                // up at 0.
                bubble.setX(Math.max(0, Math.min(x, container.getWidth() - bubble.getWidth())));
                // Only the top is clamped, so a bubble below the anchor can reach past the
                // container's bottom.
                bubble.setY(Math.max(0, y));
                bubble.setVisibility(View.VISIBLE);
                if (animated) {
                    bubble.setAlpha(0f);
                    bubble.animate().alpha(1f).setDuration(duration);
                }
            }
        });
        // Returned before the posted Runnable runs, so at this point the bubble is still invisible
        // and unplaced.
        return new Callout(container, bubble);
    }

    public static class Callout {
        private final ViewGroup container;
        private final View bubble;

        Callout(ViewGroup container, View bubble) {
            this.container = container;
            this.bubble = bubble;
        }

        public void dismiss() {
            container.removeView(bubble);
        }
    }
}
