/*
 * Reads the shared path for secret resolvers and providers once, after Spring constructs the bean,
 * from a loader.properties file. A file in the working directory takes precedence; otherwise
 * classpath resources of that name are loaded together. The third comma-separated entry of
 * loader.path becomes the value the getter returns, which stays null until init has run.
 */
package cloud.belvitro.secret.resolver.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.stereotype.Component;

/**
 * This bean loads the secret resolvers and providers path from the loader.properties file.
 */
@Component
public class SecretProviderLoaderProperties {

  private static final Logger log = LoggerFactory.getLogger(SecretProviderLoaderProperties.class);

  private String secretResolversAndProvidersPath;

  @PostConstruct
  public void init() throws IOException {
    File file = new File("loader.properties");
    Properties properties;

    // The path is relative, so this checks the process working directory.
    if (file.exists()) {
      properties = new Properties();
      try(InputStream in = new FileInputStream(file)){
        properties.load(in);
      }
    } else {
      properties = PropertiesLoaderUtils.loadAllProperties("loader.properties");
      PropertySourcesPlaceholderConfigurer propertiesConfigurer = new PropertySourcesPlaceholderConfigurer();
      propertiesConfigurer.setProperties(properties);
    }

    // Requires loader.path to be present with at least three entries; for "a,b,c" the stored path
    // is "c", and surrounding whitespace is not trimmed.
    String[] paths = properties.getProperty("loader.path").split(",");
    this.secretResolversAndProvidersPath = paths[2];

    log.info("'secretResolversLoaderPath' and 'secretProvidersLoaderPath' are set to '{}'",
             this.secretResolversAndProvidersPath);
  }

  public String getSecretResolversAndProvidersPath() {
    return this.secretResolversAndProvidersPath;
  }
}
