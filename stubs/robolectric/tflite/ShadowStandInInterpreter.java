package tflite;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Tensor;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for TensorFlow Lite's interpreter, whose native library does not load on a JVM: the model file is a
 * placeholder whose first line reads {@code stand-in model: <fully qualified class name>}, and the interpreter
 * runs a new instance of that {@link StandInModel} class, which computes the outputs from the inputs.
 * The interpreter's methods live in its package-private base class (the public class only has bridges to
 * them), which this shadows; {@link ShadowStandInInterpreterWrapper} reads the model file. robolectric.properties
 * instruments org.tensorflow.lite and names both.
 */
@Implements(className = "org.tensorflow.lite.InterpreterImpl", isInAndroidSdk = false)
public class ShadowStandInInterpreter {
    private static final String HEADER = "stand-in model:";
    @RealObject
    private Object interpreter;
    private StandInModel model;
    private boolean closed;

    /** Every interpreter is built on a native wrapper; the wrapper's stand-in has read the model file. */
    @Implementation
    protected void __constructor__(@ClassName("org.tensorflow.lite.NativeInterpreterWrapper") Object wrapper) {
        ReflectionHelpers.setField(interpreter, "wrapper", wrapper);
        model = ((ShadowStandInInterpreterWrapper) Shadow.extract(wrapper)).model;
    }

    static StandInModel load(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.UTF_8);
        String firstLine = text.split("\n", 2)[0].trim();
        if (!firstLine.startsWith(HEADER)) {
            throw new IllegalArgumentException("not a stand-in model file (its first line: " + firstLine + ")");
        }
        String className = firstLine.substring(HEADER.length()).trim();
        try {
            return (StandInModel) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make the stand-in model " + className, e);
        }
    }

    @Implementation
    protected void run(Object input, Object output) {
        Map<Integer, Object> outputs = new HashMap<>();
        outputs.put(0, output);
        runForMultipleInputsOutputs(new Object[] {input}, outputs);
    }

    @Implementation
    protected void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        checkNotClosed();
        model.run(inputs, outputs);
    }

    @Implementation
    protected void allocateTensors() {
        checkNotClosed();
    }

    @Implementation
    protected int getOutputIndex(String name) {
        checkNotClosed();
        return model.outputIndex(name);
    }

    @Implementation
    protected Tensor getOutputTensor(int index) {
        checkNotClosed();
        int[] shape = model.outputShape(index).clone();
        int elements = Arrays.stream(shape).reduce(1, (a, b) -> a * b);
        return (Tensor) Proxy.newProxyInstance(Tensor.class.getClassLoader(), new Class<?>[] {Tensor.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "shape":
                        case "shapeSignature":
                            return shape.clone();
                        case "numDimensions":
                            return shape.length;
                        case "numElements":
                            return elements;
                        case "numBytes":
                            return elements * 4;
                        case "index":
                            return index;
                        case "dataType":
                            return DataType.FLOAT32;
                        case "name":
                            return "output " + index;
                        case "toString":
                            return "Tensor" + Arrays.toString(shape);
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            throw new UnsupportedOperationException(method.getName() + " of a stand-in tensor");
                    }
                });
    }

    @Implementation
    protected void close() {
        closed = true;
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
    }
}
