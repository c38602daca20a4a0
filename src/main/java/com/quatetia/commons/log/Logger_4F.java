/*
 * Adapts ILogger to the shared LoggerManager_4F singleton, passing each call to the method of the
 * same level with only the message, or exception.getMessage() for Throwable overloads. Caller,
 * step and the constructor's context are dropped, so none of them reach the output. Debug messages
 * always use level 4, and trace messages go to the info level. Throwable overloads also print the
 * stack trace to standard error.
 */
package com.quatetia.commons.log;

import com.leonardo.infrastructure.log.ILogger;

public class Logger_4F implements ILogger
	{

	/**
	 * Every instance holds the same singleton, so loggers created for different classes write
	 * through one platform logger.
	 */
	private LoggerManager_4F m_logger = LoggerManager_4F.getInstance();
	
	/**
	 * The context is not stored, so the output does not say which class logged it.
	 */
	public Logger_4F( String logContext )
		{
		}

	public void logDebug( String caller, String message )
		{
		// Level 4 is fixed for every debug overload, so the manager's other levels from 1 to 9 are
		// never used from this class.
		m_logger.logDebug( message, 4 );
		}

	public void logDebug( String caller, String message, String step )
		{
		m_logger.logDebug( message, 4 );
		}

	public void logDebug( String caller, Throwable exception )
		{
		m_logger.logDebug( exception.getMessage(), 4 );
		exception.printStackTrace();
		}

	public void logDebug( String caller, Throwable exception, String step )
		{
		m_logger.logDebug( exception.getMessage(), 4 );
		exception.printStackTrace();
		}

	public void logError( String caller, String message )
		{
		m_logger.logError( message );
		}

	public void logError( String caller, String message, String step )
		{
		m_logger.logError( message );
		}

	public void logError( String caller, Throwable exception )
		{
		m_logger.logError( exception.getMessage() );
		// The message goes to the platform logger, the stack trace to standard error.
		exception.printStackTrace();
		}

	public void logError( String caller, Throwable exception, String step )
		{
		m_logger.logError( exception.getMessage() );
		exception.printStackTrace();
		}

	public void logFatal( String caller, String message )
		{
		m_logger.logFatal( message );
		}

	public void logFatal( String caller, String message, String step )
		{
		m_logger.logFatal( message );
		}

	public void logFatal( String caller, Throwable exception )
		{
		m_logger.logFatal( exception.getMessage() );
		exception.printStackTrace();
		}

	public void logFatal( String caller, Throwable exception, String step )
		{
		m_logger.logFatal( exception.getMessage() );
		exception.printStackTrace();
		}

	public void logInfo( String caller, String message )
		{
		m_logger.logInfo( message );
		}

	public void logInfo( String caller, String message, String step )
		{
		m_logger.logInfo( message );
		}

	public void logTrace( String caller, String message )
		{
		// Trace has no level of its own here and is written as info.
		m_logger.logInfo( message );
		}

	@Override
	public void logWarn( String caller, String message )
		{
		m_logger.logWarn( message );
		}

	public void logWarn( String caller, String message, String step )
		{
		m_logger.logWarn( message );
		}

	@Override
	public void logWarn( String caller, Throwable exception )
		{
		m_logger.logWarn( exception.getMessage() );
		exception.printStackTrace();
		}

	public void logWarn( String caller, Throwable exception, String step )
		{
		m_logger.logWarn( exception.getMessage() );
		exception.printStackTrace();
		}
	}
