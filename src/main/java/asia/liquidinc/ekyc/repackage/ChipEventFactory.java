package asia.liquidinc.ekyc.repackage;

/**
 * The name the chip screens and the frame-event dispatcher call the KPI event factory by:
 * {@link EventResultFactory#create} builds the event data.
 */
public class ChipEventFactory extends EventResultFactory {
}
