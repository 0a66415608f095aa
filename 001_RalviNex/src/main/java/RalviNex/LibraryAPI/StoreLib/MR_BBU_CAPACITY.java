/*
 * Decodes a 48-byte battery capacity record into seventeen 2-byte values, read through
 * NetworkToJavaConverter.byteArrayToShort, followed by 14 raw bytes copied into reserved. Only the
 * constructor reads the stream. The package-private getters and setters then expose or replace
 * each field, and no method in this class writes the record back to bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_BBU_CAPACITY
{
	private short batteryMode;
	private short atRate;
	private short atRateTimeToFull;
	private short atRateTimeToEmpty;
	private short atRateOk;
	private short averageCurrent;
	private short relativeStateOfCharge;
	private short absoluteStateOfCharge;
	private short remainingCapacity;
	private short fullChargeCapacity;
	private short runTimeToEmpty;
	private short averageTimeToEmpty;
	private short averageTimeToFull;
	private short cycleCount;
	private short maxError;
	private short remainingCapacityAlarm;
	private short remainingTimeAlarm;
	/**
	 * The constructor fills this 14-byte array in place, so an array of another length can only
	 * arrive later through setreserved.
	 */
	private byte[] reserved = new byte[14];

	short getbatteryMode() {
		// Getters are package-private, so only classes in RalviNex.LibraryAPI.StoreLib can read
		// these values.
		return batteryMode;
	}

	short getatRate() {
		return atRate;
	}

	short getatRateTimeToFull() {
		return atRateTimeToFull;
	}

	short getatRateTimeToEmpty() {
		return atRateTimeToEmpty;
	}

	short getatRateOk() {
		return atRateOk;
	}

	short getaverageCurrent() {
		return averageCurrent;
	}

	short getrelativeStateOfCharge() {
		return relativeStateOfCharge;
	}

	short getabsoluteStateOfCharge() {
		return absoluteStateOfCharge;
	}

	short getremainingCapacity() {
		return remainingCapacity;
	}

	short getfullChargeCapacity() {
		return fullChargeCapacity;
	}

	short getrunTimeToEmpty() {
		return runTimeToEmpty;
	}

	short getaverageTimeToEmpty() {
		return averageTimeToEmpty;
	}

	short getaverageTimeToFull() {
		return averageTimeToFull;
	}

	short getcycleCount() {
		return cycleCount;
	}

	short getmaxError() {
		return maxError;
	}

	short getremainingCapacityAlarm() {
		return remainingCapacityAlarm;
	}

	short getremainingTimeAlarm() {
		return remainingTimeAlarm;
	}

	byte[] getreserved() {
		// Returns the stored array itself rather than a copy, so writes through the result change
		// this object.
		return reserved;
	}

	/* Set methods */
	void setbatteryMode(short batteryMode) {
		// Setters store the value exactly as given. The constructor parses through them, so any
		// check added here also runs on every decoded record.
		this.batteryMode=batteryMode;
	}

	void setatRate(short atRate) {
		this.atRate=atRate;
	}

	void setatRateTimeToFull(short atRateTimeToFull) {
		this.atRateTimeToFull=atRateTimeToFull;
	}

	void setatRateTimeToEmpty(short atRateTimeToEmpty) {
		this.atRateTimeToEmpty=atRateTimeToEmpty;
	}

	void setatRateOk(short atRateOk) {
		this.atRateOk=atRateOk;
	}

	void setaverageCurrent(short averageCurrent) {
		this.averageCurrent=averageCurrent;
	}

	void setrelativeStateOfCharge(short relativeStateOfCharge) {
		this.relativeStateOfCharge=relativeStateOfCharge;
	}

	void setabsoluteStateOfCharge(short absoluteStateOfCharge) {
		this.absoluteStateOfCharge=absoluteStateOfCharge;
	}

	void setremainingCapacity(short remainingCapacity) {
		this.remainingCapacity=remainingCapacity;
	}

	void setfullChargeCapacity(short fullChargeCapacity) {
		this.fullChargeCapacity=fullChargeCapacity;
	}

	void setrunTimeToEmpty(short runTimeToEmpty) {
		this.runTimeToEmpty=runTimeToEmpty;
	}

	void setaverageTimeToEmpty(short averageTimeToEmpty) {
		this.averageTimeToEmpty=averageTimeToEmpty;
	}

	void setaverageTimeToFull(short averageTimeToFull) {
		this.averageTimeToFull=averageTimeToFull;
	}

	void setcycleCount(short cycleCount) {
		this.cycleCount=cycleCount;
	}

	void setmaxError(short maxError) {
		this.maxError=maxError;
	}

	void setremainingCapacityAlarm(short remainingCapacityAlarm) {
		this.remainingCapacityAlarm=remainingCapacityAlarm;
	}

	void setremainingTimeAlarm(short remainingTimeAlarm) {
		this.remainingTimeAlarm=remainingTimeAlarm;
	}

	void setreserved(byte[] reserved) {
		// Stores the caller's reference without checking its length or copying it.
		this.reserved=reserved;
	}

	/**
	 * Fields are read in declaration order at 2-byte steps from index; relativeStateOfCharge sits
	 * at index+12 and reserved at index+34. byteStream must hold index+48 bytes or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public MR_BBU_CAPACITY(byte[] byteStream, int index)
	{

		// Each read is followed by a 2-byte step. With index 100, batteryMode comes from bytes 100
		// to 101, cycleCount from 126 to 127, and remainingTimeAlarm from 132 to 133.
		setbatteryMode(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setatRate(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setatRateTimeToFull(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setatRateTimeToEmpty(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setatRateOk(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		setaverageCurrent(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;

		// From here on, the order matches MR_BBU_CAPACITY_INFO, which starts at
		// relativeStateOfCharge. The same field therefore sits 12 bytes later in this record than
		// in that one, for example cycleCount at 26 instead of 14.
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
		// The reserved bytes are copied one by one with no conversion. A stream that ends inside
		// them throws ArrayIndexOutOfBoundsException from the constructor, so no object is
		// returned.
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
		index+=14;

	}
}
