package asia.liquidinc.ekyc.repackage;

/**
 * Which chip the document init of a chip verification asks the server to read, by verification
 * method: HE (COMPLY_HE, READ_FACE), TO (COMPLY_TO, READ) or CHI (COMPLY_CHI).
 */
public enum ChipReadType {
    READ_CHIP_ID_HE,
    READ_CHIP_ID_TO,
    READ_CHIP_ID_CHI
}
