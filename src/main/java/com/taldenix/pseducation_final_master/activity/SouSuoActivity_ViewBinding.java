/*
 * Connects the search activity's views to its fields. Each required view is looked up by id in the
 * source view and stored in the activity. The back button, search text and search image each get a
 * debouncing click listener that forwards to the activity's onClick. unbind undoes this by nulling
 * the fields and listeners, and it may be called only once.
 */
package com.taldenix.pseducation_final_master.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldenix.pseducation_final_master.R;

public class SouSuoActivity_ViewBinding implements Unbinder {
  private SouSuoActivity target;

  /**
   * Kept so unbind can detach the listener set on this view.
   */
  private View ssBackView;

  private View sousuoTextView;

  private View sousuoImageView;

  public SouSuoActivity_ViewBinding(SouSuoActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SouSuoActivity_ViewBinding(final SouSuoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string becomes
    // part of that error message.
    view = Utils.findRequiredView(source, R.id.ss_back, "field 'ss_back' and method 'onClick'");
    target.ss_back = Utils.castView(view, R.id.ss_back, "field 'ss_back'", ImageView.class);
    ssBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sousuo_text, "field 'sousuo_text' and method 'onClick'");
    target.sousuo_text = Utils.castView(view, R.id.sousuo_text, "field 'sousuo_text'", TextView.class);
    sousuoTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sousuo_edit = Utils.findRequiredViewAsType(source, R.id.sousuo_edit, "field 'sousuo_edit'", EditText.class);
    target.sousuo_relative = Utils.findRequiredViewAsType(source, R.id.sousuo_relative, "field 'sousuo_relative'", RecyclerView.class);
    target.none_sousuo = Utils.findRequiredViewAsType(source, R.id.none_sousuo, "field 'none_sousuo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sousuo_image, "field 'sousuo_image' and method 'onClick'");
    target.sousuo_image = Utils.castView(view, R.id.sousuo_image, "field 'sousuo_image'", ImageView.class);
    sousuoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SouSuoActivity target = this.target;
    // target is cleared below, so a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ss_back = null;
    target.sousuo_text = null;
    target.sousuo_edit = null;
    target.sousuo_relative = null;
    target.none_sousuo = null;
    target.sousuo_image = null;

    // Removing the listeners drops their references to the activity.
    ssBackView.setOnClickListener(null);
    ssBackView = null;
    sousuoTextView.setOnClickListener(null);
    sousuoTextView = null;
    sousuoImageView.setOnClickListener(null);
    sousuoImageView = null;
  }
}
