/*
 * Response whose data list carries the province tree used to fill region pickers.
 */
package com.ixvera.koreansocial.ui.reward.bean;

import java.util.List;

/**
 * 获取地区信息
 */
public class CityResponse extends BaseResponse {
    public List<ProvinceBean> data;
}
