package com.bratetix.commonapp.module.message.notice;

import java.io.Serializable;

//通用的event事件提醒更新页面
public class NoticeListData implements Serializable {
}
