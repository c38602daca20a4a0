package com.quatetia.commons.coordinate;

import atlj.coordinate_conversion.CGeodesicPoint2D;
import atlj.coordinate_conversion.CPoint2D;
import atlj.coordinate_conversion.CTranslator;

/**
 * Magnifying classes/functions used to convert geographic coordinates
 * based on ATLJ Projector. <br/>
 * 
 */
public class AtljProjector {

	/**
	 * Created and initialised in the constructor, so every conversion is centred on the system
	 * center given there.
	 */
	private CTranslator m_projector;

	public AtljProjector(LatLon systemCenter) {
		m_projector = new CTranslator();

		double lat = Math.toRadians(systemCenter.getLatitude());
		double lon = Math.toRadians(systemCenter.getLongitude());
		// CTranslator works in radians, so the center is converted first. The same point is passed
		// as both pairs of center arguments.
		m_projector.init(lat, lon, lat, lon, 15000, 0.0, 0.0, 0.0);
	}

	/**
	 * Changes the conformance radius on the live projector, so later transform and
	 * inverseTransform calls use the new value.
	 */
	public void setConformanceRadius(double radiusConformance) {
		m_projector.set_Ec(radiusConformance);
	}

	/**
	 * Convert a cartesian point to latitude and longitude
	 * 
	 * @param src
	 * @return the converted point, in degrees
	 */
	public LatLon inverseTransform(WorldPointNM src) {
		// The library returns radians, which are converted back to degrees before a LatLon is
		// built.
		CGeodesicPoint2D prov = m_projector.XY2Geographic(src.getX(), src.getY());
		return new LatLon(Math.toDegrees(prov.getLatitude()), Math.toDegrees(prov.getLongitude()));
	}

	/**
	 * Convert a latitude and longitude to a cartesian point
	 * 
	 * @param src
	 * @return the converted cartesian point
	 */
	public WorldPointNM transform(LatLon src) {
		CPoint2D prov = m_projector.Geographic2XY(Math.toRadians(src.getLatitude()),
				Math.toRadians(src.getLongitude()));
		return new WorldPointNM(prov.getX(), prov.getY());
	}

}
