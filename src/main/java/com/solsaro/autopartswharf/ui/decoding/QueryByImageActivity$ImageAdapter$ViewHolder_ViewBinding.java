/*
 * Binds the two views of one image-strip row holder: the constructor looks up iv_image and
 * tv_part_groupname in the row view and stores them on the holder, failing if either is missing or
 * has another type. unbind() clears both fields again.
 */
package com.solsaro.autopartswharf.ui.decoding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class QueryByImageActivity$ImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueryByImageActivity.ImageAdapter.ViewHolder target;

  @UiThread
  public QueryByImageActivity$ImageAdapter$ViewHolder_ViewBinding(QueryByImageActivity.ImageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvPartGroupname = Utils.findRequiredViewAsType(source, R.id.tv_part_groupname, "field 'tvPartGroupname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryByImageActivity.ImageAdapter.ViewHolder target = this.target;
    // A second unbind() call throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvPartGroupname = null;
  }
}
