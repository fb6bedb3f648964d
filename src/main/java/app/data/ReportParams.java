/*
 * Mutable holder of report settings, filled through setters that each return this so calls can be
 * chained and read back through the getters. setReasonIds copies the given list and
 * setReasonsNames stores its argument, and both ignore null, so the earlier value stays; the
 * reason list starts empty and the names start as an empty string.
 */
package app.data;

import app.model.ExportFormat;
import app.model.TripType;

import java.util.ArrayList;
import java.util.List;

public final class ReportParams
{
	public String title;
	public int carId;
	public int tankNbr;
	public int companyId;
	public TripType tripType;
	public ExportFormat fileType;
	public long periodStart;
	public long periodEnd;
	/**
	 * Raw list; setReasonIds replaces it with a copy, so later changes to the caller's list do not
	 * reach it.
	 */
	public ArrayList reasonIds = new ArrayList();
	public String reasonsNames = "";

	public int getCarId(){
		return carId;
	}

	public int getCompanyId(){
		return companyId;
	}

	public ExportFormat getFileType(){
		return fileType;
	}

	public long getPeriodEnd(){
		return periodEnd;
	}

	public long getPeriodStart(){
		return periodStart;
	}

	public List<Integer> getReasonIds(){
		return reasonIds;
	}

	public String getReasonsNames(){
		return reasonsNames;
	}

	public int getTankNbr(){
		return tankNbr;
	}

	public String getTitle(){
		return title;
	}

	public TripType getTripType(){
		return tripType;
	}

	public ReportParams setCarId( int carId ){
		this.carId = carId;
		return this;
	}

	public ReportParams setCompanyId( int companyId ){
		this.companyId = companyId;
		return this;
	}

	public ReportParams setFileType( ExportFormat fileType ){
		this.fileType = fileType;
		return this;
	}

	public ReportParams setPeriodEnd( long periodEnd ){
		this.periodEnd = periodEnd;
		return this;
	}

	public ReportParams setPeriodStart( long periodStart ){
		this.periodStart = periodStart;
		return this;
	}

	/**
	 * A null argument leaves the current list in place rather than clearing it.
	 */
	public ReportParams setReasonIds( List<Integer> reasonIds ){
		if( reasonIds != null )
			this.reasonIds = new ArrayList( reasonIds );
		return this;
	}

	/**
	 * Null is ignored, so this field never becomes null through this setter.
	 */
	public ReportParams setReasonsNames( String reasonsNames ){
		if( reasonsNames != null )
			this.reasonsNames = reasonsNames;
		return this;
	}

	public ReportParams setTankNbr( int tankNbr ){
		this.tankNbr = tankNbr;
		return this;
	}

	public ReportParams setTitle( String title ){
		this.title = title;
		return this;
	}

	public ReportParams setTripType( TripType tripType ){
		this.tripType = tripType;
		return this;
	}
}
