/*
 * One recommended room on the home screen: anchor User, up to four images, location, pay mode, end
 * time, video address and impression tags.
 */
package com.bratetix.commonapp.pojo.home;

import com.bratetix.commonapp.pojo.login.User;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeRecItem implements Serializable {
    public String id;
    public User anchor;
    public String img1;
    public String img2;
    public String img3;
    public String img4;
    public String people_num;
    public String location;
    public String lat;
    public String lng;
    public String isPayMode;
    public String endtime;
    public String download_video_add;

    public ArrayList<YingXiang> yinxiang;

    /**
     * Pay mode is on only for "1" or "2"; null, empty or any other value gives false, as in
     * LiveItem.
     */
    public boolean isPayMode() {
        return "1".equals(isPayMode) || "2".equals(isPayMode);
    }
}
