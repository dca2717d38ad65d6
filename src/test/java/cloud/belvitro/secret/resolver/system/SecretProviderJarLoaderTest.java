/*
 * Checks how SecretProviderJarLoader records a failed class probe. A class present on the test
 * classpath leaves no errors. An absent class records exactly one error, which hasErrors(true)
 * still reports after hasErrors(false) has been called.
 */
package cloud.belvitro.secret.resolver.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SecretProviderJarLoaderTest {

  /**
   * Properties come from a Spring context scanned like the application's, so the loader works with
   * the configured path.
   */
  private SecretProviderJarLoader probe(final String classProbe) {
    return new SecretProviderJarLoader(SecretProviderLoaderPropertiesTest.loaderPropertiesFromContext(),
                                       classProbe, "Test Provider", "test-provider.jar");
  }

  @Test
  void classOnTheClasspathGivesNoErrors() {
    // Guava's Strings class is expected on the test classpath, so probing it must succeed.
    SecretProviderJarLoader loader = probe("com.google.common.base.Strings");
    assertFalse(loader.hasErrors(false));
    assertEquals(0, loader.getErrorsSize());
  }

  @Test
  void missingClassGivesOneErrorThatStays() {
    // No dependency provides this class, so the probe must fail.
    SecretProviderJarLoader loader = probe("com.example.MissingSecretClient");
    assertTrue(loader.hasErrors(false));
    assertEquals(1, loader.getErrorsSize());
    assertTrue(loader.hasErrors(true));
  }
}
