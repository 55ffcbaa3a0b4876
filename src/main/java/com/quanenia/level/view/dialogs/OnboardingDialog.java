/*
 * Shows a three-page walkthrough in a top-anchored dialog whose pages sit side by side in a
 * HorizontalScrollView, moving between them by scrolling. setPages binds the three page containers
 * from a DialogPage array and must run before any button is clicked, since scrollToPage reads
 * those containers' widths. The back and next buttons of every page share onClick, and
 * currentPage, from 0 to 2, picks the scroll target; next on the last page dismisses the dialog.
 */
package com.quanenia.level.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenia.level.R;

public class OnboardingDialog implements View.OnClickListener {
    private Context context;
    private int currentPage = 0;
    private ViewGroup page1Container;
    private ViewGroup page2Container;
    private ViewGroup page3Container;
    /**
     * Built in the constructor, so the layout's views can be looked up before show.
     */
    private Dialog dialog;

    public OnboardingDialog(Context context, DialogInterface.OnDismissListener dismissListener) {
        dialog = createDialog(context);
        dialog.setOnDismissListener(dismissListener);
        this.context = context;
    }

    /**
     * Removes the title bar, keeps the dialog open on outside touches, makes the window background
     * transparent so only the layout draws, and pins it to the top of the screen.
     */
    private Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dashboard_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // set gravity and offset from top by the action bar height
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP;

        TypedValue tv = new TypedValue();
        // When the theme defines actionBarSize the dialog is pushed down by that many pixels;
        // otherwise params.y keeps its default.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            params.y = actionBarHeight;
        }

        params.windowAnimations = R.style.dialog_animation;
        dialog.getWindow().setAttributes(params);

        return dialog;
    }

    /**
     * Button texts are only tested for emptiness, never displayed. An empty btn1 greys the back
     * arrow, disables the back label and leaves the arrow without a click listener; an empty btn2
     * hides the next button, so that page cannot advance.
     */
    private void bindPage(ViewGroup page, String title, String msg1, String msg2, String btn1, String btn2) {
        ((TextView) page.findViewById(R.id.dialog_title)).setText(title);

        if (TextUtils.isEmpty(msg1)) {
            page.findViewById(R.id.dialog_msg1).setVisibility(View.GONE);
        } else {
            ((TextView) page.findViewById(R.id.dialog_msg1)).setText(msg1);
        }

        if (TextUtils.isEmpty(msg2)) {
            page.findViewById(R.id.dialog_msg2).setVisibility(View.GONE);
        } else {
            ((TextView) page.findViewById(R.id.dialog_msg2)).setText(msg2);
        }

        if (TextUtils.isEmpty(btn1)) {
            ((ImageView) page.findViewById(R.id.dialog_btn1)).setImageResource(R.drawable.left_arrow_inactive);
            page.findViewById(R.id.dialog_textViewBack).setEnabled(false);
        } else {
            page.findViewById(R.id.dialog_btn1).setOnClickListener(this);
        }

        if (TextUtils.isEmpty(btn2)) {
            page.findViewById(R.id.dialog_btn2).setVisibility(View.GONE);
        } else {
            page.findViewById(R.id.dialog_btn2).setOnClickListener(this);
        }
    }

    private void scrollToPage(boolean next) {
        HorizontalScrollView scrollView = (HorizontalScrollView) dialog.findViewById(R.id.dialog_parent_layout);
        scrollView.setSmoothScrollingEnabled(true);

        // Scroll targets are summed page widths: page 0 at x 0, page 1 at page1 width, page 2 at
        // page1 plus page2 width. On page 0 both directions advance, so a back button bound there
        // moves forward.
        switch (currentPage) {
            case 0:
                scrollView.smoothScrollTo(page1Container.getWidth(), 0);
                currentPage++;
                break;
            case 1:
                if (next) {
                    scrollView.smoothScrollTo(page1Container.getWidth() + page2Container.getWidth(), 0);
                    currentPage++;
                } else {
                    scrollView.smoothScrollTo(0, 0);
                    currentPage--;
                }
                break;
            case 2:
                if (next) {
                    // Dismissing resets currentPage to 0 without scrolling back.
                    dialog.dismiss();
                    currentPage = 0;
                } else {
                    scrollView.smoothScrollTo(page1Container.getWidth(), 0);
                    currentPage--;
                }
                break;
        }
    }

    public void show() {
        dialog.show();
    }

    /**
     * Needs at least three entries; only the first three are used.
     */
    public void setPages(DialogPage[] pages) {
        page1Container = (ViewGroup) dialog.findViewById(R.id.dialog_1);
        page2Container = (ViewGroup) dialog.findViewById(R.id.dialog_2);
        page3Container = (ViewGroup) dialog.findViewById(R.id.dialog_3);

        DialogPage page = pages[0];
        bindPage(page1Container, page.title, page.message1, page.message2, page.button1Text, page.button2Text);

        page = pages[1];
        bindPage(page2Container, page.title, page.message1, page.message2, page.button1Text, page.button2Text);

        page = pages[2];
        bindPage(page3Container, page.title, page.message1, page.message2, page.button1Text, page.button2Text);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_btn1:
                scrollToPage(false);
                break;
            case R.id.dialog_btn2:
                scrollToPage(true);
                break;
        }
    }

    /**
     * Plain value holder; the no-argument constructor leaves every field null, which bindPage
     * treats as empty for the messages and buttons.
     */
    public static class DialogPage {
        public String title;
        public String message1;
        public String message2;
        public String button1Text;
        public String button2Text;

        public DialogPage() {

        }

        public DialogPage(String title, String message1, String message2, String button1Text, String button2Text) {
            this.title = title;
            this.message1 = message1;
            this.message2 = message2;
            this.button1Text = button1Text;
            this.button2Text = button2Text;
        }
    }
}
