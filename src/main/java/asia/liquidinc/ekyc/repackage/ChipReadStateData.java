package asia.liquidinc.ekyc.repackage;

/**
 * Read state of a chip session: the target data (session id) given by the caller, the option flag, and
 * whether the read was restarted.
 */
public class ChipReadStateData {
    public String sessionId;
    public boolean optionFlag;
    public boolean restarted;
}
