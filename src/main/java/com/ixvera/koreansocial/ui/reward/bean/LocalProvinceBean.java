/*
 * Top tier of the local picker tree: shows province_name, holds its cities in city_list, and
 * carries an id and an isSelected flag.
 */
package com.ixvera.koreansocial.ui.reward.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

public class LocalProvinceBean implements IPickerViewData {
    /**
     * 省份名称
     */
    public String province_name;
    public String province_id;
    public boolean isSelected;
    public ArrayList<LocalCityBean> city_list;

    @Override
    public String getPickerViewText() {
        return province_name;
    }
}
