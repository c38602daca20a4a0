package com.quatetia.commons.log;

import com.fourflight.WP.ECI.WpCommon.WpLogger;

import java.util.Optional;

/**
 * Classe per la gestione delle segnalazioni di log
 *
 */
public class LoggerManager_4F
	{

	/**
	 * The platform logger that every log call is handed on to.
	 */
	private Optional< WpLogger > logger = Optional.of( new WpLogger() );
	private boolean isCardamomUsed;

	public void setCardamomUsed( boolean isCardamomUsed )
		{
		this.isCardamomUsed = isCardamomUsed;
		}

	public boolean isCardamomUsed()
		{
		return isCardamomUsed;
		}

	/**
	 * Lazy holder of the singleton instance
	 *
	 */
	private static class SingletonLoader
		{

		/**
		 * Built when getInstance first loads the holder class, which gives lazy, thread-safe
		 * initialisation.
		 */
		private static final LoggerManager_4F instance = new LoggerManager_4F();
		}

	/**
	 * Returns the singleton
	 *
	 * @return the singleton
	 */
	public static LoggerManager_4F getInstance()
		{
		return SingletonLoader.instance;
		}

	/**
	 * Log message as fatal
	 *
	 * @param message
	 *            wrote to log
	 */
	public void logFatal( String message )
		{
		logger.ifPresent( l -> l.log_FATAL_write( message ) );
		}

	/**
	 * Log message as info
	 *
	 * @param message
	 *            wrote to log
	 */
	public void logInfo( String message )
		{
		logger.ifPresent( l -> l.log_INFO_write( message ) );
		}

	/**
	 * Log message as error
	 *
	 * @param message
	 *            wrote to log
	 */
	public void logError( String message )
		{
		logger.ifPresent( l -> l.log_ERROR_write( message ) );
		}

	/**
	 * Log message as warning
	 *
	 * @param message
	 *            wrote to log
	 */
	public void logWarn( String message )
		{
		logger.ifPresent( l -> l.log_WARN_write( message ) );
		}

	/**
	 * Log message as interface
	 *
	 * @param message
	 *            wrote to log
	 */
	public void logInterface( String message )
		{
		logger.ifPresent( l -> l.log_INTERFACE_write( message ) );
		}

	/**
	 * Log message as debug
	 *
	 * @param message
	 *            wrote to log
	 * @param debugLevel
	 *            (1-9)
	 */
	public void logDebug( String message, int debugLevel )
		{
		// Levels outside 1 to 9 are dropped without any output.
		switch (debugLevel)
			{
			case 1:
				logger.ifPresent( l -> l.log_DEBUG_1_write( message ) );
				break;
			case 2:
				logger.ifPresent( l -> l.log_DEBUG_2_write( message ) );
				break;
			case 3:
				logger.ifPresent( l -> l.log_DEBUG_3_write( message ) );
				break;
			case 4:
				logger.ifPresent( l -> l.log_DEBUG_4_write( message ) );
				break;
			case 5:
				logger.ifPresent( l -> l.log_DEBUG_5_write( message ) );
				break;
			case 6:
				logger.ifPresent( l -> l.log_DEBUG_6_write( message ) );
				break;
			case 7:
				logger.ifPresent( l -> l.log_DEBUG_7_write( message ) );
				break;
			case 8:
				logger.ifPresent( l -> l.log_DEBUG_8_write( message ) );
				break;
			case 9:
				logger.ifPresent( l -> l.log_DEBUG_9_write( message ) );
				break;
			default:
				break;
			}

		}

	}
