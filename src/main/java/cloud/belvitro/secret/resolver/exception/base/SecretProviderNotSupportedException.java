package cloud.belvitro.secret.resolver.exception.base;

/**
 * Base exception to secret provider related exceptions.
 */
public class SecretProviderNotSupportedException extends RuntimeException {


  public SecretProviderNotSupportedException(final String message) {
    super(message);
  }

  /**
   * The Throwable argument is accepted but not passed to super, so the resulting exception has no
   * cause attached.
   */
  public SecretProviderNotSupportedException(final String message, Throwable e) {
    super(message);
  }
}
