/*
 * Login result: the main user, any secondary accounts, the auth token and the chat-service login
 * credentials.
 */
package com.bratetix.commonapp.pojo.login;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LoginResponse extends ResponseResult {
    public User user;
    public ArrayList<User> other_user; // 小号
    public String token;
    public String openfire_user; // 聊天登录返回
    public String openfire_token; // 聊天登录返回
}
