/*
 * Reads a 12-byte record: a 4-byte MR_EVT_ARG_LD at offset 0, then the previous state at offset 4
 * and the new state at offset 8, each read as an int with byteArrayToInt. Both states are stored
 * as read, without any check against known values.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class ldState_args_MR_EVT_DETAIL 
{

	public ldState_args_MR_EVT_DETAIL(byte[] packet, int position) 
	{
		this.ld=new MR_EVT_ARG_LD(packet, position);
		position += 4;
		setprevState(NetworkToJavaConverter.byteArrayToInt(packet, position));
		position += 4;
		setnewState(NetworkToJavaConverter.byteArrayToInt(packet, position));
		position += 4;
	}

	public MR_EVT_ARG_LD getld()
	{
		return this.ld;
	}
	public int getprevState()
	{
		return this.prevState;
	}
	public int getnewState()
	{
		return this.newState;
	}

	private void setprevState(int prevState)
	{
		this.prevState=prevState;
	}
	private void setnewState(int newState)
	{
		this.newState=newState;
	}

	private MR_EVT_ARG_LD ld;
	private int prevState;
	private int newState;
}
