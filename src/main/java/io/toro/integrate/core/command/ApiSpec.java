/*
 * Lists the generator commands that can be requested. Each constant pairs a server command name
 * with a short display name taken from the constant's own name.
 */
package io.toro.integrate.core.command;

public enum ApiSpec implements GeneratorApi.Type {
  SOAP_CLIENT("genSoapClient"),
  SOAP_SERVER("genSoapServer"),
  WADL_CLIENT("genWadlClient"),
  SWAGGER_CLIENT("genSwaggerClient"),
  SWAGGER_SERVER("genSwaggerServer"),
  RAML_CLIENT("genRamlClient"),
  RAML_SERVER("genRamlServer"),
  OPENAPI_CLIENT("genOpenAPIClient"),
  OPENAPI_SERVER("genOpenAPIServer");

  private String apiSpec;

  ApiSpec(String apiSpec) {
    this.apiSpec = apiSpec;
  }

  @Override
  public String getCommand() {
    return apiSpec;
  }

  @Override
  public String getNiceName() {
    // Keeps the text before the first underscore, so OPENAPI_CLIENT gives OPENAPI. The limit of 2
    // stops the split after the first underscore.
    return name().split("_", 2)[0];
  }
}
