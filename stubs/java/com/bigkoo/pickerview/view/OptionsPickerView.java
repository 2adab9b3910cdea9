// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: up to three
// option wheels, either linked (the second list depends on the first pick, the third on the
// first two) or independent (setNPicker); confirming hands the picked indexes to the listener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1Items;
    private List<List<T>> options2Linked;
    private List<List<List<T>>> options3Linked;
    private List<T> options2Items;
    private List<T> options3Items;
    private boolean linkage;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel();
            final int index = i;
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(index));
        }
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.linkage = true;
        this.options1Items = options1Items;
        this.options2Linked = options2Items;
        this.options3Linked = options3Items;
        render(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    /** Three lists that do not depend on each other. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.linkage = false;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        render(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        if (options1Items != null) {
            render(option1, option2, option3);
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // The library passes the view that was clicked to confirm as this fourth argument;
            // this stub always passes null.
            mPickerOptions.optionsSelectListener.onOptionsSelect(current(0), current(1), current(2), null);
        }
    }

    private void render(int option1, int option2, int option3) {
        setWheel(wheels[0], texts(options1Items), option1, mPickerOptions.cyclic1);
        setWheel(wheels[1], texts(second()), option2, mPickerOptions.cyclic2);
        setWheel(wheels[2], texts(third()), option3, mPickerOptions.cyclic3);
    }

    private void onWheelChanged(int index) {
        if (linkage) {
            // A turn of an upper wheel gives the lower ones the lists that belong to its pick;
            // their indexes stay where they were when the new list is long enough.
            if (index == 0) {
                setWheel(wheels[1], texts(second()), current(1), mPickerOptions.cyclic2);
            }
            if (index <= 1) {
                setWheel(wheels[2], texts(third()), current(2), mPickerOptions.cyclic3);
            }
        }
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(current(0), current(1), current(2));
        }
    }

    private List<T> second() {
        if (!linkage) {
            return options2Items;
        }
        int first = current(0);
        return options2Linked == null || first >= options2Linked.size() ? null : options2Linked.get(first);
    }

    private List<T> third() {
        if (!linkage) {
            return options3Items;
        }
        int first = current(0), second = current(1);
        if (options3Linked == null || first >= options3Linked.size() || options3Linked.get(first) == null
                || second >= options3Linked.get(first).size()) {
            return null;
        }
        return options3Linked.get(first).get(second);
    }

    private int current(int index) {
        NumberPicker wheel = wheels[index];
        return wheel.getVisibility() == NumberPicker.VISIBLE ? wheel.getValue() : 0;
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return null;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }
}
