package com.android.location;

import android.location.Country;

/**
 * Interface used to listen for country changes.
 */
public interface CountryListener {

    /**
     * Called when the country is detected or changed.
     *
     * @param country The detected country.
     */
    public void onCountryDetected(Country country);
}
