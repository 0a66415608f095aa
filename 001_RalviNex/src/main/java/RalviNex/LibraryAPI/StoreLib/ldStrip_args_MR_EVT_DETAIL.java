/*
 * Reads a 12-byte record: an 8-byte strip value via byteArrayToLong at offset 0, then a 4-byte
 * MR_EVT_ARG_LD at offset 8.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class ldStrip_args_MR_EVT_DETAIL
{

	public ldStrip_args_MR_EVT_DETAIL(byte[] packet, int position) 
	{
		setstrip(NetworkToJavaConverter.byteArrayToLong(packet, position));
		position += 8;
		this.ld=new MR_EVT_ARG_LD(packet, position);
		position += 4;
	}

	public long getstrip()
	{
		return this.strip;
	}
	public MR_EVT_ARG_LD getld()
	{
		return this.ld;
	}

	private void setstrip(long strip)
	{
		this.strip=strip;
	}

	private long strip;
	private MR_EVT_ARG_LD ld;
}
