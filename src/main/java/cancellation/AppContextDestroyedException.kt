package cancellation

import java.util.concurrent.CancellationException

/**
 * Exception used when coroutines are cancelled because the app context was destroyed.
 * @param message The message to be displayed in the exception.
 */
public class AppContextDestroyedException(
  message: String = "App context destroyed. All coroutines are cancelled.",
) : CancellationException(message)
