/*
 * Wires the six section views of PestDatabaseActivity. The constructor lets the base class bind
 * its views first, then looks up each section view by id under the given root and stores it in the
 * activity's field. unbind clears those fields before handing back to the base class.
 */
package com.belnevo.winerystar.modules.news.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class PestDatabaseActivity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * The activity being bound; it is set to null on unbind, and that null is what marks the
	 * binding as released.
	 */
	private PestDatabaseActivity target;
	
	@UiThread
	public PestDatabaseActivity_ViewBinding(PestDatabaseActivity target) {
		// With no explicit root, views are searched for in the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public PestDatabaseActivity_ViewBinding(PestDatabaseActivity target, View source) {
		// The base class binds its own views before this class fills the subclass fields.
		super(target, source);
		
		this.target = target;
		
		// Each lookup is required: a missing id or a view of another type throws, and the quoted
		// field name appears in the message.
		target.rvIncidencePoint = Utils.findRequiredViewAsType(source,
		                                                       R.id.rv_incidence_point,
		                                                       "field 'rvIncidencePoint'",
		                                                       RecyclerView.class);
		target.llIncidencePoint = Utils.findRequiredViewAsType(source,
		                                                       R.id.ll_incidence_point,
		                                                       "field 'llIncidencePoint'",
		                                                       LinearLayout.class);
		target.rvDiseaseDescription = Utils.findRequiredViewAsType(source,
		                                                           R.id.rv_disease_description,
		                                                           "field 'rvDiseaseDescription'",
		                                                           RecyclerView.class);
		target.llDiseaseDescription = Utils.findRequiredViewAsType(source,
		                                                           R.id.ll_disease_description,
		                                                           "field 'llDiseaseDescription'",
		                                                           LinearLayout.class);
		target.rvDiseaseSymptoms = Utils.findRequiredViewAsType(source,
		                                                        R.id.rv_disease_symptoms,
		                                                        "field 'rvDiseaseSymptoms'",
		                                                        RecyclerView.class);
		target.llDiseaseSymptoms = Utils.findRequiredViewAsType(source,
		                                                        R.id.ll_disease_symptoms,
		                                                        "field 'llDiseaseSymptoms'",
		                                                        LinearLayout.class);
	}
	
	@Override
	public void unbind() {
		PestDatabaseActivity target = this.target;
		// A second unbind fails here, because the first call already cleared target on the next
		// line.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.rvIncidencePoint = null;
		target.llIncidencePoint = null;
		target.rvDiseaseDescription = null;
		target.llDiseaseDescription = null;
		target.rvDiseaseSymptoms = null;
		target.llDiseaseSymptoms = null;
		
		// Base bindings are released only after this class's fields are nulled.
		super.unbind();
	}
}
