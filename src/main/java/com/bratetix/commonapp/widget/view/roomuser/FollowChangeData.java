/*
 * Serializable event payload carrying one follow flag, posted by the anchor header views.
 */
package com.bratetix.commonapp.widget.view.roomuser;

import java.io.Serializable;

public class FollowChangeData implements Serializable {
    public boolean follow;
}
