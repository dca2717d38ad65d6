package cloud.belvitro.secret.resolver.exception;

import cloud.belvitro.secret.resolver.exception.base.SecretProviderNotSupportedException;

/**
 * Thrown when the secret provider jar can not be found on the classpath
 */
public class SecretProviderJarFileNotFound extends SecretProviderNotSupportedException {

  /**
   * Carries only a message; callers can catch it as the more general
   * SecretProviderNotSupportedException.
   */
  public SecretProviderJarFileNotFound(final String message) {
    super(message);
  }
}
