package RalviNex;

import Framework.Network.NetworkManager;
import Framework.Network.VivaldiFrameworkProtocolErrorException;
import Framework.PluginManagers.PluginInfo;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.SASAdapter.SASAdapter;

import Services.CommonConstants;
import Services.FrameworkUtilities;
import Services.NetworkDataPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import SignIn.SignInService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

/**
 * A server: one framework, reached over TCP at its host and port. Each request is one connection
 * carrying one NetworkPacket; the reply is the same packet with new data.
 */
public class SASServer implements CommonConstants {

    /* error codes of VKOperationFailedException thrown by login */
    public static final int NO_ADMIN_RIGHTS = 4096;
    public static final int FULL_ACCESS_DENIED = 4101;
    public static final int INVALID_USER_OR_PASSWORD = 4122;

    /* the kernel as a client of the framework */
    private static final int CLIENT_MAJOR_GROUP = 0;
    private static final int CLIENT_MINOR_GROUP = 0;
    private static final String CLIENT_VERSION = "1.14";
    private static final String CLIENT_DESCRIPTION = "RalviNex client kernel";

    private static final int CONNECT_TIMEOUT = 5000;
    private static final int REPLY_TIMEOUT = 60000;

    private final String host;
    private final int port;
    private volatile String clientWWN = null;
    private volatile boolean fullAccess = false;
    private ServerSocket listenSocket = null;

    SASServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getSvrWWN() {
        return host + ":" + port + ":0";
    }

    public ServerInformation getInformation()
        throws VKInvalidOperationException, VivaldiFrameworkProtocolErrorException, IOException {
        String osName = "";
        String osVersion = "";
        String osArch = "";
        PluginInfo systemInfo = getPlugin(0, 4);
        if (systemInfo != null) {
            // SystemInfo command 1: short @0, osName[128] @2, osVersion[32] @130, osArch[32] @162
            byte[] cmd = new byte[4];
            NetworkToJavaConverter.intToByteArray(1, cmd);
            NetworkDataPacket packet = new NetworkDataPacket(cmd);
            processCommand(systemInfo.getWWN(), packet);
            byte[] reply = packet.getDataBuffer();
            osName = NetworkToJavaConverter.byteArrayToString(reply, 2, 128);
            osVersion = NetworkToJavaConverter.byteArrayToString(reply, 130, 32);
            osArch = NetworkToJavaConverter.byteArrayToString(reply, 162, 32);
        }
        InetAddress address = InetAddress.getByName(host);
        return new ServerInformation(address.getHostAddress(), address.getHostName(), osName, osVersion, osArch);
    }

    /**
     * @return the plug-ins of the framework, an empty array if it has none
     */
    public PluginInfo[] getPluginList() throws VivaldiFrameworkProtocolErrorException, IOException {
        byte[] reply = frameworkCall(GET_PLUGIN_LIST, null);
        PluginInfo[] plugins = new PluginInfo[NetworkToJavaConverter.byteArrayToInt(reply)];
        for (int i = 0; i < plugins.length; i++) {
            plugins[i] = new PluginInfo(reply, 4 + i * PluginInfo.PLUGININFO_LENGTH);
        }
        return plugins;
    }

    /**
     * @return one adapter per controller of the storelib plug-ins (1/2, and 1/3 whose adapters are
     * of type 2)
     */
    public SASAdapter[] getAdapterList() throws VKInvalidOperationException, VKOperationFailedException,
        VivaldiFrameworkProtocolErrorException, IOException {
        ArrayList adapters = new ArrayList();
        addAdapters(adapters, 2, 1);
        addAdapters(adapters, 3, 2);
        return (SASAdapter[]) adapters.toArray(new SASAdapter[adapters.size()]);
    }

    private void addAdapters(ArrayList adapters, int minorGroup, int adapterType) throws VKInvalidOperationException,
        VKOperationFailedException, VivaldiFrameworkProtocolErrorException, IOException {
        PluginInfo plugin = getPlugin(1, minorGroup);
        if (plugin == null) {
            return;
        }
        // data: int count @0, int ctrlId[16] @4
        NetworkDataPacket packet = new NetworkDataPacket(
                new SimpleCommandPacket(SL_CMD_TYPE_LIBRARY, SL_GET_CTRL_LIST, 0, 68).getByteArray());
        processCommand(plugin.getWWN(), packet);
        byte[] reply = packet.getDataBuffer();
        int status = NetworkToJavaConverter.byteArrayToInt(reply);
        if (status != 0) {
            throw new VKOperationFailedException(status, plugin.getWWN());
        }
        int count = NetworkToJavaConverter.byteArrayToInt(reply, SimpleCommandPacket.HEADER_SIZE);
        for (int i = 0; i < count; i++) {
            int ctrlId = NetworkToJavaConverter.byteArrayToInt(reply, SimpleCommandPacket.HEADER_SIZE + 4 + 4 * i);
            adapters.add(new SASAdapter(this, plugin.getWWN(), ctrlId, adapterType));
        }
    }

    /**
     * Passes the packet's buffer to the plug-in with that WWN; its reply replaces the buffer.
     *
     * @throws VKInvalidOperationException the plug-in refused the command
     * @throws VivaldiFrameworkProtocolErrorException the framework could not deliver it
     */
    public void processCommand(String pluginWWN, NetworkDataPacket packet)
        throws VKInvalidOperationException, VivaldiFrameworkProtocolErrorException, IOException {
        NetworkPacket reply = send(PLUGIN_COMMAND, pluginWWN, packet.getDataBuffer());
        if (reply.getDatabuffer() != null) {
            packet.setDataBuffer(reply.getDatabuffer());
        }
        if (reply.getFrameworkError() == 2) {
            throw new VKInvalidOperationException("Plug-in " + pluginWWN + " refused the command");
        }
        if (reply.getFrameworkError() != 0) {
            throw new VivaldiFrameworkProtocolErrorException();
        }
    }

    /**
     * Checks the user through the host's sign-in, registers as a client with a listen port for the
     * framework's calls, then asks full access (mode 1) or shared access (any other mode).
     *
     * @throws VKOperationFailedException INVALID_USER_OR_PASSWORD unknown user or wrong password,
     * NO_ADMIN_RIGHTS no administrator rights, FULL_ACCESS_DENIED full access held by another client
     * (GetObject() is its WWN)
     */
    public void login(String user, String pwd, byte mode)
        throws VKOperationFailedException, VivaldiFrameworkProtocolErrorException, IOException {
        if (!SignInService.checkPassword(user, pwd)) {
            throw new VKOperationFailedException(INVALID_USER_OR_PASSWORD);
        }
        if (!SignInService.isAdministrator(user)) {
            throw new VKOperationFailedException(NO_ADMIN_RIGHTS);
        }
        startListening();
        boolean loggedIn = false;
        try {
            register();
            if (mode == 1) {
                fullAccess = true;
                String wwn = clientWWN;
                byte[] request = new byte[4];
                NetworkToJavaConverter.intToByteArray(Integer.parseInt(wwn.substring(wwn.lastIndexOf(':') + 1)), request);
                byte[] reply = frameworkCall(GET_FULL_ACCESS, request);
                if (NetworkToJavaConverter.byteArrayToInt(reply) != 0) {
                    throw new VKOperationFailedException(FULL_ACCESS_DENIED, NetworkPacket.convertByteArrayToWWNString(reply, 4));
                }
            }
            else {
                frameworkCall(GET_SHARED_ACCESS, null);
            }
            loggedIn = true;
        }
        finally {
            if (!loggedIn) {
                try {
                    logout();
                }
                catch (Exception e) {
                    // the refusal is what the caller learns of
                }
            }
        }
    }

    /**
     * Unregisters the client and closes its listen port.
     */
    public void logout() throws VivaldiFrameworkProtocolErrorException, IOException {
        try {
            if (clientWWN != null) {
                frameworkCall(UNREGISTER_CLIENT, NetworkPacket.convertWWNStringToByteArray(clientWWN));
            }
        }
        finally {
            fullAccess = false;
            clientWWN = null;
            if (listenSocket != null) {
                listenSocket.close();
                listenSocket = null;
            }
        }
    }

    /**
     * @return the GET_REMOTE_FRAMEWORKS reply: int count, then count records of host[64] and int port
     */
    byte[] queryRemoteFrameworks() throws VivaldiFrameworkProtocolErrorException, IOException {
        return frameworkCall(GET_REMOTE_FRAMEWORKS, null);
    }

    /* register layout: int major @0, int minor @4, version[32] @8, int listenPort @40,
     * description[256] @44; the reply is the client's WWN */
    private void register() throws VivaldiFrameworkProtocolErrorException, IOException {
        byte[] request = new byte[300];
        NetworkToJavaConverter.intToByteArray(CLIENT_MAJOR_GROUP, request, 0);
        NetworkToJavaConverter.intToByteArray(CLIENT_MINOR_GROUP, request, 4);
        NetworkToJavaConverter.stringToByteArray(CLIENT_VERSION, request, 8, 32);
        NetworkToJavaConverter.intToByteArray(listenSocket.getLocalPort(), request, 40);
        NetworkToJavaConverter.stringToByteArray(CLIENT_DESCRIPTION, request, 44, 256);
        boolean local = host.equals(FrameworkUtilities.getLocalHostAddress()) && port == NetworkManager.getPort();
        byte[] reply = frameworkCall(local ? REGISTER_CLIENT : REGISTER_REMOTE_CLIENT, request);
        clientWWN = NetworkPacket.convertByteArrayToWWNString(reply);
    }

    /* answers the framework's calls: ASK_FULL_ACCESS_HOLDER keeps full access while logged in
     * with it, EVENTs are taken */
    private void startListening() throws IOException {
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName(FrameworkUtilities.getLocalHostAddress()));
        listenSocket = socket;
        Thread thread = new Thread("RalviNex client " + getSvrWWN()) {
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        answer(socket.accept());
                    }
                    catch (IOException e) {
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    private void answer(Socket socket) {
        try {
            socket.setSoTimeout(REPLY_TIMEOUT);
            NetworkPacket packet = NetworkPacket.read(socket.getInputStream());
            if (packet.getRequestType() == ASK_FULL_ACCESS_HOLDER) {
                byte[] reply = new byte[4];
                NetworkToJavaConverter.intToByteArray(fullAccess ? 1 : 0, reply);
                packet.setDatabuffer(reply);
            }
            else if (packet.getRequestType() != EVENT) {
                packet.setFrameworkError(1);
            }
            NetworkPacket.write(socket.getOutputStream(), packet);
        }
        catch (IOException e) {
        }
        finally {
            try {
                socket.close();
            }
            catch (IOException e) {
            }
        }
    }

    /* the plug-in with that group, null if the framework has none */
    private PluginInfo getPlugin(int major, int minor) throws VivaldiFrameworkProtocolErrorException, IOException {
        byte[] request = new byte[8];
        NetworkToJavaConverter.intToByteArray(major, request, 0);
        NetworkToJavaConverter.intToByteArray(minor, request, 4);
        byte[] reply = frameworkCall(GET_PLUGIN, request);
        if (NetworkToJavaConverter.byteArrayToInt(reply) != 0) {
            return null;
        }
        return new PluginInfo(reply, 4);
    }

    private byte[] frameworkCall(int requestType, byte[] data) throws VivaldiFrameworkProtocolErrorException, IOException {
        NetworkPacket reply = send(requestType, getSvrWWN(), data);
        if (reply.getFrameworkError() != 0) {
            throw new VivaldiFrameworkProtocolErrorException();
        }
        return reply.getDatabuffer();
    }

    private NetworkPacket send(int requestType, String receiverWWN, byte[] data) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            socket.setSoTimeout(REPLY_TIMEOUT);
            NetworkPacket.write(socket.getOutputStream(), new NetworkPacket(requestType, clientWWN, receiverWWN, data));
            return NetworkPacket.read(socket.getInputStream());
        }
        finally {
            socket.close();
        }
    }
}
