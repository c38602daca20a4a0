package com.quatetia.commons.coordinate;

import com.leonardo.infrastructure.Strings;
import com.leonardo.infrastructure.measures.canonical.Distance;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Magnifying classes/functions used to convert geographic coordinates, Cartesian coordinates and
 * calculate distances. <br/>
 * 
 */
public class ConversionFunction {

	public static final double DOUBLE_PIGRECO = 3.141592654;

	/**
	 * Stays null until setSystemCenter runs. LLToXY, XYToLL and setConformanceRadius throw
	 * NullPointerException before that call.
	 */
	private static AtljProjector m_atlProj;

	/**
	 * Raggio equatoriale della terra WGS84, in metri.
	 */
	public static final double RAGGIO_DELLA_TERRA_WGS84 = 6378137;

	/**
	 * Attributo che contiene il valore del raggio della terra.
	 */
	private static double RAGGIO_DELLA_TERRA = 6371000;

	private static final String DEGREE_SYMBOL = "\u00B0";
	private static final String MINUTE_SYMBOL = "'";
	private static final int MINUTES_TO_SECONDS = 60;
	private static final int DEGREE_180 = 180;
	private static final int DEGREE_90 = 90;
	private static final int FORMAT_COORD_DIM = 5;

	/**
	 * Shared mutable formatter. formatDouble changes its maximum fraction digits on every call, so
	 * concurrent callers can affect each other's output.
	 */
	private static final DecimalFormat formatter = new DecimalFormat();

	static {
		// A US locale keeps '.' as the decimal separator whatever the default locale is.
		formatter.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
	}

	/**
	 * Public and mutable. setSystemCenter updates this object in place, and getSystemCenter hands
	 * back the same instance.
	 */
	public static LatLon systemCenter = new LatLon(0.0, 0.0);

	public static void setSystemCenter(double systemCenterLat, double systemCenterLon) {
		// Replaces the projector, so any conformance radius set earlier is dropped and must be set
		// again.
		m_atlProj = new AtljProjector(new LatLon(systemCenterLat, systemCenterLon));

		systemCenter.setLatitude(systemCenterLat);
		systemCenter.setLongitude(systemCenterLon);
	}

	public static void setConformanceRadius(double radius) {
		m_atlProj.setConformanceRadius(radius);
	}

	public static LatLon getSystemCenter() {
		return systemCenter;
	}

	/**
	 * Converte una coordinata in metri.
	 * 
	 */
	public static WorldPointNM LLToXY(LatLon inp_data) {
		return m_atlProj.transform(inp_data);
	}

	/**
	 * Converte una coordinata nel sistema di rifetimento della lavagna, in coordinata WGS84.
	 * 
	 */
	public static LatLon XYToLL(WorldPointNM inp_data) {
		return m_atlProj.inverseTransform(inp_data);
	}

	/**
	 * Calcola la distanza tra due coordinate.
	 * 
	 */
	public static Distance calculateDistanceSphere(double lat1, double lon1, double lat2,
			double lon2) {

		// A latitude above 90 is shifted down by 180. For example, 100 becomes -80.
		if (lat1 > DEGREE_90)
			lat1 -= DEGREE_180;

		if (lat2 > DEGREE_90)
			lat2 -= DEGREE_180;

		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double radDeltaLon = Math.toRadians(Math.abs((lon1 - lon2)));

		// The earth is treated as a sphere. There will be a minor rounding
		// error using this method rather than an ellipsoid method,
		// but the results are accurate enough for our purposes here.
		double dtheta = (Math.sin(radLat1) * Math.sin(radLat2))
				+ (Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radDeltaLon));

		// Just in case we hit some rounding error
		if (dtheta < -1.00)
			dtheta = -1.00;

		if (dtheta > 1.00)
			dtheta = 1.00;

		dtheta = (Math.acos(dtheta));
		dtheta = Math.toDegrees(dtheta);

		// Arc length in degrees times π·R/180. For example, 1° gives about 111319 m with the WGS84
		// radius.
		double distanceInMeters = ((dtheta * Math.PI * RAGGIO_DELLA_TERRA_WGS84) / DEGREE_180);

		return Distance.ofMeters(distanceInMeters);
	}

	/**
	 * Ritorna la distanza tra due punti sulla superficie terrestre
	 * 
	 * @param latA
	 *            la latitudine del punto A
	 * @param lonA
	 *            la longitudine del punto A
	 * @param latB
	 *            la latitudine del punto B
	 * @param lonB
	 *            la longitudine del punto B
	 * @return la distanza in metri
	 */
	public static double disgeod(double latA, double lonA, double latB, double lonB) {
		double p;
		double fi;

		// Uses a rounded π, unlike Math.PI used elsewhere, so results differ slightly from
		// calculateDistanceSphere.
		double lat_alfa = DOUBLE_PIGRECO * latA / DEGREE_180;
		double lat_beta = DOUBLE_PIGRECO * latB / DEGREE_180;
		double lon_alfa = DOUBLE_PIGRECO * lonA / DEGREE_180;
		double lon_beta = DOUBLE_PIGRECO * lonB / DEGREE_180;

		fi = Math.abs(lon_alfa - lon_beta);

		// Rounding just outside [-1, 1], as with identical points, is clamped as in
		// calculateDistanceSphere, so acos never returns NaN.
		p = Math.acos(Math.max(-1.00, Math.min(1.00, (Math.sin(lat_beta) * Math.sin(lat_alfa))
				+ (Math.cos(lat_beta) * Math.cos(lat_alfa) * Math.cos(fi)))));
		// in metri
		return p * RAGGIO_DELLA_TERRA;
	}

	/**
	 * Possibili formati di visualizzazione delle coordinate in gradi, minuti, secondi.
	 * 
	 */
	public enum CoordinateFormat {
		Degree, // 113.45256
		DegreeMinute, // 113 12.4526
		DegreeMinuteSeconds, // 113°17'33
		DegreeMinuteSecondsMilliseconds, // 113°17'33.090
		Decimal, // 113.2539
		DegreeMinuteRound
		// 113°17'
	}

	/**
	 * Converte il double latitude in stringa di latitudine.
	 * 
	 */
	public static String toLatitudeString(CoordinateFormat format, double latitude) {

		String latHemisphere = "N";

		// Zero counts as northern. The sign is carried only by the hemisphere letter because the
		// number is formatted from the absolute value.
		if (latitude < 0)
			latHemisphere = "S";

		return Strings.concat(toFormattedString(false, latitude, format), latHemisphere);
	}

	/**
	 * Converte il double longitude in stringa di longitudine.
	 * 
	 */
	public static String toLongitudeString(CoordinateFormat format, double longitude) {
		String lonHemisphere = "E";

		if (longitude < 0)
			lonHemisphere = "W";

		return Strings.concat(toFormattedString(true, longitude, format), lonHemisphere);
	}

	/**
	 * Format all coordinate in all possible format using lat or lon.
	 * 
	 * @param isLon
	 *            true if the coord is a longitude
	 * @param coord
	 *            double representing the coordinate to be converted
	 * @param format
	 *            enum CoordinateFormat used to select the conversion format
	 */
	private static String toFormattedString(boolean isLon, double coord, CoordinateFormat format) {

		double coordWrk = Math.abs(coord);

		// Values that print in scientific notation, which Double.toString uses below 1e-3, are
		// treated as 0.
		if (Double.toString(coordWrk).contains("e"))
			coordWrk = 0;

		int dmDegCoord;
		double dmMinCoord;
		int dmsDegCoord;
		double t;
		int dmsMinCoord;
		double dmsSecCoord;

		switch (format) {
		case Degree:
			return formatDouble(coordWrk, FORMAT_COORD_DIM);

		case DegreeMinute:

			// Example: 113.2539 gives degree 113 and minutes 15.234.
			dmDegCoord = (int) Math.floor(coordWrk);
			dmMinCoord = (coordWrk - dmDegCoord) * MINUTES_TO_SECONDS;

			return Strings.concat(String.valueOf(dmDegCoord), " ", formatDouble(dmMinCoord, 4));

		case DegreeMinuteSeconds:

			int intdmsSecCoord;

			dmsDegCoord = (int) Math.floor(coordWrk);
			t = (coordWrk - dmsDegCoord) * MINUTES_TO_SECONDS;
			dmsMinCoord = (int) Math.floor(t);
			dmsSecCoord = (t - dmsMinCoord) * MINUTES_TO_SECONDS;
			// Seconds are truncated, not rounded, so 33.99 prints as 33.
			intdmsSecCoord = (int) Math.floor(dmsSecCoord);

			// Longitudes get a three-digit degree field and latitudes two, keeping codes
			// fixed-width.
			if (isLon) {
				return String.format("%03d%s%02d%s%02d", dmsDegCoord, DEGREE_SYMBOL,
						dmsMinCoord, MINUTE_SYMBOL, intdmsSecCoord);
			}
			else {
				return String.format("%02d%s%02d%s%02d", dmsDegCoord, DEGREE_SYMBOL,
						dmsMinCoord, MINUTE_SYMBOL, intdmsSecCoord);
			}

		case DegreeMinuteSecondsMilliseconds:
			dmsDegCoord = (int) Math.floor(coordWrk);
			t = (coordWrk - dmsDegCoord) * MINUTES_TO_SECONDS;
			dmsMinCoord = (int) Math.floor(t);
			dmsSecCoord = (t - dmsMinCoord) * MINUTES_TO_SECONDS;

			if (isLon) {
				// The trailing space is part of the output.
				return String.format("%03d%s%02d%s%02.03f ", dmsDegCoord, DEGREE_SYMBOL,
						dmsMinCoord, MINUTE_SYMBOL, dmsSecCoord);
			}
			else {
				return String.format("%02d%s%02d%s%02.03f ", dmsDegCoord, DEGREE_SYMBOL,
						dmsMinCoord, MINUTE_SYMBOL, dmsSecCoord);
			}

		case DegreeMinuteRound:
			dmsDegCoord = (int) Math.floor(coordWrk);
			t = (coordWrk - dmsDegCoord) * MINUTES_TO_SECONDS;
			// Minutes are rounded, not floored; 59.6 rounds to 60 and carries into the degrees.
			dmsMinCoord = (int) Math.round(t);
			if (dmsMinCoord == MINUTES_TO_SECONDS) {
				dmsDegCoord++;
				dmsMinCoord = 0;
			}

			if (isLon) {
				return String.format("%03d%s%02d%s", dmsDegCoord, DEGREE_SYMBOL, dmsMinCoord,
						MINUTE_SYMBOL);
			}
			else {
				return String.format("%02d%s%02d%s", dmsDegCoord, DEGREE_SYMBOL, dmsMinCoord,
						MINUTE_SYMBOL);
			}

		// Decimal falls back to Double.toString of the absolute value, leaving the sign to the
		// hemisphere letter.
		default:
			return String.valueOf(coordWrk);
		}
	}

	private static String formatDouble(double number, int precision) {
		formatter.setMaximumFractionDigits(precision);
		return formatter.format(number);
	}

	/**
	 * Formatta una coordinata di latitudine e longitudine in un singolo codice. <br/>
	 * Esempi di formattazione: <br/>
	 * - senza gradi: 463523N0123253E <br/>
	 * - con gradi: 46°35'23N012°32'53E <br/>
	 * 
	 * @param hasAccentedFormat
	 *            true mette i gradi
	 */
	public static String getDMS(LatLon latLon, boolean hasAccentedFormat) {
		String dms = Strings.concat(
				toLatitudeString(CoordinateFormat.DegreeMinuteSeconds, latLon.getLatitude()),
				toLongitudeString(CoordinateFormat.DegreeMinuteSeconds, latLon.getLongitude()));

		if (hasAccentedFormat)
			return dms;

		// Strips symbols such as ° and ', so 46°35'23N012°32'53E becomes 463523N0123253E.
		dms = dms.replaceAll("[^a-zA-Z0-9]", "");

		return dms;
	}

	/**
	 * Ritorna una stringa contenente la coordinata nella forma DD°MM'SSN DDD°MM'SSE per il
	 * rendering dei riferimenti territoriali
	 * 
	 */
	public static String getDMSCoast(LatLon latLon) {
		return Strings.concat(
				toLatitudeString(CoordinateFormat.DegreeMinuteSeconds, latLon.getLatitude()),
				" ",
				toLongitudeString(CoordinateFormat.DegreeMinuteSeconds, latLon.getLongitude()));
	}

	/**
	 * Input is in thousandths of an arc-second (3,600,000 per degree). For example, 45.5° =
	 * 163800000 gives 0453000.000N.
	 */
	public static String formatLatitude(double milliseconds) {

		int degree = (int) Math.floor((Math.abs(milliseconds) / 3600000));

		int minutes = (int) Math.floor(((Math.abs(milliseconds) % 3600000) / 60000));

		int second = (int) ((Math.abs(milliseconds) - (minutes * 60000) - (degree * 3600000)) / 1000);

		int millisecond = (int) (Math.abs(milliseconds) - (minutes * 60000) - (degree * 3600000) - (second * 1000));

		DecimalFormat degreeFormatter = new DecimalFormat("000");
		DecimalFormat minFormatter = new DecimalFormat("00");
		DecimalFormat secFormatter = new DecimalFormat("00");
		DecimalFormat millSecFormatter = new DecimalFormat("000");

		String dir = "S";

		// Exactly zero gives S here, whereas toLatitudeString labels zero N.
		if (milliseconds > 0)
			dir = "N";

		return Strings.concat(degreeFormatter.format(degree), minFormatter.format(minutes),
				secFormatter.format(second), ".", millSecFormatter.format(millisecond), dir);

	}

	public static String formatLongitude(double milliseconds) {

		int degree = (int) Math.floor((Math.abs(milliseconds) / 3600000));

		int minutes = (int) Math.floor(((Math.abs(milliseconds) % 3600000) / 60000));

		int second = (int) ((Math.abs(milliseconds) - (minutes * 60000) - (degree * 3600000)) / 1000);

		int millisecond = (int) (Math.abs(milliseconds) - (minutes * 60000) - (degree * 3600000) - (second * 1000));

		DecimalFormat degreeFormatter = new DecimalFormat("000");
		DecimalFormat minFormatter = new DecimalFormat("00");
		DecimalFormat secFormatter = new DecimalFormat("00");
		DecimalFormat millSecFormatter = new DecimalFormat("000");

		String dir = "W";

		if (milliseconds > 0)
			dir = "E";

		return Strings.concat(degreeFormatter.format(degree), minFormatter.format(minutes),
				secFormatter.format(second), ".", millSecFormatter.format(millisecond), dir);
	}

	/**
	 * Adatta la formattazione della coordinata alle caratteristiche di CDB, latitudine e
	 * longitudine non hanno separatori
	 * 
	 */
	public static String getCDBLatLon(LatLon pos) {
		// Degrees are scaled to thousandths of an arc-second, and the two parts are joined with no
		// separator.
		return Strings.concat(formatLatitude(pos.getLatitude() * 3600000),
				formatLongitude(pos.getLongitude() * 3600000));
	}

}
