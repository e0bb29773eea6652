/*
 * Looks up the four views of MainThintankActivity.ViewHolderSpeedy inside a source view by id and
 * stores them in the holder's fields. unbind later clears those fields, so the holder no longer
 * refers to the speech sheet's views.
 */
package com.solsaro.autopartswharf.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class MainThintankActivity$ViewHolderSpeedy_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which marks the binding as released.
   */
  private MainThintankActivity.ViewHolderSpeedy target;

  @UiThread
  public MainThintankActivity$ViewHolderSpeedy_ViewBinding(
      MainThintankActivity.ViewHolderSpeedy target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source lacks the id or the view has
    // another type, so the layout must contain all four views.
    target.ivGifShow = Utils.findRequiredViewAsType(source, R.id.iv_gif_show, "field 'ivGifShow'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.llFinishLayout = Utils.findRequiredViewAsType(source, R.id.ll_finish_layout, "field 'llFinishLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainThintankActivity.ViewHolderSpeedy target = this.target;
    // Calling unbind a second time finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGifShow = null;
    target.tvCount = null;
    target.tvFinish = null;
    target.llFinishLayout = null;
  }
}
