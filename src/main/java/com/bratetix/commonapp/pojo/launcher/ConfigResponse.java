package com.bratetix.commonapp.pojo.launcher;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * Pairs the config object with a list of Level entries from the same response.
 */
public class ConfigResponse extends ResponseResult {
    public Config config;
    public ArrayList<Level> data;
}
