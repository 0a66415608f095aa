/*
 * Reads a 24-byte record whose two 8-byte values come first, ldLba at offset 0 and pdLba at 8,
 * followed by a 4-byte MR_EVT_ARG_LD at 16 and a 4-byte MR_EVT_ARG_PD at 20.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class ldLbaPdLba_args_MR_EVT_DETAIL 
{

	/**
	 * Position is a local copy: for a record at 40 the reads land at 40, 48, 56 and 60, and the
	 * caller's offset stays 40.
	 */
	public ldLbaPdLba_args_MR_EVT_DETAIL(byte[] packet, int position) 
	{
		setldLba(NetworkToJavaConverter.byteArrayToLong(packet, position));
		position += 8;
		setpdLba(NetworkToJavaConverter.byteArrayToLong(packet, position));
		position += 8;
		this.ld=new MR_EVT_ARG_LD(packet, position);
		position += 4;
		this.pd=new MR_EVT_ARG_PD(packet, position);
		position += 4;
	}

	public long getldLba()
	{
		return this.ldLba;
	}
	public long getpdLba()
	{
		return this.pdLba;
	}
	public MR_EVT_ARG_LD getld()
	{
		return this.ld;
	}
	public MR_EVT_ARG_PD getpd()
	{
		return this.pd;
	}

	private void setldLba(long ldLba)
	{
		this.ldLba=ldLba;
	}
	private void setpdLba(long pdLba)
	{
		this.pdLba=pdLba;
	}

	private long ldLba;
	private long pdLba;
	private MR_EVT_ARG_LD ld;
	private MR_EVT_ARG_PD pd;
}
