/*
 * Decodes a 60-byte battery design record. Five 2-byte values are read through
 * NetworkToJavaConverter.byteArrayToShort, then raw blocks of 12, 8, 5, 8 and 17 bytes are copied
 * into mfgName, deviceName, deviceChemistry, mfgData and reserved. The constructor does all the
 * reading and moves a local index past each part, while the getters and setters only expose or
 * replace fields afterwards. Text-like blocks stay as bytes with no character decoding.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_BBU_DESIGN_INFO
{
	private mfgDate_MR_BBU_DESIGN_INFO mfgDate;
	private short designCapacity;	            
	private short designVoltage;	               
	private short specificationInfo;	
	/*
	 * The serial number of this battery. 
	 */
	private short serialNumber;	                
	private short packStatConfiguration;
	/**
	 * The constructor fills these byte arrays in place, so their lengths fix the record layout: 10
	 * + 12 + 8 + 5 + 8 + 17 = 60 bytes.
	 */
	private byte[] mfgName=new byte[12];
	private byte[] deviceName=new byte[8];
	private byte[] deviceChemistry=new byte[5];
	private byte[] mfgData=new byte[8];
	private byte[] reserved=new byte[17];		                    

	public short getdesignCapacity() {
		return designCapacity;
	}

	public short getdesignVoltage() {
		return designVoltage;
	}

	public short getspecificationInfo() {
		return specificationInfo;
	}

	public short getserialNumber() {
		return serialNumber;
	}

	public short getpackStatConfiguration() {
		return packStatConfiguration;
	}

	public byte[] getmfgName() {
		// Returns the internal array, not a copy; the same holds for the other byte-array getters.
		return mfgName;
	}

	public byte[] getdeviceName() {
		return deviceName;
	}

	public byte[] getdeviceChemistry() {
		return deviceChemistry;
	}

	public byte[] getmfgData() {
		return mfgData;
	}

	public byte[] getreserved() {
		return reserved;
	}

	/* Set methods */
	public void setdesignCapacity(short designCapacity) {
		// Setters store values as given. The constructor reads through them, so a check added here
		// would also apply to parsed data.
		this.designCapacity=designCapacity;
	}

	public void setdesignVoltage(short designVoltage) {
		this.designVoltage=designVoltage;
	}

	public void setspecificationInfo(short specificationInfo) {
		this.specificationInfo=specificationInfo;
	}

	public void setserialNumber(short serialNumber) {
		this.serialNumber=serialNumber;
	}

	public void setpackStatConfiguration(short packStatConfiguration) {
		this.packStatConfiguration=packStatConfiguration;
	}

	public void setmfgName(byte[] mfgName) {
		// Stores the reference as given, with no length check or copy.
		this.mfgName=mfgName;
	}

	public void setdeviceName(byte[] deviceName) {
		this.deviceName=deviceName;
	}

	public void setdeviceChemistry(byte[] deviceChemistry) {
		this.deviceChemistry=deviceChemistry;
	}

	public void setmfgData(byte[] mfgData) {
		this.mfgData=mfgData;
	}

	public void setreserved(byte[] reserved) {
		this.reserved=reserved;
	}

	/**
	 *Constructor for the MR_BBU_DESIGN_INFO 
	 */
	public MR_BBU_DESIGN_INFO(byte[] byteStream, int index)
	{
		//read designCapacity
		setdesignCapacity(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		// Each short advances index by 2. With a starting index of 0, the five values fill bytes 0
		// to 9 and mfgName begins at 10.
		index+=2;
		//read designVoltage
		setdesignVoltage(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		//read specificationInfo
		setspecificationInfo(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		//read serialNumber
		setserialNumber(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;
		//read packStatConfiguration
		setpackStatConfiguration(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		index+=2;

		// Bytes are copied unchanged and no end marker is searched for, so any padding inside the
		// 12 bytes stays in mfgName.
		mfgName[0] 		            = byteStream[index+0];
		mfgName[1] 		            = byteStream[index+1];
		mfgName[2] 		            = byteStream[index+2];
		mfgName[3] 		            = byteStream[index+3];
		mfgName[4] 		            = byteStream[index+4];
		mfgName[5] 		            = byteStream[index+5];
		mfgName[6] 		            = byteStream[index+6];
		mfgName[7] 		            = byteStream[index+7];
		mfgName[8] 		            = byteStream[index+8];
		mfgName[9] 		            = byteStream[index+9];
		mfgName[10] 		            = byteStream[index+10];
		mfgName[11] 		            = byteStream[index+11];
		index+=12;
		deviceName[0] 		            = byteStream[index+0];
		deviceName[1] 		            = byteStream[index+1];
		deviceName[2] 		            = byteStream[index+2];
		deviceName[3] 		            = byteStream[index+3];
		deviceName[4] 		            = byteStream[index+4];
		deviceName[5] 		            = byteStream[index+5];
		deviceName[6] 		            = byteStream[index+6];
		deviceName[7] 		            = byteStream[index+7];
		index+=8;
		// deviceChemistry is 5 bytes, so with a start of 0 it covers 30 to 34 and mfgData begins
		// at the odd offset 35; the reads do not align fields to even offsets.
		deviceChemistry[0] 		            = byteStream[index+0];
		deviceChemistry[1] 		            = byteStream[index+1];
		deviceChemistry[2] 		            = byteStream[index+2];
		deviceChemistry[3] 		            = byteStream[index+3];
		deviceChemistry[4] 		            = byteStream[index+4];
		index+=5;
		mfgData[0] 		            = byteStream[index+0];
		mfgData[1] 		            = byteStream[index+1];
		mfgData[2] 		            = byteStream[index+2];
		mfgData[3] 		            = byteStream[index+3];
		mfgData[4] 		            = byteStream[index+4];
		mfgData[5] 		            = byteStream[index+5];
		mfgData[6] 		            = byteStream[index+6];
		mfgData[7] 		            = byteStream[index+7];
		index+=8;
		// For a start of 0, reserved covers bytes 43 to 59. A stream that ends before index+60 but
		// after the shorts throws ArrayIndexOutOfBoundsException in one of these copies, and the
		// constructor returns no object.
		reserved[0] 		            = byteStream[index+0];
		reserved[1] 		            = byteStream[index+1];
		reserved[2] 		            = byteStream[index+2];
		reserved[3] 		            = byteStream[index+3];
		reserved[4] 		            = byteStream[index+4];
		reserved[5] 		            = byteStream[index+5];
		reserved[6] 		            = byteStream[index+6];
		reserved[7] 		            = byteStream[index+7];
		reserved[8] 		            = byteStream[index+8];
		reserved[9] 		            = byteStream[index+9];
		reserved[10] 		            = byteStream[index+10];
		reserved[11] 		            = byteStream[index+11];
		reserved[12] 		            = byteStream[index+12];
		reserved[13] 		            = byteStream[index+13];
		reserved[14] 		            = byteStream[index+14];
		reserved[15] 		            = byteStream[index+15];
		reserved[16] 		            = byteStream[index+16];
		index+=17;

	}
}
