// Stand-in for PickerView's (com.bigkoo.pickerview 4.x, wheel package com.contrarywind) item-label
// interface: items implementing it are shown in OptionsPickerView by getPickerViewText().
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
