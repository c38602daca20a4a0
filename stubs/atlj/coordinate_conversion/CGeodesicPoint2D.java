/*
 * Stand-in for the ATLJ coordinate conversion library, which no registry serves: a geographic
 * point in radians.
 */
package atlj.coordinate_conversion;

public class CGeodesicPoint2D {

	private final double m_latitude;
	private final double m_longitude;

	public CGeodesicPoint2D(double latitude, double longitude) {
		this.m_latitude = latitude;
		this.m_longitude = longitude;
	}

	public double getLatitude() {
		return m_latitude;
	}

	public double getLongitude() {
		return m_longitude;
	}

}
