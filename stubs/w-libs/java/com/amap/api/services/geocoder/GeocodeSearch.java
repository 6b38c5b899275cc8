// Plain stand-in for AMap's search SDK (the served version does not fit W's calls): an address lookup answered by
// Android's Geocoder, code 1000 when it finds one.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
    public static final int SUCCESS = 1000;
    public static final int NO_RESULT = 1900;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        RegeocodeResult result = null;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                result = new RegeocodeResult(new RegeocodeAddress(found.get(0).getAddressLine(0)));
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        final RegeocodeResult answer = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(answer, answer == null ? NO_RESULT : SUCCESS);
                }
            }
        });
    }
}
