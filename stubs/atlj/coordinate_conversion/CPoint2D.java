/*
 * Stand-in for the ATLJ coordinate conversion library, which no registry serves: a planar point.
 */
package atlj.coordinate_conversion;

public class CPoint2D {

	private final double m_x;
	private final double m_y;

	public CPoint2D(double x, double y) {
		this.m_x = x;
		this.m_y = y;
	}

	public double getX() {
		return m_x;
	}

	public double getY() {
		return m_y;
	}

}
