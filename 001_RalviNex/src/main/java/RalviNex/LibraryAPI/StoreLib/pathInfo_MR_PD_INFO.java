/*
 * Reads a 40-byte record: a count byte at offset 0, an isPathBroken byte at offset 1, six skipped
 * bytes, then four 8-byte sasAddr values at offsets 8, 16, 24 and 32. The reserved array is not
 * filled from the packet.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class pathInfo_MR_PD_INFO 
{

	public pathInfo_MR_PD_INFO(byte[] packet, int position) 
	{
		// Both byte-to-char casts sign-extend, so a byte of 0xFF becomes char 0xFFFF.
		this.count=(char)packet[position];
		position++;
		this.isPathBroken=(char)packet[position];
		position++;
		position += 6;
		for (int i= 0;i< this.sasAddr.length;i++) 
		{
			// Entry i is read at position+8*i after the header skip. For example, with a starting
			// offset of 0, entry 3 begins at byte 32.
			this.sasAddr[i]=NetworkToJavaConverter.byteArrayToLong(packet, position+(i*8));
		}
		position += 32;
	}

	public char getcount()
	{
		return this.count;
	}
	public char getisPathBroken()
	{
		return this.isPathBroken;
	}
	public byte[] getreserved()
	{
		return this.reserved;
	}
	public long[] getsasAddr()
	{
		return this.sasAddr;
	}

	private void setcount(char count)
	{
		this.count=count;
	}
	private void setisPathBroken(char isPathBroken)
	{
		this.isPathBroken=isPathBroken;
	}
	private void setreserved(byte[] reserved)
	{
		this.reserved=reserved;
	}
	private void setsasAddr(long[] sasAddr)
	{
		this.sasAddr=sasAddr;
	}

	private char count;
	private char isPathBroken;
	private byte[] reserved=new byte[6];
	private long[] sasAddr=new long[4];
}
