/*
 * Carries one public list of strings, exposed directly with no accessors or logic.
 */
package com.bratetix.live;

import java.util.ArrayList;

public class PaiMingBean {


    public ArrayList<String> s;
}
