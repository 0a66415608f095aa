package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class SL_ALARM_STATUS_T {

    /* reads the structure from pByteStream starting at pPos */
    public SL_ALARM_STATUS_T(byte[] pByteStream, int pPos) {
        setsesAlarmStatusPage(NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos));
        pPos += 4;
        setalarmStatusVal(NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos));
        pPos += 4;
    }

    public int getsesAlarmStatusPage() {
        return sesAlarmStatusPage;
    }

    public int getalarmStatusVal() {
        return alarmStatusVal;
    }

    public void setsesAlarmStatusPage(int psesAlarmStatusPage) {
        sesAlarmStatusPage = psesAlarmStatusPage;
    }

    public void setalarmStatusVal(int palarmStatusVal) {
        alarmStatusVal = palarmStatusVal;
    }

    private int sesAlarmStatusPage; /* Global SES alarm Status Page num */
    private int alarmStatusVal; /* Alarm Status value for SES */
}
