/*
 * Wires FriendsSearchActivity's ButterKnife fields and handlers to the views inside the given
 * source view, and unbind undoes that work. The constructor looks up each view by id and casts it
 * into the activity's field. It then attaches a debounced click listener that calls
 * submitBtnClicked and a TextWatcher that calls onTextChangedSearchEmail. Views that carry
 * listeners are kept in fields so unbind can detach them, and unbind may run only once.
 */
package com.quanenia.level.view.activity;

import android.support.annotation.CallSuper;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;
import com.quanenia.level.widget.RoundButton;

public class FriendsSearchActivity_ViewBinding implements Unbinder {
  private FriendsSearchActivity target;

  private View submitBtnView;

  private View searchTextView;

  /**
   * Kept so unbind can remove this exact watcher instance from the EditText.
   */
  private TextWatcher searchTextWatcher;

  public FriendsSearchActivity_ViewBinding(final FriendsSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, using this description to name
    // the field and method in its message.
    view = Utils.findRequiredView(source, R.id.friends_search_submit, "field 'submitBtn' and method 'submitBtnClicked'");
    target.submitBtn = Utils.castView(view, R.id.friends_search_submit, "field 'submitBtn'", RoundButton.class);
    submitBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap triggers one
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.friends_search_text, "field 'friendsSearchText' and method 'onTextChangedSearchEmail'");
    target.friendsSearchText = Utils.castView(view, R.id.friends_search_text, "field 'friendsSearchText'", EditText.class);
    searchTextView = view;
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards the event; TextWatcher requires the other two callbacks, and
        // they are left empty.
        target.onTextChangedSearchEmail();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    target.friendSearchLayout = Utils.findRequiredViewAsType(source, R.id.friend_search_layout, "field 'friendSearchLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsSearchActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitBtn = null;
    target.friendsSearchText = null;
    target.friendSearchLayout = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    ((TextView) searchTextView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchTextView = null;
  }
}
