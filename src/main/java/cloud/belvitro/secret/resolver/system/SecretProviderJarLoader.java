package cloud.belvitro.secret.resolver.system;

import com.google.common.annotations.VisibleForTesting;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads a class in the loader.path to determine (if the class can be loaded) whether a supported JAR file could be found for the corresponding secret provider.
 */
public class SecretProviderJarLoader {

  private static final Logger log = LoggerFactory.getLogger(SecretProviderJarLoader.class);

  private final List<String> errors = new ArrayList<>();
  private final SecretProviderLoaderProperties loaderProperties;
  private final String secretProviderClassProbe;
  private final String secretProviderName;
  private final String secretProviderJarName;

  /**
   * Loads a probe class to determine whether a corresponding secret provider is available on the classpath.
   *
   * @param loaderProperties        the loader properties that provide the loading path.
   * @param secretProviderClassProbe checks if certain class or object is available for use in the application (e.g. 'com.azure.security.keyvault.secrets.SecretClient').
   * @param secretProviderName      the name of the secret provider (e.g. 'Azure Key Vault').
   * @param secretProviderJarName   the JAR name of the secret provider to be used when printing the error message.
   */
  public SecretProviderJarLoader(final SecretProviderLoaderProperties loaderProperties,
                                 final String secretProviderClassProbe,
                                 final String secretProviderName,
                                 final String secretProviderJarName) {
    this.loaderProperties = loaderProperties;
    this.secretProviderClassProbe = secretProviderClassProbe;
    this.secretProviderName = secretProviderName;
    this.secretProviderJarName = secretProviderJarName;

    // Probing runs eagerly in the constructor, so errors are already collected before any caller
    // can ask hasErrors.
    setUp();
  }

  private void setUp() {
    log.info("Checking if {} class for {} provider is on the class path",
             secretProviderClassProbe, secretProviderName);

    loadClassProbe();

    // Passing false keeps the collected errors from being logged a second time, since
    // addErrorAndLog has already logged each one.
    if (hasErrors(false)) {
      log.error("Failed to load {}. Automations with {} will not be possible.",
                secretProviderClassProbe, secretProviderName);
    } else {
      log.info("{} class for {} provider successfully loaded",
               secretProviderClassProbe, secretProviderName);
    }
  }

  private void loadClassProbe() {
    try {
      // Passing false as the initialize flag only locates the class without running its static
      // initializers, so the probe has no side effects beyond loading.
      Class.forName(secretProviderClassProbe, false, getClass().getClassLoader());
    } catch (ClassNotFoundException e) {
      try {
        // The canonical path resolves relative segments and links, so the message shows the real
        // directory where the JAR is expected.
        addErrorAndLog(String.format("%s class for %s not found on classpath, ensure '%s' exists in '%s'",
                                     secretProviderClassProbe,
                                     secretProviderName,
                                     secretProviderJarName,
                                     new File(loaderProperties.getSecretResolversAndProvidersPath()).getCanonicalPath()));
      } catch (IOException ioException) {
        // getCanonicalPath can fail with IOException; the absolute path is used as a fallback so
        // an error is still recorded.
        log.debug("Error encountered when logging canonical path", ioException);
        addErrorAndLog(String.format("%s class for %s provider not found on classpath, ensure '%s' exists in '%s'",
                                     secretProviderClassProbe,
                                     secretProviderName,
                                     secretProviderJarName,
                                     new File(loaderProperties.getSecretResolversAndProvidersPath()).getAbsolutePath()));
      }
    }
  }

  private void addErrorAndLog(final String errorMessage) {
    log.error(errorMessage);
    errors.add(errorMessage);
  }

  /**
   * Returns whether we have encountered any loading errors, logging them if requested.
   *
   * @param shouldLog whether the collected errors should be logged.
   * @return True if any error occurred otherwise false.
   */
  public boolean hasErrors(final boolean shouldLog) {
    // With shouldLog true, every collected error is logged again on each call, so repeated calls
    // repeat the output.
    if (shouldLog && !errors.isEmpty()) {
      log.info("Execution Failed. {} class for {} provider has not been loaded, " +
               "please fix the following issues and then try again",
               secretProviderClassProbe, secretProviderName);
      errors.forEach(log::error);
    }
    // The result does not depend on shouldLog; the list only grows, so once true it stays true.
    return !errors.isEmpty();
  }

  @VisibleForTesting
  protected int getErrorsSize() {
    return errors.size();
  }
}
