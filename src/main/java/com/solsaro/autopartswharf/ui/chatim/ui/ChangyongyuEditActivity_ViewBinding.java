/*
 * Binds each annotated view field of the activity to the view with the matching id under a root
 * view, and clears them again. Each lookup through Utils.findRequiredView or
 * findRequiredViewAsType throws, naming the field in its message, if the id is missing or the view
 * has the wrong type. unbind nulls every field and the stored target. A second unbind throws
 * IllegalStateException, so each binding can be unbound only once.
 */
package com.solsaro.autopartswharf.ui.chatim.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class ChangyongyuEditActivity_ViewBinding implements Unbinder {
    private ChangyongyuEditActivity target;

    @UiThread
    public ChangyongyuEditActivity_ViewBinding(ChangyongyuEditActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangyongyuEditActivity_ViewBinding(ChangyongyuEditActivity target, View source) {
        // The target is kept so that unbind can reach its fields, and it is nulled there to mark
        // this binding as cleared.
        this.target = target;

        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
        target.btnText = Utils.findRequiredViewAsType(source, R.id.btnText, "field 'btnText'", TextView.class);
        target.btnText1 = Utils.findRequiredViewAsType(source, R.id.btnText1, "field 'btnText1'", TextView.class);
        target.btnText2 = Utils.findRequiredViewAsType(source, R.id.btnText2, "field 'btnText2'", TextView.class);
        target.shdzAdd = Utils.findRequiredViewAsType(source, R.id.shdz_add, "field 'shdzAdd'", ImageView.class);
        target.llRightBtn = Utils.findRequiredViewAsType(source, R.id.ll_right_btn, "field 'llRightBtn'", LinearLayout.class);
        target.titleNameText = Utils.findRequiredViewAsType(source, R.id.titleNameText, "field 'titleNameText'", TextView.class);
        target.titleNameVtText = Utils.findRequiredViewAsType(source, R.id.titleNameVtText, "field 'titleNameVtText'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
        target.lvChangyongyu = Utils.findRequiredViewAsType(source, R.id.lv_changyongyu, "field 'lvChangyongyu'", ListView.class);
        target.tvAddSizeShow = Utils.findRequiredViewAsType(source, R.id.tv_add_size_show, "field 'tvAddSizeShow'", TextView.class);
        target.llAddChangyongyu = Utils.findRequiredViewAsType(source, R.id.ll_add_changyongyu, "field 'llAddChangyongyu'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangyongyuEditActivity target = this.target;
        // A null target means unbind already ran for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is reset so the activity no longer refers to its views after
        // unbinding.
        target.statusBarView = null;
        target.backBtn = null;
        target.btnText = null;
        target.btnText1 = null;
        target.btnText2 = null;
        target.shdzAdd = null;
        target.llRightBtn = null;
        target.titleNameText = null;
        target.titleNameVtText = null;
        target.titleLayout = null;
        target.lvChangyongyu = null;
        target.tvAddSizeShow = null;
        target.llAddChangyongyu = null;
    }
}
