/*
 * Connects the six code fields and two buttons of QRCodeActivity to its fields and handlers. Each
 * code field gets a text watcher that forwards onTextChanged to onCodeEntered, and a touch
 * listener that returns onTapCode5's answer. The buttons route clicks to submitBtnClicked and
 * scanQRCode through debouncing listeners. Every view and watcher is also kept here, so unbind can
 * detach exactly the listeners it added after the activity's fields are nulled.
 */
package com.quanenia.level.view.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;
import com.quanenia.level.widget.RoundButton;

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  /**
   * Each view is kept together with its watcher because removeTextChangedListener needs the same
   * watcher instance that was added.
   */
  private View code0View;
  private TextWatcher code0Watcher;
  private View code1View;
  private TextWatcher code1Watcher;
  private View code2View;
  private TextWatcher code2Watcher;
  private View code3View;
  private TextWatcher code3Watcher;
  private View code4View;
  private TextWatcher code4Watcher;
  private View code5View;
  private TextWatcher code5Watcher;
  private View submitView;
  private View scanView;

  /**
   * The touch listeners below never call performClick, which is what this lint check reports.
   */
  @SuppressLint("ClickableViewAccessibility")
  public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if code0 is missing. The description names every member that depends on
    // this view, for the error message.
    view = Utils.findRequiredView(source, R.id.code0, "field 'code0Text', method 'onCodeEntered', and method 'onTapCode5'");
    target.code0Text = Utils.castView(view, R.id.code0, "field 'code0Text'", EditText.class);
    code0View = view;
    code0Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The four arguments map in order to text, start, before and count. Typing a character
        // into an empty field arrives as start 0, before 0, count 1, so onCodeEntered takes its
        // advancing branch. Deleting that character arrives with before 1 and only rechecks the
        // submit button.
        target.onCodeEntered(p0, p1, p2, p3);
      }

      // Only onTextChanged is forwarded, and the other two callbacks are empty.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(code0Watcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // castParam throws if the touched view is not an EditText. Returning true consumes the
        // touch, which onTapCode5 does for every field other than the current one, so a tapped
        // later box does not receive the tap.
        return target.onTapCode5(Utils.castParam(p0, "onTouch", 0, "onTapCode5", 0, EditText.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.code1, "field 'code1Text', method 'onCodeEntered', and method 'onTapCode5'");
    target.code1Text = Utils.castView(view, R.id.code1, "field 'code1Text'", EditText.class);
    code1View = view;
    code1Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Worked trace: the current field holds "a" and the user types "b". This fires with start
        // 1, before 0, count 1, onCodeEntered sees length 2 and posts setText("b"). That setText
        // fires this again with start 0, before 2, count 1, which takes the branch that moves
        // focus on.
        target.onCodeEntered(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(code1Watcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTapCode5(Utils.castParam(p0, "onTouch", 0, "onTapCode5", 0, EditText.class));
      }
    });
    // Fields code2 to code5 repeat the same wiring. Each gets its own watcher instance so it can
    // be removed from its own field.
    view = Utils.findRequiredView(source, R.id.code2, "field 'code2Text', method 'onCodeEntered', and method 'onTapCode5'");
    target.code2Text = Utils.castView(view, R.id.code2, "field 'code2Text'", EditText.class);
    code2View = view;
    code2Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCodeEntered(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(code2Watcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTapCode5(Utils.castParam(p0, "onTouch", 0, "onTapCode5", 0, EditText.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.code3, "field 'code3Text', method 'onCodeEntered', and method 'onTapCode5'");
    target.code3Text = Utils.castView(view, R.id.code3, "field 'code3Text'", EditText.class);
    code3View = view;
    code3Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCodeEntered(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(code3Watcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTapCode5(Utils.castParam(p0, "onTouch", 0, "onTapCode5", 0, EditText.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.code4, "field 'code4Text', method 'onCodeEntered', and method 'onTapCode5'");
    target.code4Text = Utils.castView(view, R.id.code4, "field 'code4Text'", EditText.class);
    code4View = view;
    code4Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCodeEntered(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(code4Watcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTapCode5(Utils.castParam(p0, "onTouch", 0, "onTapCode5", 0, EditText.class));
      }
    });
    // code5 is the last field, and nextField stops at index 5, so typing here keeps focus on it.
    view = Utils.findRequiredView(source, R.id.code5, "field 'code5Text', method 'onCodeEntered', and method 'onTapCode5'");
    target.code5Text = Utils.castView(view, R.id.code5, "field 'code5Text'", EditText.class);
    code5View = view;
    code5Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCodeEntered(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(code5Watcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTapCode5(Utils.castParam(p0, "onTouch", 0, "onTapCode5", 0, EditText.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_qr_code, "field 'submitBtn' and method 'submitBtnClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_qr_code, "field 'submitBtn'", RoundButton.class);
    submitView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run its
    // posted re-enable, so a quick double tap runs submitBtnClicked once. The activity also
    // disables the button itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qr_code, "field 'scanBtn' and method 'scanQRCode'");
    target.scanBtn = Utils.castView(view, R.id.scan_qr_code, "field 'scanBtn'", RoundButton.class);
    scanView = view;
    // The scan button is debounced the same way before scanQRCode disables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanQRCode();
      }
    });
  }

  @Override
  public void unbind() {
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw before any view is touched.
    this.target = null;

    // The activity's fields are nulled before listeners are removed, because the stored views
    // below still reach the same widgets.
    target.code0Text = null;
    target.code1Text = null;
    target.code2Text = null;
    target.code3Text = null;
    target.code4Text = null;
    target.code5Text = null;
    target.submitBtn = null;
    target.scanBtn = null;

    ((TextView) code0View).removeTextChangedListener(code0Watcher);
    code0Watcher = null;
    code0View.setOnTouchListener(null);
    code0View = null;
    ((TextView) code1View).removeTextChangedListener(code1Watcher);
    code1Watcher = null;
    code1View.setOnTouchListener(null);
    code1View = null;
    ((TextView) code2View).removeTextChangedListener(code2Watcher);
    code2Watcher = null;
    code2View.setOnTouchListener(null);
    code2View = null;
    ((TextView) code3View).removeTextChangedListener(code3Watcher);
    code3Watcher = null;
    code3View.setOnTouchListener(null);
    code3View = null;
    ((TextView) code4View).removeTextChangedListener(code4Watcher);
    code4Watcher = null;
    code4View.setOnTouchListener(null);
    code4View = null;
    ((TextView) code5View).removeTextChangedListener(code5Watcher);
    code5Watcher = null;
    code5View.setOnTouchListener(null);
    code5View = null;
    // The click listeners are cleared last, ending the remaining routes from these views into the
    // activity.
    submitView.setOnClickListener(null);
    submitView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
