/*
 * Opens the trip screen with four recorded locations and checks the drawn start and end markers,
 * one polyline through every point and a camera fitted to the trip. It then replays the trip and
 * checks that the moving marker visits each point in turn while the replay button stays checked
 * and unclickable.
 */
package com.calvovo.xingchejiluyi.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ToggleButton;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.*;
import com.amap.api.maps.model.*;
import com.calvovo.xingchejiluyi.AppLauncher;
import com.calvovo.xingchejiluyi.R;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RecordShowActivityTest {
	@Test
	public void drawsTripAndReplaysIt() throws Exception {
		double[][] pts = {{39.90, 116.40}, {39.91, 116.41}, {39.93, 116.42}, {39.94, 116.44}};
		ArrayList<AMapLocation> trip = new ArrayList<>();
		List<LatLng> path = new ArrayList<>();
		for (double[] p : pts) {
			AMapLocation l = new AMapLocation("gps");
			l.setLatitude(p[0]);
			l.setLongitude(p[1]);
			trip.add(l);
			path.add(new LatLng(p[0], p[1]));
		}
		RecordShowActivity a = Robolectric.buildActivity(RecordShowActivity.class,
				new Intent().putParcelableArrayListExtra("locations", trip)).setup().get();
		AMap map = ((MapView) a.findViewById(R.id.record_show_map)).getMap();
		// Drawing happens later, so the test idles up to 100 times for the markers.
		for (int i = 0; i < 100 && map.getMapScreenMarkers().isEmpty(); i++) AppLauncher.idle(1);
		List<Marker> ms = map.getMapScreenMarkers();
		assertEquals(2, ms.size());
		assertEquals("起点", ms.get(0).getTitle());
		assertEquals(path.get(0), ms.get(0).getPosition());
		assertEquals("终点", ms.get(1).getTitle());
		assertEquals(path.get(3), ms.get(1).getPosition());
		Field f = AMap.class.getDeclaredField("polylines"); // the stand-in has no getter for lines
		f.setAccessible(true);
		List<?> lines = (List<?>) f.get(map);
		assertEquals(1, lines.size());
		assertEquals(path, ((Polyline) lines.get(0)).getPoints());
		CameraPosition cam = map.getCameraPosition();
		// The camera centre is the middle of the trip's bounds: (39.90 + 39.94) / 2 = 39.92 and
		// (116.40 + 116.44) / 2 = 116.42.
		assertEquals(39.92, cam.target.latitude, 1e-9);
		assertEquals(116.42, cam.target.longitude, 1e-9);
		assertTrue(cam.zoom > 10 && cam.zoom < 17);

		ToggleButton replay = a.findViewById(R.id.replayButton);
		replay.performClick();
		assertTrue(replay.isChecked());
		assertFalse(replay.isClickable());
		// The replay marker is added after the start and end markers.
		Marker mover = map.getMapScreenMarkers().get(2);
		for (LatLng p : path) {
			// Idling runs the step that is due, moving the marker to the next point; 100 ms later
			// the following step is due.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(p, mover.getPosition());
			assertTrue(replay.isChecked());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// The 100 ms wait after the last point runs the step that finds the list used up and ends
		// the replay.
		assertFalse(replay.isChecked());
		assertTrue(replay.isClickable());
		assertEquals(path.get(3), mover.getPosition());
	}
}
