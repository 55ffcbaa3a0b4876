/*
 * Connects IntroduceYourselfActivity to its layout. Each bound field is looked up in the source
 * view and cast to its declared type, and the name field and camera button get click handlers. The
 * name field also gets a text watcher that forwards edits. unbind clears the fields and detaches
 * every listener added here, and it can run only once per binding.
 */
package com.quanenia.level.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;
import com.quanenia.level.widget.RoundImageView;

public class IntroduceYourselfActivity_ViewBinding implements Unbinder {
  private IntroduceYourselfActivity target;

  /**
   * These views are kept only so that unbind can detach the listeners the constructor sets on
   * them.
   */
  private View cameraView;
  private View nameView;
  private TextWatcher nameTextWatcher;

  public IntroduceYourselfActivity_ViewBinding(IntroduceYourselfActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, using this description to
    // name the field and methods that needed it.
    view = Utils.findRequiredView(source, R.id.usersName, "field 'name', method 'onNameClicked', and method 'onUsersNameChanged'");
    target.name = Utils.castView(view, R.id.usersName, "field 'name'", EditText.class);
    nameView = view;
    // The debouncing listener can drop a rapid second tap before it reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClicked();
      }
    });
    // Only onTextChanged is forwarded, with the text, start, before and count values passed on
    // unchanged.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onUsersNameChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.cameraButton, "field 'camera' and method 'cameraClicked'");
    target.camera = Utils.castView(view, R.id.cameraButton, "field 'camera'", ImageButton.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraClicked();
      }
    });
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profilePicture, "field 'profilePic'", RoundImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'next'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'back'", TextView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'rightArrow'", ImageView.class);
    target.leftArrow = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'leftArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    IntroduceYourselfActivity target = this.target;
    // The first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.camera = null;
    target.profilePic = null;
    target.next = null;
    target.back = null;
    target.rightArrow = null;
    target.leftArrow = null;

    // The name view carries both a click listener and a text watcher, so both are removed.
    nameView.setOnClickListener(null);
    ((TextView) nameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
  }
}
