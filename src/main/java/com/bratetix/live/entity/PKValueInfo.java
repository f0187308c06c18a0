package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The lists may be null, and their entries are stored as text.
 */
public class PKValueInfo implements Serializable {
    public String from;
    public String to;
    public ArrayList<bean> faqiren_arr;
    public ArrayList<bean> jieshouren_arr;

    /**
     * A non-static inner class that implements Serializable, like its outer class.
     */
    public class bean implements Serializable {
        public String userid;
        public String piao;
    }
}
