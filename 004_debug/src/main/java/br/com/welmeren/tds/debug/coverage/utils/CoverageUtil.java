package br.com.welmeren.tds.debug.coverage.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Encapsulates some usefull functions to be used accross the Code Coverage module.
 */

public final class CoverageUtil {
	
	/**
	 * Static helpers only; instances are not allowed.
	 */
	private CoverageUtil(){
		//nothing
	}
	
	public static String getCurrentDateAndTime(){
	    return getFormatedDate( new Date() );
    }
	
	/**
	 * Returns the default format for the date. The date format is:
	 * 	 	"dd/MM/yyyy HH:mm:ss"
	 * 
	 * @param date
	 * @return date as string.
	 */
	public static String getDefaultFormatDate( Date date ){
	    return getFormatedDate( date );
    }
	
    /**
     * Retorna o Date referente à String passada como parâmetro.
     * 
     * A String deve estar no seguinte formato:
     *      dd/MM/yyyy HH:mm:ss
     * @param dateAsString - String referente à data
     *            
     * @return Date referente à String passada como parâmetro.
     * @throws ParseException
     */
    public static Date getDateFromDefaultString( String dateAsString ) throws ParseException{
        // A new formatter per call, because SimpleDateFormat instances are not thread-safe.
        // Parsing is lenient by default and uses the default time zone.
        SimpleDateFormat defaultDateFormat = new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss" ); //$NON-NLS-1$
        return defaultDateFormat.parse( dateAsString );
    }
    
    private static String getFormatedDate( Date date ){
        SimpleDateFormat defaultDateFormat = new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss" );
        String format = defaultDateFormat.format( date );
        // This pattern gives 19 characters for four-digit years, so only longer output gets its
        // last character removed.
        if( format.length() > 22 ){
            format = format.substring( 0, format.length() - 1 );
        }
        return format;
    }
   
} //END OF "CoverageUtil" CLASS
