/*
 * Cancellation exception with a default message saying a module was destroyed.
 */
package cancellation

import java.util.concurrent.CancellationException

public class ModuleDestroyedException(
  message: String = "Module destroyed. All coroutines are cancelled.",
) : CancellationException(message)
