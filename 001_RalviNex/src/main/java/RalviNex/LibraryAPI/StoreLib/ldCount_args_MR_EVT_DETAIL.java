/*
 * Reads a 12-byte record: a 4-byte MR_EVT_ARG_LD at the start, then an 8-byte count via
 * byteArrayToLong at offset 4. The caller must advance its own offset by 12.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class ldCount_args_MR_EVT_DETAIL 
{

	public ldCount_args_MR_EVT_DETAIL(byte[] packet, int position) 
	{
		this.ld=new MR_EVT_ARG_LD(packet, position);
		position += 4;
		setcount(NetworkToJavaConverter.byteArrayToLong(packet, position));
		position += 8;
	}

	public MR_EVT_ARG_LD getld()
	{
		return this.ld;
	}
	public long getcount()
	{
		return this.count;
	}

	private void setcount(long count)
	{
		this.count=count;
	}

	private MR_EVT_ARG_LD ld;
	private long count;
}
