/*
 * Splits an 8-byte record into a 4-byte MR_EVT_ARG_LD at offset 0 and a 4-byte MR_PROGRESS at
 * offset 4.
 */
package RalviNex.LibraryAPI.StoreLib;

public class ldProg_args_MR_EVT_DETAIL 
{

	public ldProg_args_MR_EVT_DETAIL(byte[] packet, int position) 
	{
		this.ld=new MR_EVT_ARG_LD(packet, position);
		position += 4;
		this.prog=new MR_PROGRESS(packet, position);
		position += 4;
	}

	public MR_EVT_ARG_LD getld()
	{
		return this.ld;
	}
	public MR_PROGRESS getprog()
	{
		return this.prog;
	}

	private MR_EVT_ARG_LD ld;
	private MR_PROGRESS prog;
}
