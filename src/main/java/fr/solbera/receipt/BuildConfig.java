package fr.solbera.receipt;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "fr.solbera.receipt";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prod";

  public static final int VERSION_CODE = 4220000;

  public static final String VERSION_NAME = "4.22.0";

  public static final String BASE_URL = "https://api.company.example/v1/";

  public static final String BUDGEA_CLIENT_ID = "BUDGEA_CLIENT_ID_PLACEHOLDER";

  public static final String BUDGEA_DOMAIN = "company-production";

  public static final String ADJUST_API_KEY = "ADJUST_API_KEY_PLACEHOLDER";

  public static final String APP_VERSION_NAME = "4.22.0";

  public static final String BUDGEA_URL = "https://company-production.biapi.example/2.0/";
}
