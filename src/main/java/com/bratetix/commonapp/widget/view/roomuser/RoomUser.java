package com.bratetix.commonapp.widget.view.roomuser;

import android.text.TextUtils;

import java.io.Serializable;

public class RoomUser implements Serializable {
    public String id;
    public String userid;
    public String nickname;
    public String usernumber;
    public String viplevel;
    public String clantype;
    public String anum;
    public String zuan;
    public String update_avatar_time;
    public String sortvalue;
    public String richlevel;
    public String usertype;
    public String totalcost;
    public String medalname;
    public String medalvalid;
    public String guizhu;
    public String user_head_id;
    public String guard_time;
    public String tietiao;
    /**
     * Builds the sort key once and caches it; later field changes do not rebuild it.
     */
    public String getSortvalue(){
        if (!TextUtils.isEmpty(sortvalue)){
            return sortvalue;
        }

        // Fields are joined with ",|"; the last part subtracts usernumber from Integer.MAX_VALUE.
        // A null or non-numeric usernumber counts as 0. Comparing as strings means "10"
        // sorts before "9".
        long number = 0;
        try {
            number = Long.valueOf(usernumber);
        } catch (NumberFormatException e) {
            number = 0;
        }
        sortvalue=viplevel+",|" +richlevel+",|" +totalcost+",|"+(Integer.MAX_VALUE-number);
        return sortvalue;
    }
}
