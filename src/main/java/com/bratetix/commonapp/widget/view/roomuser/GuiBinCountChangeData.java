/*
 * Serializable payload holding a single count value as a string.
 */
package com.bratetix.commonapp.widget.view.roomuser;

import java.io.Serializable;

public class GuiBinCountChangeData implements Serializable {
    public String count;
}
