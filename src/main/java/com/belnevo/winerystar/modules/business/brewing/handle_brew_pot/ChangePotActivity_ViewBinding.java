/*
 * Connects ChangePotActivity's annotated fields to views in its layout and sends taps on the
 * target-pot field and the confirm button to its onClick. The constructor looks up each view by id
 * and keeps the two clickable views. unbind nulls the activity's view fields, detaches those two
 * listeners and then hands off to the base binding.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew_pot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class ChangePotActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChangePotActivity target;

    private View transferPotView;
    private View confirmView;

    @UiThread
    public ChangePotActivity_ViewBinding(ChangePotActivity target) {
        // Uses the window's decor view as the root for all id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePotActivity_ViewBinding(final ChangePotActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvPotCode = Utils.findRequiredViewAsType(source, R.id.tv_pot_code, "field 'tvPotCode'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_transfer_pot, "field 'tvTransferPot' and method 'onClick'");
        target.tvTransferPot = Utils.castView(view, R.id.tv_transfer_pot, "field 'tvTransferPot'", TextView.class);
        transferPotView = view;
        // The debouncing listener forwards to onClick, which applies its own double-click guard as
        // well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etDaoGuanLiang = Utils.findRequiredViewAsType(source, R.id.et_dao_guan_liang, "field 'etDaoGuanLiang'", EditText.class);
        target.etChuZhaLiang = Utils.findRequiredViewAsType(source, R.id.et_chu_zha_liang, "field 'etChuZhaLiang'", EditText.class);
        target.etLog = Utils.findRequiredViewAsType(source, R.id.et_log, "field 'etLog'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePotActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one nulls target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPotCode = null;
        target.tvTransferPot = null;
        target.etDaoGuanLiang = null;
        target.etChuZhaLiang = null;
        target.etLog = null;

        transferPotView.setOnClickListener(null);
        transferPotView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        super.unbind();
    }
}
