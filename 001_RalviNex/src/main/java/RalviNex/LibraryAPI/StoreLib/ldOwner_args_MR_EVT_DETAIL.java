/*
 * Reads a 12-byte record: a 4-byte MR_EVT_ARG_LD at offset 0, then two ints via byteArrayToInt,
 * the previous owner at offset 4 and the new owner at offset 8. The constructor does not advance
 * the caller's offset.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class ldOwner_args_MR_EVT_DETAIL 
{

	public ldOwner_args_MR_EVT_DETAIL(byte[] packet, int position) 
	{
		this.ld=new MR_EVT_ARG_LD(packet, position);
		position += 4;
		setprevOwner(NetworkToJavaConverter.byteArrayToInt(packet, position));
		position += 4;
		setnewOwner(NetworkToJavaConverter.byteArrayToInt(packet, position));
		position += 4;
	}

	public MR_EVT_ARG_LD getld()
	{
		return this.ld;
	}
	public int getprevOwner()
	{
		return this.prevOwner;
	}
	public int getnewOwner()
	{
		return this.newOwner;
	}

	private void setprevOwner(int prevOwner)
	{
		this.prevOwner=prevOwner;
	}
	private void setnewOwner(int newOwner)
	{
		this.newOwner=newOwner;
	}

	private MR_EVT_ARG_LD ld;
	private int prevOwner;
	private int newOwner;
}
