// Stand-in for Android-PickerView (not served), written from the app's calls: up to three linked
// NumberPicker columns (the second column lists options2Items.get(options1), the third
// options3Items.get(options1).get(options2)). Items show IPickerViewData.getPickerViewText(), else
// toString(). returnData() and the built-in confirm hand the chosen indexes to the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Arrays;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];
    private List<? extends T> items1;
    private List<? extends List<? extends T>> items2;
    private List<? extends List<? extends List<? extends T>>> items3;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             boolean outSideCancelable, OnOptionsSelectListener listener) {
        super(context, layoutRes, customListener, outSideCancelable);
        this.listener = listener;
        for (int i = 0; i < wheels.length; i++) {
            final int column = i;
            // Each column here is a platform NumberPicker, added by addWheel in the base class,
            // whereas the library draws its own WheelView columns; the colours and other styling
            // the library applies to its wheels therefore have no effect in this stub.
            wheels[i] = addWheel(null);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                selected[column] = newVal;
                for (int j = column + 1; j < selected.length; j++) {
                    selected[j] = 0;
                }
                refresh(column + 1);
            });
        }
        refresh(0);
    }

    public void setPicker(List<? extends T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        Arrays.fill(selected, 0);
        refresh(0);
    }

    public void setSelectOptions(int option1) {
        selected[0] = option1;
        selected[1] = 0;
        selected[2] = 0;
        refresh(0);
    }

    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(selected[0], selected[1], selected[2], root);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
        }
    }

    @Override
    protected void onShow() {
        refresh(0);
    }

    /** Refills the columns from {@code from} on, each from the selection in the columns before it. */
    private void refresh(int from) {
        for (int i = from; i < wheels.length; i++) {
            List<?> items;
            if (i == 0) {
                items = items1;
            } else if (i == 1) {
                items = items2 == null ? null : (List<?>) at(items2, selected[0]);
            } else {
                items = items3 == null ? null : (List<?>) at((List<?>) at(items3, selected[0]), selected[1]);
            }
            selected[i] = fill(wheels[i], items, selected[i]);
        }
    }

    private static Object at(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static int fill(NumberPicker wheel, List<?> items, int selection) {
        setWheelVisible(wheel, items != null);
        if (items == null) {
            return 0;
        }
        String[] names = new String[Math.max(1, items.size())];
        Arrays.fill(names, "");
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            names[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        int value = Math.max(0, Math.min(selection, names.length - 1));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(false);
        return value;
    }
}
