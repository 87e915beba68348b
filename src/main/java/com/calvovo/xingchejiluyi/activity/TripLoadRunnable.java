/*
 * Worker-thread step between RecordShowActivity.onCreate and its handler: it wraps the activity's
 * locations in a TripRecord.
 */
package com.calvovo.xingchejiluyi.activity;

import com.calvovo.xingchejiluyi.trip.TripRecord;

/**
 * Runs on a worker thread: fills the activity's TripRecord from its locations, then sends what 2
 * to the activity handler.
 */
final class TripLoadRunnable implements Runnable
{
	final RecordShowActivity activity;
	
	TripLoadRunnable(final RecordShowActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		final TripRecord record = new TripRecord();
		record.setLocations(activity.locations);
		// An empty list leaves start and end unset; with one point, start and end are the same
		// location.
		if (!activity.locations.isEmpty())
		{
			record.setStartLocation(activity.locations.get(0));
			record.setEndLocation(activity.locations.get(activity.locations.size() - 1));
		}
		// Assigned before the message is sent, so the record is complete by the time the handler
		// is told.
		activity.tripRecord = record;
		activity.handler.sendEmptyMessage(2);
	}
}
