/*
 * Extends the shared result type with a single User object in data.
 */
package com.bratetix.commonapp.pojo.setting;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.User;

public class BindResponse extends ResponseResult {

    public User data;
}
