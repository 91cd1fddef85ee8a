/*
 * City entry for a picker that shows city_name, holds its districts and keeps an isSelected flag;
 * it is not Serializable.
 */
package com.ixvera.koreansocial.ui.reward.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

public class LocalCityBean implements IPickerViewData {
    public boolean isSelected;
    /**
     * 区域名称
     */
    public ArrayList<LocalDistrictBean> district_list;
    @Override
    public String getPickerViewText() {
        return city_name;
    }
    public String city_name;
    public String city_id;
}
