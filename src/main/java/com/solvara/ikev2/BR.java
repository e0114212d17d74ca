package com.solvara.ikev2;

// BR class for data binding
public class BR {
    /**
     * Zero is the data-binding id that means every bindable property changed.
     */
    public static final int _all = 0;
}
