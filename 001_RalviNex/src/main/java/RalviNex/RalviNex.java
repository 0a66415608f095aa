package RalviNex;

import Framework.Network.NetworkManager;

import Services.FrameworkUtilities;
import Services.NetworkToJavaConverter;

import java.util.ArrayList;

/**
 * The client kernel: the entry point that finds the servers (frameworks) a client can manage.
 */
public class RalviNex {

    /* GET_REMOTE_FRAMEWORKS reply: int count, then count records of host[64] and int port */
    private static final int REMOTE_RECORD_LENGTH = 68;
    private static final int REMOTE_HOST_LENGTH = 64;

    private static RalviNex instance = null;

    private RalviNex() {
    }

    public static synchronized RalviNex getInstance() {
        if (instance == null) {
            instance = new RalviNex();
        }
        return instance;
    }

    /**
     * @return the framework on this machine (settings framework.host and framework.port) followed
     * by the remote frameworks it knows of; null if the framework on this machine does not answer
     */
    public SASServer[] queryServerList() {
        SASServer local = new SASServer(FrameworkUtilities.getLocalHostAddress(), NetworkManager.getPort());
        byte[] remotes;
        try {
            remotes = local.queryRemoteFrameworks();
        }
        catch (Exception e) {
            return null;
        }
        ArrayList servers = new ArrayList();
        servers.add(local);
        int count = remotes == null ? 0 : NetworkToJavaConverter.byteArrayToInt(remotes);
        for (int i = 0; i < count; i++) {
            int offset = 4 + i * REMOTE_RECORD_LENGTH;
            servers.add(new SASServer(NetworkToJavaConverter.byteArrayToString(remotes, offset, REMOTE_HOST_LENGTH),
                    NetworkToJavaConverter.byteArrayToInt(remotes, offset + REMOTE_HOST_LENGTH)));
        }
        return (SASServer[]) servers.toArray(new SASServer[servers.size()]);
    }
}
