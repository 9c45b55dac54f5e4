/*
 * Connects the views of the OutInHandleActivity layout to the activity's fields and click handler.
 * The constructor first runs the base binding, then looks up each required id under the given
 * root, casts it where a typed field expects it, and stores it on the activity. Nine of the views
 * get a debounced click listener, and every one of those listeners forwards to the activity's
 * single onViewClicked. It also reads five unit labels from the root's resources. unbind undoes
 * all of this in reverse: it clears the target, nulls each field it set, detaches each listener it
 * attached, and calls the base unbind last.
 */
package com.belnevo.winerystar.modules.business.material.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class OutInHandleActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held from construction until unbind; a null value marks the binding as cleared, which is why a
   * second unbind throws.
   */
  private OutInHandleActivity target;

  /**
   * Each view field of this kind keeps a view that received a click listener, so that unbind can
   * remove that listener again; they are assigned only in the constructor.
   */
  private View view2131690022;

  private View view2131690023;

  private View view2131690024;

  private View view2131690025;

  private View view2131690027;

  private View view2131690029;

  private View view2131690031;

  private View view2131690038;

  private View view2131690039;

  /**
   * Uses the window's decor view as the root, so each id must exist somewhere in the activity's
   * whole window hierarchy.
   */
  @UiThread
  public OutInHandleActivity_ViewBinding(OutInHandleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutInHandleActivity_ViewBinding(final OutInHandleActivity target, View source) {
    // The base binding runs before this class binds its own views, and its unbind runs after this
    // class's, so the parent's fields exist for the whole time these are bound.
    super(target, source);

    this.target = target;

    // Scratch reference reused for each lookup whose view needs both a typed field and a click
    // listener.
    View view;
    // findRequiredView fails with an error naming this field and method if the id is missing under
    // source, so a layout without this id stops binding here.
    view = Utils.findRequiredView(source, R.id.tv_material_type, "field 'tvMaterialType' and method 'onViewClicked'");
    // castView checks the view's type against TextView and fails with the given description if it
    // does not match.
    target.tvMaterialType = Utils.castView(view, R.id.tv_material_type, "field 'tvMaterialType'", TextView.class);
    view2131690022 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share this single handler, so onViewClicked has to tell them apart
        // by the id of p0.
        target.onViewClicked(p0);
      }
    });
    // Divider-style views are bound as plain View with no cast and no listener.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    view2131690023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName' and method 'onViewClicked'");
    target.tvProductName = Utils.castView(view, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    view2131690024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onViewClicked'");
    target.tvBrand = Utils.castView(view, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    view2131690025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    view = Utils.findRequiredView(source, R.id.tv_specification_select, "field 'tvSpecificationSelect' and method 'onViewClicked'");
    target.tvSpecificationSelect = Utils.castView(view, R.id.tv_specification_select, "field 'tvSpecificationSelect'", TextView.class);
    view2131690027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
        target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
        view = Utils.findRequiredView(source, R.id.tv_degree_baking, "field 'tvDegreeBaking' and method 'onViewClicked'");
        target.tvDegreeBaking = Utils.castView(view, R.id.tv_degree_baking, "field 'tvDegreeBaking'", TextView.class);
        view2131690029 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
        view = Utils.findRequiredView(source, R.id.tv_supplier, "field 'tvSupplier' and method 'onViewClicked'");
        target.tvSupplier = Utils.castView(view, R.id.tv_supplier, "field 'tvSupplier'", TextView.class);
        view2131690031 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        target.line7 = Utils.findRequiredView(source, R.id.line7, "field 'line7'");
        // tvSpecification and tvFactory are looked up and cast in a single step with no listener,
        // so no view field is kept for them.
        target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tv_specification, "field 'tvSpecification'", TextView.class);
        target.line8 = Utils.findRequiredView(source, R.id.line8, "field 'line8'");
        target.tvFactory = Utils.findRequiredViewAsType(source, R.id.tv_factory, "field 'tvFactory'", TextView.class);
        target.line9 = Utils.findRequiredView(source, R.id.line9, "field 'line9'");
        // Both buttons follow the same pattern as the text views above, but they are cast to
        // Button.
        view = Utils.findRequiredView(source, R.id.btn_storage, "field 'btnStorage' and method 'onViewClicked'");
        target.btnStorage = Utils.castView(view, R.id.btn_storage, "field 'btnStorage'", Button.class);
        view2131690038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.btn_outbound, "field 'btnOutbound' and method 'onViewClicked'");
        target.btnOutbound = Utils.castView(view, R.id.btn_outbound, "field 'btnOutbound'", Button.class);
        view2131690039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        // The nine LinearLayout containers are bound without listeners and are only nulled again
        // in unbind.
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
        target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
        target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
        target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll5, "field 'll5'", LinearLayout.class);
        target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll6, "field 'll6'", LinearLayout.class);
        target.ll7 = Utils.findRequiredViewAsType(source, R.id.ll7, "field 'll7'", LinearLayout.class);
        target.ll8 = Utils.findRequiredViewAsType(source, R.id.ll8, "field 'll8'", LinearLayout.class);
        target.ll9 = Utils.findRequiredViewAsType(source, R.id.ll9, "field 'll9'", LinearLayout.class);

        // The unit labels are resolved once, at bind time, from the resources of the root's
        // context.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.kg = res.getString(R.string.kg1);
        target.ml = res.getString(R.string.ml);
        target.g = res.getString(R.string.g);
        target.mg = res.getString(R.string.mg);
        target.ton = res.getString(R.string.ton);
      }

  /**
   * Must run at most once per binding; afterwards the activity's bound fields are all null.
   */
  @Override
  public void unbind() {
    OutInHandleActivity target = this.target;
    // A second call finds target already null and throws instead of detaching the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views it was given.
    target.tvMaterialType = null;
    target.line1 = null;
    target.tvType = null;
    target.line2 = null;
    target.tvProductName = null;
    target.line3 = null;
    target.tvBrand = null;
    target.line4 = null;
    target.tvSpecificationSelect = null;
    target.line5 = null;
    target.tvDegreeBaking = null;
    target.line6 = null;
    target.tvSupplier = null;
    target.line7 = null;
    target.tvSpecification = null;
    target.line8 = null;
    target.tvFactory = null;
    target.line9 = null;
    target.btnStorage = null;
    target.btnOutbound = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
    target.ll6 = null;
    target.ll7 = null;
    target.ll8 = null;
    target.ll9 = null;

    // Removing each listener stops the view from holding the anonymous listener, which captures
    // the target activity.
    view2131690022.setOnClickListener(null);
    view2131690022 = null;
    view2131690023.setOnClickListener(null);
    view2131690023 = null;
    view2131690024.setOnClickListener(null);
    view2131690024 = null;
    view2131690025.setOnClickListener(null);
    view2131690025 = null;
    view2131690027.setOnClickListener(null);
    view2131690027 = null;
    view2131690029.setOnClickListener(null);
    view2131690029 = null;
    view2131690031.setOnClickListener(null);
    view2131690031 = null;
    view2131690038.setOnClickListener(null);
    view2131690038 = null;
    view2131690039.setOnClickListener(null);
    view2131690039 = null;

    // The base unbind runs last, after this class has released everything it bound.
    super.unbind();
  }
}
