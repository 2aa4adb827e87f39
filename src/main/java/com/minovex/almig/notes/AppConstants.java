package com.minovex.almig.notes;

public class AppConstants {

    /**
     * 0 - is off
     * 1 - is on
     * */
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;

    /**
     * Two independent 0/1 and 1/2 code sets; only SelectState is used, as the selectState codes in
     * EventAdapter.
     */
    public interface ToggleSet {
        int VALUE_ZERO = 0;
        int VALUE_ONE = 1;
    }

    public interface SelectState {
        int SELECTED = 1;
        int UNSELECTED = 2;
    }
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";
}
