/*
 * Implements ILogger by printing each message as one line on standard output: a seven-character
 * level prefix, the caller, an optional step joined with '@', the message, and the logger context
 * after padding. Throwable overloads print that line and then the stack trace, which goes to
 * standard error. Only the logError Throwable overloads put exception.getMessage() in the line;
 * the debug, fatal and warn ones print an empty message or just the step. No level filtering is
 * done, so every call produces output.
 */
package com.quatetia.commons.log;

import com.leonardo.infrastructure.Strings;
import com.leonardo.infrastructure.log.ILogger;

public class FakeLogger implements ILogger
	{
	private static final String DEBUG_PREFIX = "DEBUG: ";
	private static final String ERROR_PREFIX = "ERROR: ";
	private static final String FATAL_PREFIX = "FATAL: ";
	/**
	 * INFO and WARN carry a leading space so that all five prefixes are seven characters long and
	 * the columns line up.
	 */
	private static final String INFO_PREFIX =  " INFO: ";
	private static final String WARN_PREFIX =  " WARN: ";

	/**
	 * Printed after the padded text of each line; set once by the constructor.
	 */
	private String m_logContext = "";

	public FakeLogger( String logContext )
		{
		m_logContext = logContext;
		}
	
	public void logDebug( String caller, String message )
		{
		StringBuilder str = new StringBuilder( DEBUG_PREFIX );
		str.append( validateFormatMsg( caller, message ) );
		System.out.println( str.toString() );
		}

	public void logDebug( String caller, Throwable exception )
		{
		StringBuilder str = new StringBuilder( DEBUG_PREFIX );
		// An empty message leaves just "caller : " in the line, so the exception shows up only in
		// the stack trace.
		str.append( validateFormatMsg( caller, "" ) );
		System.out.println( str.toString() );
		
		exception.printStackTrace();
		}

	/**
	 * Takes step after message, unlike the three-string logError, logFatal, logInfo and logWarn
	 * overloads, which take step before message; both end up as caller@step : message.
	 */
	public void logDebug( String caller, String message, String step )
		{
		StringBuilder str = new StringBuilder( DEBUG_PREFIX );
		str.append( validateFormatMsg( caller, step, message ) );
		System.out.println( str.toString() );
		}

	public void logDebug( String caller, Throwable exception, String step )
		{
		StringBuilder str = new StringBuilder( DEBUG_PREFIX );
		// The step goes through the two-argument formatter as the message, giving "caller : step"
		// rather than caller@step.
		str.append( validateFormatMsg( caller, step ) );
		System.out.println( str.toString() );
		
		exception.printStackTrace();
		}

	public void logError( String caller, String message )
		{
		StringBuilder str = new StringBuilder( ERROR_PREFIX );
		str.append( validateFormatMsg( caller, message ) );
		System.out.println( str.toString() );
		}

	public void logError( String caller, Throwable exception )
		{
		StringBuilder str = new StringBuilder( ERROR_PREFIX );
		// Unlike the debug, fatal and warn Throwable variants, the exception message is part of
		// the line here.
		str.append( validateFormatMsg( caller, exception.getMessage() ) );
		System.out.println( str.toString() );
		
		exception.printStackTrace();
		}

	public void logError( String caller, String step, String message )
		{
		StringBuilder str = new StringBuilder( ERROR_PREFIX );
		str.append( validateFormatMsg( caller, step, message ) );
		System.out.println( str.toString() );
		}

	public void logError( String caller, Throwable exception, String step )
		{
		StringBuilder str = new StringBuilder( ERROR_PREFIX );
		str.append( validateFormatMsg( caller, step, exception.getMessage() ) );
		System.out.println( str.toString() );
		
		exception.printStackTrace();
		}

	public void logFatal( String caller, String message )
		{
		StringBuilder str = new StringBuilder( FATAL_PREFIX );
		str.append( validateFormatMsg( caller, message ) );
		System.out.println( str.toString() );
		}

	public void logFatal( String caller, Throwable exception )
		{
		StringBuilder str = new StringBuilder( FATAL_PREFIX );
		str.append( validateFormatMsg( caller, "" ) );
		System.out.println( str.toString() );
		
		exception.printStackTrace();
		}

	public void logFatal( String caller, String step, String message )
		{
		StringBuilder str = new StringBuilder( FATAL_PREFIX );
		str.append( validateFormatMsg( caller, step, message ) );
		System.out.println( str.toString() );
		}

	public void logFatal( String caller, Throwable exception, String step )
		{
		StringBuilder str = new StringBuilder( FATAL_PREFIX );
		str.append( validateFormatMsg( caller, step ) );
		System.out.println( str.toString() );
		
		exception.printStackTrace();
		}

	public void logInfo( String caller, String message )
		{
		StringBuilder str = new StringBuilder( INFO_PREFIX );
		str.append( validateFormatMsg( caller, message ) );
		System.out.println( str.toString() );
		}

	public void logInfo( String caller, String step, String message )
		{
		StringBuilder str = new StringBuilder( INFO_PREFIX );
		str.append( validateFormatMsg( caller, step, message ) );
		System.out.println( str.toString() );
		}

	/**
	 * Trace lines carry the INFO prefix and cannot be told apart from logInfo output.
	 */
	public void logTrace( String caller, String message )
		{
		StringBuilder str = new StringBuilder( INFO_PREFIX );
		str.append( validateFormatMsg( caller, message ) );
		System.out.println( str.toString() );
		}

	@Override
	public void logWarn( String caller, String message )
		{
		StringBuilder str = new StringBuilder( WARN_PREFIX );
		str.append( validateFormatMsg( caller, message ) );
		System.out.println( str.toString() );
		}

	@Override
	public void logWarn( String caller, Throwable exception )
		{
		StringBuilder str = new StringBuilder( WARN_PREFIX );
		str.append( validateFormatMsg( caller, "" ) );
		System.out.println( str.toString() );
		
		exception.printStackTrace();
		}

	public void logWarn( String caller, String step, String message )
		{
		StringBuilder str = new StringBuilder( WARN_PREFIX );
		str.append( validateFormatMsg( caller, step, message ) );
		System.out.println( str.toString() );
		}

	public void logWarn( String caller, Throwable exception, String step )
		{
		StringBuilder str = new StringBuilder( WARN_PREFIX );
		str.append( validateFormatMsg( caller, step ) );
		System.out.println( str.toString() );
		
		exception.printStackTrace();
		}
	
	private String validateFormatMsg( String caller, String step, String message )
		{
		StringBuilder str = new StringBuilder();

		// For example caller Svc, step load and message done give "Svc@load : done"; a null caller
		// or step is appended by StringBuilder as the text null.
		str.append( caller ).append( '@' ).append( step ).append( " : " ).append( Strings.fixLineSeparator( message ) );

		// The text is left-justified and padded with spaces to 100 characters, then followed by "
		// -> " and the context; longer text is not cut, so the arrow simply moves right.
		return String.format( "%1$-100s -> %2$s", str.toString(), m_logContext );
		}

	private String validateFormatMsg( String caller, String message )
		{
		StringBuilder str = new StringBuilder();

		str.append( caller ).append( " : " ).append( Strings.fixLineSeparator( message ) );

		return String.format( "%1$-100s -> %2$s", str.toString(), m_logContext );
		}
	}
