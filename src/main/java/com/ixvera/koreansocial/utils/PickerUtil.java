/*
 * Turns a list of provinces, each holding cities that may hold districts, into a cascading options
 * picker and reports the confirmed choice. initCityPicker first flattens the beans into
 * per-province city lists and per-city district lists, indexed the same way as the province list.
 * It then builds the picker, whose select callback reads back from those lists by the three chosen
 * indexes. The result is packed into an AddressInfo with names, ids and a joined display text
 * before it goes to the caller's listener.
 */
package com.ixvera.koreansocial.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.ixvera.koreansocial.ui.reward.bean.AddressInfo;
import com.ixvera.koreansocial.ui.reward.bean.AreaBean;
import com.ixvera.koreansocial.ui.reward.bean.CityBean;
import com.ixvera.koreansocial.ui.reward.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 选择器工具: the province / city picker (a third column for districts when the data
 * has them)
 */
public class PickerUtil {
    /**
     * Created when the class loads; the class holds no other state, so every caller shares this
     * one instance.
     */
    private static final PickerUtil INSTANCE = new PickerUtil();

    private PickerUtil() {
    }

    public static PickerUtil getInstance() {
        return INSTANCE;
    }

    public interface OnCityClickListener {
        void onCityClick(AddressInfo addressInfo);
    }

    /**
     * Builds a picker over the provinces and their cities; confirming hands the chosen province,
     * city (and district) to the listener. A province without cities counts as its own city.
     */
    public OptionsPickerView<IPickerViewData> initCityPicker(Context context, List<ProvinceBean> provinceList,
                                                             final OnCityClickListener listener) {
        // A null list gives an empty picker rather than a crash in the loop below.
        final List<ProvinceBean> provinces = provinceList == null ? new ArrayList<ProvinceBean>() : provinceList;
        final List<List<CityBean>> cities = new ArrayList<>();
        final List<List<List<AreaBean>>> areas = new ArrayList<>();
        // Stays false when no city anywhere has districts, which later drops the third column.
        boolean hasAreas = false;
        for (ProvinceBean province : provinces) {
            List<CityBean> cityList = province.city == null ? new ArrayList<CityBean>() : province.city;
            List<List<AreaBean>> areaLists = new ArrayList<>();
            for (CityBean city : cityList) {
                // Null district lists become empty ones, so areas.get(p).get(c) below finds a list
                // for every city.
                List<AreaBean> areaList = city.city == null ? new ArrayList<AreaBean>() : city.city;
                hasAreas |= !areaList.isEmpty();
                areaLists.add(areaList);
            }
            cities.add(cityList);
            areas.add(areaLists);
        }
        OptionsPickerView<IPickerViewData> picker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Guards against an index outside the province list, for instance when the list
                // was empty.
                if (options1 < 0 || options1 >= provinces.size()) {
                    return;
                }
                ProvinceBean province = provinces.get(options1);
                AddressInfo info = new AddressInfo();
                info.proviceName = province.name;
                info.province_id = province.id;
                List<CityBean> cityList = cities.get(options1);
                if (options2 >= 0 && options2 < cityList.size()) {
                    CityBean city = cityList.get(options2);
                    info.cityName = city.name;
                    info.city_id = city.id;
                    // areas is built in the same nesting as cities, so a city index that is valid
                    // here is valid there too.
                    List<AreaBean> areaList = areas.get(options1).get(options2);
                    if (options3 >= 0 && options3 < areaList.size()) {
                        info.districtName = areaList.get(options3).name;
                        info.district_id = areaList.get(options3).id;
                    }
                } else {
                    info.cityName = province.name;
                    info.city_id = province.id;
                }
                // The display text joins names without separators, e.g. province A, city B and
                // district C give "ABC"; the city is skipped when it repeats the province name, as
                // in the fallback above.
                StringBuilder pcd = new StringBuilder(info.proviceName == null ? "" : info.proviceName);
                if (info.cityName != null && !info.cityName.equals(info.proviceName)) {
                    pcd.append(info.cityName);
                }
                if (info.districtName != null) {
                    pcd.append(info.districtName);
                }
                info.pcd = pcd.toString();
                if (listener != null) {
                    listener.onCityClick(info);
                }
            }
        }).build();
        // Raw casts pass the bean lists to the generic picker; null for the third level leaves out
        // the district column.
        picker.setPicker((List) provinces, (List) cities, hasAreas ? (List) areas : null);
        return picker;
    }
}
