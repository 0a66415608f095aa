/*
 * Unpacks six one-bit flags from a single 4-byte word at the given offset, taking bits 0 through 5
 * in order into readPolicy, writePolicy, ioPolicy, accessPolicy, diskCachePolicy and
 * reconstruction. The word is read again with byteArrayToInt for each flag. The reserved field is
 * never assigned and stays zero.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class ldOperations_MR_CTRL_INFO 
{

	public ldOperations_MR_CTRL_INFO(byte[] packet, int position) 
	{
		int bitpos=0;
		// Each flag keeps its bit in place instead of being shifted down, so a set flag reads as 1
		// << bitpos. With the word 0x3F, readPolicy is 1, writePolicy 2, ioPolicy 4, accessPolicy
		// 8, diskCachePolicy 16 and reconstruction 32, so compare against zero rather than against
		// 1.
		setreadPolicy(NetworkToJavaConverter.byteArrayToInt(packet, position)&(1<<bitpos));
		bitpos++;
		setwritePolicy(NetworkToJavaConverter.byteArrayToInt(packet, position)&(1<<bitpos));
		bitpos++;
		setioPolicy(NetworkToJavaConverter.byteArrayToInt(packet, position)&(1<<bitpos));
		bitpos++;
		setaccessPolicy(NetworkToJavaConverter.byteArrayToInt(packet, position)&(1<<bitpos));
		bitpos++;
		setdiskCachePolicy(NetworkToJavaConverter.byteArrayToInt(packet, position)&(1<<bitpos));
		bitpos++;
		setreconstruction(NetworkToJavaConverter.byteArrayToInt(packet, position)&(1<<bitpos));
		bitpos +=26;
	}

	public int getreadPolicy()
	{
		return this.readPolicy;
	}
	public int getwritePolicy()
	{
		return this.writePolicy;
	}
	public int getioPolicy()
	{
		return this.ioPolicy;
	}
	public int getaccessPolicy()
	{
		return this.accessPolicy;
	}
	public int getdiskCachePolicy()
	{
		return this.diskCachePolicy;
	}
	public int getreconstruction()
	{
		return this.reconstruction;
	}
	public int getreserved()
	{
		return this.reserved;
	}

	private void setreadPolicy(int readPolicy)
	{
		this.readPolicy=readPolicy;
	}
	private void setwritePolicy(int writePolicy)
	{
		this.writePolicy=writePolicy;
	}
	private void setioPolicy(int ioPolicy)
	{
		this.ioPolicy=ioPolicy;
	}
	private void setaccessPolicy(int accessPolicy)
	{
		this.accessPolicy=accessPolicy;
	}
	private void setdiskCachePolicy(int diskCachePolicy)
	{
		this.diskCachePolicy=diskCachePolicy;
	}
	private void setreconstruction(int reconstruction)
	{
		this.reconstruction=reconstruction;
	}
	private void setreserved(int reserved)
	{
		this.reserved=reserved;
	}

	private int readPolicy;
	private int writePolicy;
	private int ioPolicy;
	private int accessPolicy;
	private int diskCachePolicy;
	private int reconstruction;
	private int reserved;
}
