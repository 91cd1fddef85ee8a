/*
 * Serializable holder for a picked address: province, city and district names, their ids, and a
 * pcd string.
 */
package com.ixvera.koreansocial.ui.reward.bean;

import java.io.Serializable;

/**
 * 选择地址的的详细信息
 */
public class AddressInfo implements Serializable {
    /**
     * 省
     */
    public String proviceName;
    /**
     * 市
     */
    public String cityName;
    /**
     * 区
     */
    public String districtName;
    public String city_id;
    public String province_id;
    public String district_id;
    public String pcd;
}
