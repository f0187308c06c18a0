/*
 * Empty serializable class whose instances serve only as a typed event.
 */
package com.bratetix.commonapp.module.personal.record.receive;

import java.io.Serializable;

public class ReceiveListData implements Serializable {

    public ReceiveListData() {

    }

}
