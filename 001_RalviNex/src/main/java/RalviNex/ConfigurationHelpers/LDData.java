package RalviNex.ConfigurationHelpers;

import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;

import java.util.ArrayList;

/**
 * A new logical drive of the configuration session: its configuration as it goes to the
 * controller, on one span of its array.
 */
public class LDData {

    MR_LD_CONFIG ld_config = new MR_LD_CONFIG();
    private BaseConfigEngine engine;
    private ArrayData array;

    /**
     * Takes the first target id free in the engine's occupied list; the engine marks it in
     * addNewLD.
     */
    LDData(BaseConfigEngine engine, ArrayData array, int raidLevel, long startBlock, long numBlocks) throws MaxConfigLimitCrossedException {
        this.engine = engine;
        this.array = array;
        byte[] occupied = engine.getOccupiedLDIDList();
        int id = 0;
        while (id < occupied.length && occupied[id] != 0) {
            id++;
        }
        if (id == occupied.length) {
            throw new MaxConfigLimitCrossedException();
        }
        ld_config.getproperties().getldRef().settargetId((byte) id);
        MR_LD_PARAMETERS params = ld_config.getparams();
        params.setPRL((char) raidLevel);
        params.setnumDrives((char) array.getDriveList().size());
        params.setspanDepth((char) 1);
        params.setstripeSize((char) engine.getmfcDefaults().getstripeSize());
        MR_SPAN span = ld_config.getspan()[0];
        span.setstartBlock(startBlock);
        span.setnumBlocks(numBlocks);
        span.setarrayRef(array.getArrayRef());
    }

    public MR_LD_CONFIG getLDConfig() {
        return ld_config;
    }

    public ArrayData getArray() {
        return array;
    }

    public int getTargetId() {
        return ld_config.getproperties().getldRef().gettargetId();
    }

    public void addToList(ArrayList list) {
        list.add(this);
    }

    /**
     * Deletes this new logical drive: frees its target id and gives its space back to its array.
     */
    public void deleteNewLD() throws InternalDataStructureCorruptionException {
        if (!engine.newLDCreatedList.remove(this)) {
            throw new InternalDataStructureCorruptionException();
        }
        engine.freeLDID(getTargetId());
        MR_SPAN span = ld_config.getspan()[0];
        array.removeLD(this, span.getstartBlock(), span.getnumBlocks());
    }

    public void setStripeSize(byte stripeSize) {
        ld_config.getparams().setstripeSize((char) stripeSize);
    }

    public void setInitState(byte initState) {
        ld_config.getparams().setinitState((char) initState);
    }

    /**
     * @param readAhead 0 none, 4 always, 12 adaptive
     * @param writeBack 0 write through, 1 write back
     * @param cachedIo 0 direct, 96 cached
     * @param access 0 read write, 2 read only, 3 blocked
     * @param diskCache 0 unchanged, 1 enabled, 2 disabled
     */
    public void setPolicy(byte readAhead, byte writeBack, byte cachedIo, byte access, byte diskCache) {
        MR_LD_PROPERTIES props = ld_config.getproperties();
        props.setdefaultCachePolicy((byte) (readAhead | writeBack | cachedIo));
        props.setaccessPolicy(access);
        props.setdiskCachePolicy(diskCache);
    }
}
