/*
 * The sign-in state answer, read through public fields plus isSignToday.
 */
package com.bratetix.commonapp.pojo.sign;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * The user's sign-in state (ajax/room.php action sign): days signed in a row (leiji), the
 * diamonds each day gives (give_money), the reward text (jiangli) and whether today is signed
 * (is_sign "1"). Other plain answers (check_bind_mobile, del_user) are read through it as well.
 */
public class SignResponse extends ResponseResult {
    public int leiji;
    public ArrayList<Integer> give_money;
    public String jiangli;
    public String is_sign;

    /**
     * Puts the literal first, so a null is_sign gives false instead of throwing; any value other
     * than "1", such as "0", also counts as not signed.
     */
    public boolean isSignToday() {
        return "1".equals(is_sign);
    }
}
