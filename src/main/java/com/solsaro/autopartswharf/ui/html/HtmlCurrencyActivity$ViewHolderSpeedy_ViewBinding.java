/*
 * ButterKnife binding for the holder of the voice-search dialog: the constructor fills four holder
 * fields from the given root view, and unbind clears them again. There is no click wiring, and a
 * second unbind throws.
 */
package com.solsaro.autopartswharf.ui.html;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

/**
 * Binds the voice-search dialog (layout_speech_voice_dialog) views of HtmlCurrencyActivity.ViewHolderSpeedy.
 */
public class HtmlCurrencyActivity$ViewHolderSpeedy_ViewBinding implements Unbinder {
  private HtmlCurrencyActivity.ViewHolderSpeedy target;

  @UiThread
  public HtmlCurrencyActivity$ViewHolderSpeedy_ViewBinding(HtmlCurrencyActivity.ViewHolderSpeedy target, View source) {
    this.target = target;

    target.llFinishLayout = Utils.findRequiredViewAsType(source, R.id.ll_finish_layout, "field 'llFinishLayout'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivGifShow = Utils.findRequiredViewAsType(source, R.id.iv_gif_show, "field 'ivGifShow'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlCurrencyActivity.ViewHolderSpeedy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind hit the guard above.
    this.target = null;

    target.llFinishLayout = null;
    target.tvCount = null;
    target.ivGifShow = null;
    target.tvFinish = null;
  }
}
