/*
 * Serializable root of the region tree delivered by CityResponse. The picker shows its name, its
 * city list holds CityBean entries, and each of those holds AreaBean entries.
 */
package com.ixvera.koreansocial.ui.reward.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class ProvinceBean implements Serializable, IPickerViewData {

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
    public List<CityBean> city;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
