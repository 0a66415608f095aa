/*
 * Reads a 12-byte record: an 8-byte lba via byteArrayToLong at offset 0, then a 4-byte
 * MR_EVT_ARG_PD at offset 8.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class pdLba_args_MR_EVT_DETAIL 
{

	public pdLba_args_MR_EVT_DETAIL(byte[] packet, int position) 
	{
		setlba(NetworkToJavaConverter.byteArrayToLong(packet, position));
		position += 8;
		this.pd=new MR_EVT_ARG_PD(packet, position);
		position += 4;
	}

	public long getlba()
	{
		return this.lba;
	}
	public MR_EVT_ARG_PD getpd()
	{
		return this.pd;
	}

	private void setlba(long lba)
	{
		this.lba=lba;
	}

	private long lba;
	private MR_EVT_ARG_PD pd;
}
