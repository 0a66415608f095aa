/*
 * Decodes a controller health summary in one forward pass: eight 2-byte counters for logical
 * drives, physical drives and enclosures, a fixed table of 32 enclosure-health records of 64 bytes
 * each, a BBU-present flag, a 2-byte BBU health word and an uncorrectable NVRAM error count. The
 * record spans 2070 bytes from pPos. Only decoding is provided; the setters alter fields in memory
 * and nothing writes the record back.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class SL_CTRL_HEALTH_T {

    /* reads the structure from pByteStream starting at pPos */
    public SL_CTRL_HEALTH_T(byte[] pByteStream, int pPos) {
        setldOptimalCount(NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos));
        pPos += 2;
        setldCriticalCount(NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos));
        pPos += 2;
        setldOfflineCount(NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos));
        pPos += 2;
        // This reserved field is read and kept rather than skipped, which places the
        // physical-drive counters at offset 8.
        setreserved(NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos));
        pPos += 2;
        setpdOptimalCount(NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos));
        pPos += 2;
        setpdPredFailCount(NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos));
        pPos += 2;
        setpdFailedCount(NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos));
        pPos += 2;
        setenclCount(NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos));
        pPos += 2;        
        // enclCount is not consulted; every one of the 32 slots is filled from the stream. The
        // table starts at offset 16 and ends at 16 + 32*64 = 2064.
        for (int i = 0; i < enclHealth.length; i++) {
            enclHealth[i] = new SL_ENCL_HEALTH_T(pByteStream, pPos);
            pPos += 64;
        }
        // From here the offsets run bbuPresent at 2064, BBU health at 2066 and the NVRAM count at
        // 2068, ending at 2070.
        setbbuPresent(NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos));
        pPos += 2;
        // SL_BBU_HEALTH_T takes its bit fields from this one 2-byte word, so the position moves by
        // exactly 2.
        bbuHealth = new SL_BBU_HEALTH_T(pByteStream, pPos);
        pPos += 2;
        setnvramUnCorrectableErrorCount(NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos));
        // pPos is the constructor's own copy; the caller must advance its offset by 2070 to reach
        // whatever follows.
        pPos += 2;
    }

    public short getldOptimalCount() {
        return ldOptimalCount;
    }

    public short getldCriticalCount() {
        return ldCriticalCount;
    }

    public short getldOfflineCount() {
        return ldOfflineCount;
    }

    public short getreserved() {
        return reserved;
    }

    public short getpdOptimalCount() {
        return pdOptimalCount;
    }

    public short getpdPredFailCount() {
        return pdPredFailCount;
    }

    public short getpdFailedCount() {
        return pdFailedCount;
    }

    public short getenclCount() {
        return enclCount;
    }

    /**
     * Returns the internal array itself, so changes a caller makes to its slots show in this
     * object.
     */
    public SL_ENCL_HEALTH_T[] getenclHealth() {
        return enclHealth;
    }

    public short getbbuPresent() {
        return bbuPresent;
    }

    public SL_BBU_HEALTH_T getbbuHealth() {
        return bbuHealth;
    }

    public short getnvramUnCorrectableErrorCount() {
        return nvramUnCorrectableErrorCount;
    }

    public void setldOptimalCount(short pldOptimalCount) {
        ldOptimalCount = pldOptimalCount;
    }

    public void setldCriticalCount(short pldCriticalCount) {
        ldCriticalCount = pldCriticalCount;
    }

    public void setldOfflineCount(short pldOfflineCount) {
        ldOfflineCount = pldOfflineCount;
    }

    public void setreserved(short preserved) {
        reserved = preserved;
    }

    public void setpdOptimalCount(short ppdOptimalCount) {
        pdOptimalCount = ppdOptimalCount;
    }

    public void setpdPredFailCount(short ppdPredFailCount) {
        pdPredFailCount = ppdPredFailCount;
    }

    public void setpdFailedCount(short ppdFailedCount) {
        pdFailedCount = ppdFailedCount;
    }

    public void setenclCount(short penclCount) {
        enclCount = penclCount;
    }

    public void setbbuPresent(short pbbuPresent) {
        bbuPresent = pbbuPresent;
    }

    public void setnvramUnCorrectableErrorCount(short pnvramUnCorrectableErrorCount) {
        nvramUnCorrectableErrorCount = pnvramUnCorrectableErrorCount;
    }

    private short ldOptimalCount; /* No. of logical drives in optimal state */
    private short ldCriticalCount; /* No. of logical drives in critical state */
    private short ldOfflineCount; /* No. of logical drives in offlined state */
    private short reserved; /* Reserved */
    private short pdOptimalCount; /* No. of physical drives in optimal state*/
    private short pdPredFailCount; /* No. of physical drives in predictive failure state */
    private short pdFailedCount; /* No. of physical drives in failed state */
    private short enclCount; /* No. of enclosures found */
    /**
     * The length 32 is tied to the constructor loop and its 64-byte stride; changing it moves the
     * offset of every later field.
     */
    private SL_ENCL_HEALTH_T[] enclHealth = new SL_ENCL_HEALTH_T[32];
    private short bbuPresent; /* Set if BBU is found on this board*/
    private SL_BBU_HEALTH_T bbuHealth; /* Battery specific details */
    private short nvramUnCorrectableErrorCount;
}
