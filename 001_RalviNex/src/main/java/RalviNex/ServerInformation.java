package RalviNex;

/**
 * What a server tells about itself: its address and host name, and the operating system the
 * framework runs on (from the SystemInfo plug-in).
 */
public class ServerInformation {

    private String ip;
    private String hostName;
    private String osName;
    private String osVersion;
    private String osArch;

    public ServerInformation(String ip, String hostName, String osName, String osVersion, String osArch) {
        this.ip = ip;
        this.hostName = hostName;
        this.osName = osName;
        this.osVersion = osVersion;
        this.osArch = osArch;
    }

    public String getIP() {
        return ip;
    }

    public String getHostName() {
        return hostName;
    }

    public String OperatingSystemName() {
        return osName;
    }

    public String OperatingSystemVersion() {
        return osVersion;
    }

    public String OperatingSystemArch() {
        return osArch;
    }
}
