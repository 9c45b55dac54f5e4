// Stand-in for Android-PickerView 4.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

// Two linked wheels. In a setLayoutRes layout: a ViewGroup @id/optionspicker holding
// com.contrarywind.view.WheelView @id/options1, @id/options2, @id/options3 (the third stays hidden;
// see BasePickerView). The second shows the list for the first's choice. Items show
// getPickerViewText() when they are IPickerViewData, else toString().
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels;
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheels = initWheels("optionspicker", "options1", "options2", "options3");
        wheels[2].setVisibility(View.GONE);
        wheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                showOptions2();
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        wheels[0].setItems(options1Items);
        wheels[0].setCurrentItem(mPickerOptions.option1);
        wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        showOptions2();
        wheels[1].setCurrentItem(mPickerOptions.option2);
    }

    private void showOptions2() {
        int index = wheels[0].getCurrentItem();
        wheels[1].setItems(options2Items == null || index >= options2Items.size() ? null : options2Items.get(index));
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 0, clickView);
        }
    }
}
