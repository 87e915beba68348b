/*
 * Holds one trip's data: start and end fixes, the list of recorded fixes, distance, duration and
 * speed kept as strings, and an int status that starts at 0. Getters exist only for the start, the
 * end and the location list. toString reports the list size, the distance with an "m" suffix and
 * the duration with an "s" suffix.
 */
package com.calvovo.xingchejiluyi.trip;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

public final class TripRecord {

    private AMapLocation startLocation;
    private AMapLocation endLocation;
    /**
     * Starts as an empty list so toString can call size; setLocations keeps the caller's list
     * itself, not a copy, so later changes to that list appear here.
     */
    private List<AMapLocation> locations = new ArrayList<AMapLocation>();
    private String distance;
    private String duration;
    private String speed;
    private int status = 0;

    /**
     * get start location
     */
    public AMapLocation getStartLocation() {
        return startLocation;
    }

    /**
     * set status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * set start location
     */
    public void setStartLocation(AMapLocation startLocation) {
        this.startLocation = startLocation;
    }

    /**
     * set distance
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * set locations
     */
    public void setLocations(List<AMapLocation> locations){
        this.locations = locations;
    }

    /**
     * get end location
     */
    public AMapLocation getEndLocation() {
        return endLocation;
    }

    /**
     * set end location
     */
    public void setEndLocation(AMapLocation endLocation) {
        this.endLocation = endLocation;
    }

    /**
     * set duration
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * get locations
     */
    public List<AMapLocation> getLocations(){
        return locations;
    }

    /**
     * set speed
     */
    public void setSpeed(String speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
    	// For example, 12 fixes, distance "350" and duration "60" give "recordSize:12,
    	// distance:350m, duration:60s"; a distance or duration never set prints as null.
    	String resultMsg = "";
    	resultMsg += "recordSize:" + locations.size() + ", ";
    	resultMsg += "distance:" + distance + "m, ";
    	resultMsg += "duration:" + duration + "s";
    	return resultMsg;
    }
}
