/*
 * Decodes one entry of that layout from a packet at a given offset. The three reserved bytes are
 * skipped and never copied, so getreserved returns its initial three zero bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Holds a 16-byte record: the 4-byte reference, one state byte, three reserved bytes, size at +8.
 */
public class ldList_MR_LD_LIST 
{

	public ldList_MR_LD_LIST(byte[] packet, int position) 
	{
		this.ref=new MR_LD_REF(packet, position);
		position += 4;
		// Casting a byte to char sign-extends it, so a state byte of 0x80 yields char 0xFF80,
		// while 0x00 to 0x7F come through unchanged.
		this.state=(char)packet[position];
		position++;
		position += 3;
		setsize(NetworkToJavaConverter.byteArrayToLong(packet, position));
		position += 8;
	}

	public MR_LD_REF getref()
	{
		return this.ref;
	}
	public char getstate()
	{
		return this.state;
	}
	public byte[] getreserved()
	{
		return this.reserved;
	}
	public long getsize()
	{
		return this.size;
	}

	private void setstate(char state)
	{
		this.state=state;
	}
	private void setreserved(byte[] reserved)
	{
		this.reserved=reserved;
	}
	private void setsize(long size)
	{
		this.size=size;
	}

	private MR_LD_REF ref;
	private char state;
	private byte[] reserved=new byte[3];
	private long size;
}
