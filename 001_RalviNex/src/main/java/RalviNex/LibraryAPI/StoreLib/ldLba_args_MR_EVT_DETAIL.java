/*
 * Reads a 12-byte record: an 8-byte lba via byteArrayToLong at the start, then a 4-byte
 * MR_EVT_ARG_LD at offset 8. The caller advances its own offset.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class ldLba_args_MR_EVT_DETAIL 
{

	public ldLba_args_MR_EVT_DETAIL(byte[] packet, int position) 
	{
		setlba(NetworkToJavaConverter.byteArrayToLong(packet, position));
		position += 8;
		this.ld=new MR_EVT_ARG_LD(packet, position);
		position += 4;
	}

	public long getlba()
	{
		return this.lba;
	}
	public MR_EVT_ARG_LD getld()
	{
		return this.ld;
	}

	private void setlba(long lba)
	{
		this.lba=lba;
	}

	private long lba;
	private MR_EVT_ARG_LD ld;
}
