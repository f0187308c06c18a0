/*
 * Serializable holder of three public strings, label, balance and balanc2, with no logic.
 */
package com.bratetix.commonapp.pojo.setting;

import java.io.Serializable;

public class BalanceItem implements Serializable {

    public String label;
    public String balance;
    public String balanc2;
}
