package com.quatetia.commons.coordinate;

/**
 * Class used to represent a point in a cartesian world <br/>
 * Coordinate are on Nautical miles
 * 
 */
public class WorldPointNM {

	/** x coordinate (In Nautical Miles) */
	private final double m_x;

	/** y coordinate (In Nautical Miles) */
	private final double m_y;

	/**
	 * Point in x and y coordinate
	 * 
	 * @param x
	 *            x coordinate
	 * @param y
	 *            y coordinate
	 */
	public WorldPointNM(double x, double y) {
		this.m_x = x;
		this.m_y = y;
	}

	public final double getX() {
		return this.m_x;
	}

	public final double getY() {
		return this.m_y;
	}

	public double getRadiansAngle(WorldPointNM other) {
		// The angle from this point to the other, measured from the +x axis in radians and ranging
		// from -π to π.
		return Math.atan2(other.getY() - this.getY(), other.getX() - this.getX());
	}

	/**
	 * True if either coordinate is NaN, for example after a failed projection.
	 */
	public boolean isNaN() {
		return Double.isNaN(this.getX()) || Double.isNaN(this.getY());
	}

}
