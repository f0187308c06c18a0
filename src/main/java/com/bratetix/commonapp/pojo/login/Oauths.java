/*
 * One linked third-party login: provider type, external name and uid, plus a force flag.
 */
package com.bratetix.commonapp.pojo.login;

import java.io.Serializable;

public class Oauths implements Serializable {
    public String type;
    public String external_name;
    public String force;
    public String external_uid;
}
