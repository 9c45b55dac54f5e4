/*
 * Connects PickOperationActivity's view fields to the views with matching ids under a source view,
 * and sends taps on the date selector and the confirm button to the activity's onViewClicked. The
 * one-argument constructor searches the whole window, while the two-argument one accepts any root
 * view. The target and the two tapped views are kept so that unbind can later clear every field
 * and detach both listeners. The class expects one construction followed by a single unbind; a
 * second unbind throws.
 */
package com.belnevo.winerystar.modules.business.planthandle.pickhandle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class PickOperationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PickOperationActivity target;

    private View tvDateSelectionView;
    private View btnConfirmView;

    /**
     * Uses the window's decor view as the root, so any id in the activity's content layout can be
     * found.
     */
    @UiThread
    public PickOperationActivity_ViewBinding(PickOperationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickOperationActivity_ViewBinding(PickOperationActivity target, View source) {
        // The base binding handles its own fields before this class fills in the activity's
        // fields.
        super(target, source);

        this.target = target;

        // Butter Knife's required lookup fails with an exception naming the quoted field if the id
        // is missing or the view has another type.
        target.tvPlotSize = Utils.findRequiredViewAsType(source, R.id.tv_plot_size, "field 'tvPlotSize'", TextView.class);
        target.tvGrapeVariety = Utils.findRequiredViewAsType(source, R.id.tv_grape_variety, "field 'tvGrapeVariety'", TextView.class);
        target.tvPickingLotNumber = Utils.findRequiredViewAsType(source, R.id.tv_picking_lot_number, "field 'tvPickingLotNumber'", TextView.class);
        target.etNumberOfWorkers = Utils.findRequiredViewAsType(source, R.id.et_number_of_workers, "field 'etNumberOfWorkers'", EditText.class);
        target.etPickingTotal = Utils.findRequiredViewAsType(source, R.id.et_picking_total, "field 'etPickingTotal'", EditText.class);
        target.rbArtificial = Utils.findRequiredViewAsType(source, R.id.rb_artificial, "field 'rbArtificial'", RadioButton.class);
        target.rbMechanical = Utils.findRequiredViewAsType(source, R.id.rb_mechanical, "field 'rbMechanical'", RadioButton.class);
        target.rgContent = Utils.findRequiredViewAsType(source, R.id.rg_content, "field 'rgContent'", RadioGroup.class);

        // The view is found once and then used both as the field value and as the click source.
        View view = Utils.findRequiredView(source, R.id.tv_date_selection, "field 'tvDateSelection' and method 'onViewClicked'");

        target.tvDateSelection = Utils.castView(view, R.id.tv_date_selection, "field 'tvDateSelection'", TextView.class);
        // Kept only so that unbind can remove the listener from this exact view.
        tvDateSelectionView = view;
        // The debouncing listener ignores rapid repeat taps before it passes a click to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                // Both clickable views call the same handler, which must tell them apart by the
                // view it receives.
                target.onViewClicked(p0);
            }
        });

        target.etLog = Utils.findRequiredViewAsType(source, R.id.et_log, "field 'etLog'", EditText.class);

        // Reuses the local variable for the second clickable view.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");

        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        PickOperationActivity target = this.target;

        // A second unbind lands here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so that any later call takes the exception path above.
        this.target = null;

        target.tvPlotSize = null;
        target.tvGrapeVariety = null;
        target.tvPickingLotNumber = null;
        target.etNumberOfWorkers = null;
        target.etPickingTotal = null;
        target.rbArtificial = null;
        target.rbMechanical = null;
        target.rgContent = null;
        target.tvDateSelection = null;
        target.etLog = null;
        target.btnConfirm = null;

        // Removing the listeners drops the anonymous classes, which each hold a reference to the
        // activity.
        tvDateSelectionView.setOnClickListener(null);
        tvDateSelectionView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;

        // The base binding is released last, after this class has cleared its own references.
        super.unbind();
    }
}
