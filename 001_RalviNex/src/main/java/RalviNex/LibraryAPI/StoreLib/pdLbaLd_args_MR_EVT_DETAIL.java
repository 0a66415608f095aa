/*
 * Reads a 16-byte record: an 8-byte lba via byteArrayToLong at offset 0, a 4-byte MR_EVT_ARG_PD at
 * offset 8 and a 4-byte MR_EVT_ARG_LD at offset 12. The caller advances its own offset.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class pdLbaLd_args_MR_EVT_DETAIL
{

	public pdLbaLd_args_MR_EVT_DETAIL(byte[] packet, int position) 
	{
		setlba(NetworkToJavaConverter.byteArrayToLong(packet, position));
		position += 8;
		this.pd=new MR_EVT_ARG_PD(packet, position);
		position += 4;
		this.ld=new MR_EVT_ARG_LD(packet, position);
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
	public MR_EVT_ARG_LD getld()
	{
		return this.ld;
	}

	private void setlba(long lba)
	{
		this.lba=lba;
	}

	private long lba;
	private MR_EVT_ARG_PD pd;
	private MR_EVT_ARG_LD ld;
}
