/*
 * Reads a 36-byte record: four ints (driveId, osDriveNumber, osDriveChannel, osDriveTarget) at
 * offsets 0, 4, 8 and 12, sixteen raw name bytes at 16 to 31, and an int reserved value at 32. All
 * setters are public, so callers may overwrite any parsed value after construction.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T 
{

	public mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T(byte[] packet, int position) 
	{
		setdriveId(NetworkToJavaConverter.byteArrayToInt(packet, position));
		position += 4;
		setosDriveNumber(NetworkToJavaConverter.byteArrayToInt(packet, position));
		position += 4;
		setosDriveChannel(NetworkToJavaConverter.byteArrayToInt(packet, position));
		position += 4;
		setosDriveTarget(NetworkToJavaConverter.byteArrayToInt(packet, position));
		position += 4;
		// Only 16 bytes are copied into the 255-byte osDiskName array, so indexes 16 to 254 stay
		// zero. A packet that ends before position+32 throws ArrayIndexOutOfBoundsException here.
		for (int i= 0;i< 16;i++) 
		{
			this.osDiskName[i]=packet[position+i];
		}
		position += 16;
		setreserved(NetworkToJavaConverter.byteArrayToInt(packet, position));
		position += 4;
	}

	public int getdriveId()
	{
		return this.driveId;
	}
	public int getosDriveNumber()
	{
		return this.osDriveNumber;
	}
	public int getosDriveChannel()
	{
		return this.osDriveChannel;
	}
	public int getosDriveTarget()
	{
		return this.osDriveTarget;
	}
	public byte[] getosDiskName()
	{
		return this.osDiskName;
	}
	public int getreserved()
	{
		return this.reserved;
	}

	public void setdriveId(int driveId)
	{
		this.driveId=driveId;
	}
	public void setosDriveNumber(int osDriveNumber)
	{
		this.osDriveNumber=osDriveNumber;
	}
	public void setosDriveChannel(int osDriveChannel)
	{
		this.osDriveChannel=osDriveChannel;
	}
	public void setosDriveTarget(int osDriveTarget)
	{
		this.osDriveTarget=osDriveTarget;
	}
	public void setosDiskName(byte[] osDiskName)
	{
		this.osDiskName=osDiskName;
	}
	public void setreserved(int reserved)
	{
		this.reserved=reserved;
	}

	private int driveId;
	private int osDriveNumber;
	private int osDriveChannel;
	private int osDriveTarget;
	private byte[] osDiskName=new byte[255];
	private int reserved;
}
