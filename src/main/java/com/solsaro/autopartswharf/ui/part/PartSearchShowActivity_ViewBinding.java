/*
 * Connects the views of the part search display screen to fields of PartSearchShowActivity, and
 * wires the left and right switch images to the activity's onViewClicked. The constructor looks up
 * each view under a root view and stores it in the activity. For the two clickable views it also
 * keeps its own reference so unbind can detach the listener. unbind clears the activity fields,
 * then removes both listeners, and may be called only once per binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tenlanes.thinktank.R;

public class PartSearchShowActivity_ViewBinding implements Unbinder {

    private PartSearchShowActivity target;

    /**
     * Held only so unbind can remove the click listener. The activity's own ivSwitchLeft field is
     * nulled separately and cannot be used for that.
     */
    private View ivSwitchLeftView;
    private View ivSwitchRightView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set before this runs.
     */
    @UiThread
    public PartSearchShowActivity_ViewBinding(PartSearchShowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException if its id is absent or of the wrong class. This
     * also covers third-party view types: iv_part_location must be a PhotoView and sliding_layout
     * a SlidingUpPanelLayout.
     */
    @UiThread
    public PartSearchShowActivity_ViewBinding(PartSearchShowActivity target, View source) {
        this.target = target;

        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
        target.btnText = Utils.findRequiredViewAsType(source, R.id.btnText, "field 'btnText'", TextView.class);
        target.shdzAdd = Utils.findRequiredViewAsType(source, R.id.shdz_add, "field 'shdzAdd'", ImageView.class);
        target.titleNameText = Utils.findRequiredViewAsType(source, R.id.titleNameText, "field 'titleNameText'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
        target.tvTitleShow = Utils.findRequiredViewAsType(source, R.id.tv_title_show, "field 'tvTitleShow'", TextView.class);
        target.ivPartLocation = Utils.findRequiredViewAsType(source, R.id.iv_part_location, "field 'ivPartLocation'", PhotoView.class);
        View view;
        // Fetched first as a plain View so the same instance can be cast for the field, saved for
        // unbind and given a listener. The description names both the field and the method, so an
        // error reports both.
        view = Utils.findRequiredView(source, R.id.iv_switch_left, "field 'ivSwitchLeft' and method 'onViewClicked'");
        target.ivSwitchLeft = Utils.castView(view, R.id.iv_switch_left, "field 'ivSwitchLeft'", ImageView.class);
        ivSwitchLeftView = view;
        // DebouncingOnClickListener drops further clicks until it is re-enabled after the current
        // one is handled. A fast double tap therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both switch images call the same handler with the clicked view. That view
                // argument is the only thing that tells left from right.
                target.onViewClicked(p0);
            }
        });
        // Reuses the local view variable. The earlier value is already saved in ivSwitchLeftView,
        // so nothing is lost by overwriting it.
        view = Utils.findRequiredView(source, R.id.iv_switch_right, "field 'ivSwitchRight' and method 'onViewClicked'");
        target.ivSwitchRight = Utils.castView(view, R.id.iv_switch_right, "field 'ivSwitchRight'", ImageView.class);
        ivSwitchRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTopArraw = Utils.findRequiredViewAsType(source, R.id.iv_top_arraw, "field 'ivTopArraw'", ImageView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", LinearLayout.class);
        target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
        target.llRightBtn = Utils.findRequiredViewAsType(source, R.id.ll_right_btn, "field 'llRightBtn'", LinearLayout.class);
        target.titleNameVtText = Utils.findRequiredViewAsType(source, R.id.titleNameVtText, "field 'titleNameVtText'", TextView.class);
        target.llTransparentLayout = Utils.findRequiredViewAsType(source, R.id.ll_transparent_layout, "field 'llTransparentLayout'", LinearLayout.class);
        target.ivQuotation = Utils.findRequiredViewAsType(source, R.id.iv_quotation, "field 'ivQuotation'", ImageView.class);
        target.ivAddBuycar = Utils.findRequiredViewAsType(source, R.id.iv_add_buycar, "field 'ivAddBuycar'", ImageView.class);
        target.ivInquiry = Utils.findRequiredViewAsType(source, R.id.iv_inquiry, "field 'ivInquiry'", ImageView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.ivAddSalecar = Utils.findRequiredViewAsType(source, R.id.iv_add_salecar, "field 'ivAddSalecar'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears the held activity first, so a second unbind finds null and throws.
        PartSearchShowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.backBtn = null;
        target.btnText = null;
        target.shdzAdd = null;
        target.titleNameText = null;
        target.titleLayout = null;
        target.tvTitleShow = null;
        target.ivPartLocation = null;
        target.ivSwitchLeft = null;
        target.ivSwitchRight = null;
        target.ivTopArraw = null;
        target.list = null;
        target.dragView = null;
        target.slidingLayout = null;
        target.llRightBtn = null;
        target.titleNameVtText = null;
        target.llTransparentLayout = null;
        target.ivQuotation = null;
        target.ivAddBuycar = null;
        target.ivInquiry = null;
        target.ivAdd = null;
        target.ivAddSalecar = null;

        // The anonymous listeners hold the activity, so removing them breaks the link from these
        // views back to it. The saved view references are used here because the activity fields
        // were nulled just above.
        ivSwitchLeftView.setOnClickListener(null);
        ivSwitchLeftView = null;
        ivSwitchRightView.setOnClickListener(null);
        ivSwitchRightView = null;
    }
}
