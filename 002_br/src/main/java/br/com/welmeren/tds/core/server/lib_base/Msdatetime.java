/*
 * Holds a date as a double whose whole part counts days, with 01/01/1900 as 2, and whose fraction
 * is the elapsed part of the day. Constructors build it from epoch milliseconds or from dd/MM/yy
 * text through EncodeDate. The formatters turn it back into text, treating 0 or less as blank, and
 * read and write move the raw double as 8 bytes.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Msdatetime implements MSBasicObject {

	private static final int 	BASE_YEAR = 1900;
	private double 				value;
	private String 				_sDateFormat = "";
	private String 				_sDateTimeFormat = "";

	public Msdatetime() {
		this(System.currentTimeMillis());
	}

	public Msdatetime(String sDateFormat, int epoch) {
		this._sDateFormat = sDateFormat;
		this.value = 0.0;
	}
	
	public Msdatetime(long data) {
		this._sDateFormat = "dd/MM/yy";
		this._sDateTimeFormat = "dd/MM/yy HH:mm:ss";
		
		// The fields are taken in the default time zone. For example, 18:30:15 gives
		// (18*60+30)*60+15 = 66615 seconds, which is about 0.771 of a day.
		int year  = Integer.parseInt(  String.format("%tY", data));
		int month = Integer.parseInt(  String.format("%tm", data));
		int day   = Integer.parseInt(  String.format("%td", data));
							   
		int hour  = Integer.parseInt(  String.format("%tH", data));
		int min   = Integer.parseInt(  String.format("%tM", data));
		int sec   = Integer.parseInt(  String.format("%tS", data));
		
		this.value = EncodeDate(year, month, day, BASE_YEAR);
		
		double time = (hour * 60 + min) * 60 + sec;									   
		time /= 86400.0;
		
		this.value +=  time;								   
	}

	public Msdatetime(double dateTime) {
		this._sDateFormat = "dd/MM/yy";
		this._sDateTimeFormat = "dd/MM/yy HH:mm:ss";
		this.value = dateTime;
	}

	public Msdatetime(String sDateFormat, String data, int epoch) {
		this._sDateFormat = sDateFormat;
		this._sDateTimeFormat = sDateFormat + " HH:mm:ss";
		
		if( epoch==0 ) {
			epoch = 1950;
		}
		
		// Parsing uses the fixed dd/MM/yy positions whatever sDateFormat says, since that format
		// only shapes output. With the default epoch 1950, a year of 49 becomes 2049 and 50
		// becomes 1950. Blank text trims to "/  /" and skips this step.
		if ( !data.trim().equals("/  /") ) {
			
			int ano = Integer.parseInt( data.substring(6, 8) );
			
			int decada = Integer.parseInt( String.valueOf(epoch).substring(2, 4) );
			
			if ( ano < decada )
				ano += 2000;
			else
				ano += 1900;
			
			data = data.substring(0, 6) + ano;
		}

		// Blank input encodes as 0. Any other input is read back as dd/MM/yyyy from the rebuilt
		// string.
		if ( data.equals("  /  /    ") || data.equals("  /  /  ")  )
			this.value = 0.0;
		else
			this.value = EncodeDate( Integer.parseInt(data.substring(6, 10)), Integer.parseInt(data.substring(3, 5)), 
							Integer.parseInt(data.substring(0, 2)), BASE_YEAR );
	}

	public double getValue() {
		return this.value ;
	}
	
	public String getFormatedValue() {
		if( this.value<=0) {
			return "  /  /    ";
		} else {
			GregorianCalendar myGC = new GregorianCalendar(1900, 0, 1);
			// Subtracting 2 undoes the encoding's offset, because 01/01/1900 encodes as 2. The int
			// cast drops the time fraction.
			myGC.add(Calendar.DATE, (int)value -2);
			Date myDate = myGC.getTime();
			SimpleDateFormat myDF = new SimpleDateFormat(this._sDateFormat);
			return myDF.format(myDate) ; 
		}
		
	}

	public String getFormatedDateTimeValue() {
		if (this.value <= 0) {
			return "  /  /    ";
		} else {
			GregorianCalendar myGC = new GregorianCalendar(1900, 0, 1);
			myGC.add(Calendar.DATE, (int)value -2);
			Date myDate = myGC.getTime();
			SimpleDateFormat myDF = new SimpleDateFormat(this._sDateTimeFormat);
			
			// Splits the day fraction, rounded to the nearest second, into hours, minutes and
			// seconds, e.g. 0.75 gives 18:00:00.
			double restValue = this.value - (int)this.value;
			int totalSegundos = (int)Math.round(restValue*86400.0);
			int valueHora = totalSegundos/3600;
			int valueMinutos = (totalSegundos%3600)/60;
			int valueSegundos = totalSegundos%60;
			
			myDate.setHours(valueHora);
			myDate.setMinutes(valueMinutos);
			myDate.setSeconds(valueSegundos);
			
			return myDF.format(myDate) ; 
		}
		
	}

	public void setValue(double data) {
		this.value = data;
	}

	public int read(DataInputStream stream) throws IOException{
		this.value = stream.readDouble();
		return 8;
	}
	
	public int write(DataOutputStream stream) throws IOException{
		stream.writeDouble(this.value);
		return 8; 
	}
	
	private double EncodeDate( int Year, int Month, int Day, int epoch ){
		
		if( epoch==0 ) {
			epoch = 1940;
		}
		
		double Result = 0.0;
		
		Result = DoEncodeDate(Year, Month, Day, epoch);
		
		return Result;
		
	}
	
	private double DoEncodeDate(int Year, int Month, int Day, int epoch) {
		int MonthDays[][] = new int[][] {
			{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31},
			{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31}};
		
		
		int Date = 0;
		
  		// True whenever year, month or day is nonzero, so only an all-zero date returns 0.
  		if( ((Month !=0)&&(Day!=0)) || (Year!=0) || (Month!=0) || (Day!=0) ){
  			
  			int DayTable[]  = new int [12];

  			if( epoch < 1900 ) {
  				epoch = 1900;
  			}
  			
  			// Two-digit years fall in the hundred years that start at epoch. With epoch 1940, 45
  			// gives 1945 and 39 gives 2039.
  			if( Year < 100 ){
  				double nCentury = Math.floor( epoch/100 ) * 100 ;
  				if( (nCentury + Year) >= epoch ) {
  					Year = (int)(nCentury + Year);
  				} else {
  					Year = (int)(nCentury + 100 + Year);
  				}
  			}
   
  			// Convert year and month to days
  			int isLeap = IsLeapYear(Year);
  			DayTable = MonthDays[isLeap];
			// An impossible date such as 30/02 or month 13 returns 0, which the formatters show as
			// blank.
			if( (Year > 9999) || ((Month < 1) || (Month > 12)) ||
			   ((Day < 1) || (Day > DayTable[Month-1])) ) {
				return 0;
			}
   
			int I1;
			for( I1 =1; I1<Month; I1++ )
     			Day += DayTable[I1-1];
     		I1= Year - 1;
			/* dia 0 corresponde a 30/12/1899 */
     		Date = I1*365 + I1/4 - I1/100 + I1/400 + Day -693594;
     		return Date;
  		}
  		return 0;
	}

	
	/**
	 * Returns 1 or 0 so the result can index MonthDays directly. For example, 2000 is a leap year
	 * and 1900 is not.
	 */
	private int IsLeapYear( int Year ){
		
		if ( ((Year % 4) == 0) &&
			((Year % 100 !=0) || (Year % 400 == 0) ) ) 
			return 1;
   		else
			return 0;
	}
}
