package com.android.location;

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
