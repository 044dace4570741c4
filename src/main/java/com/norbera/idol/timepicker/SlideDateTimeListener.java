/*
 * Only onDateTimeSet must be implemented; onDateTimeCancel does nothing unless overridden.
 */
package com.norbera.idol.timepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {
	
	public void onDateTimeCancel() {
	}
	
	public abstract void onDateTimeSet(Date date);

}
