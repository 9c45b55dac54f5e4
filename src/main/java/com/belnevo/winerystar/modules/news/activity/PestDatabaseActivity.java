/*
 * Shows a three-level drill-down of pest and disease entries, each level in its own list with its
 * own adapter. initData fetches the root level, and getIncidencePointData fills the level chosen
 * by its tag: 0 for the top grid, 1 for the description grid, 2 for the symptoms list. Picking an
 * entry makes it the only checked one in its list. An entry with children loads the next level,
 * while a leaf in the second or third level opens LatestNewsActivity on an info page for its id.
 * Section layouts are shown or hidden as each response arrives.
 */
package com.belnevo.winerystar.modules.news.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.ApiIp;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.modules.news.adapter.DiseaseDescriptionAdapter;
import com.belnevo.winerystar.modules.news.adapter.DiseaseSymptomsAdapter;
import com.belnevo.winerystar.modules.news.adapter.IncidencePointAdapter;
import com.belnevo.winerystar.modules.news.bean.IncidencePointBean;
import com.belnevo.winerystar.util.FastjsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PestDatabaseActivity extends BaseActivity {
	@BindView (R.id.rv_incidence_point) RecyclerView rvIncidencePoint;
	@BindView (R.id.ll_incidence_point) LinearLayout llIncidencePoint;
	
	@BindView (R.id.rv_disease_description) RecyclerView rvDiseaseDescription;
	@BindView (R.id.ll_disease_description)
	LinearLayout          llDiseaseDescription;
	@BindView (R.id.rv_disease_symptoms) RecyclerView rvDiseaseSymptoms;
	@BindView (R.id.ll_disease_symptoms) LinearLayout llDiseaseSymptoms;
	
	private IncidencePointAdapter mIncidencePointAdapter;
	private DiseaseDescriptionAdapter mDiseaseDescriptionAdapter;
	private DiseaseSymptomsAdapter mDiseaseSymptomsAdapter;
	
	/**
	 * Passed to all three adapters as their starting list, so they all begin from this same list
	 * object.
	 */
	private List<IncidencePointBean> mIncidencePointData = new ArrayList<>();
	
	@Override public void initTitle() {mTvTitle.setText(R.string.pest_database);}
	
	@Override public int contentLayoutResId() {return R.layout.activity_pest_database;}
	
	@Override public void initView() {
		rvIncidencePoint.setLayoutManager(new GridLayoutManager(this, 3));
		rvIncidencePoint.setNestedScrollingEnabled(false);
		mIncidencePointAdapter = new IncidencePointAdapter(R.layout.item_incidence_point,
		                                                   mIncidencePointData);
		rvIncidencePoint.setAdapter(mIncidencePointAdapter);
		mIncidencePointAdapter.setOnCheckBoxClickListener(new IncidencePointAdapter
				.OnCheckBoxClickListener() {
			@Override public void onCheckBoxClick(int position) {
				List<IncidencePointBean> data = mIncidencePointAdapter.getData();
				// Single choice: only the clicked position ends up checked, and every other entry
				// in this level is cleared.
				for (int i = 0; i < data.size(); i++) {
					if (i == position) data.get(i).setCheck(true);
					else data.get(i).setCheck(false);
				}
				// Redraws every row, so the box that was checked before also shows as unchecked.
				mIncidencePointAdapter.notifyDataSetChanged();
				// Only entries whose hasChild is 1 fetch a deeper level; a top-level entry without
				// children just stays selected.
				if (data.get(position).getHasChild() == 1){
					getIncidencePointData(1, data.get(position).getId());
				}
			}
		});
		
		rvDiseaseDescription.setLayoutManager(new GridLayoutManager(this, 3));
		rvDiseaseDescription.setNestedScrollingEnabled(false);
		mDiseaseDescriptionAdapter = new DiseaseDescriptionAdapter(R.layout.item_incidence_point,
		                                                           mIncidencePointData);
		rvDiseaseDescription.setAdapter(mDiseaseDescriptionAdapter);
		mDiseaseDescriptionAdapter.setOnCheckBoxClickListener(new DiseaseDescriptionAdapter
				.OnCheckBoxClickListener() {
			@Override public void onCheckBoxClick(int position) {
				List<IncidencePointBean> data = mDiseaseDescriptionAdapter.getData();
				for (int i = 0; i < data.size(); i++) {
					if (i == position) data.get(i).setCheck(true);
					else data.get(i).setCheck(false);
				}
				mDiseaseDescriptionAdapter.notifyDataSetChanged();
				// With children, the next level goes to the symptoms list (tag 2); otherwise the
				// entry is a leaf and opens its page.
				if (data.get(position).getHasChild() == 1){
					getIncidencePointData(2, data.get(position).getId());
				}else {
					Bundle bundle = new Bundle();
					bundle.putString("from", data.get(position).getName());
					// Built by concatenation without encoding, so the id must already be valid in
					// a query string. For example, id "42" gives BASE_URL +
					// "html/info.html?type=4&id=42".
					bundle.putString("url", ApiIp.BASE_URL + "html/info.html?type=4&id=" + data.get(position).getId());
					startActivity(LatestNewsActivity.class, bundle);
				}
			}
		});
		
		rvDiseaseSymptoms.setLayoutManager(new LinearLayoutManager(this));
		rvDiseaseSymptoms.setNestedScrollingEnabled(false);
		mDiseaseSymptomsAdapter = new DiseaseSymptomsAdapter(R.layout.item_incidence_point,
		                                                     mIncidencePointData);
		rvDiseaseSymptoms.setAdapter(mDiseaseSymptomsAdapter);
		mDiseaseSymptomsAdapter.setOnCheckBoxClickListener(new DiseaseSymptomsAdapter
				.OnCheckBoxClickListener() {
			// Entries here are always treated as leaves: after the choice is marked, the page
			// opens whatever hasChild holds.
			@Override public void onCheckBoxClick(int position) {
				List<IncidencePointBean> data = mDiseaseSymptomsAdapter.getData();
				for (int i = 0; i < data.size(); i++) {
					if (i == position) data.get(i).setCheck(true);
					else data.get(i).setCheck(false);
				}
				mDiseaseSymptomsAdapter.notifyDataSetChanged();
				Bundle bundle = new Bundle();
				bundle.putString("from", data.get(position).getName());
				bundle.putString("url", ApiIp.BASE_URL + "html/info.html?type=4&id=" + data.get(position).getId());
				startActivity(LatestNewsActivity.class, bundle);
			}
		});
	}
	
	/**
	 * Fetches the children of id off the main thread and handles the result on the main thread,
	 * because the handler touches adapters and views. A non-zero status goes to startLoginActivity
	 * with the status and message. A failed request only shows the network error toast. In both
	 * cases the lists are left as they were.
	 */
	private void getIncidencePointData(final int tag, String id) {
		ApiFactory.getInstance().getNewsApi().getIncidencePointList(id)
		          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
		          .subscribe(new Consumer<BaseResponse<IncidencePointBean>>() {
			          @Override
			          public void accept(BaseResponse<IncidencePointBean>
			                                     incidencePointBeanResponse) throws Exception {
				          if (incidencePointBeanResponse.getStatus() == 0) {
					          String decodeData = incidencePointBeanResponse.getDecodeData();
					          List<IncidencePointBean> incidencePointBeans = FastjsonUtil
							          .toObjectList(decodeData, IncidencePointBean.class);
					          // A null or empty result counts as no children and goes to the
					          // hiding branch below.
					          if (incidencePointBeans != null && incidencePointBeans.size() > 0) {
						          switch (tag) {
							          case 0:
								          mIncidencePointAdapter.setNewData(incidencePointBeans);
								          break;
							          case 1:
								          mDiseaseDescriptionAdapter.setNewData(incidencePointBeans);
								          // Showing a new description level also hides the
								          // symptoms section, so symptoms left over from an
								          // earlier choice don't appear under it.
								          llDiseaseDescription.setVisibility(View.VISIBLE);
								          llDiseaseSymptoms.setVisibility(View.GONE);
								          break;
							          case 2:
								          mDiseaseSymptomsAdapter.setNewData(incidencePointBeans);
								          llDiseaseSymptoms.setVisibility(View.VISIBLE);
								          break;
						          }
					          } else {
						          // Hides the sections from the requested level down. For example,
						          // tag 1 with no data hides description and symptoms but keeps
						          // the top grid, tag 2 hides only symptoms, and tag 0 hides all
						          // three.
						          if (tag == 0) llIncidencePoint.setVisibility(View.GONE);
						          if (tag <= 1) llDiseaseDescription.setVisibility(View.GONE);
						          llDiseaseSymptoms.setVisibility(View.GONE);
					          }
				          } else {
					          startLoginActivity(incidencePointBeanResponse.getStatus(),
					                             incidencePointBeanResponse.getMsg());
				          }
			          }
		          }, new Consumer<Throwable>() {
			          @Override
			          public void accept(Throwable throwable) throws Exception {
				          showToast(mStrNetRequestError);
			          }
		          });
	}
	
	@Override public void initData() {
		// Root request: tag 0 fills the top grid, and "0" is the id whose children form the first
		// level.
		getIncidencePointData(0,"0");
	}
	
}
