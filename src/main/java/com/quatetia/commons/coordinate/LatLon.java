package com.quatetia.commons.coordinate;

/**
 * Class used to represent a geographic point <br/>
 * Coordinate are in degrees
 * 
 */
public class LatLon {

	/** latitude (In degrees) */
	private double m_latitude;

	/** longitude (In degrees) */
	private double m_longitude;

	public LatLon(double latitude, double longitude) {
		this.m_latitude = latitude;
		this.m_longitude = longitude;
	}

	public double getLatitude() {
		return this.m_latitude;
	}

	public void setLatitude(double latitude) {
		this.m_latitude = latitude;
	}

	public double getLongitude() {
		return this.m_longitude;
	}

	public void setLongitude(double longitude) {
		this.m_longitude = longitude;
	}

}
