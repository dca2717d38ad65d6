/*
 * Unchecked base type for secret provider failures, offering message-only and message-with-cause
 * constructors.
 */
package cloud.belvitro.secret.resolver.exception.base;

/**
 * Base exception to secret provider related exceptions.
 */
public class SecretProviderNotSupportedException extends RuntimeException {


  public SecretProviderNotSupportedException(final String message) {
    super(message);
  }

  /**
   * Keeps the underlying cause attached so its stack trace is preserved.
   */
  public SecretProviderNotSupportedException(final String message, Throwable e) {
    super(message, e);
  }
}
