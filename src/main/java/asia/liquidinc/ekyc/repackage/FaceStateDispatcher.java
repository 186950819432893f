/*
 * Turns the reader state's process step and current sub-step into KPI events, logged through a
 * result target that must be an EkycLogger. The front, facial-muscle and flash-approach steps each
 * log a start event, a guide-start event and a first-detection event. The first-detection event is
 * gated by a notified flag: the start event sets it and the first detection clears it, so the
 * event fires at most once per start. The verification-start and success steps log one event each,
 * and any other step or sub-step logs nothing.
 */
package asia.liquidinc.ekyc.repackage;

public class FaceStateDispatcher implements FaceStateListener {
    public FaceCapturePresenter presenter;
    public ResultTarget target;

    public FaceStateDispatcher(FaceCapturePresenter presenter, ResultTarget target) {
        this.presenter = presenter;
        this.target = target;
    }

    /**
     * Cases match ordinals, not constants, so reordering ProcessStep or the sub-step enums changes
     * which events fire.
     */
    public final void process(ReaderState state) {

        // リーダ・ステータスを取得する
        ProcessStep step = state.processStep;
        // Each branch casts currentStep to the sub-step type it expects; a sub-step of another
        // type raises ClassCastException.
        Object currentStep = state.currentStep();
        // リーダ・ステータス
        switch (step.ordinal()) {
            // 正面
            case 2: {
                // Front sub-step ordinal 0 sets frontNotified, 1 logs the guide start, and 3 logs
                // first detection only while the flag is set.
                CaptureFlowStep flowState = (CaptureFlowStep) currentStep;
                switch (flowState.ordinal()) {
                    case 0: {
                        state.frontNotified = true;
                        ResultTarget resultTarget = target;
                        ResultPair3 resultPair3 = EventResultFactory.create(EventCode.EVENT_FACE_FRONT_START, null);
                        ((EkycLogger) resultTarget).logKpi(resultPair3);
                    }
                    break;
                    case 1: {
                        ResultTarget resultTarget = target;
                        ResultPair3 resultPair3 = EventResultFactory.create(EventCode.EVENT_FACE_FRONT_GUIDE_START, null);
                        ((EkycLogger) resultTarget).logKpi(resultPair3);
                    }
                    break;
                    // Example: a start at 0 sets the flag, the first pass at 3 logs and clears it,
                    // and later passes at 3 log nothing until the next start.
                    case 3:
                        if (state.frontNotified) {
                            state.frontNotified = false;
                            ResultTarget resultTarget = target;
                            ResultPair3 resultPair3 = EventResultFactory.create(EventCode.EVENT_FACE_FRONT_FIRST_DETECTION, null);
                            ((EkycLogger) resultTarget).logKpi(resultPair3);
                        }
                        break;
                }
            }
            break;
            // 顔の筋肉の動き
            case 3: {
                // Muscle sub-steps use the same ordinals 0, 1 and 3, with muscleNotified gating
                // first detection just as frontNotified does.
                ChipFlowState muscleState = (ChipFlowState) currentStep;
                switch (muscleState.ordinal()) {
                    case 0: {
                        state.muscleNotified = true;
                        ResultTarget resultTarget = target;
                        ResultPair3 resultPair3 = EventResultFactory.create(EventCode.EVENT_FACE_MUSCLE_START, null);
                        ((EkycLogger) resultTarget).logKpi(resultPair3);
                    }
                    break;
                    case 1: {
                        ResultTarget resultTarget = target;
                        ResultPair3 resultPair3 = EventResultFactory.create(EventCode.EVENT_FACE_MUSCLE_GUIDE_START, null);
                        ((EkycLogger) resultTarget).logKpi(resultPair3);
                    }
                    break;
                    case 3:
                        if (state.muscleNotified) {
                            state.muscleNotified = false;
                            ResultTarget resultTarget = target;
                            ResultPair3 resultPair3 = EventResultFactory.create(EventCode.EVENT_FACE_MUSCLE_FIRST_DETECTION, null);
                            ((EkycLogger) resultTarget).logKpi(resultPair3);
                        }
                        break;
                }
            }
            break;
            // 接近
            case 4: {
                // The approach step uses ordinals 0, 2 and 4 rather than 0, 1 and 3, so ordinals 1
                // and 3 log nothing here.
                FlowState beforeState = (FlowState) currentStep;
                switch (beforeState.ordinal()) {
                    case 0: {
                        state.flashNotified = true;
                        ResultTarget resultTarget = target;
                        ResultPair3 resultPair3 = EventResultFactory.create(EventCode.EVENT_FACE_FLASH_APPROACH_START, null);
                        ((EkycLogger) resultTarget).logKpi(resultPair3);
                    }
                    break;
                    case 2: {
                        ResultTarget resultTarget = target;
                        ResultPair3 resultPair3 = EventResultFactory.create(EventCode.EVENT_FACE_FLASH_APPROACH_GUIDE_START, null);
                        ((EkycLogger) resultTarget).logKpi(resultPair3);
                    }
                    break;
                    case 4:
                        // flashNotified limits the first-detection event to once per approach
                        // start.
                        if (state.flashNotified) {
                            state.flashNotified = false;
                            ResultTarget resultTarget = target;
                            ResultPair3 resultPair3 = EventResultFactory.create(EventCode.EVENT_FACE_FLASH_APPROACH_FIRST_DETECTION, null);
                            ((EkycLogger) resultTarget).logKpi(resultPair3);
                        }
                        break;
                }
            }
            break;
            // 照合開始
            case 5: {
                // The verification-start and success cases log every time process sees them, with
                // no flag, so repeated calls log repeated events.
                ResultTarget resultTarget = target;
                ResultPair3 resultPair3 = EventResultFactory.create(EventCode.EVENT_FACE_VERIFICATION_START, null);
                ((EkycLogger) resultTarget).logKpi(resultPair3);
            }
            break;
            // 成功
            case 7: {
                ResultTarget resultTarget = target;
                ResultPair3 resultPair3 = EventResultFactory.create(EventCode.EVENT_FACE_FUNCTION_INTERFACE_SUCCESS, null);
                ((EkycLogger) resultTarget).logKpi(resultPair3);
            }
            break;
        }
    }
}
