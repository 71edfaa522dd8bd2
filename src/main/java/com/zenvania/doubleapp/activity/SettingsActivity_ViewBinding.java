/*
 * Sets SettingsActivity's toolbar field from the view with id toolbar, failing through
 * findRequiredViewAsType if that view is missing or has another type, and clears both references
 * on unbind.
 */
package com.zenvania.doubleapp.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvania.doubleapp.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);

  }

  @Override
  public void unbind() {
    target.toolbar = null;
    target = null;
  }
}
