/*
 * ButterKnife binding that looks up the activity's three text views and seven lists in a given
 * view tree, assigns them to its fields, and releases them again on unbind. The one-argument
 * constructor uses the window's decor view as the root. The base binding is set up first and torn
 * down last.
 */
package com.belnevo.winerystar.modules.data.data08_wine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class DataWineDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DataWineDetailActivity target;

    @UiThread
    public DataWineDetailActivity_ViewBinding(DataWineDetailActivity target) {
        // Lookup happens at once, so the content layout must already be set on the window or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataWineDetailActivity_ViewBinding(DataWineDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Every lookup is required: a missing id, or a view of another type, throws at bind time
        // with the field name in the message.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.recycleEster = Utils.findRequiredViewAsType(source, R.id.recycle_ester, "field 'recycleEster'", RecyclerView.class);
        target.recycleAlcohol = Utils.findRequiredViewAsType(source, R.id.recycle_alcohol, "field 'recycleAlcohol'", RecyclerView.class);
        target.recycleAcid = Utils.findRequiredViewAsType(source, R.id.recycle_acid, "field 'recycleAcid'", RecyclerView.class);
        target.recycleAldehyde = Utils.findRequiredViewAsType(source, R.id.recycle_aldehyde, "field 'recycleAldehyde'", RecyclerView.class);
        target.recycleKetone = Utils.findRequiredViewAsType(source, R.id.recycle_ketone, "field 'recycleKetone'", RecyclerView.class);
        target.recycleQuinone = Utils.findRequiredViewAsType(source, R.id.recycle_quinone, "field 'recycleQuinone'", RecyclerView.class);
        target.recycleAlkane = Utils.findRequiredViewAsType(source, R.id.recycle_alkane, "field 'recycleAlkane'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DataWineDetailActivity target = this.target;
        // Clearing target first makes a second unbind throw rather than null the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddress = null;
        target.tvClass = null;
        target.tvYear = null;
        target.recycleEster = null;
        target.recycleAlcohol = null;
        target.recycleAcid = null;
        target.recycleAldehyde = null;
        target.recycleKetone = null;
        target.recycleQuinone = null;
        target.recycleAlkane = null;

        // The base class releases its own bindings only after this class's fields are cleared.
        super.unbind();
    }
}
