/*
 * Reads a 32-byte record: four shorts via byteArrayToShort, vendorId at offset 0, devId at 2,
 * subVendorId at 4 and subDevId at 6, followed by 24 skipped bytes. The reserved array is not
 * filled from the packet, so getreserved returns 24 zero bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class pci_MR_CTRL_INFO 
{

	public pci_MR_CTRL_INFO(byte[] packet, int position) 
	{
		setvendorId(NetworkToJavaConverter.byteArrayToShort(packet, position));
		position += 2;
		setdevId(NetworkToJavaConverter.byteArrayToShort(packet, position));
		position += 2;
		setsubVendorId(NetworkToJavaConverter.byteArrayToShort(packet, position));
		position += 2;
		setsubDevId(NetworkToJavaConverter.byteArrayToShort(packet, position));
		position += 2;
		// Skipping the 24 trailing bytes accounts for the full 32-byte span. Because position is
		// local, the caller must still add 32 itself.
		position += 24;
	}

	public short getvendorId()
	{
		return this.vendorId;
	}
	public short getdevId()
	{
		return this.devId;
	}
	public short getsubVendorId()
	{
		return this.subVendorId;
	}
	public short getsubDevId()
	{
		return this.subDevId;
	}
	public byte[] getreserved()
	{
		return this.reserved;
	}

	private void setvendorId(short vendorId)
	{
		this.vendorId=vendorId;
	}
	private void setdevId(short devId)
	{
		this.devId=devId;
	}
	private void setsubVendorId(short subVendorId)
	{
		this.subVendorId=subVendorId;
	}
	private void setsubDevId(short subDevId)
	{
		this.subDevId=subDevId;
	}
	private void setreserved(byte[] reserved)
	{
		this.reserved=reserved;
	}

	private short vendorId;
	private short devId;
	private short subVendorId;
	private short subDevId;
	private byte[] reserved=new byte[24];
}
