package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Controller information, 2048 bytes: pci (32) at 0, hostInterface at 32, ldOperations (4) at 36,
 * productName[80] at 40, maxArms at 120, stripeSizeOptions min/max at 121/122, maxArrays at 124,
 * maxLDs at 126, properties (8) at 128, imageComponentCount at 136 and eight 72-byte image
 * components from 140. The rest is reserved.
 */
public class MR_CTRL_INFO {

    /* reads the structure from pByteStream starting at pPos */
    public MR_CTRL_INFO(byte[] pByteStream, int pPos) {
        pci = new pci_MR_CTRL_INFO(pByteStream, pPos);
        pPos += 32;
        hostInterface = new hostInterface_MR_CTRL_INFO(pByteStream, pPos);
        pPos++;
        // 3 reserved bytes
        pPos += 3;
        ldOperations = new ldOperations_MR_CTRL_INFO(pByteStream, pPos);
        pPos += 4;
        System.arraycopy(pByteStream, pPos, productName, 0, productName.length);
        pPos += 80;
        maxArms = (char) (pByteStream[pPos] & 0xFF);
        pPos++;
        stripeSizeOptions = new stripeSizeOptions_MR_CTRL_INFO(pByteStream, pPos);
        pPos += 2;
        // 1 reserved byte
        pPos++;
        maxArrays = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
        maxLDs = NetworkToJavaConverter.byteArrayToShort(pByteStream, pPos);
        pPos += 2;
        properties = new MR_CTRL_PROP(pByteStream, pPos);
        pPos += 8;
        imageComponentCount = NetworkToJavaConverter.byteArrayToInt(pByteStream, pPos);
        pPos += 4;
        for (int i = 0; i < imageComponent.length; i++) {
            imageComponent[i] = new imageComponent_MR_CTRL_INFO(pByteStream, pPos);
            pPos += 72;
        }
    }

    public hostInterface_MR_CTRL_INFO gethostInterface() {
        return hostInterface;
    }

    public byte[] getproductName() {
        return productName;
    }

    public char getmaxArms() {
        return maxArms;
    }

    public stripeSizeOptions_MR_CTRL_INFO getstripeSizeOptions() {
        return stripeSizeOptions;
    }

    public short getmaxArrays() {
        return maxArrays;
    }

    public short getmaxLDs() {
        return maxLDs;
    }

    public MR_CTRL_PROP getproperties() {
        return properties;
    }
    private pci_MR_CTRL_INFO pci; /* PCI ids */
    private hostInterface_MR_CTRL_INFO hostInterface; /* host bus */
    private ldOperations_MR_CTRL_INFO ldOperations; /* LD operations supported */
    private byte[] productName = new byte[80]; // * DO NOT CHANGE SIZE OF THIS *
    private char maxArms; /* max drives in an array */
    private stripeSizeOptions_MR_CTRL_INFO stripeSizeOptions;
    private short maxArrays; /* max arrays */
    private short maxLDs; /* max logical drives */
    private MR_CTRL_PROP properties; /* controller properties */
    private int imageComponentCount; /* valid entries of imageComponent */
    private imageComponent_MR_CTRL_INFO[] imageComponent = new imageComponent_MR_CTRL_INFO[8];
}
