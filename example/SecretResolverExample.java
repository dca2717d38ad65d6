/*
 * Runs one secret lookup from the command line. A Spring context supplies the loader properties,
 * and a jar loader probes the class named by the first argument. An inline resolver then reads the
 * environment variable named by the second argument, but only when that probe left no errors.
 */
import cloud.belvitro.secret.resolver.domain.SecretResolverBase;
import cloud.belvitro.secret.resolver.exception.SecretProviderJarFileNotFound;
import cloud.belvitro.secret.resolver.exception.base.SecretProviderNotSupportedException;
import cloud.belvitro.secret.resolver.system.SecretProviderJarLoader;
import cloud.belvitro.secret.resolver.system.SecretProviderLoaderProperties;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Does a caller's part: takes the loader properties from the Spring context, probes a provider
 * class and resolves a secret from the environment with its own resolver.
 * Usage: SecretResolverExample PROBE_CLASS [SECRET_NAME]
 */
public class SecretResolverExample {

  public static void main(final String[] args) {
    try (AnnotationConfigApplicationContext context =
             new AnnotationConfigApplicationContext("cloud.belvitro.secret.resolver")) {
      // The probe class is whatever the caller passes as args[0]. The provider name and jar file
      // name are fixed for this example.
      SecretProviderJarLoader jarLoader =
          new SecretProviderJarLoader(context.getBean(SecretProviderLoaderProperties.class),
                                      args[0], "Environment", "environment-provider.jar");

      SecretResolverBase resolver = new SecretResolverBase() {
        @Override
        protected String execute(final Map<String, String> secretResolverRequest) {
          // System.getenv gives null for an unset variable, so an unknown name is not reported as
          // an error here.
          return System.getenv(secretResolverRequest.get("secretName"));
        }

        @Override
        public boolean isFullyConfigured() {
          // Configuration is tied to the probe: any error the loader holds makes the resolver
          // report itself unconfigured, which main then turns into SecretProviderJarFileNotFound.
          return !jarLoader.hasErrors(true);
        }
      };

      try {
        if (!resolver.isFullyConfigured()) {
          throw new SecretProviderJarFileNotFound(args[0] + " is not available");
        }
        Map<String, String> request = new HashMap<>();
        // Without a second argument the map stays empty, and apply rejects it with an
        // IllegalArgumentException whose message is printed below.
        if (args.length > 1) {
          request.put("secretName", args[1]);
        }
        System.out.println(resolver.apply(request));
      } catch (SecretProviderNotSupportedException | IllegalArgumentException e) {
        System.out.println(e.getMessage());
      }
    }
  }
}
