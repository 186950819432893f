/*
 * A task that, when run, sets the owner's shared state stage to VERIFY_START and does nothing
 * else.
 */
package asia.liquidinc.ekyc.repackage;

public class VerifyStartTask implements Task {
    public final CompareCallback owner;

    public VerifyStartTask(CompareCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.state.state.stage = ChipStep.VERIFY_START;
    }
}
