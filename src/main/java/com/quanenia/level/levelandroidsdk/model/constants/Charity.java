package com.quanenia.level.levelandroidsdk.model.constants;

/**
 * The type Charity.
 */
public enum Charity {
    /**
     * Veterans charity.
     */
    Veterans,
    /**
     * Children charity.
     */
    Children,
    /**
     * Seniors charity.
     */
    Seniors,
    /**
     * Homeless charity.
     */
    Homeless

}
