/*
 * Serializable city record that shows its name in a picker. Its list, named city, holds AreaBean
 * children, so it sits between ProvinceBean and AreaBean in the region tree.
 */
package com.ixvera.koreansocial.ui.reward.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class CityBean implements Serializable, IPickerViewData {

    public String id;
    public String name;
    public String pinyin;
    public String pid;
    public String lng;
    public String lat;
    public int level;
    public String first;
    public String code;
    public String merger_name;
    public String zip_code;
    public String shortname;
    public List<AreaBean> city;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
