/*
 * Checks the coordinate conversion functions against numbers that can be worked out by hand. It
 * covers the projection about a settable system center and its inverse, scaling by the conformance
 * radius, two distance functions, latitude and longitude text in each CoordinateFormat, DMS and
 * CDB codes, and angles between cartesian points. The system center and conformance radius are
 * static state read by every conversion, so each projection test sets the center before
 * converting.
 */
package com.quatetia.commons.coordinate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatetia.commons.coordinate.ConversionFunction.CoordinateFormat;

import org.junit.jupiter.api.Test;

class ConversionFunctionTest {

	@Test
	void projectsAroundTheSystemCenterAndBack() {
		ConversionFunction.setSystemCenter(41.8, 12.25);

		// The center itself must map to the origin.
		WorldPointNM center = ConversionFunction.LLToXY(new LatLon(41.8, 12.25));
		assertEquals(0.0, center.getX(), 1e-9);
		assertEquals(0.0, center.getY(), 1e-9);

		// 0.2 degrees north is 12 nautical miles up the y axis
		WorldPointNM north = ConversionFunction.LLToXY(new LatLon(42.0, 12.25));
		assertEquals(0.0, north.getX(), 1e-9);
		// The 0.05 tolerance, instead of 1e-9, lets the projected distance differ slightly from 12
		// NM.
		assertEquals(12.0, north.getY(), 0.05);

		WorldPointNM point = ConversionFunction.LLToXY(new LatLon(42.0, 12.5));
		// 0.25 degrees of longitude at latitude 42 is about 0.25 × 60 × cos 42° ≈ 11.15 NM, which
		// is where the 11 to 11.3 window comes from.
		assertTrue(point.getX() > 11 && point.getX() < 11.3, "x east in NM: " + point.getX());
		// The inverse is checked to 1e-9, so XYToLL must undo LLToXY exactly, not just
		// approximately.
		LatLon back = ConversionFunction.XYToLL(point);
		assertEquals(42.0, back.getLatitude(), 1e-9);
		assertEquals(12.5, back.getLongitude(), 1e-9);
	}

	@Test
	void conformanceRadiusScalesTheProjectionAndKeepsItsInverse() {
		ConversionFunction.setSystemCenter(-33.9, 151.2);
		// The radius is in meters, and doubling it must double both x and y, so the projection
		// scales linearly with the radius.
		ConversionFunction.setConformanceRadius(6371000);
		WorldPointNM first = ConversionFunction.LLToXY(new LatLon(-34.5, 150.1));

		ConversionFunction.setConformanceRadius(2 * 6371000);
		WorldPointNM doubled = ConversionFunction.LLToXY(new LatLon(-34.5, 150.1));
		assertEquals(2 * first.getX(), doubled.getX(), 0.1);
		assertEquals(2 * first.getY(), doubled.getY(), 0.1);

		// The inverse uses the same radius, so the doubled point still maps back to the original
		// latitude and longitude.
		LatLon back = ConversionFunction.XYToLL(doubled);
		assertEquals(-34.5, back.getLatitude(), 1e-9);
		assertEquals(150.1, back.getLongitude(), 1e-9);
		// Changing the radius leaves the system center as it was.
		assertEquals(-33.9, ConversionFunction.getSystemCenter().getLatitude());
	}

	@Test
	void distancesOnTheEarth() {
		// One degree of longitude on the equator gives 111319.49 m here and 111194.93 m from
		// disgeod, which are π/180 times radii of 6378137 m and 6371000 m. The two functions
		// therefore use different earth radii.
		assertEquals(111319.49, ConversionFunction.calculateDistanceSphere(0, 0, 0, 1).getMeters(), 0.01);
		assertEquals(111194.93, ConversionFunction.disgeod(0, 0, 0, 1), 0.01);
		// for this point the acos argument rounds just above 1
		assertEquals(0.0, ConversionFunction.disgeod(12.0, 10, 12.0, 10));
		// a latitude above 90 is read as that latitude less 180
		assertEquals(0.0, ConversionFunction.calculateDistanceSphere(100, 0, -80, 0).getMeters(), 1.0);
	}

	@Test
	void coordinatesAsTextInEachFormat() {
		// -45.5125 degrees is 45° 30.75', or 45° 30' 45". Each format below writes those parts
		// with S for a negative latitude.
		assertEquals("45.5125S", ConversionFunction.toLatitudeString(CoordinateFormat.Degree, -45.5125));
		assertEquals("45 30.75S", ConversionFunction.toLatitudeString(CoordinateFormat.DegreeMinute, -45.5125));
		assertEquals("45°30'45S", ConversionFunction.toLatitudeString(CoordinateFormat.DegreeMinuteSeconds, -45.5125));
		assertEquals("45°30'45.000 S",
				ConversionFunction.toLatitudeString(CoordinateFormat.DegreeMinuteSecondsMilliseconds, -45.5125));
		assertEquals("45.5125S", ConversionFunction.toLatitudeString(CoordinateFormat.Decimal, -45.5125));
		// DegreeMinuteRound rounds 30.75 minutes up to 31 and drops the seconds.
		assertEquals("45°31'S", ConversionFunction.toLatitudeString(CoordinateFormat.DegreeMinuteRound, -45.5125));

		// Longitude degrees are padded to three digits and latitude degrees to two.
		assertEquals("007°15'00W", ConversionFunction.toLongitudeString(CoordinateFormat.DegreeMinuteSeconds, -7.25));
		assertEquals("007°15'W", ConversionFunction.toLongitudeString(CoordinateFormat.DegreeMinuteRound, -7.25));
		// Zero latitude takes N and zero longitude takes E.
		assertEquals("00°00'00N", ConversionFunction.toLatitudeString(CoordinateFormat.DegreeMinuteSeconds, 0));
		assertEquals("000°00'00E", ConversionFunction.toLongitudeString(CoordinateFormat.DegreeMinuteSeconds, 0));
	}

	@Test
	void dmsAndCdbCodes() {
		LatLon point = new LatLon(46.5897, 12.5481);
		// 46.5897 is 46°35'22.92" and 12.5481 is 12°32'53.16". The expected 22 and 53 show that
		// seconds are truncated, not rounded.
		assertEquals("46°35'22N012°32'53E", ConversionFunction.getDMS(point, true));
		assertEquals("463522N0123253E", ConversionFunction.getDMS(point, false));
		assertEquals("46°35'22N 012°32'53E", ConversionFunction.getDMSCoast(point));

		// formatLatitude takes milliseconds of arc: 163800000 is 45.5 × 3600000, written as
		// three-digit degrees, minutes, seconds and milliseconds. Zero is written with S, whereas
		// toLatitudeString gives N for zero.
		assertEquals("0453000.000N", ConversionFunction.formatLatitude(163800000));
		assertEquals("0000000.000S", ConversionFunction.formatLatitude(0));
		// -45045500 ms is 12° plus 1845500 ms, that is 30 minutes and 45.5 seconds, west.
		assertEquals("0123045.500W", ConversionFunction.formatLongitude(-45045500));
		// getCDBLatLon joins the latitude code and the longitude code, with no separator.
		assertEquals("0453000.000N0121500.000W", ConversionFunction.getCDBLatLon(new LatLon(45.5, -12.25)));
	}

	@Test
	void cartesianPoints() {
		WorldPointNM origin = new WorldPointNM(0, 0);
		// The angle matches Math.atan2 of the y and x differences: straight up is π/2 and (-1, -1)
		// is -3π/4.
		assertEquals(Math.PI / 2, origin.getRadiansAngle(new WorldPointNM(0, 5)), 1e-12);
		assertEquals(-3 * Math.PI / 4, origin.getRadiansAngle(new WorldPointNM(-1, -1)), 1e-12);
		assertFalse(origin.isNaN());
		// One NaN coordinate is enough to make isNaN true.
		assertTrue(new WorldPointNM(1, Double.NaN).isNaN());
	}

}
