package com.belrebex.qoffice.biz.trail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.qoffice.biz.trail.presenter.TrailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrailActivityTest {

    @Test
    public void startingTheTrailRecordsTheDevicesPositionWhichTheScreenLists() {
        Application app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        TrailActivity screen = Robolectric.buildActivity(TrailActivity.class).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(0).performClick();
        // the host runs the service the screen started
        Robolectric.buildService(TrailService.class, shadowOf(app).getNextStartedService()).create();

        TrailActivity again = Robolectric.buildActivity(TrailActivity.class).setup().get();
        TextView points = (TextView) ((ViewGroup) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertTrue(points.getText().toString(), points.getText().toString().endsWith("31.230400, 121.473700"));
    }
}
