/*
 * Butter Knife view binding for MainNewActivity. The constructor looks up twelve views by id in
 * the source view and stores each one in the activity's field of the same name. A missing view or
 * a view of the wrong type fails binding at once. unbind clears the binding's own reference and
 * then nulls all twelve fields, and it may be called only once per binding.
 */
package com.solsaro.autopartswharf.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

/**
 * Binds the tab buttons, their containers, the fragment container and the message badge of
 * MainNewActivity. No click handlers: the tabs are wired in the activity.
 */
public class MainNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private MainNewActivity target;

  @UiThread
  public MainNewActivity_ViewBinding(MainNewActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view containing the ids may be passed as source; all lookups search inside it.
   */
  @UiThread
  public MainNewActivity_ViewBinding(MainNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is absent or the view is not of the given class.
    target.btnMain = Utils.findRequiredViewAsType(source, R.id.btn_main, "field 'btnMain'", TextView.class);
    target.btnQuote = Utils.findRequiredViewAsType(source, R.id.btn_quote, "field 'btnQuote'", TextView.class);
    target.btnMessage = Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'btnMessage'", TextView.class);
    target.btnCar = Utils.findRequiredViewAsType(source, R.id.btn_car, "field 'btnCar'", TextView.class);
    target.btnMy = Utils.findRequiredViewAsType(source, R.id.btn_my, "field 'btnMy'", TextView.class);
    target.btnContainerMain = Utils.findRequiredViewAsType(source, R.id.btn_container_main, "field 'btnContainerMain'", RelativeLayout.class);
    target.btnContainerQuote = Utils.findRequiredViewAsType(source, R.id.btn_container_quote, "field 'btnContainerQuote'", RelativeLayout.class);
    target.btnContainerMessage = Utils.findRequiredViewAsType(source, R.id.btn_container_message, "field 'btnContainerMessage'", RelativeLayout.class);
    target.btnContainerCar = Utils.findRequiredViewAsType(source, R.id.btn_container_car, "field 'btnContainerCar'", RelativeLayout.class);
    target.btnContainerMy = Utils.findRequiredViewAsType(source, R.id.btn_container_my, "field 'btnContainerMy'", RelativeLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    // Binding is all-or-nothing up to the first failure; fields assigned before a throwing lookup
    // stay set.
    target.unreadMsgNumber = Utils.findRequiredViewAsType(source, R.id.unread_msg_number, "field 'unreadMsgNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity even if a later step fails.
    this.target = null;

    // Nulling each field lets the views be collected while the activity object lives on; code
    // using these fields after unbind gets null.
    target.btnMain = null;
    target.btnQuote = null;
    target.btnMessage = null;
    target.btnCar = null;
    target.btnMy = null;
    target.btnContainerMain = null;
    target.btnContainerQuote = null;
    target.btnContainerMessage = null;
    target.btnContainerCar = null;
    target.btnContainerMy = null;
    target.fragmentContainer = null;
    target.unreadMsgNumber = null;
  }
}
