/*
 * Links a replay in RecordShowActivity to the map: position updates move the marker given at
 * construction, and the stop callback unchecks replayButton and makes it clickable again.
 */
package com.calvovo.xingchejiluyi.activity;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.calvovo.xingchejiluyi.utils.MarkerCallback;

final class MarkerCallbackImpl implements MarkerCallback
{
	final RecordShowActivity activity;
	
	private final Marker marker;

	MarkerCallbackImpl(final RecordShowActivity activity, Marker marker)
	{
		this.activity = activity;
		this.marker = marker;
	}
	
	@Override
	public final void onRecordStopped()
	{
		activity.replayButton.setChecked(false);
		activity.replayButton.setClickable(true);
	}
	
	@Override
	public final void onPositionChanged(final LatLng latLng)
	{
		// With a null marker, position updates do nothing while the stop callback still works.
		if (marker != null)
		{
			marker.setPosition(latLng);
		}
	}
}
