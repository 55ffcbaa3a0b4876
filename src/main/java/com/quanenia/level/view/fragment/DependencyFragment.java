/*
 * Fragment base that calls injectDependencies in onCreate, right after the framework's onCreate,
 * so subclasses get their dependencies before onCreateView runs.
 */
package com.quanenia.level.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class DependencyFragment extends Fragment {
  protected abstract void injectDependencies();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectDependencies();
  }
}
