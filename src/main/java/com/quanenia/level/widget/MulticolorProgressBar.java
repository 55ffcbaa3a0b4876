/*
 * A determinate progress bar that swaps its progress drawable as progress passes two goal
 * fractions. Over the bar it draws up to two vertical markers, with optional value and caption
 * labels. Styled attributes supply the fractions, colors, drawables and captions. setProgress
 * chooses the drawable, and onMeasure, onDraw and setProgress re-centre it vertically to
 * barHeight. A marker is drawn only when its color is non-zero and its fraction is above -1.
 */
package com.quanenia.level.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.quanenia.level.R;
import com.quanenia.level.res.Styleable;

/**
 * {@link MulticolorProgressBar} provides a way to show two markers on the progress bar.
 */
public class MulticolorProgressBar extends ProgressBar {
    /**
     * Forced bar thickness in pixels, or -1 to keep the drawable's own bounds.
     */
    private int barHeight;
    /**
     * baseDrawable is the progress drawable present at initialization. The goal drawables are
     * optional and used once their thresholds are reached.
     */
    private Drawable baseDrawable, goalDrawable, stretchGoalDrawable;
    /**
     * Fractions of max (for drawable switching) and of width (for markers); -1 disables both.
     */
    private float progress1 = -1, progress2 = -1; // Progress points for colors etc.
    /**
     * Two density-independent pixels converted to pixels.
     */
    private int markerWidth;
    /**
     * Zero hides the marker. The attribute default of -1 is the int form of opaque white.
     */
    private int dailyGoalColor = 0, stretchGoalColor = 0;
    /**
     * Numbers printed above the markers when showLabels is set.
     */
    private int dailyGoal, stretchGoal;
    private boolean showLabels = false;
    private String dailyGoalText, stretchGoalText;
    /**
     * False until initialize finishes, so earlier setProgress calls skip drawable switching while
     * baseDrawable is still unset.
     */
    private boolean drawablesEnabled;
    private Paint paint;

    public MulticolorProgressBar(Context context) {
        this(context, null);
    }

    public MulticolorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.multicolor_progressbar);
        readAttributes(a);
        a.recycle();

        initialize();
    }

    public MulticolorProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.multicolor_progressbar);
        readAttributes(a);
        a.recycle();

        initialize();
    }

    private void initialize() {
        setWillNotDraw(false);

        // Captured before any switching, so it remains the fallback drawable.
        baseDrawable = getProgressDrawable();

        markerWidth = (int) (2 * getResources().getDisplayMetrics().density);

        paint = new Paint();

        setIndeterminate(false);
        // Enabled just before the setProgress below, which applies the drawable matching the
        // current progress.
        drawablesEnabled = true;

        // Update the drawable if needed.
        setProgress(getProgress());
    }

    private void adjustBarBounds(int height) {
        // Keeps the horizontal bounds and centres the bar vertically. For example, height 40 and
        // barHeight 8 give top 16 and bottom 24.
        if ((height > 0) & (barHeight > -1)) {
            Drawable d = getProgressDrawable();
            Rect r = d.copyBounds();
            r.top = (height - barHeight) / 2;
            r.bottom = (barHeight + height) / 2;
            d.setBounds(r);
        }
    }

    private void readAttributes(TypedArray a) {
        // Indices are positions in Styleable.multicolor_progressbar. -1 defaults mark unset
        // values.
        barHeight = a.getDimensionPixelSize(0, -1);
        
        goalDrawable = a.getDrawable(1);
        stretchGoalDrawable = a.getDrawable(2);

        progress1 = a.getFloat(5, -1);
        progress2 = a.getFloat(6, -1);

        dailyGoalColor = a.getColor(3, -1);
        stretchGoalColor = a.getColor(4, -1);

        dailyGoalText = a.getString(8);
        stretchGoalText= a.getString(10);

        showLabels = a.getBoolean(11, false);
    }

    public int getDailyGoal() {
        return dailyGoal;
    }

    /**
     * Retrieves lower marker progress value 0.0 &le; progress &le; 1.0
     *
     * @return current marker progress value between 0.0 and 1.0, or -1 if not used.
     */
    public float getProgress1() {
        return progress1;
    }

    /**
     * Retrieves stretch goal marker progress value 0.0 &le; progress &le; 1.0
     *
     * @return current marker progress value between 0.0 and 1.0, or -1 if not used.
     */
    public float getProgress2() {
        return progress2;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        float density = getResources().getDisplayMetrics().density;
        // Pixel size divided back by density, so the value used as a pixel offset equals the dp
        // figure. For example, 24dp at density 2 is 48 px, which becomes 24.
        int markerHeight = (int)((int)getResources().getDimension(R.dimen.markerHeight) / density);
        int dailyGoalHeight = (int)((int)getResources().getDimension(R.dimen.dailyGoalHeight) / density);
        int dailyGoalLeftMargin = (int)((int)getResources().getDimension(R.dimen.dailyGoalLeftMargin) / density);
        int dailyGoalTextLeftMargin = (int)((int)getResources().getDimension(R.dimen.dailyGoalTextLeftMargin) / density);
        int dailyGoalTextHeight = (int)((int)getResources().getDimension(R.dimen.dailyGoalTextHeight) / density);
        int stretchGoalTextLeftMargin = (int)((int)getResources().getDimension(R.dimen.stretchGoalTextLeftMargin) / density);
        int stretchGoalLeftMargin = (int)((int)getResources().getDimension(R.dimen.stretchGoalLeftMargin) / density);
        int stretchGoalHeight = (int)((int)getResources().getDimension(R.dimen.stretchGoalHeight) / density);


        String goalFontFamily =  getResources().getString(R.string.dashboard_goal_graph_font);

        // Re-centred on every draw, since setProgress may have swapped in a drawable with
        // different bounds.
        if (barHeight > -1) {
            adjustBarBounds(height);
        }
        super.onDraw(canvas);


        if ((dailyGoalColor!=0) && (progress1 > -1)) {
            canvas.save();
            // Puts the marker's centre at progress1 × width. With width 300, progress1 0.5 and
            // markerWidth 4, the origin is 148.
            canvas.translate(progress1 * width - markerWidth / 2, 0);

            paint.setColor(dailyGoalColor);
            
            // Drawing daily goal value text
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dashboard_goal_value_font));
            
               // The typeface is loaded from the app's assets on each draw that shows this marker.
               Typeface type = Typeface.createFromAsset(getResources().getAssets(), "Volte Medium.otf");

             paint.setTypeface(type);
              if(showLabels)
             canvas.drawText(Integer.toString(dailyGoal), dailyGoalLeftMargin, dailyGoalHeight, paint);

            // The marker bar spans from markerHeight down to markerHeight above the bottom.
            canvas.drawRect(0, markerHeight, markerWidth, height - markerHeight, paint); // Drawing marker


            Typeface tf = Typeface.create(goalFontFamily, Typeface.NORMAL);

            // Drawing daily goal text
            paint.setTypeface(tf);
            if(showLabels)
            canvas.drawText(dailyGoalText, dailyGoalTextLeftMargin, height-dailyGoalTextHeight, paint);

            canvas.restore();
        }
        
        // Same steps as the daily goal, with the stretch fraction, color, value and caption.
        if ((stretchGoalColor!=0) && (progress2 > -1)) {
            canvas.save();
            canvas.translate(progress2 * width - markerWidth / 2, 0);
            paint.setColor(stretchGoalColor);

            // Drawing stretch goal value text
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dashboard_goal_value_font));

                Typeface type = Typeface.createFromAsset(getResources().getAssets(), "Volte Medium.otf");

                paint.setTypeface(type);
            
            if(showLabels)
            canvas.drawText(Integer.toString(stretchGoal), stretchGoalLeftMargin, stretchGoalHeight, paint);

            canvas.drawRect(0, markerHeight, markerWidth, height - markerHeight, paint); // Drawing marker

            Typeface tf = Typeface.create(goalFontFamily, Typeface.NORMAL);

            // Drawing stretch text
           paint.setTypeface(tf);
            if(showLabels)
            canvas.drawText(stretchGoalText, stretchGoalTextLeftMargin, height-dailyGoalTextHeight, paint);
            
            canvas.restore();
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Re-centre once the final height is known.
        adjustBarBounds(getMeasuredHeight());
    }

    public void setDailyGoal(Integer dailyGoal) {
        this.dailyGoal = dailyGoal;
    }


    /**
     * Empty override, so the bar stays determinate, including for the call in initialize.
     */
    @Override
    public synchronized void setIndeterminate(boolean indeterminate) {

    }

    @Override
    public synchronized void setProgress(int newProgress) {
        // Update drawable if needed
        if (drawablesEnabled) {
            final int max = getMax();

            Drawable drawable;
            // The stretch threshold is tested first, so stretch wins past both thresholds. With
            // max 100, progress1 0.5 and progress2 0.8: 85 picks stretch, 60 picks goal, and 30
            // picks base.
            if ((progress2 > -1) && (newProgress >= max * progress2)) {
                if (stretchGoalDrawable != null) {
                    drawable = stretchGoalDrawable;
                } else if (goalDrawable != null) {
                    drawable = goalDrawable;
                } else {
                    drawable = baseDrawable;
                }
            } else if ((progress1 > -1) && (newProgress >= max * progress1)) {
                drawable = (goalDrawable != null) ? goalDrawable : baseDrawable;
            } else {
                drawable = baseDrawable;
            }
            // Applied on every setProgress call, even when the choice has not changed.
            setProgressDrawable(drawable);
        }

        super.setProgress(newProgress);

        // Ensure the bar's position is correct.
        adjustBarBounds(getHeight());
    }

    /**
     * The int argument is widened to float, so this setter can only give whole values such as 0, 1
     * or -1.
     */
    public void setProgress1(int progress1) {
        this.progress1 = progress1;
    }

    public void setProgress2(int progress2) {
        this.progress2 = progress2;
    }

    public void setStretchGoal(Integer stretchGoal) {
        this.stretchGoal = stretchGoal;
    }
}
