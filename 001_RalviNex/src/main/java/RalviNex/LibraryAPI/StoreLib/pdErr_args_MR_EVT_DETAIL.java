/*
 * Reads an 8-byte record: a 4-byte MR_EVT_ARG_PD at offset 0 and an int error value via
 * byteArrayToInt at offset 4.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class pdErr_args_MR_EVT_DETAIL 
{

	public pdErr_args_MR_EVT_DETAIL(byte[] packet, int position) 
	{
		this.pd=new MR_EVT_ARG_PD(packet, position);
		position += 4;
		seterr(NetworkToJavaConverter.byteArrayToInt(packet, position));
		position += 4;
	}

	public MR_EVT_ARG_PD getpd()
	{
		return this.pd;
	}
	public int geterr()
	{
		return this.err;
	}

	private void seterr(int err)
	{
		this.err=err;
	}

	private MR_EVT_ARG_PD pd;
	private int err;
}
