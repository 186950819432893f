package tflite;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

/**
 * Stand-in for TensorFlow Lite's native interpreter wrapper, which the interpreter's constructors build before
 * anything else: it loads no native library; {@link ShadowStandInInterpreter} runs the model.
 */
@Implements(className = "org.tensorflow.lite.NativeInterpreterWrapper", isInAndroidSdk = false)
public class ShadowStandInInterpreterWrapper {
    @Implementation
    protected void __constructor__(ByteBuffer model,
            @ClassName("org.tensorflow.lite.InterpreterImpl$Options") Object options) {
    }

    @Implementation
    protected void __constructor__(String modelPath,
            @ClassName("org.tensorflow.lite.InterpreterImpl$Options") Object options) {
    }
}
