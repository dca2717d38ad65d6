/*
 * Checks the request handling of SecretResolverBase.apply through a minimal subclass. Null and
 * empty requests fail with fixed messages, and a filled request reaches execute.
 */
package cloud.belvitro.secret.resolver.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SecretResolverBaseTest {

  /**
   * This resolver always reports itself configured and echoes secretName with a prefix, so only
   * apply's own checks can make a case fail.
   */
  private final SecretResolverBase resolver = new SecretResolverBase() {
    @Override
    protected String execute(final Map<String, String> secretResolverRequest) {
      return "resolved " + secretResolverRequest.get("secretName");
    }

    @Override
    public boolean isFullyConfigured() {
      return true;
    }
  };

  @Test
  void applyChecksTheRequestThenHandsItToExecute() {
    assertEquals("Request cannot be null",
                 assertThrows(IllegalArgumentException.class, () -> resolver.apply(null)).getMessage());
    assertEquals("Request cannot be empty",
                 assertThrows(IllegalArgumentException.class, () -> resolver.apply(Map.of())).getMessage());
    // The request {secretName=db} passes both checks and returns "resolved db", so apply hands
    // back execute's result unchanged.
    assertEquals("resolved db", resolver.apply(Map.of("secretName", "db")));
  }
}
