package com.minovex.almig.data;

/** A message on the event bus: a name and, for some, a number (a language index, a progress). */
public class EvMsg {
    private final String bkMsg;
    private final int bkIndex;

    public EvMsg(String bkMsg) {
        this(bkMsg, 0);
    }

    public EvMsg(String bkMsg, int bkIndex) {
        this.bkMsg = bkMsg;
        this.bkIndex = bkIndex;
    }

    public String getBkMsg() {
        return bkMsg;
    }

    public int getBkIndex() {
        return bkIndex;
    }
}
