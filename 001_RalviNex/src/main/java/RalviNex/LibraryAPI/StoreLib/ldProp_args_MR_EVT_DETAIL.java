/*
 * Reads a 68-byte record: a 4-byte MR_EVT_ARG_LD at offset 0, then two 32-byte MR_LD_PROPERTIES
 * blocks, the previous properties at offset 4 and the new ones at offset 36.
 */
package RalviNex.LibraryAPI.StoreLib;

public class ldProp_args_MR_EVT_DETAIL 
{

	public ldProp_args_MR_EVT_DETAIL(byte[] packet, int position) 
	{
		this.ld=new MR_EVT_ARG_LD(packet, position);
		position += 4;
		this.prevProp=new MR_LD_PROPERTIES(packet, position);
		position += 32;
		this.newProp=new MR_LD_PROPERTIES(packet, position);
		position += 32;
	}

	public MR_EVT_ARG_LD getld()
	{
		return this.ld;
	}
	public MR_LD_PROPERTIES getprevProp()
	{
		return this.prevProp;
	}
	public MR_LD_PROPERTIES getnewProp()
	{
		return this.newProp;
	}

	private MR_EVT_ARG_LD ld;
	private MR_LD_PROPERTIES prevProp;
	private MR_LD_PROPERTIES newProp;
}
