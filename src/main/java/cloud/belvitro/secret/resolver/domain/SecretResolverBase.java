package cloud.belvitro.secret.resolver.domain;

import java.util.Map;
import java.util.Objects;

/**
 * General Secret Resolver component that validates a request and
 * resolves the secret it refers to.
 */
public abstract class SecretResolverBase {


  /**
   * Applies the resolver logic. If {@code secretResolverRequest} is null or empty
   * then an {@code IllegalArgumentException} is thrown.
   *
   * @param secretResolverRequest the request to evaluate. Depending on the resolver,
   *                              it may contain more than a secret.
   * @return the result of {@link #execute(Map)}.
   */
  public String apply(final Map<String, String> secretResolverRequest) {
    // Null is checked before emptiness because calling isEmpty on a null map would throw a
    // NullPointerException instead of the intended message.
    if (Objects.isNull(secretResolverRequest)) {
      throw new IllegalArgumentException("Request cannot be null");
    }

    if (secretResolverRequest.isEmpty()) {
      throw new IllegalArgumentException("Request cannot be empty");
    }

    // Subclasses only ever receive a non-null, non-empty map, so execute need not repeat these
    // checks.
    return execute(secretResolverRequest);
  }


  /**
   * The operation performed by the Secret Resolver.
   *
   * @param secretResolverRequest the request to process.
   * @return the response as a string.
   */
  protected abstract String execute(final Map<String, String> secretResolverRequest);


  /**
   * The resolver can report whether it has been fully configured
   * (encompassing criteria like authentication, loaded in JVM context, etc.)
   *
   * @return true if the resolver has been fully configured. Otherwise false.
   */
  public abstract boolean isFullyConfigured();
}
