package com.quatetia.commons.log;

import com.leonardo.infrastructure.FileUtils;
import com.leonardo.infrastructure.log.ILogger;

public class LoggerFactory
	{
	private final static String LOGGER_XML = "logger.xml";
	private final static String LOGGER_TEST_XML = "logger-test.xml";
	private final static String LOGGER_4F =  "4F";

	/**
	 * Chosen by the first CreateMainLogger call and never reset; later calls reuse it.
	 */
	private static String m_LoggerTool = null; // this value can be initialized only one time
	
	/**
	 * Prende in input la classe che implementa il main che fa uso del LoggerTool,
	 * generalmente il main della propria classe che effettua l'init del costrutture del LoggerTool.
	 * 
	 * @param clazz
	 * @return logger
	 * @throws RuntimeException
	 */
	public static ILogger CreateMainLogger( Class clazz ) throws RuntimeException
		{
		// A repeat call keeps the first choice and only logs a warning through the new logger.
		if ( m_LoggerTool != null )
			{
			ILogger logger = create( clazz.getName() );
			logger.logWarn( "CreateMainLogger", "log config file already initialized!" );
			return logger;
			}
		
		// check if exist logger-test.xml file
		if ( FileUtils.exists( LOGGER_TEST_XML ) )
			m_LoggerTool = LOGGER_TEST_XML;
		else if ( FileUtils.exists( LOGGER_XML ) )
			m_LoggerTool = LOGGER_XML;
		else 
			m_LoggerTool = LOGGER_4F;
			

		return create( clazz.getName() );
		}

	/**
	 * Prende in input la classe che fa uso del LoggerTool
	 * 
	 * @param clazz
	 * @return logger
	 * @throws RuntimeException
	 */
	public static ILogger CreateLogger( Class clazz ) throws RuntimeException
		{
		// Callers must run CreateMainLogger first or this throws.
		if ( m_LoggerTool == null )
			throw new RuntimeException( "log config file not initialized!" );
		
		return create( clazz.getName() );
		}

	/**
	 * Create the correct logger tool.
	 * 
	 * @param logContext context of the logger
	 * @return the logger
	 */
	private static ILogger create( String logContext )
		{
		ILogger rc = null;

		// The configured name is matched literally; an unmatched value falls back to FakeLogger.
		switch (m_LoggerTool)
			{
			case LOGGER_XML:
			case LOGGER_TEST_XML:
				
				rc = com.leonardo.infrastructure.log.LoggerFactory.CreateLogger( "Log4j", m_LoggerTool, logContext );
				break;

			case LOGGER_4F:
				
				rc = new Logger_4F( logContext );
				break;

			default:

				rc = new FakeLogger( logContext );
				break;
			}

		// The exit runs only if an underlying factory returns null.
		if ( rc == null )
			{
			System.err
					.println( "Logger Tool: " + m_LoggerTool + " unknown! The application will be closed" );
			System.exit( -1 );
			}

		return rc;
		}
	}
