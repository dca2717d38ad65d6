/*
 * Checks where SecretProviderLoaderProperties takes its path from. The path is the third entry of
 * loader.path, and a loader.properties file in the working directory takes precedence over the one
 * on the classpath.
 */
package cloud.belvitro.secret.resolver.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class SecretProviderLoaderPropertiesTest {

  /**
   * Each call builds and closes a new context, so a file written just before the call is picked
   * up, and the returned bean is used after its context has closed.
   */
  static SecretProviderLoaderProperties loaderPropertiesFromContext() {
    try (AnnotationConfigApplicationContext context =
             new AnnotationConfigApplicationContext("cloud.belvitro.secret.resolver")) {
      return context.getBean(SecretProviderLoaderProperties.class);
    }
  }

  @Test
  void keepsTheThirdEntryOfTheClasspathLoaderPath() {
    // The classpath loader.path must have "providers" as its third comma-separated entry.
    assertEquals("providers", loaderPropertiesFromContext().getSecretResolversAndProvidersPath());
  }

  @Test
  void loaderPropertiesInTheWorkingDirectoryWinsOverTheClasspath() throws Exception {
    Path file = Path.of("loader.properties");
    // The third entry here is from-working-directory, so the getter returning it shows this file
    // was read instead of the classpath one.
    Files.writeString(file, "loader.path=a,b,from-working-directory\n");
    try {
      assertEquals("from-working-directory", loaderPropertiesFromContext().getSecretResolversAndProvidersPath());
    } finally {
      // Deleting the file in finally stops it from overriding the classpath in later tests, even
      // when the assertion fails.
      Files.delete(file);
    }
  }
}
