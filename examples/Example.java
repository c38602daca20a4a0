/*
 * Walks through the library as a caller would. It creates the main logger, projects a point near a
 * chosen system center into nautical-mile x and y and back, and prints the result as DMS text. It
 * then parses a JSON record into raw data, reads its reserved and plain fields, and logs a
 * warning.
 */
import com.quatetia.commons.coordinate.ConversionFunction;
import com.quatetia.commons.coordinate.LatLon;
import com.quatetia.commons.coordinate.WorldPointNM;
import com.quatetia.commons.data.IRawData;
import com.quatetia.commons.data.RawDataFactory;
import com.quatetia.commons.log.LoggerFactory;
import com.leonardo.infrastructure.log.ILogger;

/**
 * Uses the library as a caller would: projection, coordinate text, raw data and logging.
 */
public class Example {

	public static void main(String[] args) {
		// Created before anything else, because other loggers can only be created once the main
		// logger exists.
		ILogger logger = LoggerFactory.CreateMainLogger(Example.class);

		// LLToXY and XYToLL both measure from this center, so it has to be set before either is
		// called.
		ConversionFunction.setSystemCenter(41.8, 12.25);
		LatLon point = new LatLon(42.0, 12.5);
		WorldPointNM xy = ConversionFunction.LLToXY(point);
		LatLon back = ConversionFunction.XYToLL(xy);
		System.out.printf("x = %.3f NM, y = %.3f NM%n", xy.getX(), xy.getY());
		System.out.printf("back: lat = %.6f, lon = %.6f%n", back.getLatitude(), back.getLongitude());
		System.out.println("DMS: " + ConversionFunction.getDMS(back, true));

		IRawData data = RawDataFactory.createFromJson(
				"{\"ID\":\"AZA123\",\"OPER\":\"update\",\"DATA_TYPE\":\"FLIGHT\",\"LEVEL\":350,\"ADEP\":\"LIRF\"}");
		System.out.println("id = " + data.getId() + ", operation = " + data.getOperation()
				+ ", type = " + data.getType());
		System.out.println("LEVEL = " + data.getSafeInt("LEVEL") + ", ADEP = " + data.getSafeString("ADEP")
				+ ", content = " + data.toJsonString());

		logger.logWarn("main", "example finished");
	}

}
