/*
 * Plain public fields filled from the answer; any the answer leaves out stay null.
 */
package com.bratetix.commonapp.module.room.anchor;

import java.io.Serializable;

/**
 * The startshow answer: the show's id ("0" = refused, msg says why) and the room password, if any.
 */
public class StartShowResult implements Serializable {
    public String showid;
    public String roompwd;
    public String msg;
}
