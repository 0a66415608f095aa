/*
 * Reads an 8-byte record of four shorts via byteArrayToShort: vendorId at offset 0, deviceId at 2,
 * subVendorId at 4 and subDeviceId at 6. This is the same as the first 8 bytes of pci_MR_CTRL_INFO
 * without its 24 trailing bytes. Java shorts are signed, so an ID of 0x8000 or above reads as
 * negative and needs masking with 0xFFFF when widened.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class pci_args_MR_EVT_DETAIL 
{

	public pci_args_MR_EVT_DETAIL(byte[] packet, int position) 
	{
		setvendorId(NetworkToJavaConverter.byteArrayToShort(packet, position));
		position += 2;
		setdeviceId(NetworkToJavaConverter.byteArrayToShort(packet, position));
		position += 2;
		setsubVendorId(NetworkToJavaConverter.byteArrayToShort(packet, position));
		position += 2;
		setsubDeviceId(NetworkToJavaConverter.byteArrayToShort(packet, position));
		position += 2;
	}

	public short getvendorId()
	{
		return this.vendorId;
	}
	public short getdeviceId()
	{
		return this.deviceId;
	}
	public short getsubVendorId()
	{
		return this.subVendorId;
	}
	public short getsubDeviceId()
	{
		return this.subDeviceId;
	}

	private void setvendorId(short vendorId)
	{
		this.vendorId=vendorId;
	}
	private void setdeviceId(short deviceId)
	{
		this.deviceId=deviceId;
	}
	private void setsubVendorId(short subVendorId)
	{
		this.subVendorId=subVendorId;
	}
	private void setsubDeviceId(short subDeviceId)
	{
		this.subDeviceId=subDeviceId;
	}

	private short vendorId;
	private short deviceId;
	private short subVendorId;
	private short subDeviceId;
}
