/*
 * Empty event object posted once the city lists have been loaded.
 */
package com.bratetix.commonapp.module.city;

import java.io.Serializable;

public class CityListData implements Serializable  {


    public CityListData() {
    }
}
