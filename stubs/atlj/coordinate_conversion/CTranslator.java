/*
 * Stand-in for the ATLJ coordinate conversion library, which no registry serves. It computes a
 * stereographic projection on a sphere of radius Ec, tangent at the first latitude/longitude given
 * to init; x grows east and y north, in nautical miles. The other arguments of init are left
 * unused. Until set_Ec is called, Ec is the WGS84 Gaussian mean radius at the tangent latitude.
 */
package atlj.coordinate_conversion;

public class CTranslator {

	private static final double WGS84_A = 6378137.0;
	private static final double WGS84_E2 = 6.69437999014e-3;
	private static final double METERS_PER_NM = 1852.0;

	private double m_lat0;
	private double m_lon0;
	private double m_ec;

	public void init(double lat0, double lon0, double latRef, double lonRef, double height,
			double a, double b, double c) {
		m_lat0 = lat0;
		m_lon0 = lon0;
		double w = 1 - WGS84_E2 * Math.sin(lat0) * Math.sin(lat0);
		m_ec = WGS84_A * Math.sqrt(1 - WGS84_E2) / w;
	}

	public void set_Ec(double ec) {
		m_ec = ec;
	}

	public CPoint2D Geographic2XY(double lat, double lon) {
		double dLon = lon - m_lon0;
		double k = 2 * m_ec / (1 + Math.sin(m_lat0) * Math.sin(lat)
				+ Math.cos(m_lat0) * Math.cos(lat) * Math.cos(dLon));
		double x = k * Math.cos(lat) * Math.sin(dLon);
		double y = k * (Math.cos(m_lat0) * Math.sin(lat)
				- Math.sin(m_lat0) * Math.cos(lat) * Math.cos(dLon));
		return new CPoint2D(x / METERS_PER_NM, y / METERS_PER_NM);
	}

	public CGeodesicPoint2D XY2Geographic(double xNM, double yNM) {
		double x = xNM * METERS_PER_NM;
		double y = yNM * METERS_PER_NM;
		double rho = Math.hypot(x, y);
		if (rho == 0)
			return new CGeodesicPoint2D(m_lat0, m_lon0);
		double c = 2 * Math.atan(rho / (2 * m_ec));
		double lat = Math.asin(Math.cos(c) * Math.sin(m_lat0)
				+ y * Math.sin(c) * Math.cos(m_lat0) / rho);
		double lon = m_lon0 + Math.atan2(x * Math.sin(c),
				rho * Math.cos(m_lat0) * Math.cos(c) - y * Math.sin(m_lat0) * Math.sin(c));
		return new CGeodesicPoint2D(lat, lon);
	}

}
