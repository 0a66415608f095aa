package Services;

/**
 * Constants shared by the framework, its plug-ins and the client kernel.
 */
public interface CommonConstants {

	/* requests to the framework (NetworkPacket request types) */
	int REGISTER_CLIENT = 257;
	int UNREGISTER_CLIENT = 258;
	int GET_PLUGIN_LIST = 259;
	int GET_CLIENT_LIST = 260;
	int GET_FULL_ACCESS = 261;
	int GET_REMOTE_FRAMEWORKS = 262;
	int GET_PLUGIN = 263;
	int GET_FREE_PORT = 264;
	int GET_VERSION = 265;
	int GET_SHARED_ACCESS = 266;
	int POLL_ACCESS = 267;
	int REGISTER_REMOTE_CLIENT = 268;
	/* a command for a plug-in (the framework routes it by the receiver WWN) */
	int PLUGIN_COMMAND = 4096;
	/* from the framework to the client: does the full access holder keep it? */
	int ASK_FULL_ACCESS_HOLDER = 4097;
	/* from a plug-in to the client: an event */
	int EVENT = 4098;

	/* storelib command types (SimpleCommandPacket byte 4) and commands (byte 5); the controller's
	 * library answers them in place: int status at 0 (0 = success), reply data at 44 */
	byte SL_CMD_TYPE_LIBRARY = 0;
	byte SL_GET_CTRL_LIST = 0;		/* data 68: int count, int ctrlId[16] */
	byte SL_REGISTER_AEN = 1;		/* data 72: int seqNum, int classLocale; reply int id at 68 */
	byte SL_UNREGISTER_AEN = 2;		/* registration id as an int in cmdRef */
	byte SL_GET_SYSTEM_HEALTH = 5;	/* data 33124: SL_SYSTEM_HEALTH_T */

	byte SL_CMD_TYPE_CTRL = 1;
	byte SL_GET_CTRL_INFO = 0;		/* data 2048: MR_CTRL_INFO */
	byte SL_GET_MFC_DEFAULTS = 1;	/* data 8: MR_MFC_DEFAULTS */
	byte SL_GET_BBU_PROPERTIES = 2;	/* data 32: MR_BBU_PROPERTIES */
	byte SL_SET_BBU_PROPERTIES = 3;	/* data 32: MR_BBU_PROPERTIES */

	byte SL_CMD_TYPE_PD = 2;
	byte SL_GET_PD_LIST = 0;		/* data 260: int count, MR_PD_REF[64] */
	byte SL_GET_PD_INFO = 1;		/* device id in cmdRef; data 80: MR_PD_INFO */
	byte SL_GET_PD_SPARE = 2;		/* device id in cmdRef; data 40: MR_SPARE */

	byte SL_CMD_TYPE_CONFIG = 3;
	byte SL_GET_ARRAY_LIST = 0;		/* data 68: int count, short arrayRef[32] */
	byte SL_GET_ARRAY_INFO = 1;		/* array ref in cmdRef; data 2368: SL_ARRAY_INFO_T */
	byte SL_ADD_CONFIG = 2;			/* int arrayCount, int ldCount, 8 reserved, MR_ARRAY[], MR_LD_CONFIG[] */

	byte SL_CMD_TYPE_LD = 4;
	byte SL_GET_LD_LIST = 0;		/* data 260: int count, MR_LD_REF[64] */
	byte SL_GET_LD_INFO = 1;		/* target id in cmdRef; data 384: MR_LD_INFO */

	byte SL_CMD_TYPE_PASSTHRU = 6;
	byte SL_DCDB_PASSTHRU = 0;		/* data 160: cdb at 12, int data length at 60, data at 64 */
	byte SL_DCMD_PASSTHRU = 3;		/* data 32 + length: int length, int opcode, reply after the 32 */
	int SL_DCMD_OPCODE_CTRL_INFO = 0x01010000;
}
