/*
 * Decodes a 4-byte mapped-device count followed by that many 36-byte drive-mapping records; for
 * example, a count of 3 consumes 4 + 3*36 = 112 bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class SL_DRIVE_DISTRIBUTION_T {

    /* reads the structure from pByteStream starting at pPos */
    public SL_DRIVE_DISTRIBUTION_T(byte[] pByteStream, int pPos) {
        setmappedDevicesCount(NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos));
        pPos += 4;
        // The decoded count sizes the array directly: zero yields an empty array, and a negative
        // value throws NegativeArraySizeException.
        this.mappedDriveInfo = new mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T[mappedDevicesCount];
        for(int i = 0; i < mappedDriveInfo.length; i++){
            mappedDriveInfo[i] = new mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T(pByteStream, pPos);
            pPos += 36;
        }
    }

    public int getmappedDevicesCount() {
        return mappedDevicesCount;
    }

    public void setmappedDevicesCount(int pmappedDevicesCount) {
        mappedDevicesCount = pmappedDevicesCount;
    }

    private int mappedDevicesCount;
    private mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T[] mappedDriveInfo = null;

    public mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T[] getmappedDriveInfo(){
        return this.mappedDriveInfo;
    }
}
