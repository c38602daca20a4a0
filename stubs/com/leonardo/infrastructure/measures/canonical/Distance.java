/*
 * Stand-in for the Leonardo infrastructure library, which no registry serves: a distance.
 */
package com.leonardo.infrastructure.measures.canonical;

public final class Distance {

	private final double m_meters;

	private Distance(double meters) {
		this.m_meters = meters;
	}

	public static Distance ofMeters(double meters) {
		return new Distance(meters);
	}

	public double getMeters() {
		return m_meters;
	}

}
