/*
 * Connects the grape record add screen's views to fields of GrapeRecordAddActivity, sends their
 * clicks to its onClick, and undoes that wiring in unbind. The two-argument constructor looks up
 * each required view by id under the given root, casts it to the field's widget type and stores it
 * on the target. Clickable views also get a DebouncingOnClickListener and are kept in this class's
 * own view fields, so unbind can later detach their listeners. The one-argument constructor
 * searches the activity window's decor view. unbind may run once per binding; a second call throws
 * IllegalStateException.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.graperecord;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

/**
 * Extends BaseActivity_ViewBinding, so the base activity's views are bound by super before this
 * screen's views and released by super.unbind after them.
 */
public class GrapeRecordAddActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity whose fields are filled in; unbind sets this to null, and a null value is how a
     * repeated unbind is detected.
     */
    private GrapeRecordAddActivity target;

    /**
     * Each view that received a click listener is also held here, so unbind can still reach it
     * after the target's fields are nulled; viewBtnConfirm is the one with no matching field on
     * the target.
     */
    private View viewTvChooseAddVineyard;
    private View viewTvChooseBlock;
    private View viewTvChooseOne;
    private View viewTvChooseTwo;
    private View viewTvChooseAddThree;
    private View viewIbDeleteThree;
    private View viewTvChooseAddFour;
    private View viewIbDeleteFour;
    private View viewLayoutAddBtn;
    private View viewBtnConfirm;

    @UiThread
    public GrapeRecordAddActivity_ViewBinding(GrapeRecordAddActivity target) {
        // Searches the whole window's decor view, so every id in the activity's window can be
        // found, not just those in the content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrapeRecordAddActivity_ViewBinding(final GrapeRecordAddActivity target, View source) {
        // The base binding runs first, so the base activity's views are ready before the views
        // below are bound.
        super(target, source);

        this.target = target;

        // One local variable is reused for each lookup; the description string names the field and
        // method, so a missing id raises an exception that says which binding failed.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_choose_add_vineyard, "field 'tvChooseAddVineyard' and method 'onClick'");
        target.tvChooseAddVineyard = Utils.castView(view, R.id.tv_choose_add_vineyard, "field 'tvChooseAddVineyard'", TextView.class);
        viewTvChooseAddVineyard = view;
        // The debouncing listener drops a click that comes right after another, so a quick double
        // tap does not run target.onClick twice; p0 is the tapped view, which onClick tells apart
        // by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_block, "field 'tvChooseBlock' and method 'onClick'");
        target.tvChooseBlock = Utils.castView(view, R.id.tv_choose_block, "field 'tvChooseBlock'", TextView.class);
        viewTvChooseBlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // etNum only needs a field and no click handler, so findRequiredViewAsType finds and casts
        // it in one step and no view reference is kept.
        target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_one, "field 'tvChooseOne' and method 'onClick'");
        target.tvChooseOne = Utils.castView(view, R.id.tv_choose_one, "field 'tvChooseOne'", TextView.class);
        viewTvChooseOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etAddOne = Utils.findRequiredViewAsType(source, R.id.et_add_one, "field 'etAddOne'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_two, "field 'tvChooseTwo' and method 'onClick'");
        target.tvChooseTwo = Utils.castView(view, R.id.tv_choose_two, "field 'tvChooseTwo'", TextView.class);
        viewTvChooseTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etAddTwo = Utils.findRequiredViewAsType(source, R.id.et_add_two, "field 'etAddTwo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_add_three, "field 'tvChooseAddThree' and method 'onClick'");
        target.tvChooseAddThree = Utils.castView(view, R.id.tv_choose_add_three, "field 'tvChooseAddThree'", TextView.class);
        viewTvChooseAddThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etAddThree = Utils.findRequiredViewAsType(source, R.id.et_add_three, "field 'etAddThree'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ib_delete_three, "field 'ibDeleteThree' and method 'onClick'");
        target.ibDeleteThree = Utils.castView(view, R.id.ib_delete_three, "field 'ibDeleteThree'", ImageButton.class);
        viewIbDeleteThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The third add row's container is bound only as a field, so the activity can show or hide
        // the whole row.
        target.layoutAddThree = Utils.findRequiredViewAsType(source, R.id.layout_add_three, "field 'layoutAddThree'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_add_four, "field 'tvChooseAddFour' and method 'onClick'");
        target.tvChooseAddFour = Utils.castView(view, R.id.tv_choose_add_four, "field 'tvChooseAddFour'", TextView.class);
        viewTvChooseAddFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etAddFour = Utils.findRequiredViewAsType(source, R.id.et_add_four, "field 'etAddFour'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ib_delete_four, "field 'ibDeleteFour' and method 'onClick'");
        target.ibDeleteFour = Utils.castView(view, R.id.ib_delete_four, "field 'ibDeleteFour'", ImageButton.class);
        viewIbDeleteFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutAddFour = Utils.findRequiredViewAsType(source, R.id.layout_add_four, "field 'layoutAddFour'", FrameLayout.class);
        // The add button is a FrameLayout, so the whole layout area takes clicks and is also kept
        // as a field on the target.
        view = Utils.findRequiredView(source, R.id.layout_add_btn, "field 'layoutAddBtn' and method 'onClick'");
        target.layoutAddBtn = Utils.castView(view, R.id.layout_add_btn, "field 'layoutAddBtn'", FrameLayout.class);
        viewLayoutAddBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining EditText and the four unit labels need fields only, so no listener is
        // attached and unbind just nulls them.
        target.etLog = Utils.findRequiredViewAsType(source, R.id.et_log, "field 'etLog'", EditText.class);
        target.tvAddOneUnit = Utils.findRequiredViewAsType(source, R.id.tv_add_one_unit, "field 'tvAddOneUnit'", TextView.class);
        target.tvAddTwoUnit = Utils.findRequiredViewAsType(source, R.id.tv_add_two_unit, "field 'tvAddTwoUnit'", TextView.class);
        target.tvAddThreeUnit = Utils.findRequiredViewAsType(source, R.id.tv_add_three_unit, "field 'tvAddThreeUnit'", TextView.class);
        target.tvAddFourUnit = Utils.findRequiredViewAsType(source, R.id.tv_add_four_unit, "field 'tvAddFourUnit'", TextView.class);

        // The confirm button is bound for its click alone; no target field holds it, so
        // viewBtnConfirm is the only reference used to clear its listener.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for clearing its fields, while this.target
        // is nulled at once to mark the binding as released.
        GrapeRecordAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's references lets the view tree be collected once the activity is
        // destroyed.
        target.tvChooseAddVineyard = null;
        target.tvChooseBlock = null;
        target.etNum = null;
        target.tvChooseOne = null;
        target.etAddOne = null;
        target.tvChooseTwo = null;
        target.etAddTwo = null;
        target.tvChooseAddThree = null;
        target.etAddThree = null;
        target.ibDeleteThree = null;
        target.layoutAddThree = null;
        target.tvChooseAddFour = null;
        target.etAddFour = null;
        target.ibDeleteFour = null;
        target.layoutAddFour = null;
        target.layoutAddBtn = null;
        target.etLog = null;
        target.tvAddOneUnit = null;
        target.tvAddTwoUnit = null;
        target.tvAddThreeUnit = null;
        target.tvAddFourUnit = null;

        // Each anonymous listener captures the activity, so clearing the listeners removes the
        // path from the views back to it; these fields must still be non-null here, which the
        // constructor ensures.
        viewTvChooseAddVineyard.setOnClickListener(null);
        viewTvChooseAddVineyard = null;
        viewTvChooseBlock.setOnClickListener(null);
        viewTvChooseBlock = null;
        viewTvChooseOne.setOnClickListener(null);
        viewTvChooseOne = null;
        viewTvChooseTwo.setOnClickListener(null);
        viewTvChooseTwo = null;
        viewTvChooseAddThree.setOnClickListener(null);
        viewTvChooseAddThree = null;
        viewIbDeleteThree.setOnClickListener(null);
        viewIbDeleteThree = null;
        viewTvChooseAddFour.setOnClickListener(null);
        viewTvChooseAddFour = null;
        viewIbDeleteFour.setOnClickListener(null);
        viewIbDeleteFour = null;
        viewLayoutAddBtn.setOnClickListener(null);
        viewLayoutAddBtn = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;

        // The base class is released last, the reverse of the constructor's order.
        super.unbind();
    }
}
