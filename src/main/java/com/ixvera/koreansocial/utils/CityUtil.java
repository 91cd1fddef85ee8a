package com.ixvera.koreansocial.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixvera.koreansocial.ui.reward.bean.CityResponse;
import com.ixvera.koreansocial.ui.reward.bean.ProvinceBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * @Description 省市数据: read once from assets/city.json (a CityResponse: provinces, each with its
 * cities under "city") and kept for the whole process.
 */
public class CityUtil {
    private static final String CITY_FILE = "city.json";
    private static final CityUtil INSTANCE = new CityUtil();

    private List<ProvinceBean> mCityList;

    private CityUtil() {
    }

    public static CityUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The provinces read by getCityData, or null before it ran or when the file could not be read.
     */
    public List<ProvinceBean> getCityList() {
        return mCityList;
    }

    /**
     * Reads the province and city tree from the app's assets, synchronously.
     */
    public void getCityData(Context context) {
        String json = readAsset(context.getApplicationContext().getAssets(), CITY_FILE);
        if (json == null) {
            return;
        }
        try {
            CityResponse response = new Gson().fromJson(json, CityResponse.class);
            if (response != null && response.data != null) {
                mCityList = response.data;
            }
        } catch (JsonParseException e) {
            LogUtil.e("CityUtil", "bad " + CITY_FILE + ": " + e.getMessage());
        }
    }

    private static String readAsset(AssetManager assets, String name) {
        InputStream in = null;
        try {
            in = assets.open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.e("CityUtil", "cannot read " + name + ": " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
