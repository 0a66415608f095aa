/*
 * Copies a fixed 72-byte block out of a packet into four raw byte arrays: 8 bytes of name, 32 of
 * version, 16 of build date and 16 of build time, laid out back to back. The constructor does all
 * the reading, and the accessors then hand out or replace those arrays. No bytes are decoded or
 * trimmed, so callers get the raw contents, padding included.
 */
package RalviNex.LibraryAPI.StoreLib;

public class imageComponent_MR_CTRL_INFO 
{

	/**
	 * Reads packet[position] through packet[position+71], and a packet shorter than that throws
	 * ArrayIndexOutOfBoundsException. The position parameter is a local copy, so the caller's
	 * offset does not move and must be advanced by 72 separately. Example: position 10 puts name
	 * at 10..17, version at 18..49, build date at 50..65 and build time at 66..81.
	 */
	public imageComponent_MR_CTRL_INFO(byte[] packet, int position) 
	{
		this.name[0]=packet[position+0];
		this.name[1]=packet[position+1];
		this.name[2]=packet[position+2];
		this.name[3]=packet[position+3];
		this.name[4]=packet[position+4];
		this.name[5]=packet[position+5];
		this.name[6]=packet[position+6];
		this.name[7]=packet[position+7];
		// Moving the cursor past the 8 name bytes lets the version indexes below start again at
		// offset 0.
		position += 8;
		this.version[0]=packet[position+0];
		this.version[1]=packet[position+1];
		this.version[2]=packet[position+2];
		this.version[3]=packet[position+3];
		this.version[4]=packet[position+4];
		this.version[5]=packet[position+5];
		this.version[6]=packet[position+6];
		this.version[7]=packet[position+7];
		this.version[8]=packet[position+8];
		this.version[9]=packet[position+9];
		this.version[10]=packet[position+10];
		this.version[11]=packet[position+11];
		this.version[12]=packet[position+12];
		this.version[13]=packet[position+13];
		this.version[14]=packet[position+14];
		this.version[15]=packet[position+15];
		this.version[16]=packet[position+16];
		this.version[17]=packet[position+17];
		this.version[18]=packet[position+18];
		this.version[19]=packet[position+19];
		this.version[20]=packet[position+20];
		this.version[21]=packet[position+21];
		this.version[22]=packet[position+22];
		this.version[23]=packet[position+23];
		this.version[24]=packet[position+24];
		this.version[25]=packet[position+25];
		this.version[26]=packet[position+26];
		this.version[27]=packet[position+27];
		this.version[28]=packet[position+28];
		this.version[29]=packet[position+29];
		this.version[30]=packet[position+30];
		this.version[31]=packet[position+31];
		position += 32;
		this.buildDate[0]=packet[position+0];
		this.buildDate[1]=packet[position+1];
		this.buildDate[2]=packet[position+2];
		this.buildDate[3]=packet[position+3];
		this.buildDate[4]=packet[position+4];
		this.buildDate[5]=packet[position+5];
		this.buildDate[6]=packet[position+6];
		this.buildDate[7]=packet[position+7];
		this.buildDate[8]=packet[position+8];
		this.buildDate[9]=packet[position+9];
		this.buildDate[10]=packet[position+10];
		this.buildDate[11]=packet[position+11];
		this.buildDate[12]=packet[position+12];
		this.buildDate[13]=packet[position+13];
		this.buildDate[14]=packet[position+14];
		this.buildDate[15]=packet[position+15];
		position += 16;
		this.buildTime[0]=packet[position+0];
		this.buildTime[1]=packet[position+1];
		this.buildTime[2]=packet[position+2];
		this.buildTime[3]=packet[position+3];
		this.buildTime[4]=packet[position+4];
		this.buildTime[5]=packet[position+5];
		this.buildTime[6]=packet[position+6];
		this.buildTime[7]=packet[position+7];
		this.buildTime[8]=packet[position+8];
		this.buildTime[9]=packet[position+9];
		this.buildTime[10]=packet[position+10];
		this.buildTime[11]=packet[position+11];
		this.buildTime[12]=packet[position+12];
		this.buildTime[13]=packet[position+13];
		this.buildTime[14]=packet[position+14];
		this.buildTime[15]=packet[position+15];
		position += 16;
	}

	/**
	 * Returns the stored array itself rather than a copy, so writes into it change this object.
	 */
	byte[] getname()
	{
		return this.name;
	}
	byte[] getversion()
	{
		return this.version;
	}
	byte[] getbuildDate()
	{
		return this.buildDate;
	}
	byte[] getbuildTime()
	{
		return this.buildTime;
	}

	/**
	 * Replaces the array reference without copying it or checking its length, so an array of any
	 * size is kept as given.
	 */
	void setname(byte[] name)
	{
		this.name=name;
	}
	void setversion(byte[] version)
	{
		this.version=version;
	}
	void setbuildDate(byte[] buildDate)
	{
		this.buildDate=buildDate;
	}
	void setbuildTime(byte[] buildTime)
	{
		this.buildTime=buildTime;
	}

	private byte[] name=new byte[8];
	private byte[] version=new byte[32];
	private byte[] buildDate=new byte[16];
	private byte[] buildTime=new byte[16];
}
