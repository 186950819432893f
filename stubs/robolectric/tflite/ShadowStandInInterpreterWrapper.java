package tflite;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for TensorFlow Lite's native interpreter wrapper, which the interpreter's constructors build before
 * anything else: it loads no native library, reads the placeholder model file and makes the stand-in model that
 * {@link ShadowStandInInterpreter} runs.
 */
@Implements(className = "org.tensorflow.lite.NativeInterpreterWrapper", isInAndroidSdk = false)
public class ShadowStandInInterpreterWrapper {
    StandInModel model;

    @Implementation
    protected void __constructor__(ByteBuffer modelBuffer,
            @ClassName("org.tensorflow.lite.InterpreterImpl$Options") Object options) {
        ByteBuffer copy = modelBuffer.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        model = ShadowStandInInterpreter.load(bytes);
    }

    @Implementation
    protected void __constructor__(String modelPath,
            @ClassName("org.tensorflow.lite.InterpreterImpl$Options") Object options) throws IOException {
        model = ShadowStandInInterpreter.load(Files.readAllBytes(Paths.get(modelPath)));
    }
}
