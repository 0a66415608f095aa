/*
 * Decodes a 48-byte battery capacity summary into eleven 2-byte values, read through
 * NetworkToJavaConverter.byteArrayToShort from relativeStateOfCharge to remainingTimeAlarm, then
 * 26 raw bytes into reserved. Its field order is the tail of MR_BBU_CAPACITY from
 * relativeStateOfCharge on. Twelve extra reserved bytes take the place of the six leading shorts
 * that are absent here, so both records span 48 bytes. Public getters and setters expose the
 * fields after construction, and nothing in this class writes the record back to bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_BBU_CAPACITY_INFO
{
	private short relativeStateOfCharge;	
	private short absoluteStateOfCharge;	
	private short remainingCapacity;	             
	private short fullChargeCapacity;	         
	private short runTimeToEmpty;	               
	private short averageTimeToEmpty;	           
	private short averageTimeToFull;              
	/*
	 * The number of cycles the battery has experienced.
	 */
	private short cycleCount;	                  
	/*
	 * Error tolerance of the reported battery capacity.
	 */
	private short maxError;	                     
	/*
	 * Remaining capacity alarm setting.
	 */
	private short remainingCapacityAlarm;	     
	/*
	 * Remaining time alarm setting.
	 */
	private short remainingTimeAlarm;	             
	/**
	 * Filled in place by the constructor. The 22 bytes of shorts plus these 26 give the 48-byte
	 * length, so byteStream must hold index+48 bytes.
	 */
	private byte[] reserved=new byte[26];	                        

	public short getrelativeStateOfCharge() {
		return relativeStateOfCharge;
	}

	public short getabsoluteStateOfCharge() {
		return absoluteStateOfCharge;
	}

	public short getremainingCapacity() {
		return remainingCapacity;
	}

	public short getfullChargeCapacity() {
		return fullChargeCapacity;
	}

	public short getrunTimeToEmpty() {
		return runTimeToEmpty;
	}

	public short getaverageTimeToEmpty() {
		return averageTimeToEmpty;
	}

	public short getaverageTimeToFull() {
		return averageTimeToFull;
	}

	public short getcycleCount() {
		return cycleCount;
	}

	public short getmaxError() {
		return maxError;
	}

	public short getremainingCapacityAlarm() {
		return remainingCapacityAlarm;
	}

	public short getremainingTimeAlarm() {
		return remainingTimeAlarm;
	}

	public byte[] getreserved() {
		// Returns the stored array, not a copy, so changes made through it show in this object.
		return reserved;
	}

	/* Set methods */
	public void setrelativeStateOfCharge(short relativeStateOfCharge) {
		// Setters store values as given. The constructor parses through them, so a check added
		// here also runs on every decoded record.
		this.relativeStateOfCharge=relativeStateOfCharge;
	}

	public void setabsoluteStateOfCharge(short absoluteStateOfCharge) {
		this.absoluteStateOfCharge=absoluteStateOfCharge;
	}

	public void setremainingCapacity(short remainingCapacity) {
		this.remainingCapacity=remainingCapacity;
	}

	public void setfullChargeCapacity(short fullChargeCapacity) {
		this.fullChargeCapacity=fullChargeCapacity;
	}

	public void setrunTimeToEmpty(short runTimeToEmpty) {
		this.runTimeToEmpty=runTimeToEmpty;
	}

	public void setaverageTimeToEmpty(short averageTimeToEmpty) {
		this.averageTimeToEmpty=averageTimeToEmpty;
	}

	public void setaverageTimeToFull(short averageTimeToFull) {
		this.averageTimeToFull=averageTimeToFull;
	}

	public void setcycleCount(short cycleCount) {
		this.cycleCount=cycleCount;
	}

	public void setmaxError(short maxError) {
		this.maxError=maxError;
	}

	public void setremainingCapacityAlarm(short remainingCapacityAlarm) {
		this.remainingCapacityAlarm=remainingCapacityAlarm;
	}

	public void setremainingTimeAlarm(short remainingTimeAlarm) {
		this.remainingTimeAlarm=remainingTimeAlarm;
	}

	public void setreserved(byte[] reserved) {
		// Replaces the reference without a length check; nothing in this class relies on the
		// length staying 26 after construction.
		this.reserved=reserved;
	}

	public MR_BBU_CAPACITY_INFO(byte[] byteStream, int index)
	{
		// With index 0, relativeStateOfCharge comes from bytes 0 to 1, cycleCount from 14 to 15,
		// and remainingTimeAlarm from 20 to 21.
		setrelativeStateOfCharge(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setabsoluteStateOfCharge(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setremainingCapacity(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setfullChargeCapacity(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setrunTimeToEmpty(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setaverageTimeToEmpty(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setaverageTimeToFull(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setcycleCount(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setmaxError(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setremainingCapacityAlarm(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setremainingTimeAlarm(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		// Reserved bytes start 22 past the original index and are copied one by one without
		// conversion. A stream that ends inside these 26 bytes throws
		// ArrayIndexOutOfBoundsException here, and the constructor returns no object.
		reserved[0]	= byteStream[index+0];
		reserved[1]	= byteStream[index+1];
		reserved[2]	= byteStream[index+2];
		reserved[3]	= byteStream[index+3];
		reserved[4]	= byteStream[index+4];
		reserved[5]	= byteStream[index+5];
		reserved[6]	= byteStream[index+6];
		reserved[7]	= byteStream[index+7];
		reserved[8]	= byteStream[index+8];
		reserved[9]	= byteStream[index+9];
		reserved[10]	= byteStream[index+10];
		reserved[11]	= byteStream[index+11];
		reserved[12]	= byteStream[index+12];
		reserved[13]	= byteStream[index+13];
		reserved[14]	= byteStream[index+14];
		reserved[15]	= byteStream[index+15];
		reserved[16]	= byteStream[index+16];
		reserved[17]	= byteStream[index+17];
		reserved[18]	= byteStream[index+18];
		reserved[19]	= byteStream[index+19];
		reserved[20]	= byteStream[index+20];
		reserved[21]	= byteStream[index+21];
		reserved[22]	= byteStream[index+22];
		reserved[23]	= byteStream[index+23];
		reserved[24]	= byteStream[index+24];
		reserved[25]	= byteStream[index+25];
		index+=26;

	}
}
