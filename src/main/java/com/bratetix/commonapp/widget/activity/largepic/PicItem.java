/*
 * Serializable thumbnail and large-image paths, sent in intents and fragment arguments.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import java.io.Serializable;

public class PicItem implements Serializable {
    public String thum;
    public String large;
}
