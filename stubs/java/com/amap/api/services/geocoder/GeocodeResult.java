// Stand-in for AMap's GeocodeResult: only the type, for OnGeocodeSearchListener (the stand-in does no forward geocoding).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
