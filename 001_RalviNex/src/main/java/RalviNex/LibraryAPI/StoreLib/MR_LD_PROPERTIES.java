package RalviNex.LibraryAPI.StoreLib;

/**
 * The 32-byte properties of a logical drive: ldRef at +0, name[16] at +4, the default cache policy
 * byte at +20 (the bits MR_LD_CACHE_STRUCT unpacks), access policy at +21, disk cache policy at
 * +22, then 9 reserved bytes.
 */
public class MR_LD_PROPERTIES {

    /* reads the structure from pByteStream starting at pPos */
    public MR_LD_PROPERTIES(byte[] pByteStream, int pPos) {
        ldRef = new MR_LD_REF(pByteStream, pPos);
        pPos += 4;
        System.arraycopy(pByteStream, pPos, name, 0, name.length);
        pPos += 16;
        defaultCachePolicy = pByteStream[pPos];
        pPos++;
        accessPolicy = pByteStream[pPos];
        pPos++;
        diskCachePolicy = pByteStream[pPos];
        pPos++;
        // 9 reserved bytes
        pPos += 9;
    }

    /* properties of a logical drive not yet created; every byte is zero */
    public MR_LD_PROPERTIES() {
        ldRef = new MR_LD_REF();
    }

    public MR_LD_REF getldRef() {
        return ldRef;
    }

    public byte[] getname() {
        return name;
    }

    public MR_LD_CACHE_STRUCT getdefaultCachePolicy() {
        return new MR_LD_CACHE_STRUCT(new byte[] { defaultCachePolicy }, 0);
    }

    public byte getaccessPolicy() {
        return accessPolicy;
    }

    public byte getdiskCachePolicy() {
        return diskCachePolicy;
    }

    /* sets the name; bytes past 16 are dropped */
    public void setname(byte[] pname) {
        name = new byte[16];
        System.arraycopy(pname, 0, name, 0, Math.min(pname.length, name.length));
    }

    /* sets the cache policy byte, made of the masks of MR_MFC_DEFAULTS (read ahead, write back,
     * cached IO) */
    public void setdefaultCachePolicy(byte pdefaultCachePolicy) {
        defaultCachePolicy = pdefaultCachePolicy;
    }

    public void setaccessPolicy(byte paccessPolicy) {
        accessPolicy = paccessPolicy;
    }

    public void setdiskCachePolicy(byte pdiskCachePolicy) {
        diskCachePolicy = pdiskCachePolicy;
    }

    public byte[] getByteArray() {
        byte[] retval = new byte[32];
        int position = 0;
        System.arraycopy(ldRef.getByteArray(), 0, retval, position, 4);
        position += 4;
        System.arraycopy(name, 0, retval, position, 16);
        position += 16;
        retval[position] = defaultCachePolicy;
        position++;
        retval[position] = accessPolicy;
        position++;
        retval[position] = diskCachePolicy;
        position++;
        // 9 reserved bytes
        return retval;
    }
    private MR_LD_REF ldRef; /* reference of the logical drive */
    private byte[] name = new byte[16]; // * DO NOT CHANGE SIZE OF THIS * /* name, NUL padded */
    private byte defaultCachePolicy; /* bit0 writeBack .. bit6 allowReadCache */
    private byte accessPolicy; /* 0 read/write, 2 read only, 3 blocked */
    private byte diskCachePolicy; /* 0 unchanged, 1 enabled, 2 disabled */
}
