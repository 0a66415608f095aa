/*
 * Maps a fixed 288-byte record to fields and back. The byte-array constructor reads an 8-byte
 * size, one byte each for numDrives and reserved, a 2-byte arrayRef, 20 pad bytes, then 32
 * pd_MR_ARRAY entries of 8 bytes each. getByteArray writes the same offsets, and the byte-array
 * constructor needs byteStream to hold at least index+288 bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_ARRAY
{
	private long size;
	private char numDrives;
	private char reserved;
	private short arrayRef;
	private byte[] pad=new byte[20];
	private pd_MR_ARRAY[] pd;

	public long getsize() {
		return size;
	}

	public char getnumDrives() {
		return numDrives;
	}

	public char getreserved() {
		return reserved;
	}

	public short getarrayRef() {
		return arrayRef;
	}

	public byte[] getpad() {
		return pad;
	}

	public pd_MR_ARRAY[] getpd() {
		return pd;
	}

	/* Set methods */
	public void setsize(long size) {
		this.size=size;
	}

	public void setnumDrives(char numDrives) {
		this.numDrives=numDrives;
	}

	public void setreserved(char reserved) {
		this.reserved=reserved;
	}

	public void setarrayRef(short arrayRef) {
		this.arrayRef=arrayRef;
	}

	public void setpad(byte[] pad) {
		this.pad=pad;
	}

	public void setpd(pd_MR_ARRAY[] pd) {
		this.pd=pd;
	}

	/**
	 * Leaves reserved at zero and pad at its zero-filled 20-byte default. getByteArray later
	 * copies pd.length entries into a 288-byte array, so pd must be non-null and hold at most 32
	 * entries of at least 8 bytes each.
	 */
	public MR_ARRAY(short arrayRef, char numDrives, pd_MR_ARRAY[] pd, long size)
	{
		this.size = size;
		this.numDrives = numDrives;
		this.arrayRef  = arrayRef;
		this.pd = pd;
	}
	
	public MR_ARRAY(byte[] byteStream, int index)
	{
		 pd = new pd_MR_ARRAY[32];
		 int count=0;
		 setsize(NetworkToJavaConverter.byteArrayToLong(byteStream, index));
		 index+=8;
		 // A byte cast to char sign-extends, so 0xFF becomes 0xFFFF; getByteArray casts it back to
		 // byte, which keeps the low 8 bits.
		 numDrives = (char) byteStream[index];
		 index++;
		 reserved  = (char) byteStream[index];
		 index++;
		 setarrayRef(NetworkToJavaConverter.byteArrayToShort(byteStream, index));
		 index +=2;
		 for(count=0; count < pad.length; count++) {
			 pad[count] = byteStream[index + count];
		 }
		 index+=20;
		 for(count=0; count<pd.length; count++) {
			 // Entry n starts at index+32+8n, so the last of the 32 entries ends at index+288.
			 pd[count]= new pd_MR_ARRAY(byteStream,index);
			 index+=8;
		 }
	}
	
	/**
	 *This method returns the MR_ARRAY as a byte array
	 */
	public byte[] getByteArray() 
	{
		//temp array to hold the MR_ARRAY data
		byte[] temparray = new byte[288];
		//current index where we will write to, set to 0 to start with
		int index = 0;
		NetworkToJavaConverter.LongToByteArray(getsize(), temparray, index);
		index+=8;

		temparray[index] = (byte)getnumDrives();
		index++;
		//skip over reserved value
		index++;

		
		NetworkToJavaConverter.shortTobyteArray(getarrayRef(), temparray, index);
		index+=2;
		//skip over pad values
		index+=20;
		// Reserved and pad are not written, so offset 9 and offsets 12 to 31 stay zero in the new
		// array whatever this object holds.
		for(int count=0; count<pd.length; count++) {
			System.arraycopy(pd[count].getByteArray(), 0, temparray, index, 8);
			index+=8;
		}
		return temparray;
	}
}
