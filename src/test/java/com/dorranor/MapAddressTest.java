/*
 * Robolectric tests of the map screen used to add and edit delivery addresses. allowLocation
 * grants location permission and signs in user 1 before each test. open waits for the map and then
 * makes the geocoder return one fixed address line. The tests move the map centre by a simulated
 * fix, the my-location button, edit extras or an area suggestion, then submit. lastAddress reads
 * back the saved address. Without a fix, the centre stays at 23.0225, 72.5714.
 */
package com.dorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Locale;

public class MapAddressTest extends ShopTest {
    @Before
    public void allowLocation() {
        shadowOf((android.app.Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        signIn("1");
    }

    private static Map_address open(Intent intent) {
        Map_address screen = Robolectric.buildActivity(Map_address.class, intent).setup().get();
        // The test waits for mMap before stubbing the geocoder, so later lookups return the fixed
        // Ashram Road line.
        waitFor(() -> screen.mMap != null);
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, "Ashram Road, Ahmedabad");
        shadowOf(screen.geocoder).setFromLocation(List.of(address));
        return screen;
    }

    private static void type(Map_address screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static JSONObject lastAddress() {
        JSONArray addresses = answer(Url.getWebService().getAllUserAddressByUserId("1")).optJSONArray("ResponseData");
        // The last element is the one expected to have just been added.
        return addresses.optJSONObject(addresses.length() - 1);
    }

    @Test
    public void addsTheAddressAtTheMapCentre() {
        Map_address screen = open(new Intent(context(), Map_address.class));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(23.05);
        here.setLongitude(72.55);
        shadowOf(screen.getSystemService(LocationManager.class)).simulateLocation(here);
        // current_Latitude takes the simulated fix. my_location then moves the centre there, which
        // turns the latitude string into 23.05.
        waitFor(() -> screen.current_Latitude == 23.05);
        screen.findViewById(R.id.my_location).performClick();
        waitFor(() -> "23.05".equals(screen.latitude));
        assertEquals("Ashram Road, Ahmedabad", ((EditText) screen.findViewById(R.id.ed_address)).getText().toString());
        type(screen, R.id.ed_home_apartment, "12");
        type(screen, R.id.ed_landmark, "Near park");
        // Choosing Work saves type 2 with the title Work.
        screen.findViewById(R.id.tv_work).performClick();
        screen.findViewById(R.id.bt_submit).performClick();
        waitFor(screen::isFinishing);
        JSONObject added = lastAddress();
        assertEquals("2", added.optString("Type"));
        assertEquals("Work", added.optString("Title"));
        // The saved address joins the house number, the geocoded line and the landmark with
        // spaces.
        assertEquals("12 Ashram Road, Ahmedabad Near park", added.optString("Address"));
        assertEquals("23.05", added.optString("Lat"));
        assertEquals("72.55", added.optString("Lng"));
    }

    @Test
    public void editsAnAddressWithAnOtherLabel() {
        Intent intent = new Intent(context(), Map_address.class).putExtra("ids", "1")
                .putExtra("add", "12 Sunrise Apartments, Navrangpura").putExtra("lat", "23.0365")
                .putExtra("lng", "72.5611").putExtra("edit", "edit");
        Map_address screen = open(intent);
        // The edit extras place the camera on the saved coordinates.
        LatLng centre = screen.mMap.getCameraPosition().target;
        assertEquals(23.0365, centre.latitude, 1e-9);
        assertEquals(72.5611, centre.longitude, 1e-9);
        View other = screen.findViewById(R.id.tv_other);
        // A touch-down on the Other field turns it into the active choice and hides the Home
        // option.
        other.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_home).getVisibility());
        type(screen, R.id.tv_other, "Gym");
        screen.findViewById(R.id.bt_submit).performClick();
        waitFor(screen::isFinishing);
        JSONObject edited = answer(Url.getWebService().getAllUserAddressByUserId("1")).optJSONArray("ResponseData").optJSONObject(0);
        // A typed label saves type 0 with that title and keeps the original address and latitude.
        assertEquals("0", edited.optString("Type"));
        assertEquals("Gym", edited.optString("Title"));
        assertEquals("12 Sunrise Apartments, Navrangpura", edited.optString("Address"));
        assertEquals("23.0365", edited.optString("Lat"));
    }

    @Test
    public void anEmptyOtherLabelIsSentAsOther() {
        Map_address screen = open(new Intent(context(), Map_address.class));
        screen.findViewById(R.id.my_location).performClick();
        // latitude starts as "0", so a change shows that the centre was read.
        waitFor(() -> !"0".equals(screen.latitude));
        screen.findViewById(R.id.bt_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals("0", lastAddress().optString("Type"));
        // An empty Other label is saved as type 0 with the title other, in lower case.
        assertEquals("other", lastAddress().optString("Title"));
    }

    @Test
    public void withoutTheLocationPermissionTheMapCentreStillGivesTheAddress() {
        shadowOf((android.app.Application) context()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Map_address screen = open(new Intent(context(), Map_address.class));
        screen.findViewById(R.id.my_location).performClick();
        // With the permission denied there is no fix, so the default centre of 23.0225, 72.5714 is
        // what gets saved.
        waitFor(() -> "23.0225".equals(screen.latitude));
        screen.findViewById(R.id.bt_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals("23.0225", lastAddress().optString("Lat"));
        assertEquals("72.5714", lastAddress().optString("Lng"));
    }

    @Test
    public void leavingTheScreenStopsItsLocationUpdates() {
        ActivityController<Map_address> controller = Robolectric.buildActivity(Map_address.class).setup();
        LocationManager locations = controller.get().getSystemService(LocationManager.class);
        // After destroy a new fix must not reach the screen, so current_Latitude keeps its
        // starting value of 23.0225.
        controller.pause().stop().destroy();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(23.05);
        here.setLongitude(72.55);
        shadowOf(locations).simulateLocation(here);
        // Idling the main looper delivers any pending callback before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(23.0225, controller.get().current_Latitude, 1e-9);
    }

    @Test
    public void anAreaSuggestionMovesTheMapEvenWhenFiltered() {
        Map_address screen = open(new Intent(context(), Map_address.class));
        AutoCompleteTextView search = screen.findViewById(R.id.autoCompleteTextView);
        waitFor(() -> search.getAdapter() != null);
        ListAdapter suggestions = search.getAdapter();
        ((android.widget.Filterable) suggestions).getFilter().filter("Mani");
        waitFor(() -> suggestions.getCount() == 1);
        // The listener gets a standalone ListView carrying the filtered adapter. Position 0 must
        // therefore resolve through the filtered list, to 22.9962, 72.6030.
        ListView dropdown = new ListView(screen);
        dropdown.setAdapter(suggestions);
        AdapterView.OnItemClickListener pick = search.getOnItemClickListener();
        pick.onItemClick(dropdown, null, 0, 0);
        LatLng centre = screen.mMap.getCameraPosition().target;
        assertEquals(22.9962, centre.latitude, 1e-9);
        assertEquals(72.6030, centre.longitude, 1e-9);
        waitFor(() -> "22.9962".equals(screen.latitude));
        // Once the map has moved, the geocoded line fills the address field.
        assertTrue(((EditText) screen.findViewById(R.id.ed_address)).getText().toString().startsWith("Ashram Road"));
    }
}
