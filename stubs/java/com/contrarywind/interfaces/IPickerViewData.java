// Stand-in for Android-PickerView's com.contrarywind.interfaces.IPickerViewData: only the members that are called.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
