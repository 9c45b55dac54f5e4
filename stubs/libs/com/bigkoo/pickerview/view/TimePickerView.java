// Stand-in for Android-PickerView 4.x (not served by any registry we reach): only the members this app calls, written from its callers.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// Wheels year, month, day, hour, minute, second. In a setLayoutRes layout: a ViewGroup @id/timepicker
// holding com.contrarywind.view.WheelView @id/year, @id/month, @id/day, @id/hour, @id/min, @id/second
// (see BasePickerView). Each wheel offers only the values inside setRangDate (default 1900-01-01 to
// 2100-12-31) given the wheels before it; it starts on setDate (default now), kept inside the range.
// Hidden wheels (setType) keep the setDate value.
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels;
    private final int[] value = new int[6];
    private final int[] min = new int[6];
    private final Calendar start, end;

    public TimePickerView(PickerOptions options) {
        super(options);
        wheels = initWheels("timepicker", "year", "month", "day", "hour", "min", "second");
        start = options.startDate != null ? options.startDate : calendar(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? options.endDate : calendar(2100, 11, 31, 23, 59, 59);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            final int field = i;
            value[i] = date.get(FIELDS[i]);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setLabel(options.labels[i]);
            wheels[i].setTextXOffset(options.xOffsets[i]);
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    value[field] = min[field] + index;
                    refresh(field + 1);
                }
            });
        }
        refresh(0);
    }

    private static Calendar calendar(int y, int mo, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, mo, d, h, mi, s);
        return c;
    }

    private void refresh(int from) {
        for (int i = from; i < 6; i++) {
            boolean atStart = true, atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= value[j] == start.get(FIELDS[j]);
                atEnd &= value[j] == end.get(FIELDS[j]);
            }
            Calendar month = calendar(value[0], i > 1 ? value[1] : 0, 1, 0, 0, 0);
            int lo = atStart ? start.get(FIELDS[i]) : month.getActualMinimum(FIELDS[i]);
            int hi = Math.max(lo, atEnd ? end.get(FIELDS[i]) : month.getActualMaximum(FIELDS[i]));
            min[i] = lo;
            value[i] = Math.max(lo, Math.min(hi, value[i]));
            List<String> items = new ArrayList<>();
            for (int v = lo; v <= hi; v++) {
                items.add(i == 1 ? String.valueOf(v + 1) : i > 2 && v < 10 ? "0" + v : String.valueOf(v));
            }
            wheels[i].setItems(items);
            wheels[i].setCurrentItem(value[i] - lo);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(calendar(value[0], value[1], value[2], value[3], value[4], value[5]).getTime(), clickView);
        }
    }
}
