/*
 * Connects the views of the part search result screen to fields of PartSearchResultListActivity,
 * and later disconnects them. The constructor looks up each view by its layout id under a root
 * view and stores it in the matching activity field. unbind nulls those same fields. The binding
 * holds the activity between the two calls, so the fields are valid only after construction and
 * before unbind, and unbind can succeed only once. No click listeners are attached by this
 * binding.
 */
package com.solsaro.autopartswharf.ui.part;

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

public class PartSearchResultListActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled. unbind sets this to null, and that null is how a
     * second unbind call is detected.
     */
    private PartSearchResultListActivity target;

    /**
     * Uses the window's decor view as the lookup root. The activity's content view must already be
     * set, or every required lookup below fails.
     */
    @UiThread
    public PartSearchResultListActivity_ViewBinding(PartSearchResultListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required. If an id is missing under source, or the view is not of the
     * requested class, Butter Knife throws an IllegalStateException whose message includes the
     * quoted field description. A layout change that drops or retypes one of these ids therefore
     * fails here at bind time, not later at first use.
     */
    @UiThread
    public PartSearchResultListActivity_ViewBinding(PartSearchResultListActivity target, View source) {
        this.target = target;

        // statusBarView is bound as a plain View with no cast, so any view type is accepted for
        // this id.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
        target.btnText = Utils.findRequiredViewAsType(source, R.id.btnText, "field 'btnText'", TextView.class);
        target.shdzAdd = Utils.findRequiredViewAsType(source, R.id.shdz_add, "field 'shdzAdd'", ImageView.class);
        target.titleNameText = Utils.findRequiredViewAsType(source, R.id.titleNameText, "field 'titleNameText'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
        target.lvPartList = Utils.findRequiredViewAsType(source, R.id.lv_part_list, "field 'lvPartList'", ListView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.btnText1 = Utils.findRequiredViewAsType(source, R.id.btnText1, "field 'btnText1'", TextView.class);
        target.btnText2 = Utils.findRequiredViewAsType(source, R.id.btnText2, "field 'btnText2'", TextView.class);
        target.llRightBtn = Utils.findRequiredViewAsType(source, R.id.ll_right_btn, "field 'llRightBtn'", LinearLayout.class);
        target.titleNameVtText = Utils.findRequiredViewAsType(source, R.id.titleNameVtText, "field 'titleNameVtText'", TextView.class);
        target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
        target.ivSpec = Utils.findRequiredViewAsType(source, R.id.iv_spec, "field 'ivSpec'", ImageView.class);
        target.llSpec = Utils.findRequiredViewAsType(source, R.id.ll_spec, "field 'llSpec'", LinearLayout.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        target.ivBrand = Utils.findRequiredViewAsType(source, R.id.iv_brand, "field 'ivBrand'", ImageView.class);
        target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
        target.tvVehicle = Utils.findRequiredViewAsType(source, R.id.tv_vehicle, "field 'tvVehicle'", TextView.class);
        target.ivVehicle = Utils.findRequiredViewAsType(source, R.id.iv_vehicle, "field 'ivVehicle'", ImageView.class);
        target.llVehicle = Utils.findRequiredViewAsType(source, R.id.ll_vehicle, "field 'llVehicle'", LinearLayout.class);
        target.llSelectSpec = Utils.findRequiredViewAsType(source, R.id.ll_select_spec, "field 'llSelectSpec'", LinearLayout.class);
        target.lvFilter = Utils.findRequiredViewAsType(source, R.id.lv_filter, "field 'lvFilter'", ListView.class);
        target.llDialogShowList = Utils.findRequiredViewAsType(source, R.id.ll_dialog_show_list, "field 'llDialogShowList'", LinearLayout.class);
    }

    /**
     * Subclasses that override this must call through to it, as CallSuper requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads and clears the held activity before touching any field. A repeated call then finds
        // null and throws instead of nulling the fields a second time.
        PartSearchResultListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references into the view tree. After this the
        // activity must not use these fields.
        target.statusBarView = null;
        target.backBtn = null;
        target.btnText = null;
        target.shdzAdd = null;
        target.titleNameText = null;
        target.titleLayout = null;
        target.lvPartList = null;
        target.ivEmpty = null;
        target.btnText1 = null;
        target.btnText2 = null;
        target.llRightBtn = null;
        target.titleNameVtText = null;
        target.tvSpec = null;
        target.ivSpec = null;
        target.llSpec = null;
        target.tvBrand = null;
        target.ivBrand = null;
        target.llBrand = null;
        target.tvVehicle = null;
        target.ivVehicle = null;
        target.llVehicle = null;
        target.llSelectSpec = null;
        target.lvFilter = null;
        target.llDialogShowList = null;
    }
}
