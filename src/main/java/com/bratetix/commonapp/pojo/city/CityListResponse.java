/*
 * Wraps ResponseResult with data, one City per region; the same shape serves all three region
 * queries.
 */
package com.bratetix.commonapp.pojo.city;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * Answer of region/cities, region/province and region/city/{provinceId}.
 */
public class CityListResponse extends ResponseResult {
    public ArrayList<City> data;
}
