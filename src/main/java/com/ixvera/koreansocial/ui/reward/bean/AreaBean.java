/*
 * Serializable area record with no child list. The picker shows its name; it also holds ids, a
 * parent id, coordinates, a level and several codes.
 */
package com.ixvera.koreansocial.ui.reward.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class AreaBean implements Serializable, IPickerViewData {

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

    @Override
    public String getPickerViewText() {
        return name;
    }
}
