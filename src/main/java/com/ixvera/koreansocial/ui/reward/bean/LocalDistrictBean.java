package com.ixvera.koreansocial.ui.reward.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * Innermost level of the local region tree, held in LocalCityBean.district_list; the picker
 * shows district_name.
 */
public class LocalDistrictBean implements IPickerViewData {
    /**
     * 区域名称
     */
    public String district_name;
    public String district_id;
    public boolean isSelected;

    @Override
    public String getPickerViewText() {
        return district_name;
    }
}
