package com.bratetix.commonapp.wbapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博回调接收
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
