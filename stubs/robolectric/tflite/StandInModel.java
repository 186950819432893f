package tflite;

import java.util.Map;

/**
 * A model that the stand-in interpreter ({@link ShadowStandInInterpreter}) runs in place of a TensorFlow Lite
 * model file: it computes the model's outputs from its inputs. A placeholder asset names its class on its first
 * line ({@code stand-in model: <class>}); the class needs a no-argument constructor.
 */
public interface StandInModel {
    /** Fills the output arrays or buffers (keyed by output index) from the inputs, as Interpreter.run does. */
    void run(Object[] inputs, Map<Integer, Object> outputs);

    /** The index of the output tensor of this name. */
    int outputIndex(String name);

    /** The shape of the output tensor at this index. */
    int[] outputShape(int index);
}
