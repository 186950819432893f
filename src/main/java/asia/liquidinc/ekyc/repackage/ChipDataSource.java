package asia.liquidinc.ekyc.repackage;

/**
 * Holds no methods. The presenter casts it to ChipDataSourceImpl.
 */
public interface ChipDataSource {}
